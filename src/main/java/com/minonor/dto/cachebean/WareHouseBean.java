/*
 * Plain record of one warehouse choice: the employee's userName, the warehouse id, the leader's
 * id, name and phone, and the store name. It is filled whole by the six-argument constructor, or
 * field by field through the no-argument constructor and the setters. Until set, the int fields
 * read 0 and the strings read null.
 */
package com.minonor.dto.cachebean;

/**
 * Entity for the WareHouseBeanDao table: one chosen warehouse per row, kept per employee (userName).
 */
public class WareHouseBean {

    /**
     * Ties the row to an employee; id and leaderId are plain ints, so an unset value reads as 0,
     * never null.
     */
    private String userName;

    private int id;

    private int leaderId;

    private String leaderName;

    private String leaderPhone;

    private String storeName;

    /**
     * Arguments follow the field order; id and leaderId are both int, so swapping them still
     * compiles.
     */
    public WareHouseBean(String userName, int id, int leaderId, String leaderName,
            String leaderPhone, String storeName) {
        this.userName = userName;
        this.id = id;
        this.leaderId = leaderId;
        this.leaderName = leaderName;
        this.leaderPhone = leaderPhone;
        this.storeName = storeName;
    }

    public WareHouseBean() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return this.leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderPhone() {
        return this.leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

}
