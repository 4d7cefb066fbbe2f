/*
 * Request body pairing a documentNo with an inDutyDate, both set by the constructor.
 */
package com.minonor.dto.request;

public class RoomConfirmGoodsReq {

    public RoomConfirmGoodsReq(String documentNo,String inDutyDate){
        this.documentNo=documentNo;
        this.inDutyDate=inDutyDate;
    }
    /**
     * documentNo : 1.0
     */

    public String documentNo;
    public String inDutyDate;
}
