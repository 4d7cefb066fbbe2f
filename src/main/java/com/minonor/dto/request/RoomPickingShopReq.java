package com.minonor.dto.request;

/**
 * Line item for room picking. sellingPrice is an int, so it carries no fractional part.
 */
public class RoomPickingShopReq {

    /**
     * skuBrand : 旺力
     * skuCode : 6955934938131
     * skuId : 176092
     * skuName : 塑料袋（5个装）
     * skuNum : 1
     * skuSpecification : 45cm*31cm
     * skuUnits : 包
     */

    public int sellingPrice;
    public String skuBrand;
    public String skuCode;
    public int skuId;
    public String skuName;
    public int skuNum;
    public String skuSpecification;
    public String skuUnits;


}
