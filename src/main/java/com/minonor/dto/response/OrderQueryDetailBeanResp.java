/*
 * Holds one order query detail record with the same fourteen field names as OrderQueryBeanResp but
 * different types for five of them: orderCount and total become Object, while orderNo, orderName
 * and orderTotal become String. Values pass through plain get/set pairs unchanged. Object fields
 * hand back whatever was stored, so callers must inspect the runtime type.
 */
package com.minonor.dto.response;

public class OrderQueryDetailBeanResp {

    /**
     * Because orderCount is Object, a caller can read back a number or a String; converting it to
     * a count needs a type check first.
     */
    private Object orderCount;
    /**
     * orderId, shopId and orderDuePay stay Object as in OrderQueryBeanResp, and they start as
     * null.
     */
    private Object orderId;
    private Object total;
    private String orderNo;
    private String orderName;
    private Object shopId;
    /**
     * orderTotal is text here, so arithmetic needs parsing, and parsing a non-numeric or null
     * value fails.
     */
    private String orderTotal;
    private Object orderDuePay;
    private String partnerId;
    private String partnerName;
    private String orderDate;
    private String createOn;
    /**
     * Defaults to 0 when unset, matching the int carriage in OrderQueryBeanResp.
     */
    private int carriage;
    private String orderMemberTrain;//列车

    public String getOrderMemberTrain() {
        return orderMemberTrain;
    }

    public void setOrderMemberTrain(String orderMemberTrain) {
        this.orderMemberTrain = orderMemberTrain;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public Object getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Object orderCount) {
        this.orderCount = orderCount;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Object getOrderDuePay() {
        return orderDuePay;
    }

    public void setOrderDuePay(Object orderDuePay) {
        this.orderDuePay = orderDuePay;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public int getCarriage() {
        return carriage;
    }

    public void setCarriage(int carriage) {
        this.carriage = carriage;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}
