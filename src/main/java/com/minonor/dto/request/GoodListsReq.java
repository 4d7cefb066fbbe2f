/*
 * Request body pairing an integer foodType with a string flag.
 */
package com.minonor.dto.request;

public class GoodListsReq {
    public GoodListsReq(int foodType, String flag){
        this.foodType=foodType;
        this.flag=flag;
    }
    /**
     * foodType : 5.0
     * flag : 0
     */

    public int foodType;
    public String flag;

}
