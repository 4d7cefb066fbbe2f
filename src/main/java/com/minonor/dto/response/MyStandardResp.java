/*
 * Standard goods line from the server, read only through getters. The public indexId, groupIndexId
 * and classId are set by the list code itself, and as ints they read 0 until set.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * 我的标配商品. The public fields are local list state (grouping by class).
 */
public class MyStandardResp implements Serializable {
    private int goodsId;
    private String goodsName;
    private String goodsClassName;
    private int num;
    public int indexId;
    public int groupIndexId;
    public int classId;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsClassName() {
        return goodsClassName;
    }

    public int getNum() {
        return num;
    }
}
