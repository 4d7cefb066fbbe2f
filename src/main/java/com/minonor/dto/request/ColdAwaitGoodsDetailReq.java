/*
 * Request body identifying a record by an integer companyId plus a string purchaseOrderNo.
 */
package com.minonor.dto.request;

public class ColdAwaitGoodsDetailReq {
    public ColdAwaitGoodsDetailReq(int companyId,String purchaseOrderNo){
        this.companyId=companyId;
        this.purchaseOrderNo=purchaseOrderNo;
    }
     /**
     * companyId : 555.0
     * purchaseOrderNo : EG1509856564576
     */

    public int companyId;
    public String purchaseOrderNo;


}
