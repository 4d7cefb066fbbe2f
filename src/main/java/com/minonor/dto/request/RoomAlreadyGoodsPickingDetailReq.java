/*
 * Request body holding a single documentNo string, set by the constructor.
 */
package com.minonor.dto.request;

public class RoomAlreadyGoodsPickingDetailReq {

    public RoomAlreadyGoodsPickingDetailReq(String documentNo){
        this.documentNo=documentNo;
    }

    /**
     * documentNo : 1.0
     */

    public String documentNo;
}
