/*
 * One goods line; subtotalPrice is its own field, and nothing here computes it from skuNum and a
 * price, so the three can drift apart.
 */
package com.minonor.dto.response;

public class RoomAwaitGoodsMendDetailShopResp {

    public int id;
    public int purchaseOrderId;
    public int skuId;
    public int skuNum;
    public String skuCode;
    public String skuName;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
    public int purchasePrice;
    public int sellingPrice;
    public int subtotalPrice;
}
