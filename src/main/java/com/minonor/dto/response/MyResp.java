/*
 * Gathers the state shown for one account: binding, freeze and delivery-support values as ints,
 * several display strings, and today's order count and money total. Each field has a plain get/set
 * pair; nothing is validated or derived here.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever the fields change.
 */
public class MyResp implements Serializable {

    private int bindStatus;//绑定状态
    private String locomotiveCode;//车头号
    private String partnerName;
    private int isSupportSent;//是否支持乘务员送餐
    /**
     * Kept as a String here, while the carriage field in OrderQueryBeanResp is an int, so values
     * moving between the two need conversion.
     */
    private String carriage;
    private int isFreeze;//查询是否冻结
    private String empName;//乘务员姓名
    private String mobile;//手机号

    private int todayTotalOrder;
    /**
     * A boxed Double, so unlike todayTotalOrder it reads as null until set; unboxing it in
     * arithmetic before the setter runs throws NullPointerException.
     */
    private Double todayTotalMoney;

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public int getIsFreeze() {
        return isFreeze;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getLocomotiveCode() {
        return locomotiveCode;
    }

    public void setLocomotiveCode(String locomotiveCode) {
        this.locomotiveCode = locomotiveCode;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public int getIsSupportSent() {
        return isSupportSent;
    }

    public void setIsSupportSent(int isSupportSent) {
        this.isSupportSent = isSupportSent;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getTodayTotalOrder() {
        return todayTotalOrder;
    }

    public void setTodayTotalOrder(int todayTotalOrder) {
        this.todayTotalOrder = todayTotalOrder;
    }

    public Double getTodayTotalMoney() {
        return todayTotalMoney;
    }

    public void setTodayTotalMoney(Double todayTotalMoney) {
        this.todayTotalMoney = todayTotalMoney;
    }
}
