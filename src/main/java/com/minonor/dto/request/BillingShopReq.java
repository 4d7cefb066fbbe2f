/*
 * One goods line of a BillingReq, holding an integer skuId and an integer skuNum.
 */
package com.minonor.dto.request;

public class BillingShopReq {
    /**
     * skuId : 1.0
     * skuNum : 1.0
     */

    public int skuId;
    public int skuNum;
}
