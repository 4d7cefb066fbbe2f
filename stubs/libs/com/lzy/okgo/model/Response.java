// Stand-in for OkGo's Response (com.lzy.okgo.model), written from its callers: the converted
// body of a finished call.
package com.lzy.okgo.model;

/**
 * Keeps only the body, unlike OkGo's.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
