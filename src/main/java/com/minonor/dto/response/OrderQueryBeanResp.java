/*
 * Holds one entry of an order query result, as listed by OrderQueryResp. Several fields are typed
 * Object, so whatever the filler stores, whether a number, a string or null, comes back unchanged,
 * and callers must check the runtime type before use. The rest are Strings plus one int carriage,
 * each with a plain get/set pair.
 */
package com.minonor.dto.response;

public class OrderQueryBeanResp {

    /**
     * orderCount and total are Strings here but Object in OrderQueryDetailBeanResp, so code
     * copying between the two classes must convert types.
     */
    private String orderCount;
    /**
     * Object-typed fields start as null; casting them to a fixed type without an instanceof check
     * throws ClassCastException when the stored type differs.
     */
    private Object orderId;
    private String total;
    private Object orderNo;
    private Object orderName;
    private Object shopId;
    private Object orderTotal;
    private Object orderDuePay;
    private String partnerId;
    private String partnerName;
    /**
     * orderDate and createOn are Strings kept as given, with no parsing.
     */
    private String orderDate;
    private String createOn;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from an unset carriage.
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

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Object getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Object orderNo) {
        this.orderNo = orderNo;
    }

    public Object getOrderName() {
        return orderName;
    }

    public void setOrderName(Object orderName) {
        this.orderName = orderName;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public Object getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(Object orderTotal) {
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
