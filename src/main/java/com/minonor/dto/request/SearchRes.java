/*
 * Holds search criteria as three private Strings (partner id, query order day and carriage) behind
 * plain getters and setters. Each value is null until its setter runs, and because all three are
 * Strings the whole object can be serialized.
 */
package com.minonor.dto.request;

import java.io.Serializable;

/**
 * 搜索内容
 */
public class SearchRes implements Serializable {
    private String partnerId;
    private String queryOrderDay;
    private String carriage;

    public String getQueryOrderDay() {
        return queryOrderDay;
    }

    public void setQueryOrderDay(String queryOrderDay) {
        this.queryOrderDay = queryOrderDay;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }
}
