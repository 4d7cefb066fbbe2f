/*
 * Document detail with the same header fields as RoomAlreadyGoodsPickingDetailResp, except that
 * appropriationOutstorePlanNo replaces originDocumentNo, originDocumentType and
 * appropriationInstoreNo. goodsList nests TurnMealDetailGoodsResp lines, and every field is public
 * with no checks.
 */
package com.minonor.dto.response;

import java.util.List;

public class TurnMealDetailResp {

    public int id;
    public int companyId;
    public String companyName;
    public int instoreType;
    public int instoreId;
    public String instoreName;
    public int outstoreType;
    public int outstoreId;
    public String outstoreName;
    public int outManagerId;
    public String outManagerName;
    public String outManagerPhone;
    public String outTrainName;
    public String sendToStation;
    public int outSplitTy;
    public String outDutyDate;
    public String departureTime;
    public String departureDate;
    public int inManagerId;
    public String inManagerName;
    public String inManagerPhone;
    public String inTrainName;
    public int inSplitTy;
    public String inDutyDate;
    public String remark;
    public String documentDate;
    /**
     * totalNum is not computed from goodsList; the two are set separately.
     */
    public int totalNum;
    public int documentType;
    public int documentStatus;
    public int businessStatus;
    public int applyStatus;
    public String appropriationOutstorePlanNo;
    public List<TurnMealDetailGoodsResp> goodsList;
}
