/*
 * Read-only reply holding a success flag and a message, with no setters or constructor arguments.
 */
package com.minonor.dto.response;

/**
 * 乘务餐配送操作结果: reply envelope {success, msg}.
 */
public class CateringMealDistributionRES {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
