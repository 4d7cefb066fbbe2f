/*
 * Callback that receives a drag offset, a fling's start point and velocity, and a scale factor
 * with its focus point, all as floats.
 */
package com.hs.photoview.gestures;

/**
 * Listens for drag, fling and scale gestures.
 *
 */
public interface OnGestureListener {

    public abstract void onDrag(float dx, float dy);

    public abstract void onFling(float startX, float startY, float velocityX, float velocityY);

    public abstract void onScale(float scaleFactor, float focusX, float focusY);

}
