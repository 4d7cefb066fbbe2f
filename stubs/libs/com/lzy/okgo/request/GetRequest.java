// Stand-in for OkGo's GetRequest (com.lzy.okgo.request), written from its callers: an HTTP GET
// with the fields in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }
}
