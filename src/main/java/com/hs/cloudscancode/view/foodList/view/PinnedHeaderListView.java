/*
 * Draws the header of the section holding the first visible row over the top of the list, and
 * pushes it upward as the next section's header scrolls into it. This only works when the adapter
 * is a SectionedBaseAdapter; otherwise it behaves like a plain ListView. On each draw the header
 * view is fetched from the adapter, reusing the previous one as convertView, then measured, laid
 * out and painted after the children.
 */
package com.hs.cloudscancode.view.foodList.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hs.cloudscancode.view.foodList.adapter.SectionedBaseAdapter;

/**
 * 右边的商品列表：配 SectionedBaseAdapter 时，顶部一直画着当前第一行所在分类的标题，
 * 下一个分类的标题滚上来时把它顶上去。
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Null when the current adapter is not sectioned, and that turns pinning off.
     */
    private SectionedBaseAdapter mAdapter;
    /**
     * Kept across draws and passed back as convertView, so the adapter can rebind it instead of
     * inflating a new one each frame.
     */
    private View mHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Dropped here so a header from the old adapter is never handed to the new one as
        // convertView.
        mHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the children first puts the pinned header on top of them.
        super.dispatchDraw(canvas);
        // ListView positions count added header views, so subtracting them gives the sectioned
        // adapter's own position; while a header view is at the top this is negative and nothing
        // is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || getChildCount() == 0 || first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        mHeader = mAdapter.getSectionHeaderView(mAdapter.getSectionForPosition(first), mHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // A fixed height in the header's layout params is respected; wrap_content or match_parent
        // lets the header choose its own height.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int headerHeight = mHeader.getMeasuredHeight();
        // The header is laid out at 0,0 because it is never attached to the list; the canvas
        // translate below places it.
        mHeader.layout(0, 0, width, headerHeight);
        // 下一个分类标题在可见范围内且碰到了固定标题时，固定标题跟着上移
        int offset = 0;
        // Child i is the row at adapter position first + i, so this finds the first section header
        // visible below the top row.
        for (int i = 1; i < getChildCount() && first + i < mAdapter.getCount(); i++) {
            if (mAdapter.isSectionHeader(first + i)) {
                // With paddingTop 0 and a header 40 px tall, a next header at top 25 gives offset
                // -15, so the pinned header rises 15 px; a next header at 60 gives 0, and it stays
                // put.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - headerHeight);
                break;
            }
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clipping to the header's own size stops it from painting over the list outside its
        // bounds.
        canvas.clipRect(0, 0, width, headerHeight);
        mHeader.draw(canvas);
        // Restoring the saved state undoes the translate and clip, so later drawing on this canvas
        // is not shifted.
        canvas.restoreToCount(saveCount);
    }
}
