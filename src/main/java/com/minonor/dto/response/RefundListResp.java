/*
 * One page of refund requests; getResult hands back the held list itself.
 */
package com.minonor.dto.response;

import java.util.List;

/**
 * 退款申请列表 (one page).
 */
public class RefundListResp {

    private List<RefundListBeanResp> result;

    public List<RefundListBeanResp> getResult() {
        return result;
    }
}
