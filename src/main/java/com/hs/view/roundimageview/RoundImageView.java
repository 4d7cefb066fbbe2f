/*
 * Clips the normal ImageView drawing to a circle centred in the view, so images appear round.
 */
package com.hs.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片只画在控件内切的圆里。
 */
public class RoundImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the circle follows size changes. For example, a 200×100 view
        // gets radius 50 at (100, 50).
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Restoring to the saved count removes the clip after the image is drawn, so the circle
        // affects only this drawing.
        int saveCount = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
