/*
 * Reply for the pending scan-order count: success and msg report on the call, and data is the
 * count, 0 when not set.
 */
package com.minonor.dto.response;

/**
 * 扫码点餐待处理订单数: reply envelope {success, msg, data = 待处理数}.
 */
public class ScancodeOrderCountRES {

    private boolean success;
    private String msg;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
