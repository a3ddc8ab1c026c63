/*
 * Routes action-bar tab taps to Home's pager, so tapping the tab at position n shows page n;
 * unselecting or reselecting a tab changes nothing.
 */
package com.taldetix.xerviewer.ui;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;

/**
 * Shows the pager page with the same index as the tab the user taps.
 */
class TabListener implements ActionBar.TabListener
{
	final Home home;
	
	TabListener (Home home)
	{
		this.home = home;
	}
	
	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft)
	{
		// The tab's position is used directly as the page index, so the tabs and the pager's pages
		// must stay in the same order.
		home.pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft)
	{
	}
}
