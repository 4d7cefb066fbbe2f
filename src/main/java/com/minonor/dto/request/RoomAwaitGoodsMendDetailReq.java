/*
 * Request body holding a single purchaseOrderNo string, set by the constructor.
 */
package com.minonor.dto.request;

public class RoomAwaitGoodsMendDetailReq {
    public RoomAwaitGoodsMendDetailReq(String purchaseOrderNo){
        this.purchaseOrderNo=purchaseOrderNo;
    }

    /**
     * purchaseOrderNo : 1.0
     */

    public String purchaseOrderNo;

}
