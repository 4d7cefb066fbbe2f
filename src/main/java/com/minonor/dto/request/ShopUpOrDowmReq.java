/*
 * Holds a goods id and a shelf on/off flag as private ints. Both read 0 until their setters run.
 */
package com.minonor.dto.request;

public class ShopUpOrDowmReq {
    /**
     * id : 商品id
     * isShelves : 上架下架标识
     */
    private int id;
    private int isShelves;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShelves() {
        return isShelves;
    }

    public void setIsShelves(int isShelves) {
        this.isShelves = isShelves;
    }
}
