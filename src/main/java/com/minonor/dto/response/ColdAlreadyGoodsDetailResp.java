/*
 * Holds the detail of one inbound document. The header fields are mostly Strings with int ids and
 * totals, and the goods lines are in purchaseInstoreGoods.
 */
package com.minonor.dto.response;

import java.util.List;

public class ColdAlreadyGoodsDetailResp {
    public int id;
    public int companyId;
    public String documentType;
    public int supplierId;
    public String supplierName;
    public String purchaseInstoreNo;
    public String originDocumentNo;
    public String originDocumentType;
    /**
     * orderType is a String here but an int in ColdAlreadyGoodsListResultResp, so values moved
     * between the two need conversion.
     */
    public String orderType;
    public String storeType;
    public String mealsType;
    public String documentDate;
    public String dutyDate;
    public String departureDate;
    public String departureTime;
    public String createOperateTime;
    public String documentStatus;
    public String applyStatus;
    public String remark;
    public String targetTrainName;
    public String sendToStation;
    public String splitTy;
    public int instoreId;
    public String instoreName;
    public int num;
    public int price;
    public int managerId;
    public String managerName;
    public String managerPhone;
    /**
     * Holds ColdAlreadyGoodsDetailListResp lines. The num and price fields are stored separately
     * and are not derived from this list.
     */
    public List<ColdAlreadyGoodsDetailListResp> purchaseInstoreGoods;
}
