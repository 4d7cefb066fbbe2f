/*
 * A ListView that ignores its parent's height limit and measures itself tall enough for every row,
 * so an outer scroll container does the scrolling.
 */
package com.hs.cloudscancode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动控件或列表行里的 ListView：高度按全部行量出，不再自己滚动。
 */
public class AlreadyListView extends ListView {

    public AlreadyListView(Context context) {
        super(context);
    }

    public AlreadyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlreadyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that still fits; with AT_MOST, ListView adds up the row heights up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
