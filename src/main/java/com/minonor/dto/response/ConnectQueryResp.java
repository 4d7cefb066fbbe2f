/*
 * One suggestion from a train number lookup, holding partnerName and shopName; shopName has a
 * getter but no setter.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * 车次联想查询结果.
 */
public class ConnectQueryResp implements Serializable {

    /**
     * partnerName : 车次名称
     * shopName : 店铺名称
     */
    private String partnerName;
    private String shopName;

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getShopName() {
        return shopName;
    }
}
