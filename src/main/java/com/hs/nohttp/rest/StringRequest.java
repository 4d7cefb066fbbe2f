/*
 * Carries a URL, method and optional UTF-8 body for RequestQueue and turns the response bytes into
 * a UTF-8 string. Cache mode, cache key and retry count are only stored and returned by this
 * class. onPreResponse keeps the what and the listener that RequestQueue.add hands over before a
 * request starts.
 */
package com.hs.nohttp.rest;

import com.hs.nohttp.Headers;

import java.nio.charset.Charset;

/**
 * 结果为字符串(UTF-8)的请求。不缓存, 不重试。
 */
public class StringRequest implements Request<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String url;
    private final String method;
    private String contentType;
    private byte[] requestBody;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private String cacheKey;
    private int retryCount;
    private int what;
    private OnResponseListener<String> responseListener;

    public StringRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public void setDefineRequestBody(String requestBody, String contentType) {
        // requestBody must not be null, because getBytes would then throw NullPointerException.
        this.requestBody = requestBody.getBytes(UTF_8);
        // The charset is appended, so "application/json" becomes "application/json;
        // charset=utf-8"; a type that already names a charset gets it twice.
        this.contentType = contentType + "; charset=utf-8";
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String getRequestMethod() {
        return method;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public byte[] getRequestBody() {
        return requestBody;
    }

    @Override
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    @Override
    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    @Override
    public String getCacheKey() {
        // With no key set, the URL itself is the cache key.
        return cacheKey == null ? url : cacheKey;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onPreResponse(int what, OnResponseListener<String> listener) {
        // Each add overwrites these, so reusing one request in two adds leaves only the last what
        // and listener.
        this.what = what;
        this.responseListener = listener;
    }

    @Override
    public OnResponseListener<String> responseListener() {
        return responseListener;
    }

    @Override
    public int what() {
        return what;
    }

    @Override
    public String parseResponse(String url, Headers responseHeaders, byte[] response) {
        // A missing body parses to "" and never null, so success results are never null.
        return response == null ? "" : new String(response, UTF_8);
    }
}
