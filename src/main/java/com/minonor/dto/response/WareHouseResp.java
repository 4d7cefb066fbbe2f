/*
 * Serializable store record with leader contact fields; its JVM-derived serialVersionUID changes
 * whenever the fields change.
 */
package com.minonor.dto.response;

import java.io.Serializable;

public class WareHouseResp implements Serializable {

    public int id;
    public String storeName;
    public int leaderId;
    public String leaderName;
    public String leaderPhone;
}
