/*
 * Adds setters for the cache mode, a custom cache key and a retry count to the caller-side request
 * contract of BasicClientRequest.
 */
package com.hs.nohttp.rest;

import com.hs.nohttp.BasicClientRequest;

public interface ImplClientRequest extends BasicClientRequest {
    /**
     * 设置缓存模式
     *
     * @param cacheMode @see {@link CacheMode}
     */
    void setCacheMode(CacheMode cacheMode);

    /**
     * 自定义一个缓存的key
     *
     * @param key
     */
    void setCacheKey(String key);

    /**
     * 设置请求失败后的重试次数
     *
     * @param retryCount 重试次数
     */
    void setRetryCount(int retryCount);
}
