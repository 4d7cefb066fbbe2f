// Stand-in for OkGo's base Request (com.lzy.okgo.request.base), written from its callers: url,
// fields, headers and converter of one call, and the OkHttp call made from them (GET: fields in
// the query string; other methods: see BodyRequest).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    /**
     * Starts empty; OkGo's Request constructor also adds the common params and headers set on
     * OkGo.
     */
    protected Request(String url) {
        this.url = url;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /**
     * OkGo wraps the request in a Call before handing it to the adapter.
     */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** A new OkHttp call for this request; a url OkHttp cannot parse throws IllegalArgumentException. */
    public Call getRawCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return OkGo.getInstance().getOkHttpClient().newCall(build(builder));
    }

    protected okhttp3.Request build(okhttp3.Request.Builder builder) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
        return builder.url(query.build()).get().build();
    }
}
