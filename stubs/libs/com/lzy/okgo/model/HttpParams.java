// Stand-in for OkGo's HttpParams (com.lzy.okgo.model), written from its callers: ordered
// request fields, one value a key; null values are left out.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * One string a key; OkGo's map holds a list per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params != null) urlParamsMap.putAll(params.urlParamsMap);
    }

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }
}
