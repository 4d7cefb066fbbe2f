/*
 * Mutable data holder for distribution details: ride date, source warehouse, train, carriage,
 * station, depart date and time, name, plus an id and the redact flag. Unlike the replenishment
 * holder it keeps a warehouse instead of a supplier and has no phone field. It has only getters
 * and setters, so unset fields stay 0 or null and the builder must fill all the fields the
 * receiver reads.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

import com.minonor.dto.response.WareHouseResp;

/**
 * 配货信息 (sticky event). redact 1 = editing the plan with this id; carriage 1 前, 2 后, 3 直连.
 */
public class PickingInforBean {

    /**
     * Read together with redact: the id names an existing plan only when redact is 1.
     */
    private int id;
    private String rideDate;
    /**
     * The setter keeps the caller's WareHouseResp reference, so changes made to that object
     * afterwards are visible here.
     */
    private WareHouseResp warehouse;
    private String train;
    /**
     * Left at 0 unless set, which matches none of the codes 1, 2 or 3.
     */
    private int carriage;
    private String station;
    private String departDate;
    private String departTime;
    private String name;
    /**
     * Defaults to 0; only 1 means editing.
     */
    private int redact;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRedact() {
        return redact;
    }

    public void setRedact(int redact) {
        this.redact = redact;
    }
}
