package com.minonor.common.http;

/**
 * 描述：一般交互操作后第一次获取数据
 */
public interface OnResponseListener {
    void onSuccess(ServerModel serverModel);

    void onError(ServerModel serverModel);

    void onFail();
}
