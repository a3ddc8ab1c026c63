/*
 * Starts Home with no file loaded, prints the XER tab's text and draws the whole window into a
 * PNG.
 */
package com.taldetix.xerviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.taldetix.xerviewer.ui.Home;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric stands in for Android and starts Home as the launcher would, prints what
 * the XER tab shows and saves the screen as target/home.png. The README's start command runs it;
 * the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {

	@Test
	public void start() throws Exception {
		// visible() attaches the window so it is measured and laid out. Without it the decor view
		// has zero size and createBitmap throws.
		Home home = Robolectric.buildActivity(Home.class).setup().visible().get();
		System.out.println("XER tab: " + ((TextView) home.findViewById(R.id.txtDataXer)).getText());
		View screen = home.getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/home.png");
	}
}
