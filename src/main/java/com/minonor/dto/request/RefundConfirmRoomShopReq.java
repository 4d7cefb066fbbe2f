/*
 * One goods line holding skuId, num and unitPrice, all as ints.
 */
package com.minonor.dto.request;

public class RefundConfirmRoomShopReq {

    /**
     * skuId : 1.0
     * num : 2.0
     * unitPrice : 3.0
     */

    public int skuId;
    public int num;
    public int unitPrice;


}
