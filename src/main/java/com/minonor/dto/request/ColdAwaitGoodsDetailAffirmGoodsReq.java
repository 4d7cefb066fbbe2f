/*
 * Request body sent with a document header and its goods lines. The header holds document, origin,
 * store, supplier, manager and company fields, and the goods lines are in purchaseInstoreGoods.
 * The only constructor sets all 23 fields, in the same order as the field declarations. Unlike
 * most requests in this package, companyId, mealsType and storeType are Strings here.
 */
package com.minonor.dto.request;

import java.util.List;

public class ColdAwaitGoodsDetailAffirmGoodsReq {

    /**
     * Arguments are positional, and many neighbours share a type: splitTy, departureTime, dutyDate
     * and departureDate are all Strings. Swapping two of them still compiles but sends the values
     * under the wrong keys.
     */
    public ColdAwaitGoodsDetailAffirmGoodsReq(String companyId, int documentType,String documentDate, int originDocumentType,
                                              String originDocumentNo,String mealsType,String storeType,String sendToStation,String targetTrainName
            ,int storeId,String storeName, String splitTy, String departureTime,String dutyDate,String departureDate,int supplierId,String supplierName,
    String remark,int managerId,String managerName,String companyName,String managerPhone,List<ColdAwaitGoodsDetailAffirmGoodsListReq> purchaseInstoreGoods){
        this.companyId=companyId;
        this.documentType=documentType;
        this.documentDate=documentDate;

        this.originDocumentType=originDocumentType;
        this.originDocumentNo=originDocumentNo;
        this.mealsType=mealsType;
        this.storeType=storeType;
        this.sendToStation=sendToStation;
        this.targetTrainName=targetTrainName;
        this.storeId=storeId;
        this.storeName=storeName;
        this.splitTy=splitTy;
        this.departureTime=departureTime;
        this.dutyDate=dutyDate;
        this.departureDate=departureDate;
        this.supplierId=supplierId;
        this.supplierName=supplierName;
        this.remark=remark;
        this.managerId=managerId;
        this.managerName=managerName;
        this.companyName=companyName;
        this.managerPhone=managerPhone;
        this.purchaseInstoreGoods=purchaseInstoreGoods;
    }

    /**
     * companyId : 556
     * documentType : 21
     * originDocumentType : 1
     * originDocumentNo : EG123456
     * mealsType : 1
     * storeType : 1
     * sendToStation : xxx站
     * targetTrainName : vvv车次号
     * storeId : 5566
     * storeName : xxx仓库
     * splitTy : 0
     * departureTime : 7
     * supplierId : 0
     * supplierName : xxx供应商
     * remark : 备注
     * managerId : 10098
     * purchaseInstoreGoods : [{"purchasePrice":1,"sellingPrice":2,"skuBrand":"南方","skuCode":"","skuId":0,"skuName":"双肩包","skuNum":2,"skuSpecification":"大","skuUnits":"个"}]
     */

    public String companyId;
    /**
     * Integer, while the related origin document number beside it is a String.
     */
    public int documentType;
    public String documentDate;
    public int originDocumentType;
    public String originDocumentNo;
    public String mealsType;
    public String storeType;
    public String sendToStation;
    public String targetTrainName;
    public int storeId;
    public String storeName;
    public String splitTy;
    public String departureTime;
    public String dutyDate;
    public String departureDate;
    public int supplierId;
    public String supplierName;
    public String remark;
    public int managerId;
    public String managerName;
    public String companyName;
    public String managerPhone;
    /**
     * Holds the goods lines, each a ColdAwaitGoodsDetailAffirmGoodsListReq with prices, sku fields
     * and quantity.
     */
    public List<ColdAwaitGoodsDetailAffirmGoodsListReq> purchaseInstoreGoods;


}
