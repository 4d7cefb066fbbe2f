package com.minonor.dto.request;

public class TurnMealChangeShopReq {
    /**
     * skuBrand : 光明
     * skuCode : 6922235626527
     * skuId : 169531
     * skuName : 光明纯牛奶胡萝卜味原味
     * skuNum : 1
     * skuSpecification : 250ml/盒
     * skuUnits : 盒
     * sellingPrice : 188
     */

    public String skuBrand;
    public String skuCode;
    public int skuId;
    public String skuName;
    public int skuNum;
    public String skuSpecification;
    public String skuUnits;
    /**
     * sellingPrice is an int, as in the example value 188. Unset fields stay 0 or null.
     */
    public int sellingPrice;


}
