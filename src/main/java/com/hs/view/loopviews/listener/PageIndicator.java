/*
 * Page indicator that is itself a ViewPager page-change listener; it attaches to a ViewPager,
 * optionally at a starting position, refreshes through notifyDataSetChanged, and accepts a
 * separate page-change listener.
 */
package com.hs.view.loopviews.listener;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
