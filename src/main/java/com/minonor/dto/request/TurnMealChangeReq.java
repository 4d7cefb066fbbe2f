/*
 * Carries a plan number and a goodsList of TurnMealChangeShopReq lines. The flag field starts as
 * the String "0" on every new instance unless it is reassigned.
 */
package com.minonor.dto.request;

import java.util.List;

public class TurnMealChangeReq {
    /**
     * appropriationOutstorePlanNo :
     * flag : 0
     * goodsList : [{"skuBrand":"光明","skuCode":"6922235626527","skuId":169531,"skuName":"光明纯牛奶胡萝卜味原味","skuNum":1,"skuSpecification":"250ml/盒","skuUnits":"盒","sellingPrice": 188}]
     */

    public String flag = "0";
    public String appropriationOutstorePlanNo;
    public List<TurnMealChangeShopReq> goodsList;

}
