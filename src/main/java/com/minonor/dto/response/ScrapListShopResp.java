/*
 * Goods line inside ScrapListResp.purRetGoods; it has the same twelve fields as
 * ScrapDetailShopResp, declared in a different order and with no shared supertype.
 */
package com.minonor.dto.response;

public class ScrapListShopResp {

    public int skuId;
    public String goodsCode;
    public String goodsName;
    public String goodsSpecification;
    public String goodsUnits;
    public String goodsBrand;
    public int id;
    public int purchaseReturnId;
    public int purchasePrice;
    public int returnNum;
    public int subtotalPrice;
    public int taxRate;
}
