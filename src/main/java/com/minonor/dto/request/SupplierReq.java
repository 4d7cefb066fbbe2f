/*
 * Carries a supplier type string, set by the only constructor.
 */
package com.minonor.dto.request;

public class SupplierReq {
    public String supplierType;

    public SupplierReq(String supplierType) {
        this.supplierType = supplierType;
    }
}
