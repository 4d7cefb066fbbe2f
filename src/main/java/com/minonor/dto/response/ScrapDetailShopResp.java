/*
 * One line in ScrapDetailResp.purRetGoods; subtotalPrice and taxRate are plain ints stored as
 * given, with no calculation tying them to returnNum or purchasePrice.
 */
package com.minonor.dto.response;

public class ScrapDetailShopResp {

    public int skuId;
    public String goodsUnits;
    public String goodsBrand;
    public String goodsSpecification;
    public String goodsCode;
    public String goodsName;
    public int returnNum;
    public int purchasePrice;
    public int subtotalPrice;
    public int taxRate;
    public int id;
    public int purchaseReturnId;
}
