package com.hs.nohttp.rest;

import com.hs.nohttp.Headers;

/**
 * Rest request.
 */
public interface Request<T> extends ImplClientRequest, ImplServerRequest {

    /**
     * 请求开始响应前的回调
     *
     * @param what
     * @param listener
     */
    void onPreResponse(int what, OnResponseListener<T> listener);

    /**
     * 用于取出Request中携带的监听
     *
     * @return 监听
     */
    OnResponseListener<T> responseListener();

    /**
     * 用于取出当前请求的一个标识，此标识对你的listener是可见的
     *
     * @return request what.
     */
    int what();

    /**
     * 解析响应过来的数据。
     *
     * @param url             请求地址
     * @param responseHeaders 响应头
     * @param response        已经拿到的数据，请解析成正常数据T
     * @return T
     */
    T parseResponse(String url,Headers responseHeaders, byte[] response);
}
