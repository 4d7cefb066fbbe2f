/*
 * Mutable bean holding the selected shop's numeric id, its description, a train name and a partner
 * id, read and written only through getters and setters.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class CurrentShop implements Serializable {
    /**
     * orderCountAPI turns this int into the shopId request string, and it stays 0 when never set.
     */
    private int currentShopId;
    private String shopDesc;

    private String trainName;
    private String partnerId;
    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }



    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getCurrentShopId() {
        return currentShopId;
    }

    public void setCurrentShopId(int currentShopId) {
        this.currentShopId = currentShopId;

    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }
}
