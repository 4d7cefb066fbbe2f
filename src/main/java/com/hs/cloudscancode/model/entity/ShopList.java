/*
 * Serializable shop record with a long shopId and string partnerId, shopNo and shopName; every
 * other field is an untyped Object.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class ShopList implements Serializable {

    private static final long serialVersionUID = 352470982L;
    /**
     * Held as a long here, while CurrentShop keeps its shop id as an int.
     */
    public long shopId;
    public String partnerId;
    public String shopNo;
    public String shopName;
    public Object shopType;
    public Object shopState;
    public Object isFrozne;
    public Object frozneReason;
    /**
     * shopIsOpen, isFrozne and shopOrderEndTime keep whatever type the JSON parser produces, so
     * check the type before casting.
     */
    public Object shopIsOpen;
    public Object shopOrderEndTime;
    public Object shopContactsPhone;
    public Object shopContactsTel;
    public Object shopContactsTelPhone;
    public Object shopContacts;
    public Object shopPhoto;
    public Object shopCreateDate;
    public Object shopAddress;
    public Object reType;
    public Object shopSysUserId;
    public Object status;
}
