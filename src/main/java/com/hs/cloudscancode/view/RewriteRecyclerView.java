/*
 * A RecyclerView that measures its height with an effectively unlimited AT_MOST bound, so the
 * height is not capped by the parent and an outer scroll view does the scrolling.
 */
package com.hs.cloudscancode.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 RecyclerView：高度按全部条目量出，由外层滚动。
 */
public class RewriteRecyclerView extends RecyclerView {

    public RewriteRecyclerView(Context context) {
        super(context);
    }

    public RewriteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewriteRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height spec is discarded; MAX_VALUE >> 2 is the largest size that fits
        // beside MeasureSpec's two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
