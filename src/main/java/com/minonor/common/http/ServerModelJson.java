/*
 * Response envelope for JSON submissions, filled by Gson from matching keys. Callers read
 * resultCode directly. A missing key leaves 0, and data is set only by deserialisation.
 */
package com.minonor.common.http;

/**
 * 描述：Json方式提交后服务器返回的数据模型(resultCode 为 1 时成功)
 */
public class ServerModelJson<T> {

    private int resultCode;
    private int returnCode;
    private String errDesc;
    private String desc;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
