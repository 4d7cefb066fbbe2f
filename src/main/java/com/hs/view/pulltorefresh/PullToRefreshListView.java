/*
 * Uses an internal ListView as T. Edge readiness is measured from child view positions.
 * End-of-list loading comes from the list's own scroll callback, which calls onReachedEnd in the
 * base class. Because the inner list intercepts setOnScrollListener, callers keep their listener
 * without disabling that detection.
 */
package com.hs.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。列表滚到最后一行时（模式允许上拉时）也回调 onPullUpToRefresh，加载下一页。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner class instance is created during the base constructor and receives the layout
        // attrs, so list attributes such as divider apply to it.
        return new EndListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // An empty list counts as at its top. Otherwise the first adapter item must be visible
        // with its top edge not above the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        // The last adapter item must be visible with its bottom edge within the bottom padding. An
        // empty list counts as at its end.
        return childCount == 0
                || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }

    /**
     * 自己监听滚动，调用方设的 OnScrollListener 照样收到每个事件。
     * 从“未到末端”变成“最后一行可见”（且列表已离开顶部）时算滚到末端。
     */
    private class EndListView extends ListView implements AbsListView.OnScrollListener {
        private OnScrollListener mCallerListener;
        private boolean mAtEnd;

        EndListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The framework setter is called once, to register this object. The overridden setter
            // only stores the caller's listener, so later calls cannot replace end detection.
            super.setOnScrollListener(this);
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            mCallerListener = listener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mCallerListener != null) {
                mCallerListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mCallerListener != null) {
                mCallerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // For example, 20 items with rows 15 to 19 visible gives 15 + 5 >= 20, which is the
            // end. firstVisibleItem > 0 excludes a list that fits on screen without scrolling.
            boolean atEnd = totalItemCount > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            // Fires only on the change into the end state. mAtEnd must go false, by scrolling
            // away, before it can fire again.
            if (atEnd && !mAtEnd) {
                onReachedEnd();
            }
            mAtEnd = atEnd;
        }
    }
}
