// Stand-in for the com.front.baseService HTTP helper, written from its (unused) callers: a
// blocking JSON POST through OkHttp returning the reply text, "" on a relative url or any failure.
package com.front.baseService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    public static String sendPost(String url, String json, String unused, boolean unusedFlag) {
        if (url == null || !url.startsWith("http")) return "";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
