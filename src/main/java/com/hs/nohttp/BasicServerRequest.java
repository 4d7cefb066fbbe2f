package com.hs.nohttp;

/**
 * 发起请求时读取的属性。
 */
public interface BasicServerRequest {
    /**
     * 请求地址
     */
    String url();

    /**
     * 请求方法, GET、POST...
     */
    String getRequestMethod();

    /**
     * 包体类型, 没有包体时为null
     */
    String getContentType();

    /**
     * 包体, 没有包体时为null
     */
    byte[] getRequestBody();
}
