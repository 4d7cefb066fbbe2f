/*
 * Wraps a scrollable child T between a header row and a footer row, and turns drags at either edge
 * into refresh requests. The subclass builds T and answers whether T is at its top or its bottom.
 * onInterceptTouchEvent decides once per gesture whether a drag is a pull. onTouchEvent updates
 * the prompt row and, on release past mPullDistance, calls startRefresh. The same startRefresh
 * path serves setRefreshing and onReachedEnd. mRefreshing stays true until the caller calls
 * onRefreshComplete, and while it is true no new pull or refresh can start.
 */
package com.hs.view.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：上下各有一条提示行，中间是可滚动的 T。
 * 在 T 的顶端下拉（或末端上拉）超过一定距离、调用 setRefreshing、或列表滚到末端时进入刷新状态，
 * 并在主线程下一轮回调监听；调用方加载完后调用 onRefreshComplete 结束刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** PULL_FROM_START 的旧名 */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        /**
         * BOTH passes both edge checks and DISABLED passes neither, which is how
         * onInterceptTouchEvent and onReachedEnd filter by mode.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 两端的刷新都回调 onRefresh */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 顶端回调 onPullDownToRefresh，末端回调 onPullUpToRefresh */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /**
     * Converted to pixels once in the constructor. For example, at density 2 a pull must travel
     * 120 px before release triggers a refresh.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final T mRefreshableView;
    private final LoadingRow mHeader;
    private final LoadingRow mFooter;
    /**
     * Bound to the main looper, so the prompt row and listener callbacks run on the UI thread in a
     * later loop turn, not inside the touch or scroll handler that triggered them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Vertical movement under this many pixels is treated as a tap or jitter, not as the start of
     * a pull.
     */
    private final int mTouchSlop;
    private final int mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates. Both the slop check and the pull
     * distance are measured from it.
     */
    private float mDownY;
    /** 1 正在从顶端下拉，-1 正在从末端上拉，0 没有拉动 */
    private int mPullFrom;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        mHeader = new LoadingRow(context);
        mFooter = new LoadingRow(context);
        // 布局里的 divider 等属性交给内部的 T；id、背景、边距、可见性只留在外层
        mRefreshableView = createRefreshableView(context, attrs);
        // The outer view is inflated from the same attrs and keeps the id, so clearing it here
        // leaves only one view in the tree with that layout id.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setBackground(null);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setVisibility(VISIBLE);
        // super.addView is used here because the overridden addView would route these rows into T.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives T all the space the visible rows leave. Both rows start
        // GONE, so at first T fills the whole view.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called from the base constructor, before the subclass's own field initializers have run, so
     * the returned view must not depend on subclass state.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Returns true when T is scrolled to its very top, so a downward drag should become a pull
     * rather than a scroll.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** 布局里写在本控件内的子控件放进内部的 T（ScrollView 的内容） */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterView refuses addView, so for a ListView, children declared in the layout go to
        // this LinearLayout after the footer instead.
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Read on each touch and each onReachedEnd. Changing the mode does not stop a refresh that is
     * already running.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** 不画右侧的箭头指示，状态由上下提示行显示 */
    public void setShowIndicator(boolean showIndicator) {
    }

    /**
     * Only one listener kind is held at a time: setting either one clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** 从顶端刷新（回调 onRefresh / onPullDownToRefresh）；showHeader 为 false 时不显示提示行。正在刷新时不重复 */
    public final void setRefreshing(boolean showHeader) {
        // Always refreshes from the start edge. The call is ignored while a refresh is in
        // progress, so repeated calls invoke the listener only once.
        if (!mRefreshing) {
            startRefresh(true, showHeader);
        }
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        // Clearing the flag re-enables pulls and onReachedEnd. Both rows are hidden, whichever one
        // was shown.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * The flags are captured when the proxy is created, so each proxy always writes to the same
     * rows. An empty label hides the label line in those rows.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) {
                    mHeader.setLastUpdatedLabel(label);
                }
                if (includeEnd) {
                    mFooter.setLastUpdatedLabel(label);
                }
            }
        };
    }

    /** 子类在 T 滚到末端时调用：模式允许上拉时加载下一页 */
    protected void onReachedEnd() {
        // Guarded like setRefreshing, so a scroll callback that fires repeatedly at the end starts
        // at most one load until onRefreshComplete.
        if (!mRefreshing && mMode.allowsEnd()) {
            startRefresh(false, true);
        }
    }

    private void startRefresh(final boolean fromStart, final boolean showRow) {
        // Set synchronously, before the post, so any trigger arriving before the posted runnable
        // runs is already rejected.
        mRefreshing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showRow) {
                    (fromStart ? mHeader : mFooter).show(fromStart ? "正在刷新..." : "正在加载...");
                }
                // OnRefreshListener2 is checked first and distinguishes the two edges.
                // OnRefreshListener gets onRefresh for both edges. With no listener set,
                // mRefreshing stays true until onRefreshComplete.
                if (mOnRefreshListener2 != null) {
                    if (fromStart) {
                        mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                    } else {
                        mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                    }
                } else if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, every touch goes straight to T, so the list scrolls
        // normally.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullFrom = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPullFrom == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
                mPullFrom = 1;
            } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
                mPullFrom = -1;
            }
        }
        // Returning true takes over the rest of the gesture: T receives ACTION_CANCEL and later
        // events come to onTouchEvent here.
        return mPullFrom != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached without a pull only when no child consumed ACTION_DOWN, so the default
        // LinearLayout handling applies.
        if (mPullFrom == 0) {
            return super.onTouchEvent(ev);
        }
        boolean fromStart = mPullFrom > 0;
        LoadingRow row = fromStart ? mHeader : mFooter;
        // Uses the absolute distance, so it works for both directions. At density 2, a drag of 130
        // px reaches the 120 px threshold.
        boolean farEnough = Math.abs(ev.getY() - mDownY) >= mPullDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.show(farEnough ? "松开刷新" : (fromStart ? "下拉刷新" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row is hidden before startRefresh, which posts it to be shown again with the
                // refreshing text. A short release just hides it.
                mPullFrom = 0;
                row.setVisibility(GONE);
                // ACTION_CANCEL resets the pull but never starts a refresh.
                if (farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(fromStart, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 上下的提示行：状态文字加最近更新时间 */
    private static class LoadingRow extends LinearLayout {
        private final TextView mState;
        private final TextView mLabel;

        LoadingRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // 8 dp above and below the text, scaled by screen density like the pull distance.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            mState = new TextView(context);
            mState.setTextColor(0xFF666666);
            mLabel = new TextView(context);
            mLabel.setTextColor(0xFF999999);
            mLabel.setTextSize(12);
            mLabel.setVisibility(GONE);
            addView(mState);
            addView(mLabel);
            setVisibility(GONE);
        }

        void show(CharSequence state) {
            mState.setText(state);
            setVisibility(VISIBLE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            // Empty or null hides the line. Any other text is shown with the prefix.
            mLabel.setText(TextUtils.isEmpty(label) ? "" : "最近更新：" + label);
            mLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }
}
