/*
 * Read-side getters that match ImplClientRequest's setters: cache mode, custom cache key and
 * maximum retry count, added to BasicServerRequest.
 */
package com.hs.nohttp.rest;

import com.hs.nohttp.BasicServerRequest;

public interface ImplServerRequest extends BasicServerRequest {
    /**
     * 获取CacheMode
     *
     * @return @see {@link CacheMode}
     */
    CacheMode getCacheMode();

    /**
     * 获取自定义缓存key
     *
     * @return cache key
     */
    String getCacheKey();

    /**
     * 获取最大重试次数
     *
     * @return retry count
     */
    int getRetryCount();
}
