/*
 * Pairs a SKU id with a return count; both fields default to 0.
 */
package com.minonor.dto.request;

public class ScrapPurRetGoodsReq {
    public int skuId;
    public int returnNum;
}
