package com.taldetix.xerviewer.ui;

import android.app.Activity;
import android.os.Bundle;

import com.taldetix.xerviewer.R;

/**
 * Static screen with information about the app; it holds no state of its own.
 */
public class About extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// This Activity is made for the class to show information about this app
		
		// Set the view for this Activity
		setContentView(R.layout.activity_about);	
	}
}
