/*
 * Represents one outbound goods line, linked to its document by othersOutstoreId. The prices and
 * subtotal are int fields, and no arithmetic is done here.
 */
package com.minonor.dto.response;

public class BillingListShopResp {
    public int id;
    public int othersOutstoreId;
    public int skuId;
    public int skuNum;
    public int settlementPrice;
    public String skuCode;
    public String skuName;
    public String skuSpecification;
    public String skuUnits;
    public String skuBrand;
    public int subtotalPrice;
}
