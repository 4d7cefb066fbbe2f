/*
 * Header plus an items list of StationInforDetailItemResp stops; items is null until set, and
 * trainLength is a String.
 */
package com.minonor.dto.response;

import java.util.List;

//根据车次号获取车次信息
public class StationInforDetailResp {
    public String startStationName;//始发站
    public String trainCode;
    public String endStationName;//终点站
    public String trainLength;//车辆编组
    public List<StationInforDetailItemResp> items;

}
