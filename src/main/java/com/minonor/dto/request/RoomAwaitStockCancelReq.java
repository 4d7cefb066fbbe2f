/*
 * Request body holding a documentNo; flag is never set by the constructor, so it keeps its initial
 * value of 0.
 */
package com.minonor.dto.request;

public class RoomAwaitStockCancelReq {
    public RoomAwaitStockCancelReq(String documentNo){
        this.documentNo=documentNo;
    }
    /**
     * documentNo : 1.0
     * flag : 0
     */

    public String documentNo;
    public int flag = 0;
}
