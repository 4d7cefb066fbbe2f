/*
 * Receives each parsed ServerModel and routes it to an OnResponseListener: isSuccess true gives
 * onSuccess, false gives onError, and a stream error, such as a JsonConvertException or a null
 * body, gives onFail.
 */
package com.minonor.common.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 描述：Response观察者
 */
public class ResponseObservable implements Observer<ServerModel> {

    private OnResponseListener mOnResponseListener;

    public ResponseObservable(OnResponseListener onResponseListener) {
        mOnResponseListener = onResponseListener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull ServerModel response)  {

        // Listener exceptions are printed and swallowed here, so a callback that throws partway
        // leaves the rest of its work undone with no failure signal.
        try {
            if (response.isSuccess()) {
                if (mOnResponseListener != null) {
                    mOnResponseListener.onSuccess(response);
                }
            } else {
                if (mOnResponseListener != null) {
                    mOnResponseListener.onError(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {

        // The listener learns only that the call failed, and the cause goes to the log.
        try {
            if (mOnResponseListener != null) {
                mOnResponseListener.onFail();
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
