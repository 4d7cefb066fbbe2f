/*
 * Holds one raw HTTP result; RequestQueue uses -1 when no response code arrived.
 */
package com.hs.nohttp.rest;

import com.hs.nohttp.Headers;

/**
 * 一次网络请求拿到的原始响应; exception 不为null时请求失败。
 */
public class HttpResponse {

    public final int responseCode;
    public final Headers responseHeaders;
    /**
     * Null when the request failed before the body was read, including every reply of 400 or
     * higher.
     */
    public final byte[] responseBody;
    public final Exception exception;

    public HttpResponse(int responseCode, Headers responseHeaders, byte[] responseBody, Exception exception) {
        this.responseCode = responseCode;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
        this.exception = exception;
    }
}
