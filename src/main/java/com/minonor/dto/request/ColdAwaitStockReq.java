/*
 * Request body holding integer mealsType and storeType, both set by the constructor.
 */
package com.minonor.dto.request;

public class ColdAwaitStockReq {
    public ColdAwaitStockReq(int mealsType,int storeType){
        this.mealsType=mealsType;
        this.storeType=storeType;
    }
    /**
     * mealsType : 1
     * storeType : 1
     */

    public int mealsType;
    public int storeType;
}
