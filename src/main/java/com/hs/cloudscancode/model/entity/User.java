/*
 * Serializable account record that combines long ids, counts and dates with string names, status
 * and type codes, plus an untyped priv list.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private static final long serialVersionUID = 1892559344L;
    public long userId;
    public String userName;
    public String userType;
    public String partnerId;
    public String operType;
    public String pZuserId;
    public long zuserId;
    public long zuserLoginId;
    public String userNo;
    public String pass;
    public String partnerName;
    public String status;
    /**
     * operDate and lastLoginDate are longs, unlike the string status and type fields.
     */
    public long operDate;
    public String autoFlag;
    public long lastLoginDate;
    public String lastLoginIp;
    public String isSub;
    public long maxSubUserNum;
    /**
     * Elements are untyped Objects, so the type of each entry depends on the parser.
     */
    public List<Object> priv;
    public String train;

}
