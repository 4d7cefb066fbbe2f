/*
 * Supplies a two-page pager whose pages are UpTicketControlFragment instances built from the page
 * index and a shop value, with TITLES giving each tab label.
 */
package com.hs.cloudscancode.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hs.cloudscancode.ui.fragment.UpTicketControlFragment;

/**
 * 
 * 补票控制适配器
 */

public class UpTicketControlAdapter extends FragmentPagerAdapter{
	private static final String[] TITLES = new String[]{"待补票","已补票"};
	private int shop;
   
    public UpTicketControlAdapter(FragmentManager fragmentManager,int shop){
    	super(fragmentManager);
    	this.shop=shop;
    }
    
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
		// the index 0 or 1 and shop are fixed once per page.
		Fragment  fragment =new UpTicketControlFragment(position,shop);
			return fragment;
		}

	@Override
	public int getCount() {
		// The page count follows TITLES, so adding a title adds a page whose index reaches the
		// fragment.
		return TITLES.length;
	}
	@Override  
    public CharSequence getPageTitle(int position) {  
        return TITLES[position];  
    } 

}
