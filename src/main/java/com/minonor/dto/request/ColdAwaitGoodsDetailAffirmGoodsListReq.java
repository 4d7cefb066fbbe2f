package com.minonor.dto.request;

/**
 * One goods line. purchasePrice and sellingPrice are whole numbers, while the sku descriptors are
 * strings.
 */
public class ColdAwaitGoodsDetailAffirmGoodsListReq {

    /**
     * purchasePrice : 4.0
     * sellingPrice : 2.0
     * skuBrand : 1.0
     * skuCode : 1.0
     * skuId : 1.0
     * skuName : 1.0
     * skuNum : 1.0
     * skuSpecification : 1.0
     * skuUnits : 1.0
     */

    /**
     * purchasePrice : 1.0
     * sellingPrice : 2.0
     * skuBrand : 1.0
     * skuCode : 1.0
     * skuId : 1.0
     * skuName : 1.0
     * skuNum : 2.0
     * skuSpecification : 1.0
     * skuUnits : 1.0
     */

    public int purchasePrice;
    public int sellingPrice;
    public String skuBrand;
    public String skuCode;
    public int skuId;
    public String skuName;
    public int skuNum;
    public String skuSpecification;
    public String skuUnits;


}
