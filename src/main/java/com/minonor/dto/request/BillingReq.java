/*
 * Request body combining a duty date, a numeric business type id and its name, and a list of
 * BillingShopReq goods lines. Each goods line holds a skuId and a skuNum.
 */
package com.minonor.dto.request;

import java.util.List;

public class BillingReq {
    public BillingReq(String dutyDate, int businessTypeId,String businessTypeName, List<BillingShopReq> outStoreGoodsList){
        this.dutyDate=dutyDate;
        this.businessTypeId=businessTypeId;
        this.businessTypeName=businessTypeName;
        this.outStoreGoodsList=outStoreGoodsList;
    }

    /**
     * businessTypeId : 5
     * businessTypeName : aa
     * outStoreGoodsList : [{"skuId":1.0,"skuNum":1.0}]
     */

    public String dutyDate;
    public int businessTypeId;
    public String businessTypeName;
    public List<BillingShopReq> outStoreGoodsList;

}
