/*
 * Draws a pill-shaped switch whose only state is mChecked, flipped on every click. A click toggles
 * the state and asks for a redraw, and onDraw paints the track color and the thumb position from
 * that state. The default size is 50×26 dp unless the parent fixes or limits it.
 */
package com.hs.cloudscancode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点一下在开（红色，圆点在右）和关（灰色，圆点在左）之间切换。
 */
public class WiperSwitch extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Starts false; it is not saved with instance state, so a recreated view starts off again.
     */
    private boolean mChecked;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick and the switch would never toggle.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state flips before super runs any attached click listener, so that listener already
        // sees the new state.
        mChecked = !mChecked;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default only where the parent allows it; at density 2.0 it is
        // 100×52 px, but an exact spec of 80 px wide gives 80.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // A corner radius of half the height makes the track's ends fully round.
        float r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? 0xFFE5383B : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The thumb is centered one radius in from the chosen end and drawn 2 px smaller than that
        // radius, so a thin ring of track color shows around it.
        canvas.drawCircle(mChecked ? w - r : r, r, r - 2, mPaint);
    }
}
