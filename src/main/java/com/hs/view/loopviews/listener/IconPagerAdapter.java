/*
 * Supplies a pager's page count and an icon resource id for each page index.
 */
package com.hs.view.loopviews.listener;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
