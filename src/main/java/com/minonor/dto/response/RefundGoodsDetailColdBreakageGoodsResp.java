/*
 * A plain record for one goods line: a goodsName String and public int fields, with no methods.
 * Callers read and write the fields directly, and every int starts at 0.
 */
package com.minonor.dto.response;

public class RefundGoodsDetailColdBreakageGoodsResp {//冷食报损
    public int skuId;
    public String goodsName;
    public int unitPrice;
    public int actualSalesNum;
    public int orderNum;

    public int zcGoodsNum;
    public int zdGoodsNum;
    public int xxGoodsNum;
    public int zrGoodsNum;
    public int num;
    public int bGoodsNum;
    public int fGoodsNum;
    public int pGoodsNum;
    public int qtGoodsNum;
    public int sGoodsNum;
    public int swGoodsNum;
    public int tGoodsNum;
    public int cGoodsNum;
}
