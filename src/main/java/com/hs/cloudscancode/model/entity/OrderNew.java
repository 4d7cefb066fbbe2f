/*
 * Order summary record in which the ids, number, name and partner id are untyped Objects,
 * orderTotal is an int and orderCount is a string.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class OrderNew implements Serializable {
    public Object orderId;
    public Object orderNo;
    public String orderMemberTrain;
    public Object orderName;
    public String total;
    public String createOn;

    public int orderTotal;
    public String orderCount;
    public String shopId;
    public Object partnerId;

}
