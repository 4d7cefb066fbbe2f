/*
 * Form state that declares private copies of BasicModel's flag, hash, msg and uid and adds order
 * counters, list strings and a partner list, each with a getter and a setter. Because these
 * private fields hide the inherited public ones, the accessors here read and write only the
 * private copies, while code that uses BasicModel's public fields sees separate values. The totals
 * are ints here, unlike the string totals in BottonDataModel.
 */
package com.hs.cloudscancode.model.entity;

import com.hs.cloudscancode.model.BasicModel;

import java.util.List;

public class SearchForm extends  BasicModel{
    private int deliveryCount;
    /**
     * Hides BasicModel.flag, so setFlag and getFlag touch this field and never the inherited
     * public one.
     */
    private int flag;
    /**
     * Hides the inherited hash, so the accessors below never update BasicModel.hash.
     */
    private String hash;

    /**
     * Shadows BasicModel.msg in the same way as flag and hash.
     */
    private String msg;

    private int orderCount;

    private String orderDetail;

    private String orderGoodsList;

    private String orderList;

    private String orderNew;

    private int orderTotalCount;

    /**
     * Held as an int here, while BottonDataModel keeps the same total as a string.
     */
    private int orderTotalPrice;

    private String page;

    private String partnerName;//订餐商

    private int receiveCount;

    private int refundCount;

    private String shopList;

    private int stayCompleteCount;

    /**
     * Shadows BasicModel.uid, so getUid returns this private copy.
     */
    private String uid;

    private int upTicketCount;
    /**
     * Null until setPartnerList is called.
     */
    private List<PartnerFormForSeach> partnerList;


    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns 0 until setFlag is called, whatever value the inherited public flag holds.
     */
    public int getFlag() {
        return flag;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Sets only this private msg, and BasicModel.msg keeps its own value.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderGoodsList(String orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public String getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    public String getOrderList() {
        return orderList;
    }

    public void setOrderNew(String orderNew) {
        this.orderNew = orderNew;
    }

    public String getOrderNew() {
        return orderNew;
    }

    public void setOrderTotalCount(int orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public int getOrderTotalCount() {
        return orderTotalCount;
    }

    /**
     * Takes an int, so a fractional price cannot be stored here.
     */
    public void setOrderTotalPrice(int orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public int getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getPartnerList.
     */
    public void setPartnerList(List<PartnerFormForSeach> partnerList) {
        this.partnerList = partnerList;
    }

    public List<PartnerFormForSeach> getPartnerList() {
        return partnerList;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setShopList(String shopList) {
        this.shopList = shopList;
    }

    public String getShopList() {
        return shopList;
    }

    public void setStayCompleteCount(int stayCompleteCount) {
        this.stayCompleteCount = stayCompleteCount;
    }

    public int getStayCompleteCount() {
        return stayCompleteCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUpTicketCount(int upTicketCount) {
        this.upTicketCount = upTicketCount;
    }

    public int getUpTicketCount() {
        return upTicketCount;
    }
}
