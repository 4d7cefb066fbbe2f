/*
 * One page of order detail lines, wrapping the result list and returning it from getResult without
 * copying.
 */
package com.minonor.dto.response;

import java.util.List;

/**
 * 订单明细 (one page).
 */
public class OrderQueryDetailResp {

    private List<OrderQueryDetailBeanResp> result;

    public List<OrderQueryDetailBeanResp> getResult() {
        return result;
    }
}
