/*
 * Document detail with store, manager, supplier and duty data, plus two nested lists: purRetGoods
 * of ScrapDetailShopResp lines and prImages of ScrapDetailImagesResp entries. All fields are
 * public with no logic.
 */
package com.minonor.dto.response;

import java.util.List;

public class ScrapDetailResp {

    public int page;
    public int rows;
    public int id;
    public String documentDate;
    public int total;
    public int carriage;
    public String remark;
    public String returnStore;
    public int returnStoreId;
    public String targetStore;
    public int targetStoreId;
    public int teamManagerId;
    public String teamManagerName;
    public String teamManagerPhone;
    public String purchaseManagerName;
    public String purchaseManagerPhone;
    public String sendType;
    public String sendToStation;
    public int supplierId;
    public String supplierName;
    public String mealsType;
    public int caseId;
    public String caseName;
    /**
     * dutyDate and dutyTime differ only in case from dutydate and dutytime further down; they are
     * separate fields, so setting one pair leaves the other untouched.
     */
    public String dutyDate;
    public String dutyTime;
    public int createId;
    public String createName;
    public String createTime;
    public String updateTime;
    public String orderNo;
    public int documentType;
    public String documentStatus;
    public String applyStatus;
    public String businessStatus;
    public String isDelete;
    public int companyId;
    public String companyName;
    public int workType;
    public String dutydate;
    public String dutytime;
    public String docDate;
    /**
     * The four stamp fields are int, which caps them at 2147483647, and none is derived from the
     * String date fields.
     */
    public int dutyTimeStamp;
    public int updateTimeStamp;
    public int createTimeStamp;
    public int documentDateStamp;
    public int storeType;
    public int sendToStationId;
    /**
     * totalMoney and total are stored as given and are not summed from purRetGoods.
     */
    public int totalMoney;
    public List<ScrapDetailShopResp> purRetGoods;
    public List<ScrapDetailImagesResp> prImages;
}
