package com.minonor.dto.request;

public class TurnMealSaveShopReq {
    /**
     * skuId : 126505
     * skuCode : 6902538000423
     * skuName : 劲能牌
     * skuNum : 1
     * skuSpecification : 355ml
     * skuUnits : 罐
     * skuBrand : 农夫山泉
     * sellingPrice : 66
     */

    public int skuId;
    public String skuCode;
    public String skuName;
    public int skuNum;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
    /**
     * sellingPrice is an int, as in the example 66. The fields match TurnMealChangeShopReq but are
     * declared in a different order.
     */
    public int sellingPrice;


}
