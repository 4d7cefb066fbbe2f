/*
 * Represents one purchase-plan list row. storeType is an int here, whereas the cold goods list
 * types hold it as a String.
 */
package com.minonor.dto.response;

public class ColdAwaitStockResultResp {


    public int id;
    public String purchasePlanNo;
    public String documentStatus;
    public int orderType;
    public String applyStatus;
    public String splitTy;
    public String sendToStation;
    public int managerId;
    public String managerName;
    public String managerPhone;
    public String createOperateTime;
    public int companyId;
    public String companyName;
    public int storeType;
    public int zongNum;
    public String targetTrainName;
    public String dutyDate;
}
