package com.taldetix.xerviewer.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the action bar tab in step with the page the user swipes to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final Home home;
	
	PageChangeListener (Home home)
	{
		this.home = home;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// When swiping between different app sections, select the corresponding tab
		home.actionBar = home.getActionBar();
		home.actionBar.setSelectedNavigationItem(position);
	}
}
