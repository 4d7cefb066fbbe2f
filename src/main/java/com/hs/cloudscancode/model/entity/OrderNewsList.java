/*
 * Uses the same field names as OrderNew with different types: orderNo and orderName are strings,
 * total and orderCount are Objects, and orderTotal is a string.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class OrderNewsList implements Serializable {
    public Object orderId;
    public String orderNo;
    public String orderMemberTrain;
    public String orderName;
    public Object total;
    public String createOn;

    public String orderTotal;
    public Object orderCount;
    public String shopId;
    public Object partnerId;

}
