/*
 * A single shared Gson used to serialise any object to a JSON string.
 */
package com.minonor.common.utils;

import com.google.gson.Gson;

/**
 * 描述：Gson工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 对象转成json字符串
     */
    public static String gsonToJSonString(Object object) {
        return GSON.toJson(object);
    }
}
