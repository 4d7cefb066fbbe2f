/*
 * Uses a plain ScrollView as T. The base class routes layout children into it, and the scroll
 * offset decides whether a pull may start at either edge.
 */
package com.hs.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView，布局里写在本控件内的子控件就是 ScrollView 的内容。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // For example, with 1500 px of content in a 1000 px view, the end is reached at scrollY >=
        // 500. With no content, or content shorter than the view, the check is always true.
        return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
