/*
 * Represents one purchase-plan goods line, tied to its plan by purchasePlanId, with the selling
 * price as an int.
 */
package com.minonor.dto.response;

public class ColdAwaitStockDetailGoodsResp {
    public int id;
    public int purchasePlanId;
    public int skuId;
    public int skuNum;
    public int sellingPrice;
    public String skuCode;
    public String skuName;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
}
