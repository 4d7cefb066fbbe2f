/*
 * Request body carrying a single string id, set by the constructor.
 */
package com.minonor.dto.request;

public class BillingCancelReq {
    public BillingCancelReq(String id){
        this.id=id;
    }
    /**
     * id : 16.0
     */

    public String id;
}
