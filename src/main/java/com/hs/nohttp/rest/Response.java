package com.hs.nohttp.rest;

/**
 * 请求的响应结果。
 */
public interface Response<T> {
    /**
     * 解析后的结果
     */
    T get();
}
