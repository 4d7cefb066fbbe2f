package com.minonor.dto.request;

/**
 * One line of purchasePlanGoods. sellingPrice is an int and is absent from the sample.
 */
public class PickingShopListReq {


    /**
     * skuId : 1
     * skuCode : xxx
     * skuName : xxxx
     * skuUnits : 斤
     * skuNum : 3
     * skuSpecification : xxxx
     * skuBrand : xxxx
     */

    public int skuId;
    public String skuCode;
    public String skuName;
    public String skuUnits;
    public int skuNum;
    public String skuSpecification;
    public String skuBrand;
    public int sellingPrice;


}
