/*
 * Common contract for touch gesture detectors: each MotionEvent is fed to onTouchEvent, isScaling
 * reports an ongoing scale, and a listener is attached with setOnGestureListener.
 */
package com.hs.photoview.gestures;

import android.view.MotionEvent;

/**
 * Over simplified interface for Gesture Detectors, in order to make both Android standard detector and
 * Sketch one work in a similar way
 * 
 */
public interface GestureDetector {

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isScaling();

    public abstract void setOnGestureListener(OnGestureListener listener);

}
