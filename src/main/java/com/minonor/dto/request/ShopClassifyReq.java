/*
 * Carries a company id, which is assigned only through the single constructor.
 */
package com.minonor.dto.request;

public class ShopClassifyReq {


    public ShopClassifyReq(String companyId) {
        this.companyId = companyId;

    }

    public String companyId;


}
