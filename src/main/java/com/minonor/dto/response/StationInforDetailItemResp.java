/*
 * One stop in StationInforDetailResp.items, where every value, times included, is an unparsed
 * String.
 */
package com.minonor.dto.response;

public class StationInforDetailItemResp {
    public String startTime;
    public String stationName;//站名
    public String overTime;//开车时间
    public String stationNo;
    public String arriveTime;//到站时间
}
