/*
 * Request entry that saves the standard count num for one goodsId; unlike AddMenuReq it keeps
 * default identity equality.
 */
package com.minonor.dto.request;

public class SaveStandardReq {
    /**
     * goodsId : 商品id
     * num : 标准数量
     */
    private int goodsId;
    private int num;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
