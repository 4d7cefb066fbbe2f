/*
 * Serializable row of per-SKU counts and prices held in public mutable fields with no logic or
 * checks; every int reads 0 and the two Strings null until assigned.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM derives one from the class shape and any
 * field change alters it.
 */
public class RefundGoodsDetailRoomGoodsResp implements Serializable {

    public int skuId;
    public int orderNum;
    public int num;
    public int maxNum;
    public int qtGoodsNum;
    public int zdGoodsNum;
    public int fGoodsNum;
    public int bGoodsNum;
    public int pGoodsNum;
    public int cGoodsNum;
    public int tGoodsNum;
    public int sGoodsNum;
    public int zcGoodsNum;
    public int zrGoodsNum;
    public int xxGoodsNum;
    public int swGoodsNum;
    public int id;
    public int actualSalesNum;
    public String className;
    public int classId;
    public int isAppSettlement;
    public String goodsName;
    public int foodType;
    public int unitPrice;
    public int actualTotalPrice;
}
