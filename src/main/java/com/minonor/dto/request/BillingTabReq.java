/*
 * Request body with a single integer documentType, set by the constructor.
 */
package com.minonor.dto.request;

public class BillingTabReq {
    public BillingTabReq(int documentType){
        this.documentType=documentType;
    }
    /**
     * documentType : 0
     */

    public int documentType;
}
