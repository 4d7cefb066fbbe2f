/*
 * Holds a whole scrap request: header fields kept as Strings, plus a list of per-SKU return lines
 * of type ScrapPurRetGoodsReq.
 */
package com.minonor.dto.request;

import java.util.List;

public class ScrapReq {

    public String documentType;
    public String documentDate;
    public String supplierId;
    public String supplierName;
    public String mealsType;
    public String remark;
    public String storeType;
    public String dutyDate;
    public String images;
    public List<ScrapPurRetGoodsReq> purRetGoods;
    /**
     * This is the only constructor, so all ten fields must be supplied when an instance is
     * created. The list reference is stored as passed, so later changes to that list show through
     * purRetGoods.
     */
    public ScrapReq(String documentType,String documentDate,String supplierId,String supplierName,String mealsType,String remark,String storeType,String dutyDate,String images,List<ScrapPurRetGoodsReq> purRetGoods) {
        this.documentType =documentType;
        this.documentDate =documentDate;
        this.supplierId =supplierId;
        this.supplierName =supplierName;
        this.mealsType =mealsType;
        this.remark =remark;
        this.storeType =storeType;
        this.dutyDate =dutyDate;
        this.images =images;
        this.purRetGoods =purRetGoods;
    }
}
