/*
 * Holds the detail of one purchase order: header Strings, int store, num, money and manager
 * fields, and its goods lines in purchaseOrderGoods.
 */
package com.minonor.dto.response;

import java.util.List;

public class ColdAwaitGoodsDetailResp {
    public int id;
    public String purchaseOrderNo;
    public int supplierId;
    public String supplierName;
    /**
     * companyId is a String here but an int in ColdAwaitGoodsListResp, so values moved between the
     * two need conversion.
     */
    public String companyId;
    public String companyName;
    public String documentType;
    public String orderStatus;
    public String splitTy;
    public String storeType;
    public String documentDate;
    public String dutyDate;
    public String departureDate;
    public String departureTime;
    public String targetTrainName;
    public String createOperateTime;
    public String documentStatus;
    public String applyStatus;
    public String sendToStation;
    public String businessStatus;
    public String remark;
    public int storeId;
    public String storeName;
    public int num;
    public int money;
    public int managerId;
    public String managerName;
    public String managerPhone;
    public List<ColdAwaitGoodsDetailGoodsResp> purchaseOrderGoods;
}
