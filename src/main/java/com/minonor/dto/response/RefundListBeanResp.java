/*
 * Refund list row kept in private fields, each reached through a plain getter and setter pair that
 * returns or assigns the field with no checks, conversion or defaults. Order amounts and flags are
 * ints, and every date is a raw String. Nothing links one field to another, so callers fill each
 * one separately.
 */
package com.minonor.dto.response;

public class RefundListBeanResp {

    /**
     * Ints start at 0, so an unset id reads the same as a real zero.
     */
    private int orderId;
    private String orderNo;
    private int refId;
    /**
     * orderDuePay, orderPay and orderTotal are independent ints; no rule here keeps them
     * consistent, and none can hold a fractional amount.
     */
    private int orderDuePay;
    private int orderPay;
    private int orderTotal;
    private String orderMemberPhone;
    private String orderMemberName;
    private String addr;
    private int orderDefTotalNum;
    /**
     * The three date fields are plain Strings with no parsing or format check, and stay null until
     * set.
     */
    private String refCreateDate;
    private String orderCreateDate;
    private String orderDeliveryDate;
    /**
     * productAndNum is a single String; any structure inside it is not enforced here.
     */
    private String productAndNum;
    /**
     * refIsDel, refIsAuth, orderMemberIsSeat and orderIsInvoice are int rather than boolean, so
     * any integer value is accepted.
     */
    private int refIsDel;
    private int refIsAuth;
    private int orderMemberIsSeat;
    /**
     * refType is a String, while refState further down is an int.
     */
    private String refType;
    private String refDetail;
    private int orderIsInvoice;
    private int refState;
    private String orderPartnerName;

    /**
     * Accessors follow getX/setX naming, which bean-based tools use to find each property;
     * renaming a method renames the property they see.
     */
    public String getOrderPartnerName() {
        return orderPartnerName;
    }

    /**
     * Setters accept null for String fields and store it as is.
     */
    public void setOrderPartnerName(String orderPartnerName) {
        this.orderPartnerName = orderPartnerName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getOrderDuePay() {
        return orderDuePay;
    }

    public void setOrderDuePay(int orderDuePay) {
        this.orderDuePay = orderDuePay;
    }

    public int getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrderMemberPhone() {
        return orderMemberPhone;
    }

    public void setOrderMemberPhone(String orderMemberPhone) {
        this.orderMemberPhone = orderMemberPhone;
    }

    public String getOrderMemberName() {
        return orderMemberName;
    }

    public void setOrderMemberName(String orderMemberName) {
        this.orderMemberName = orderMemberName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOrderDefTotalNum() {
        return orderDefTotalNum;
    }

    public void setOrderDefTotalNum(int orderDefTotalNum) {
        this.orderDefTotalNum = orderDefTotalNum;
    }

    public String getRefCreateDate() {
        return refCreateDate;
    }

    public void setRefCreateDate(String refCreateDate) {
        this.refCreateDate = refCreateDate;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public String getOrderDeliveryDate() {
        return orderDeliveryDate;
    }

    public void setOrderDeliveryDate(String orderDeliveryDate) {
        this.orderDeliveryDate = orderDeliveryDate;
    }

    public String getProductAndNum() {
        return productAndNum;
    }

    public void setProductAndNum(String productAndNum) {
        this.productAndNum = productAndNum;
    }

    public int getRefIsDel() {
        return refIsDel;
    }

    public void setRefIsDel(int refIsDel) {
        this.refIsDel = refIsDel;
    }

    public int getRefIsAuth() {
        return refIsAuth;
    }

    public void setRefIsAuth(int refIsAuth) {
        this.refIsAuth = refIsAuth;
    }

    public int getOrderMemberIsSeat() {
        return orderMemberIsSeat;
    }

    public void setOrderMemberIsSeat(int orderMemberIsSeat) {
        this.orderMemberIsSeat = orderMemberIsSeat;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getRefDetail() {
        return refDetail;
    }

    public void setRefDetail(String refDetail) {
        this.refDetail = refDetail;
    }

    public int getOrderIsInvoice() {
        return orderIsInvoice;
    }

    public void setOrderIsInvoice(int orderIsInvoice) {
        this.orderIsInvoice = orderIsInvoice;
    }

    public int getRefState() {
        return refState;
    }

    public void setRefState(int refState) {
        this.refState = refState;
    }
}
