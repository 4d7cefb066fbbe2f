/*
 * Callbacks for ServerModel replies: success, a server-reported error, or a failed request.
 */
package com.minonor.common.http;

/**
 * 描述：一般交互操作后第一次获取数据
 */
public interface OnResponseListener<T extends ServerModel> {
    void onSuccess(T serverModel);

    void onError(T serverModel);

    void onFail();
}
