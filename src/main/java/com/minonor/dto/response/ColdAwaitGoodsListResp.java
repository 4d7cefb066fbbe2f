/*
 * Represents one row of the purchase-order list, with document, supplier, company and store fields
 * plus num and money as ints. Unlike the detail type, it has no goods list and keeps companyId as
 * an int.
 */
package com.minonor.dto.response;

public class ColdAwaitGoodsListResp {
    public int id;
    public String purchaseOrderNo;
    public String documentStatus;
    public int orderType;
    public int supplierId;
    public String supplierName;
    public int companyId;
    public String companyName;
    public String documentType;
    public String dutyDate;
    public String createOperateTime;
    public int storeId;
    public String storeName;
    public String storeType;
    public int num;
    public int money;
    public String targetTrainName;
    public String managerName;
    public String documentDate;
    public String mealsType;
    public String sendToStation;
    public String splitTy;
    public String businessStatus;
    public String applyStatus;
    public String departureTime;
    public String remark;
}
