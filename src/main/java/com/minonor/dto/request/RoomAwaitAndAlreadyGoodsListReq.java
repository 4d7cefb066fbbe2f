/*
 * Request body pairing an inDutyDate with a string flag, both set by the constructor.
 */
package com.minonor.dto.request;

public class RoomAwaitAndAlreadyGoodsListReq {

    public RoomAwaitAndAlreadyGoodsListReq(String inDutyDate,String flag){
        this.inDutyDate=inDutyDate;
        this.flag=flag;
    }
    /**
     * flag : 0
     */

    public String inDutyDate;
    public String flag;
}
