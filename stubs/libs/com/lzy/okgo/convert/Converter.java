// Stand-in for OkGo's Converter (com.lzy.okgo.convert), written from its callers: turns the raw
// OkHttp response into the body type; it runs on the OkHttp thread.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
