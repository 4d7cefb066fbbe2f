/*
 * Plain holder for one saved account's user and password, which UserBeanDao builds with the
 * two-argument constructor or fills through the setters.
 */
package com.minonor.dto.cachebean;

/**
 * Entity for USER_BEAN: a saved login account (shown in the login screen's account list).
 */
public class UserBean {

    private String user;

    private String password;

    public UserBean(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * Leaves both fields null, but the table declares both columns NOT NULL, so set both before
     * the entity is stored.
     */
    public UserBean() {
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
