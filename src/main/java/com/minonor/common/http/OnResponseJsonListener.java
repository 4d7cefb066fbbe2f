package com.minonor.common.http;

/**
 * 描述：Json交互成功之后，发送的Json请求获取数据
 */
public interface OnResponseJsonListener<T extends ServerModelJson> {
    /**
     * 下载成功
     */
    void onSuccess(T jsonModel);

    /**
     * 服务器响应错误信息
     * @param jsonModel
     */
    void onError(T jsonModel);

    /**
     * 服务器访问失败
     */
    void onFail();
}
