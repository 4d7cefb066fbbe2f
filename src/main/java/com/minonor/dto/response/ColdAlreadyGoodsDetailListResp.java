/*
 * Represents one goods line, tied to its document by purchaseInstoreId. It carries two counts,
 * orderGoodsNum and skuNum, plus purchase and selling prices as ints.
 */
package com.minonor.dto.response;

public class ColdAlreadyGoodsDetailListResp {
    public int id;
    public int purchaseInstoreId;
    public int orderGoodsNum;
    public int skuId;
    public int skuNum;
    public int purchasePrice;
    public int sellingPrice;
    public String skuCode;
    public String skuName;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
}
