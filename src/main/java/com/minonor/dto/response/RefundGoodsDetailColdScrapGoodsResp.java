/*
 * A methodless record of one goods line: public int counts, prices and ids plus three Strings,
 * read and written directly. It shares the count fields of the other refund goods records. It adds
 * id, specification, class id and name, foodType, maxNum, actualTotalPrice and isAppSettlement.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the field set.
 */
public class RefundGoodsDetailColdScrapGoodsResp implements Serializable {

    public int id;
    public int skuId;
    public String specification;
    public int classId;
    public String className;
    public String goodsName;
    public int foodType;
    public int unitPrice;

    public int actualSalesNum;
    public int actualTotalPrice;
    public int maxNum;
    public int num;
    public int orderNum;
    public int zcGoodsNum;
    public int zdGoodsNum;
    public int xxGoodsNum;
    public int zrGoodsNum;
    public int bGoodsNum;
    public int fGoodsNum;
    public int pGoodsNum;
    public int qtGoodsNum;
    public int sGoodsNum;
    public int swGoodsNum;
    public int tGoodsNum;
    public int cGoodsNum;
    public int isAppSettlement;
}
