/*
 * Goods line of TurnMealDetailResp.goodsList, with the same fields as the picking detail line
 * minus primeCost.
 */
package com.minonor.dto.response;

public class TurnMealDetailGoodsResp {

    public int skuId;
    public String skuCode;
    public String skuName;
    public String skuBrand;
    public String skuUnits;
    public String skuSpecification;
    public int skuNum;
    public int sellingPrice;
}
