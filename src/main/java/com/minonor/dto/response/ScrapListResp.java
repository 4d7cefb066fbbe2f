/*
 * Summary row holding its goods lines in purRetGoods; duty_date_stamp is a String here, unlike the
 * int stamps in ScrapDetailResp.
 */
package com.minonor.dto.response;

import java.util.List;

public class ScrapListResp {

    public String duty_date;
    public String createTime;
    public String remark;
    public String applyStatus;
    public String documentStatus;
    public int id;
    public String orderNo;
    public String duty_date_stamp;
    public List<ScrapListShopResp> purRetGoods;
}
