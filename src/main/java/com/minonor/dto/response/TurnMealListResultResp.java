/*
 * One list row; flag is a free String with no allowed values enforced, and the int statuses
 * default to 0.
 */
package com.minonor.dto.response;

public class TurnMealListResultResp {

    public String documentNo;
    public int documentStatus;
    public int applyStatus;
    public int businessStatus;
    public int totalNum;
    public String createOperateTime;
    public String outManagerName;
    public String inManagerName;
    public String flag;
}
