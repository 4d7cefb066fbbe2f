/*
 * Request body pairing a dutyDate with a foodType, both as strings.
 */
package com.minonor.dto.request;

public class RefundShopListReq {
    public RefundShopListReq(String dutyDate,String foodType){
        this.dutyDate=dutyDate;
        this.foodType=foodType;
    }
    /**
     * foodType : 4
     */

    public String dutyDate;
    public String foodType;
}
