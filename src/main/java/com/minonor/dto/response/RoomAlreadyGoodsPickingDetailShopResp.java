/*
 * One goods line of a picking detail: SKU identity, descriptive strings, a quantity and two int
 * prices with no fractional part.
 */
package com.minonor.dto.response;

public class RoomAlreadyGoodsPickingDetailShopResp {

    public int skuId;
    public String skuCode;
    public String skuName;
    public String skuBrand;
    public String skuUnits;
    public String skuSpecification;
    public int skuNum;
    public int primeCost;
    public int sellingPrice;
}
