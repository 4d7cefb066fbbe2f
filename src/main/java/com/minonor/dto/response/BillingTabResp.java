/*
 * Represents one billing tab entry; isSelect is false until it is set.
 */
package com.minonor.dto.response;

public class BillingTabResp {
    public int id;
    public boolean isSelect;
    public String businessTypeName;
    public String documentType;
    public String priceType;
}
