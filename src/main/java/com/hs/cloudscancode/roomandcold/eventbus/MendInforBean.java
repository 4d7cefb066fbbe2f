/*
 * Mutable data holder for replenishment details: ride date, train, carriage, contact name and
 * phone, station, replenishment date, depart time, the chosen supplier, plus an id and the redact
 * flag. It has no logic, only getters and setters, so every field keeps its Java default (0 or
 * null) until a setter runs. Whoever builds the object must fill all the fields a receiver needs,
 * because nothing here checks them.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

import com.minonor.dto.response.SupplierResp;

/**
 * 补货信息 (sticky event). redact 1 = editing the plan with this id; carriage 1 前, 2 后, 3 直连.
 */
public class MendInforBean {

    /**
     * Only meaningful together with redact; when redact is not 1 this id is not the editing
     * target.
     */
    private int id;
    private String rideDate;
    private String train;
    /**
     * Defaults to 0, which is none of the codes 1, 2 or 3.
     */
    private int carriage;
    private String name;
    private String phone;
    private String station;
    private String mendDate;
    private String departTime;
    /**
     * Stores the caller's SupplierResp instance itself, so later changes to that object show
     * through this getter.
     */
    private SupplierResp mendSupplier;
    /**
     * Any value other than 1, including the default 0, is not the editing case.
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getMendDate() {
        return mendDate;
    }

    public void setMendDate(String mendDate) {
        this.mendDate = mendDate;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public SupplierResp getMendSupplier() {
        return mendSupplier;
    }

    public void setMendSupplier(SupplierResp mendSupplier) {
        this.mendSupplier = mendSupplier;
    }

    public int getRedact() {
        return redact;
    }

    public void setRedact(int redact) {
        this.redact = redact;
    }
}
