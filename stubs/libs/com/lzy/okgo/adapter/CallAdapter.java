// Stand-in for OkGo's CallAdapter (com.lzy.okgo.adapter), written from its callers: turns a
// request into what Request.adapt returns (see com.lzy.okrx2.adapter.ObservableResponse).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    /**
     * Takes a Request; OkGo's takes a Call.
     */
    R adapt(Request<T, ?> request);
}
