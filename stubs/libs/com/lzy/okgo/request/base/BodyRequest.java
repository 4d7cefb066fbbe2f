// Stand-in for OkGo's BodyRequest (com.lzy.okgo.request.base), written from its callers: a
// request with a body, the JSON text given to upJson or else the fields as a form.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final String method;
    private String json;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected okhttp3.Request build(okhttp3.Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        }
        return builder.method(method, body).build();
    }
}
