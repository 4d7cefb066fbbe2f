/*
 * Serializable id and two names; with no explicit serialVersionUID, the JVM derives one from the
 * fields.
 */
package com.minonor.dto.response;

import java.io.Serializable;

public class SupplierResp  implements Serializable {

    public int id;
    public String supplierType;
    public String supplierName;
}
