/*
 * Request body identifying a record by an integer companyId plus a string purchasePlanNo.
 */
package com.minonor.dto.request;

public class ColdAwaitStockDetailReq {
    public ColdAwaitStockDetailReq(int companyId,String purchasePlanNo){
        this.companyId=companyId;
        this.purchasePlanNo=purchasePlanNo;

    }
    /**
     * companyId : 111
     * purchasePlanNo : EG1510802205559
     */

    public int companyId;
    public String purchasePlanNo;
}
