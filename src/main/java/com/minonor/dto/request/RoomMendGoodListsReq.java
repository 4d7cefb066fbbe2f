/*
 * Request body holding foodType, flag and supplierId. Three constructors set different subsets of
 * these fields, and any field a constructor skips stays 0.
 */
package com.minonor.dto.request;

public class RoomMendGoodListsReq {

    public RoomMendGoodListsReq(int foodType, String flag){
        this.foodType=foodType;
        this.flag=flag;
    }
    /**
     * foodType : 2.0
     * flag : 1
     */

    public int foodType;
    public String flag;
    public int supplierId;




    public RoomMendGoodListsReq(int foodType, String flag, int supplierId){
        this.foodType=foodType;
        this.flag=flag;
        this.supplierId=supplierId;
    }

    /**
     * Sets only flag, so foodType and supplierId are sent as 0.
     */
    public RoomMendGoodListsReq( String flag){
        this.flag=flag;
    }
}
