/*
 * One Gson instance is shared by all calls. The Type parameter allows parameterised targets, such
 * as a response wrapper with a typed data field.
 */
package com.minonor.common.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 描述：JSON文本转换为对象(Gson)
 */
public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
