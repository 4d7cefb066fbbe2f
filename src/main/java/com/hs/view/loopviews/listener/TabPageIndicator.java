/*
 * Builds one clickable text tab per ViewPager page and keeps the selected tab in step with the
 * pager. Selection arrives in three ways: a tab tap calls the pager, a page change reaches
 * onPageSelected, and setCurrentItem; each one sets mSelectedIndex and then restyles every tab.
 * Page events are also passed to an optional outer listener, so callers should register through
 * this class instead of on the pager. setViewPager must be given a pager whose adapter is already
 * set, and again after that adapter's page count changes, through notifyDataSetChanged.
 */
package com.hs.view.loopviews.listener;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（文字取 adapter 的 getPageTitle），点标签切页，
 * 当前页的标签红字加下划线。标签平分宽度，放不下时可横向滚动。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private static final int COLOR_SELECTED = 0xFFE5383B;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * The only child of the scroll view; it holds the tabs in page order, so child i is the tab
     * for page i.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the tab styled as selected; updateTabs compares every tab against it.
     */
    private int mSelectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab row to the full width when the tabs fit, so the weight-1
        // tabs split the width equally.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again is a no-op and does not rebuild the tabs.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaching from the old pager stops its page changes from moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The tabs are built first, so the initial selection has tabs to style.
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // All tabs are rebuilt from scratch, so any earlier tab views and their click listeners
        // are discarded.
        mTabLayout.removeAllViews();
        // No adapter on the pager makes the loop below throw NullPointerException.
        PagerAdapter adapter = mViewPager.getAdapter();
        // 12 dp turned into pixels, for example 24 px at density 2.0, is used on all four sides of
        // each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page with no title gets an empty tab; it can still be tapped.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only moves the pager; the tab's styling is updated when the pager
                    // calls onPageSelected.
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps to the last page, so a current item of 5 with 3 pages selects 2, and an empty
        // adapter gives 0.
        mSelectedIndex = Math.min(mViewPager.getCurrentItem(), Math.max(adapter.getCount() - 1, 0));
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Set here as well because the pager does not call onPageSelected when the item is already
        // current.
        mSelectedIndex = item;
        updateTabs();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for tab taps, swipes and programmatic changes, and keeps the indicator in step with
        // the pager.
        mSelectedIndex = position;
        updateTabs();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // Only the underline bit is added or cleared, so any other paint flags on the tab are
            // kept.
            tab.setPaintFlags(selected ? tab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                    : tab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            // Tabs not laid out yet have width 0 and are skipped, so a selection made before the
            // first layout does not scroll.
            if (selected && tab.getWidth() > 0) {
                // This centers the tab: left 300, width 100 in a 400 px view scrolls to 150; the
                // scroll view clamps negative targets to 0.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }
}
