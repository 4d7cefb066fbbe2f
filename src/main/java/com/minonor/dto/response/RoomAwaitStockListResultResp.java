/*
 * One stock document row for a paged list, with names, dates and counts as public unchecked
 * fields.
 */
package com.minonor.dto.response;

public class RoomAwaitStockListResultResp {

    public String documentDate;
    public String departureTime;
    public String departureDate;
    public String inTrainName;
    public String inManagerName;
    /**
     * inSplitTy is a String here but an int in RoomAwaitAndAlreadyGoodsListResultResp, so copying
     * between them needs conversion.
     */
    public String inSplitTy;
    public String inDutyDate;
    public String sendToStation;
    public String createOperateTime;
    public String instoreName;
    public String outstoreName;
    public String companyName;
    public String documentNo;
    public int documentType;
    public int documentStatus;
    public int businessStatus;
    public int totalNum;
    public int outstoreType;
    public int instoreType;
    public int applyStatus;

}
