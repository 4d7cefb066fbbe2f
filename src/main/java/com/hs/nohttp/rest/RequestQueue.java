/*
 * Runs requests on a pool of three worker threads and delivers each outcome to its listener on the
 * main thread. add first stores what and the listener on the request, then posts onStart, then on
 * a worker calls requestNetwork, parses the body with the request's parseResponse, and posts
 * onSucceed or onFailed followed by onFinish. Both posts go to the same main-thread Handler in
 * that order, so onStart always comes before the result. A transport error, a status of 400 or
 * more, or a parse exception all end in onFailed.
 */
package com.hs.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.hs.nohttp.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列: 在后台线程用HttpURLConnection执行请求, 在主线程回调监听。
 * 响应码400及以上视为失败。
 */
public class RequestQueue implements ImplRestConnection {

    /**
     * Used for both the connect timeout and the read timeout, each 10 seconds.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * At most three requests are in flight at once; further ones wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 添加一个请求, 依次回调 onStart、onSucceed或onFailed、onFinish
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // This runs on the caller's thread before any network work, so the request already holds
        // what and the listener when callbacks start.
        request.onPreResponse(what, listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                HttpResponse httpResponse = requestNetwork(request);
                // This time covers only the network exchange, not parsing; it is passed to
                // onFailed.
                final long networkMillis = System.currentTimeMillis() - start;
                final int responseCode = httpResponse.responseCode;
                Exception exception = httpResponse.exception;
                T result = null;
                // Parsing is skipped once the transfer has failed, so parseResponse only ever sees
                // bodies with status below 400.
                if (exception == null) {
                    try {
                        result = request.parseResponse(request.url(), httpResponse.responseHeaders, httpResponse.responseBody);
                    } catch (Exception e) {
                        // A parse failure is reported through onFailed with the real response
                        // code, for example 200, and not -1.
                        exception = e;
                    }
                }
                final T data = result;
                final Exception error = exception;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            // The Response hands out the same parsed value every time get is
                            // called, and needs no further work.
                            listener.onSucceed(what, new Response<T>() {
                                @Override
                                public T get() {
                                    return data;
                                }

                                @Override
                                public String toString() {
                                    return String.valueOf(data);
                                }
                            });
                        } else {
                            // The fourth argument is always null here.
                            listener.onFailed(what, request.url(), null, error, responseCode, networkMillis);
                        }
                        // onFinish runs after both success and failure, always as the last
                        // callback for that request.
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    @Override
    public HttpResponse requestNetwork(ImplServerRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(request.getRequestMethod());
            byte[] body = request.getRequestBody();
            // With no body, such as a GET, the connection is not set for output and no
            // Content-Type is sent.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            Headers headers = new Headers(connection.getHeaderFields());
            // The status is read before the body because an error status throws from
            // getInputStream; headers are kept, no body is read, and the exception text is, for
            // example, "HTTP 404".
            if (code >= 400) {
                return new HttpResponse(code, headers, null, new IOException("HTTP " + code));
            }
            // The body is fully read here, before the finally block disconnects.
            return new HttpResponse(code, headers, read(connection.getInputStream()), null);
        } catch (Exception e) {
            // Any exception before a status arrives gives code -1 and no headers.
            return new HttpResponse(-1, null, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
