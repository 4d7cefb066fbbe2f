/*
 * Represents one purchase-order goods line with counts and int prices. subtotalPrice is stored as
 * given, not computed from skuNum and a price.
 */
package com.minonor.dto.response;

public class ColdAwaitGoodsDetailGoodsResp {
    public int id;
    public int purchaseOrderId;
    public int skuId;
    public int skuNum;
    public int purchasePrice;
    public int sellingPrice;
    public int subtotalPrice;
    public int tNumber;
    public String skuCode;
    public String skuName;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
}
