/*
 * Carries the result of a login as a mutable bean: a token, a name, a mobile number, a push id and
 * four int fields. Each field has its own get/set pair, with no checks or conversion between them.
 */
package com.minonor.dto.response;

import java.io.Serializable;

public class LoginResp implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes such as added
     * fields; changing this number makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -2233205549230648358L;

    private String token;
    private String empName;
    private String mobile;
    /**
     * These four ints read 0 when never set; the class stores whatever the caller passes and gives
     * the numbers no meaning of its own.
     */
    private int crewMeal;
    private int scanQrMeal;
    private int scanQrReceipt;
    private int useOms;
    private String pushId;

    public int getCrewMeal() {
        return crewMeal;
    }

    public void setCrewMeal(int crewMeal) {
        this.crewMeal = crewMeal;
    }

    public int getScanQrMeal() {
        return scanQrMeal;
    }

    public void setScanQrMeal(int scanQrMeal) {
        this.scanQrMeal = scanQrMeal;
    }

    public int getScanQrReceipt() {
        return scanQrReceipt;
    }

    public void setScanQrReceipt(int scanQrReceipt) {
        this.scanQrReceipt = scanQrReceipt;
    }

    public int getUseOms() {
        return useOms;
    }

    public void setUseOms(int useOms) {
        this.useOms = useOms;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
