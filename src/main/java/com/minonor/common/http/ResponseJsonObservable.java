/*
 * Receives each parsed ServerModelJson and routes it to an OnResponseJsonListener: resultCode 1
 * gives onSuccess, any other code gives onError, and a stream error gives onFail.
 */
package com.minonor.common.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 描述：Response json观察者
 */
public class ResponseJsonObservable implements Observer<ServerModelJson> {

    /**
     * May be null; every call is guarded, so a missing listener just drops the result.
     */
    private OnResponseJsonListener mOnResponseJsonListener;

    public ResponseJsonObservable(OnResponseJsonListener onResponseJsonListener) {
        mOnResponseJsonListener = onResponseJsonListener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull ServerModelJson response) {

        // Exceptions thrown inside the listener are printed and swallowed, so a failing onSuccess
        // or onError does not propagate out of onNext.
        try {
            if (response.getResultCode() == 1) {
                if (mOnResponseJsonListener != null) {
                    mOnResponseJsonListener.onSuccess(response);
                }
            } else {
                if (mOnResponseJsonListener != null) {
                    mOnResponseJsonListener.onError(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {

        // onFail receives no details, and the cause is only logged below.
        try {
            if (mOnResponseJsonListener != null) {
                mOnResponseJsonListener.onFail();
            }
        } catch (Exception ex) {
        }
        if (e != null) {
            Log.e("ResponseObservable", "HTTP_ERROR = " + e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }


}
