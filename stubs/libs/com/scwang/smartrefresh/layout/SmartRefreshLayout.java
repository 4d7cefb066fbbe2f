// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from its
// callers: a ViewGroup that lays its content child out full size. Pulling the content down from
// its top calls the refresh listener, pulling it up at its end calls the load-more listener;
// autoRefresh() calls the refresh listener from the main looper. A refresh or load stays in
// progress (and a new one is not started) until finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Draws no header or footer and leaves the content in place while it is pulled, where
 * SmartRefreshLayout shows both and moves the content with the finger.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private final float mTrigger;
    private float mDownY;
    private int mDrag;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) return false;
        mRefreshing = true;
        // The listener runs on the next pass of the main looper with no pull animation, where
        // SmartRefreshLayout first animates the header open.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Clears the flag at once, where SmartRefreshLayout animates the header closed.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h = Math.max(h, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, r - l, b - t);
    }

    /** 1 for a pull down that may refresh, -1 for a pull up that may load more, else 0. */
    private int dragOf(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > mTouchSlop && mRefreshListener != null && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            mDrag = dragOf(ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) mDrag = dragOf(dy);
                break;
            case MotionEvent.ACTION_UP:
                if (mDrag == 1 && dy > mTrigger && !mRefreshing && !mLoading) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (mDrag == -1 && -dy > mTrigger && !mRefreshing && !mLoading) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(this);
                }
                mDrag = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrag = 0;
                break;
        }
        return true;
    }
}
