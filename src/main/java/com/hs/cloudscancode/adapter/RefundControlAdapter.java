/*
 * Supplies two pager pages, titled from TITLES, each a RefundControlFragment built from its page
 * position and the shop value given to the constructor.
 */
package com.hs.cloudscancode.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hs.cloudscancode.ui.fragment.RefundControlFragment;
import com.hs.view.pulltorefresh.PullToRefreshListView;

/**
 * Description: 退款控制
 */

public class RefundControlAdapter extends FragmentPagerAdapter {

    private PullToRefreshListView mPullToRefreshListView;
    private int shop;

    public RefundControlAdapter(FragmentManager fm,int shop) {
        super(fm);
        this.shop = shop;
    }

    /**
     * The array order fixes the pages, with position 0 for pending and 1 for processed, and its
     * length sets the page count.
     */
    private static final String[] TITLES = {"待处理", "已处理"};

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made for each call; FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position yet.
        RefundControlFragment fragment = new RefundControlFragment(position,shop);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
