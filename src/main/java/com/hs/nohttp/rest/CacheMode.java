/*
 * Lists the ways a request can combine the network with a local cache, and lets callers ask
 * whether a mode follows plain HTTP behaviour.
 */
package com.hs.nohttp.rest;

/**
 * <p>请求的缓存模式。</p>
 */
public enum CacheMode {
    /**
     * 默认为标准http协议
     */
    DEFAULT,
    /**
     * 请求网络失败时读取缓存
     */
    REQUEST_NETWORK_FAILED_READ_CACHE,
    /**
     * 没有缓存时请求网络
     */
    NONE_CACHE_REQUEST_NETWORK,
    /**
     * 只读缓存
     */
    ONLY_READ_CACHE,
    /**
     * 只请求网络
     */
    ONLY_REQUEST_NETWORK;

    /**
     * 是否为标准的HTTP模式
     */
    public boolean isStandardHttpProtocol() {
        // Only DEFAULT and ONLY_REQUEST_NETWORK return true; the three modes that involve reading
        // the cache return false.
        switch (this) {
            case DEFAULT:
            case ONLY_REQUEST_NETWORK:
                return true;
            default:
                return false;
        }
    }
}
