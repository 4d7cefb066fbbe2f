/*
 * Request body identifying a record by an integer companyId plus a string purchaseInstoreNo.
 */
package com.minonor.dto.request;

public class ColdAlreadyGoodsDetailReq {
    public ColdAlreadyGoodsDetailReq(int companyId,String purchaseInstoreNo){
        this.companyId=companyId;
        this.purchaseInstoreNo=purchaseInstoreNo;
    }
    /**
     * companyId : 111
     * purchaseInstoreNo : EGS1488879053354
     */

    public int companyId;
    public String purchaseInstoreNo;
}
