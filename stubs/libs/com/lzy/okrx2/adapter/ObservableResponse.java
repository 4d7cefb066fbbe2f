// Stand-in for okrx2's ObservableResponse (com.lzy.okrx2.adapter), written from its callers:
// request.adapt(new ObservableResponse<T>()) gives an RxJava 2 Observable that enqueues the call
// on OkHttp's threads, converts the reply there (HTTP status >= 400 is an error) and delivers
// onNext + onComplete, or onError, on the Android main looper.
package com.lzy.okrx2.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.Callback;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(final Request<T, ?> request) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<T>> emitter) {
                final Call call;
                try {
                    call = request.getRawCall();
                } catch (RuntimeException e) {
                    deliver(emitter, null, e);
                    return;
                }
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        deliver(emitter, null, e);
                    }

                    @Override
                    public void onResponse(Call c, okhttp3.Response raw) {
                        try {
                            if (raw.code() >= 400) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                            deliver(emitter, new Response<>(request.getConverter().convertResponse(raw)), null);
                        } catch (Throwable t) {
                            deliver(emitter, null, t);
                        } finally {
                            raw.close();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts each result to the Android main looper, so subscribers get it there without observeOn;
     * okrx2's ObservableResponse emits on the thread that runs the call, which is why its callers
     * add observeOn(AndroidSchedulers.mainThread()).
     */
    private void deliver(final ObservableEmitter<Response<T>> emitter, final Response<T> response, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (emitter.isDisposed()) return;
                if (error != null) {
                    emitter.tryOnError(error);
                    return;
                }
                try {
                    emitter.onNext(response);
                } catch (Throwable t) {
                    emitter.tryOnError(t);
                    return;
                }
                emitter.onComplete();
            }
        });
    }
}
