/*
 * Converts an OkHttp response body into a T by parsing its text with Convert.fromJson against the
 * Type given at construction; OkGo calls convertResponse once the reply arrives.
 */
package com.minonor.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：转换返回数据的基本类
 */
public class BasicConvert<T> implements Converter<T> {
    private Type type;

    public BasicConvert(Type type) {
        this.type = type;
    }

    public T convertResponse(Response response) throws Throwable {
        return parseType(response, type);
    }

    private T parseType(Response response, Type type) throws JsonConvertException {
        // A null Type or a null body yields null without reading the response, and an empty body
        // also yields null after logging.
        if (type == null)
            return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null)
            return null;
        T data = null;
        try {
            String xmlString = responseBody.string();
            if (TextUtils.isEmpty(xmlString)) {
                Log.e("JsonConvert", "Response JSON is empty!");
                return null;
            }
            data = (T) Convert.fromJson(xmlString, type);
        } catch (Exception e) {
            // Any read or parse failure becomes a JsonConvertException that keeps the cause's
            // message.
            throw new JsonConvertException("数据解析失败: " + e.getMessage());
        }
        response.close();

        return data;
    }

}
