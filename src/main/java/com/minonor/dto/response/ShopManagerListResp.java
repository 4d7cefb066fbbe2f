/*
 * Shop goods line for the shelf manager. Server fields are read through getters, num alone has a
 * setter so that a stock edit updates the row in place, and the public allCheck holds the list's
 * select-all state.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * 店铺上架商品. allCheck is local list state (1 全选, 2 取消全选).
 */
public class ShopManagerListResp implements Serializable {

    /**
     * id : 店铺商品id
     * goodsId : 商品id
     * goodsName : 商品名称
     * goodsSort : 排序
     * num : 库存数量
     * isShelves : 1 已上架, 0 未上架
     */
    private int id;
    private int goodsId;
    private String goodsName;
    private int goodsSort;
    private int num;
    /**
     * 1 means on the shelf and 0 means not shelved, so compare with 1 to test for on-shelf.
     */
    private int isShelves;
    public int allCheck;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsSort() {
        return goodsSort;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsShelves() {
        return isShelves;
    }
}
