/*
 * Request body with no constructor. Paired out and in fields, such as outManagerId and inManagerId
 * or outTrainName and inTrainName, describe the two sides of one movement of goods. The goods
 * themselves are the RoomPickingShopReq lines in goodsList.
 */
package com.minonor.dto.request;

import java.util.List;

public class RoomPickingReq {



    /**
     * totalNum: 4
     * outstoreName : 供应商
     * departureTime : 1
     * outstoreType : 0
     * instoreType : 1
     * outstoreId : 0
     * instoreId : 0
     * remark : 备注
     * outSplitTy : 0
     * inSplitTy : 1
     * outManagerId : 0
     * outManagerName : 0
     * outManagerPhone : 0
     * inManagerId : 0
     * inManagerName : 0
     * inManagerPhone : 0
     * sendToStation : 贵阳
     * outTrainName : G1010
     * inTrainName : G1010
     * goodsList : [{"skuId":1,"skuCode":"xxx","skuName":"xxx","skuUnits":"件","skuNum":1,"skuSpecification":"xxx","skuBrand":"xxx"}]
     */


    public String outstoreName;
    public String documentDate;
    public String departureDate;
    public String departureTime;
    public int outstoreType;
    public int instoreType;
    public int outstoreId;
    public int instoreId;
    public String instoreName;
    public String remark;
    public String outDutyDate;
    public String inDutyDate;
    public int outSplitTy;
    public int inSplitTy;
    /**
     * Set separately by the caller; nothing in this class derives it from goodsList.
     */
    public int totalNum;
    public int outManagerId;
    public String outManagerName;
    public String outManagerPhone;
    public int inManagerId;
    public String inManagerName;
    public String inManagerPhone;
    public String sendToStation;
    public String outTrainName;
    public String inTrainName;
    public List<RoomPickingShopReq> goodsList;


}
