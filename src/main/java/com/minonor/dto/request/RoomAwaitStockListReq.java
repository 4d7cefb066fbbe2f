/*
 * Request body in which only inDutyDate varies per call. The constructor fixes documentType at 5,
 * instoreType at 1, and outstoreType, applyStatus and documentStatus at 0.
 */
package com.minonor.dto.request;

public class RoomAwaitStockListReq {
    public RoomAwaitStockListReq(String inDutyDate){
        this.documentType = 5;
        this.outstoreType = 0;
        this.instoreType = 1;
        this.applyStatus = 0;
        this.documentStatus = 0;
        this.inDutyDate=inDutyDate;
    }
    /**
     * documentType : 5.0
     * outstoreType : 0.0
     * instoreType : 1.0
     * applyStatus : 0
     */
    public int applyStatus;
    public String inDutyDate;
    public int documentType;
    public int outstoreType;
    public int instoreType;
    public int documentStatus;

}
