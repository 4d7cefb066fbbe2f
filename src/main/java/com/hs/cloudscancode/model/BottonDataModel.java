/*
 * Flat response model that pairs list and detail fields, held as raw strings, with integer
 * counters for orders, refunds, tickets, receipts, deliveries and pending completions.
 */
package com.hs.cloudscancode.model;

/**
 * fastjson fills this from the order-count reply in orderCountAPI, and its inherited flag decides
 * whether the call succeeded.
 */
public class BottonDataModel extends BasicModel {
    private static final long serialVersionUID = 6998105907951131588L;
    public String shopList;
    public String partnerList;
    public String orderGoodsList;
    public String orderDetail;
    public String orderList;
    public int orderCount;
    public String orderNew;
    public String partnerTrainList;
    public String partnerName;

    /**
     * These totals arrive as strings, unlike the int counters, so they must be parsed before any
     * arithmetic.
     */
    public String orderTotalCount;
    public String orderTotalPrice;
    public int refundCount;
    public String page;
    public int upTicketCount;
    public int receiveCount;
    public int deliveryCount;
    public int stayCompleteCount;
}
