/*
 * Request body holding a single dutyDate string, set by the constructor.
 */
package com.minonor.dto.request;

public class RefundGoodsDetailReq {
    public RefundGoodsDetailReq(String dutyDate){
        this.dutyDate=dutyDate;
    }

    public String dutyDate;
}
