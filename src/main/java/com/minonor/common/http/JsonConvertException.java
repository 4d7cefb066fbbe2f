/*
 * A checked exception that carries only a message, with no cause.
 */
package com.minonor.common.http;

/**
 * 描述：返回数据解析失败
 */
public class JsonConvertException extends Exception {

    public JsonConvertException(String message) {
        super(message);
    }
}
