package com.taldetix.xerviewer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
	public ViewPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	/**
	 * Positions follow the tab order set in Home.initTabs. getCount keeps position within 0 to 4.
	 */
	@Override
	public Fragment getItem(int position)
	{		
		switch (position)
		{
		case 0:	// first tab - xer file fragment			
			return new XerFragment();			
		case 1: // second tab - project fragment
			return new ProjectFragment();
		case 2: // third tab - WBS fragment
			return new WbsFragment();
		case 3: // fourth tab - Activity fragment
			return new ActivityFragment();
		case 4: // fifth tab - Resource / Cost fragment
			return new ResourceFragment();
		default:
			break;
		}		
		return null;
	}

	@Override
	public int getCount()
	{
		// Must equal the number of tabs added in Home and the cases in getItem.
		return 5; 
	}
}
