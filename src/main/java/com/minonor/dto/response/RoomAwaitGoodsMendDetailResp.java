/*
 * Document detail header with its goods lines in purchaseOrderGoods, each a
 * RoomAwaitGoodsMendDetailShopResp; fields are public with no logic.
 */
package com.minonor.dto.response;

import java.util.List;

public class RoomAwaitGoodsMendDetailResp {

    public int id;
    public int storeId;
    public String storeName;
    public String storeType;
    public int supplierId;
    public String supplierName;
    public String purchaseOrderNo;
    public int num;
    /**
     * num and money are set independently and are not derived from purchaseOrderGoods.
     */
    public int money;
    public String remark;
    public String managerName;
    public String managerPhone;
    public String targetTrainName;
    public String dutyDate;
    public String departureTime;
    public String sendToStation;
    /**
     * splitTy and the status and type fields below are Strings in this class, while similar
     * classes in this package hold them as int, so values need converting when moved between them.
     */
    public String splitTy;
    public String mealsType;
    public int companyId;
    public String companyName;
    public String applyStatus;
    public String orderType;
    public String businessStatus;
    public String createOperateTime;
    public String departureDate;
    public String documentDate;
    public String documentStatus;
    public String documentType;
    public String orderStatus;
    public List<RoomAwaitGoodsMendDetailShopResp> purchaseOrderGoods;
}
