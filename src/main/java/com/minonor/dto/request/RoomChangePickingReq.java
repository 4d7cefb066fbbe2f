/*
 * Request body with no constructor: the caller sets a plan number, a flag, totalNum and a list of
 * RoomChangePickingShopReq goods.
 */
package com.minonor.dto.request;

import java.util.List;

public class RoomChangePickingReq {
    /**
     * totalNum : 34.0
     * goodsList : [{"skuId":1,"skuCode":"xxx","skuName":"xxx","skuUnits":"件","skuNum":1,"skuSpecification":"xxx","skuBrand":"xxx"}]
     */

    public String appropriationOutstorePlanNo;
    public String flag;
    public int totalNum;
    public List<RoomChangePickingShopReq> goodsList;

}
