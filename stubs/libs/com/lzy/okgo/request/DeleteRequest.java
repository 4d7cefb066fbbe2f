// Stand-in for OkGo's DeleteRequest (com.lzy.okgo.request), written from its callers: an HTTP DELETE
// with a form or JSON body (see BodyRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
