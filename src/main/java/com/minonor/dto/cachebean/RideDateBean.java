/*
 * Holds one ride-date record for a user under a long id; RideDateBeanDao builds it with the
 * three-argument constructor and uses the setters when it refreshes an existing instance.
 */
package com.minonor.dto.cachebean;

public class RideDateBean {

    private long id;

    private String userName;

    //乘车日期
    private String rideDate;

    public RideDateBean(long id, String userName,
            String rideDate) {
        this.id = id;
        this.userName = userName;
        this.rideDate = rideDate;
    }

    public RideDateBean() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }


}
