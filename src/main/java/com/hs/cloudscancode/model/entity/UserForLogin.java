/*
 * Serializable login payload holding the user name, password, partner id, current shop id and two
 * free-text fields. Each field is read and written through a plain getter and setter pair, and
 * nothing is validated or converted on set or get.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * 功能：登陆接口的用户信息
 */
public class UserForLogin implements Serializable {

    private String memberName;//用户名
    private String pass;//密码
    /**
     * Primitive int, so a partner id that was never set reads as 0 rather than null.
     */
    private int partnerId;
    /**
     * Boxed Integer, so a shop id that was never set reads as null; unboxing it into an int
     * without a check would throw.
     */
    private Integer currentShopId;//当前店铺CurrentShopId
    private String trainName;
    private String desc;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getCurrentShopId() {
        return currentShopId;
    }

    public void setCurrentShopId(Integer currentShopId) {
        this.currentShopId = currentShopId;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
