package com.minonor.dto.request;

/**
 * One line of goodsList. sellingPrice is an int and is absent from the sample.
 */
public class RoomChangePickingShopReq {

    /**
     * skuId : 1.0
     * skuCode : xxx
     * skuName : xxx
     * skuUnits : xxx
     * skuNum : 1.0
     * skuSpecification : 规格
     * skuBrand : 品牌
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
