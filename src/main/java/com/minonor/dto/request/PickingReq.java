/*
 * Request body with no constructor: the caller sets the public fields directly, and the
 * purchasePlanGoods list holds PickingShopListReq lines. companyId, managerId and applicantId are
 * Strings, while documentType, mealsType, splitTy, storeType, id and orderType are ints. Any field
 * left unset is sent as the Java default, null or 0.
 */
package com.minonor.dto.request;

import java.util.List;

public class PickingReq {


    /**
     * companyId : 0
     * companyName : 汉堡
     * departureTime : 4
     * documentType : 0
     * managerId : 0
     * mealsType : 1
     * sendToStation : 阿斯顿
     * splitTy : 0
     * storeType : 0
     * targetTrainName : 阿的士
     * id :0
     * applicantId : 0
     * applicantName : 阿的士
     * orderSource : 2
     * orderType : 0
     * purchasePlanGoods : []
     */


    public String companyId;
    public String companyName;
    public String departureDate;
    public String departureTime;
    public String documentDate;
    public int documentType;
    public String dutyDate;
    public String managerId;
    public String managerName;
    public String managerPhone;
    public int mealsType;
    public String sendToStation;
    public int splitTy;
    public int storeType;
    public String targetTrainName;
    public int id;
    public String applicantId;
    public String applicantName;
    public String orderSource;
    public int orderType;
    public List<PickingShopListReq> purchasePlanGoods;

}
