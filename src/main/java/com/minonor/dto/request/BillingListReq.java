/*
 * Request body pairing a duty date with a business type id, both sent as strings.
 */
package com.minonor.dto.request;

public class BillingListReq {
    public BillingListReq(String dutyDate, String businessTypeId){
        this.dutyDate=dutyDate;
        this.businessTypeId=businessTypeId;
    }

    /**
     * businessTypeId : 2
     */

    public String dutyDate;
    public String businessTypeId;
}
