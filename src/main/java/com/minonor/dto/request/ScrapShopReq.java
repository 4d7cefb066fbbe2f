/*
 * Carries one supplier id as an int, while ScrapReq keeps it as a String.
 */
package com.minonor.dto.request;

public class ScrapShopReq {
    public int supplierId;

    public ScrapShopReq(int supplierId) {
        this.supplierId = supplierId;
    }
}
