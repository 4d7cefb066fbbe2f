package com.minonor.dto.request;

/**
 * One line of purchaseOrderGoods. purchasePrice is a String, while sellingPrice is an int.
 */
public class RoomMendShopReq {

    /**
     * skuId : 1
     * skuCode : xxxx
     * skuName : xxxx
     * skuNum : 12
     * skuSpecification : xxxx
     * skuUnits : 只
     * purchasePrice : 2.3
     * sellingPrice : 5.0
     * skuBrand : xxxx
     */

    public int skuId;
    public String skuCode;
    public String skuName;
    public int skuNum;
    public String skuSpecification;
    public String skuUnits;
    public String purchasePrice;
    public int sellingPrice;
    public String skuBrand;


}
