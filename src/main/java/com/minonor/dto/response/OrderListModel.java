/*
 * One page of orders; getResult returns the held list itself, not a copy.
 */
package com.minonor.dto.response;

import java.util.List;

/**
 * 订单列表 (one page).
 */
public class OrderListModel {

    private List<OrderList> result;

    public List<OrderList> getResult() {
        return result;
    }
}
