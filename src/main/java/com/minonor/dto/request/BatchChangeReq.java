/*
 * Request entry that sets the stock count num for one goods id; both fields stay 0 until set.
 */
package com.minonor.dto.request;

public class BatchChangeReq {
    /**
     * id : 商品id
     * num : 库存数量
     */
    private int id;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
