/*
 * Plain getter-and-setter record of one payment row. The order number, time and amounts stay as
 * text, while isCancel and payStatus are ints that read 0 when never set.
 */
package com.hs.cloudscancode.model.entity;

/**
 * One POS payment record from the local Payment table. time is epoch seconds as text; money
 * and payFee are the amounts as stored.
 */
public class orderModel {
    private String orderNo;
    private String time;
    private String money;
    private String payFee;
    private int isCancel;
    private int payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The value is in seconds, not milliseconds: multiply by 1000 before building a
     * java.util.Date, so "60" becomes 60000 ms.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
