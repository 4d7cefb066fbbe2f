package com.minonor.dto.response;

import java.util.List;

/**
 * Holds the detail of one purchase plan: header fields, an edit flag that starts as false, its
 * goods lines in purchasePlanGoods, and its operation history in purchasePlanOperateRecords.
 */
public class ColdAwaitStockDetailResp {
    public int id;
    public String purchasePlanNo;
    public int managerId;
    public String managerName;
    public String managerPhone;
    public String companyName;
    public int companyId;
    public String documentType;
    public String documentStatus;
    public String orderType;
    public String splitTy;
    public String applyStatus;
    public String orderStatus;
    public String dutyDate;
    public String departureDate;
    public String departureTime;
    public String sendToStation;
    public String targetTrainName;
    public String documentDate;
    public String createOperateTime;
    public String createOperateName;
    public String remark;
    /**
     * zongNum is an int total stored as given; nothing here sums skuNum across purchasePlanGoods.
     */
    public int zongNum;
    public int storeId;
    public String storeName;
    public boolean edit;
    public List<ColdAwaitStockDetailGoodsResp> purchasePlanGoods;
    public List<ColdAwaitStockDetailRecordsResp> purchasePlanOperateRecords;
}
