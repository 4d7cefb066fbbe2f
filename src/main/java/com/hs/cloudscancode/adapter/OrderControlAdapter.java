/*
 * Supplies the four order-status tabs of a ViewPager, each page an OrderControlFragment built for
 * its tab position and the shop value given to the constructor.
 */
package com.hs.cloudscancode.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hs.cloudscancode.ui.fragment.OrderControlFragment;
import com.minonor.dto.response.OrderList;

import java.util.List;

/**
 * 后台接单adapter
 */
public class OrderControlAdapter extends FragmentPagerAdapter {


    /**
     * The length of this array sets the number of pages, and its order matches the positions
     * passed to getItem.
     */
    private static final String[] TITLES = new String[]{"待接单", "待配送", "待完成", "已完成"};
    private List<OrderList> lists;

    private int shop = 1;

    public OrderControlAdapter(FragmentManager fm,int shop) {
        super(fm);
        this.shop = shop;
    }

    @Override
    public Fragment getItem(int position) {

        // Every tab gets a new fragment whose first argument is the tab position. Only shop comes from this
        // adapter.
        return new OrderControlFragment(position,shop);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so on notifyDataSetChanged the pager detaches and
        // re-adds each page rather than keeping it in place.
        return POSITION_NONE;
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
