/*
 * Holds a full save request: the destination store and split type, departure and duty dates,
 * manager details, train and station, plus a goodsList of TurnMealSaveShopReq lines.
 */
package com.minonor.dto.request;

import java.util.List;

public class TurnMealSaveReq {
    /**
     * documentDate :
     * instoreId : 148
     * instoreName : 中西结合餐车
     * instoreType : 90
     * inSplitTy : 0
     * departureDate :
     * departureTime : 9:26
     * inDutyDate :
     * outDutyDate :
     * totalNum : 2
     * remark :
     * inManagerId : 44
     * inManagerName :
     * inManagerPhone :
     * inTrainName : G81
     * outstoreType : 90
     * sendToStation : 济南站
     * goodsList : [{"skuId":126505,"skuCode":"6902538000423","skuName":"劲能牌","skuNum":1,"skuSpecification":"355ml","skuUnits":"罐","skuBrand":"农夫山泉","sellingPrice": 66}]
     */

    public String documentDate;
    public int instoreId;
    public String instoreName;
    public int instoreType;
    public int inSplitTy;
    public String departureDate;
    /**
     * Kept as a String, so a time such as the sample "9:26" is stored as text and not parsed.
     */
    public String departureTime;
    public String inDutyDate;
    public String outDutyDate;
    /**
     * Stored on its own: nothing in this class sums skuNum across goodsList, so the caller must
     * set totalNum.
     */
    public int totalNum;
    public String remark;
    public int inManagerId;
    public String inManagerName;
    public String inManagerPhone;
    public String inTrainName;
    public int outstoreType;
    public String sendToStation;
    public List<TurnMealSaveShopReq> goodsList;


}
