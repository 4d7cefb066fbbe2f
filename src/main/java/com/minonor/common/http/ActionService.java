/*
 * Builds OkGo requests for a URL. The factories that take a Context attach a converter that parses
 * the body into ServerModel or ServerModelJson for the given Type, and basicPostRequest parses
 * into any T. The factories that take only a String instead set a fixed User-Agent header and
 * attach no converter. Action calls the ones with converters.
 */
package com.minonor.common.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.lang.reflect.Type;

/**
 * 描述：基本网络请求
 */
public class ActionService<T> {

    public static PostRequest<ServerModel> postRequest(Context context, String url, Type type) {

        return (PostRequest) OkGo.<ServerModel>post(url)
                .converter(new JsonConvert(type));

    }

    public static PostRequest<ServerModelJson> postJsonRequest(Context context, String url, Type type) {

        return (PostRequest<ServerModelJson>) OkGo.<ServerModelJson>post(url)
                .converter(new JsonParamConvert(type));

    }


    /**
     * Unlike the static factories, this one depends on the instance's type parameter T, which is
     * the type BasicConvert returns its result as.
     */
    public PostRequest<T> basicPostRequest(String url, Type type) {
        return (PostRequest) OkGo.<T>post(url)
                .converter(new BasicConvert<T>(type));
    }

    /**
     * Each header-setting factory builds a fresh HttpHeaders, so headers are never shared between
     * requests.
     */
    protected static PutRequest putRequest(String uri) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "YGXT-ANDROID-APP");
        return OkGo.put(uri).headers(headers);
    }

    protected static GetRequest getRequest(String uri) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "YGXT-ANDROID-APP");
        return OkGo.get(uri).headers(headers);
    }

    protected static DeleteRequest deleteRequest(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "YGXT-ANDROID-APP");
        return OkGo.delete(url).headers(headers);
    }

    public static GetRequest<ServerModel> getRequest(Context context, String url, Type type) {

        return (GetRequest) OkGo.<ServerModel>get(url).converter(new JsonConvert(type));
    }


}
