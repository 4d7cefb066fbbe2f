/*
 * Groups one refund record's header with four goods lists, each holding a different line type. The
 * header is public ints and Strings naming the company, stores, train, duty date and manager. No
 * method fills or sums anything, so totalMoney is stored as set and is not derived from the lists.
 */
package com.minonor.dto.response;

import java.util.List;

public class RefundGoodsDetailResp {

    public int id;
    public int isAppSettlement;

    public String companyName;
    public int companyId;
    public String instoreName;
    public int instoreId;
    public int storeId;
    public String storeName;

    public String trainName;
    public String dutyDate;
    public int managerId;
    public String managerName;
    public String managerPhone;
    public int isSettlement;
    public int isConfirm;

    public int llbssl;
    public int llbfthsl;
    public int splitTy;
    public int qtsl;
    public int swcsl;
    public int zdcsl;
    public int xjje;
    public int tchfje;
    public int xsje;
    public int totalMoney;

    /**
     * Each list is null until assigned, so callers must check before iterating.
     */
    public List<RefundGoodsDetailColdScrapGoodsResp> goodsDatas_l;

    public List<RefundGoodsDetailColdBreakageGoodsResp> goodsDatas_llbs;
    public List<RefundGoodsDetailRoomGoodsResp> goodsDatas_c;
    public List<RefundGoodsDetailElseResp> goodsDatas_qt;
}
