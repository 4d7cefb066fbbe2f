/*
 * Has the same public fields as RefundGoodsDetailColdBreakageGoodsResp except skuId, and no
 * methods; callers assign the fields directly and each int starts at 0.
 */
package com.minonor.dto.response;

//其他品获取原单数据
public class RefundGoodsDetailElseResp {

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
