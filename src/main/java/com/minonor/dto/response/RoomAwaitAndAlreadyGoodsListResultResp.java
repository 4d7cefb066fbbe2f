/*
 * One summary row per document in a paged list, with public fields only; inSplitTy is an int here,
 * and the time and date values are unparsed Strings.
 */
package com.minonor.dto.response;

public class RoomAwaitAndAlreadyGoodsListResultResp {

    public int documentType;
    public int orderType;
    public int documentStatus;
    public int businessStatus;
    public int companyId;
    public String departureTime;
    public String departureDate;
    public String inTrainName;
    public String inManagerName;
    public String inDutyDate;
    public String sendToStation;
    public String remark;
    public String createOperateTime;
    public int inSplitTy;
    public int applyStatus;
    public String documentNo;

}
