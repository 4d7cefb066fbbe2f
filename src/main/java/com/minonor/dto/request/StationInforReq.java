/*
 * Carries a partner name, set by the only constructor.
 */
package com.minonor.dto.request;

public class StationInforReq {
    public String partnerName;

    public StationInforReq(String partnerName) {
        this.partnerName = partnerName;
    }
}
