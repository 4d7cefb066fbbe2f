/*
 * Wraps a single order number, assigned by the only constructor.
 */
package com.minonor.dto.request;

public class ScrapDetailReq {
    public String orderNo;

    public ScrapDetailReq(String orderNo) {
        this.orderNo = orderNo;
    }
}
