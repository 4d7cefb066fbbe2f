/*
 * Declares one generic call that turns a Request into a Response of the same type.
 */
package com.hs.nohttp.rest;

public interface ImplRestParser {
    /**
     * 解析服务端返回的结果
     *
     * @param request 请求对象
     * @return 结果
     */
    <T> Response<T> parserRequest(Request<T> request);
}
