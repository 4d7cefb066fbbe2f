package com.minonor.dto.response;

/**
 * Represents one row of the paged inbound list, with header, store, manager and total fields.
 */
public class ColdAlreadyGoodsListResultResp {
    public int id;
    public String purchaseInstoreNo;
    public String originDocumentType;
    public String documentStatus;
    public String documentType;
    /**
     * An int here, while the detail type keeps orderType as a String.
     */
    public int orderType;
    public int supplierId;
    public String supplierName;
    public int companyId;
    public String companyName;
    public String dutyDate;
    public String createOperateTime;
    public int storeId;
    public String storeName;
    public String storeType;
    public int num;
    public int price;
    public String targetTrainName;
    public String managerName;
    public String managerPhone;
    public String documentDate;
    public String mealsType;
    public int managerId;
    public String sendToStation;
    public String splitTy;
    public String originDocumentNo;
    public String remark;
    public String departureDate;
    public String departureTime;
    public String applyStatus;
    /**
     * totalNum and totalPrice sit beside num and price as separate ints; nothing here relates
     * them.
     */
    public int totalNum;
    public int totalPrice;
    /**
     * edit defaults to false until it is set.
     */
    public boolean edit;
}
