/*
 * Represents one operation log entry; documentNo is an int here.
 */
package com.minonor.dto.response;

public class ColdAwaitStockDetailRecordsResp {
    public int id;
    public String operateName;
    public int documentNo;
    public String operateTime;
    public String operateType;
    public int operateId;
}
