package com.hs.nohttp;

/**
 * 请求的客户端设置。
 */
public interface BasicClientRequest {
    /**
     * 设置请求包体
     *
     * @param requestBody 包体内容
     * @param contentType 包体类型, 如 application/json
     */
    void setDefineRequestBody(String requestBody, String contentType);
}
