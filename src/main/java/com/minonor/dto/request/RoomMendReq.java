package com.minonor.dto.request;

import java.util.List;

/**
 * No constructor, so callers fill fields directly. storeId, orderType, orderSource and
 * originDocumentType are Strings, while companyId, managerId, applicantId and supplierId are ints,
 * so copy values by type.
 */
public class RoomMendReq {



    /**
     * orderType : 1
     * applicantId : 221
     * applicantName : 列车长
     * departureTime : 1
     * orderSource : 1
     * originDocumentNo :
     * originDocumentType : 10
     * remark : 取货备注
     * documentType : 10
     * companyId : 636
     * companyName : 测试公司
     * storeId : 0
     * storeName :
     * managerId : 12312132
     * managerName : 负责人
     * mealsType : 1
     * sendToStation : 发货站
     * splitTy : 0
     * storeType : 1
     * supplierId : 0
     * supplierName : 供应商
     * targetTrainName : G111
     * id : 0
     * purchaseOrderGoods :
     */

    public String orderType;
    public int applicantId;
    public String applicantName;
    public String departureTime;
    public String orderSource;
    public String originDocumentNo;
    public String originDocumentType;
    public String remark;
    public int documentType;
    public String departureDate;
    public int companyId;
    public String companyName;
    public String storeId;
    public String storeName;
    public String dutyDate;
    public String documentDate;
    public int managerId;
    public String managerName;
    public String managerPhone;
    public int mealsType;
    public String sendToStation;
    public int splitTy;
    public int storeType;
    public String supplierName;
    public String targetTrainName;
    public int id;
    public int supplierId;

    /**
     * Goods lines, which stay null unless the caller assigns a list.
     */
    public List<RoomMendShopReq>purchaseOrderGoods;
}
