package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: it serves no ads and
 * only shows a plain placeholder once it is asked to load one.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Shows fixed text at once, whereas the real AdView requests a banner over the network and
		// draws that.
		setText("Ad");
	}
}
