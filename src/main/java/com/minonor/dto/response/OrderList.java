/*
 * Represents one order row. It holds ids and numbers, member contact data, int money amounts,
 * discount, invoice and seat values, date strings, a product summary string and a boolean isOpen.
 * Besides plain get/set pairs it has one derived check, isScanningOrder, which reads orderType.
 * One accessor, getOrderDispatchFee, returns a different type from its field. Nothing else
 * converts or validates the values.
 */
package com.minonor.dto.response;

public class OrderList {
    private int orderId;
    private String orderNo;
    private int orderType;
    /**
     * Money-like amounts here are ints; the class does no rounding or unit conversion and stores
     * exactly what the setters receive.
     */
    private int subsidyAmount;
    private int orderPay;
    private int orderDuePay;
    private int orderMemberIsSeat;
    private int subsidyOwnerType;
    /**
     * A String kept beside the int subsidyOwnerType; the two are set independently and nothing
     * keeps them consistent.
     */
    private String subsidyOwnerType11;
    private String addr;
    private int orderMemberId;
    private String orderMemberPhone;
    private String orderMemberName;
    private int orderIsDiscount;
    private int orderDiscount;
    /**
     * Dates are Strings, stored and returned as given, with no parsing or format check.
     */
    private String orderDeliveryDate;
    private int orderDispatchFee;
    private int orderIsInvoice;
    private int orderTotal;
    /**
     * A single String for the product summary; any format inside it comes from the caller and is
     * not parsed here.
     */
    private String productAndNum;
    private String orderCreateDate;
    /**
     * With a boolean field named isOpen the accessors are isOpen() and setOpen(), so JavaBeans
     * introspection sees the property as open rather than isOpen.
     */
    private boolean isOpen;

    private String orderPartnerName;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * True only when orderType equals 2: orderType 2 gives true, while 1, or the default 0, gives
     * false. As an is-prefixed method, bean introspection also exposes it as a read-only property
     * scanningOrder.
     */
    public boolean isScanningOrder(){
        return 2==orderType;
    }

    public String getOrderPartnerName() {
        return orderPartnerName;
    }

    public void setOrderPartnerName(String orderPartnerName) {
        this.orderPartnerName = orderPartnerName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(int subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public int getOrderDuePay() {
        return orderDuePay;
    }

    public void setOrderDuePay(int orderDuePay) {
        this.orderDuePay = orderDuePay;
    }

    public int getOrderMemberIsSeat() {
        return orderMemberIsSeat;
    }

    public void setOrderMemberIsSeat(int orderMemberIsSeat) {
        this.orderMemberIsSeat = orderMemberIsSeat;
    }

    public String getProductAndNum() {
        return productAndNum;
    }

    public void setProductAndNum(String productAndNum) {
        this.productAndNum = productAndNum;
    }

    public int getSubsidyOwnerType() {
        return subsidyOwnerType;
    }

    public void setSubsidyOwnerType(int subsidyOwnerType) {
        this.subsidyOwnerType = subsidyOwnerType;
    }

    public String getSubsidyOwnerType11() {
        return subsidyOwnerType11;
    }

    public void setSubsidyOwnerType11(String subsidyOwnerType11) {
        this.subsidyOwnerType11 = subsidyOwnerType11;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOrderMemberId() {
        return orderMemberId;
    }

    public void setOrderMemberId(int orderMemberId) {
        this.orderMemberId = orderMemberId;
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

    public String getOrderDeliveryDate() {
        return orderDeliveryDate;
    }

    public void setOrderDeliveryDate(String orderDeliveryDate) {
        this.orderDeliveryDate = orderDeliveryDate;
    }

    public int getOrderIsDiscount() {
        return orderIsDiscount;
    }

    public void setOrderIsDiscount(int orderIsDiscount) {
        this.orderIsDiscount = orderIsDiscount;
    }

    public int getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(int orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public int getOrderIsInvoice() {
        return orderIsInvoice;
    }

    public void setOrderIsInvoice(int orderIsInvoice) {
        this.orderIsInvoice = orderIsInvoice;
    }

    /**
     * Returns float although the field and setter use int, so the stored value is widened: a
     * stored 500 reads back as 500.0. Ints beyond 2^24 in magnitude can lose precision in this
     * widening, so callers needing the exact value must cast back with care.
     */
    public float getOrderDispatchFee() {
        return orderDispatchFee;
    }

    public void setOrderDispatchFee(int orderDispatchFee) {
        this.orderDispatchFee = orderDispatchFee;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }
}
