/*
 * Abstract OnResponseListener whose onStart and onFinish do nothing, so subclasses need only
 * implement onSucceed and onFailed.
 */
package com.hs.nohttp.rest;

/**
 * Simple Response Listener.
 */
public abstract class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
