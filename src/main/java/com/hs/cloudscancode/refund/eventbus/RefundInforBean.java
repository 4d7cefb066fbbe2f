/*
 * Mutable holder for the refund settlement header: ride date, warehouse, train, carriage and name,
 * read and written through plain getters and setters with no checks. It implements Serializable,
 * so Java serialization writes every field, and that only succeeds if the WareHouseResp it holds
 * can be serialized as well.
 */
package com.hs.cloudscancode.refund.eventbus;

import com.minonor.dto.response.WareHouseResp;

import java.io.Serializable;

/**
 * 退乘结算的表头信息. carriage: 1 小, 2 大, 3 直连.
 */
public class RefundInforBean implements Serializable {

    private String rideDate;
    private WareHouseResp warehouse;
    private String train;
    /**
     * Stays 0 until set, which matches none of the documented codes 1, 2 and 3.
     */
    private int carriage;
    private String name;

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }

    public WareHouseResp getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(WareHouseResp warehouse) {
        this.warehouse = warehouse;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public int getCarriage() {
        return carriage;
    }

    public void setCarriage(int carriage) {
        this.carriage = carriage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
