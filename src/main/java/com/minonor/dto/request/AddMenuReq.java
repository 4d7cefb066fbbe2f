/*
 * Request entry naming a goods id and a count to add.
 */
package com.minonor.dto.request;

public class AddMenuReq {
    /**
     * goodsId : 菜品id
     * num : 数量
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

    /**
     * Equal by goodsId, so a new request for the same goods removes the checked one from a list.
     */
    @Override
    public boolean equals(Object o) {
        // Compares goodsId only, so two entries with different num are equal and List.remove or
        // contains finds an entry by goods alone; hashCode returns goodsId to agree with this.
        return o instanceof AddMenuReq && ((AddMenuReq) o).goodsId == goodsId;
    }

    @Override
    public int hashCode() {
        return goodsId;
    }
}
