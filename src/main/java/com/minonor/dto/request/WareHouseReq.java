/*
 * Carries a store-name search key and a type string.
 */
package com.minonor.dto.request;

public class WareHouseReq {

    /**
     * storeName : 7.2
     * type : 20,30,35,50,90,
     */

    public String storeName;
    public String type;

    /**
     * Argument order matters here. Both parameters are Strings, so swapping
     * enterpriseListSearchKey and shopType would still compile.
     */
    public WareHouseReq(String enterpriseListSearchKey, String shopType) {
        this.storeName = enterpriseListSearchKey;
        this.type = shopType;

    }


}
