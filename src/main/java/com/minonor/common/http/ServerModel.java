/*
 * Response envelope filled by Gson from JSON keys that match the field names. A missing success
 * key leaves 0, which isSuccess treats as failure. data has only a getter, so it is set by
 * deserialisation.
 */
package com.minonor.common.http;

/**
 * 描述：服务器返回的数据模型(success 为 1 时成功)
 */
public class ServerModel<T> {

    private int success;
    private String errorcode;
    private String errormsg;
    private T data;

    public boolean isSuccess() {
        return success == 1;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public T getData() {
        return data;
    }
}
