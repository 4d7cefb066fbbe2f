/*
 * Pairs an int order count and an int price total with a list of OrderQueryBeanResp entries; the
 * totals are set separately and are not computed from the list.
 */
package com.minonor.dto.response;

import java.util.List;

public class OrderQueryResp {

    private int orderTotalCount;
    private int orderTotalPrice;
    /**
     * Null until set; the getter hands back the stored list itself, not a copy.
     */
    private List<OrderQueryBeanResp> orderNew;

    public int getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(int orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public int getOrderTotalCount() {
        return orderTotalCount;
    }

    public void setOrderTotalCount(int orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public List<OrderQueryBeanResp> getOrderNew() {
        return orderNew;
    }

    public void setOrderNew(List<OrderQueryBeanResp> orderNew) {
        this.orderNew = orderNew;
    }
}
