// Stand-in for OkGo's PutRequest (com.lzy.okgo.request), written from its callers: an HTTP PUT
// with a form or JSON body (see BodyRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
