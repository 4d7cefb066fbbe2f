/*
 * Serializable common-goods record in which most fields are strings, while the user name, image,
 * partner id, shop id and table name stay untyped Objects.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class GoodsList implements Serializable {

    private static final long serialVersionUID = 8542038163201756500L;
    public String comGoodsId;
    public String comGoodsName;
    public String comGoodsClassId;
    public String comGoodsClassName;
    public String comGoodsPrice;
    public String comGoodsPriceDiscount;
    public String comGoodsSysUserId;
    public Object comGoodsSysUserName;
    public String comGoodsCreateDate;
    public String comGoodsIsDel;
    public Object comGoodsImg;
    public String comGoodsImgOss;
    public String comGoodsDetail;
    /**
     * The creation date appears twice, once as a date string and once as a timestamp string.
     */
    public String comGoodsCreateDateStamp;
    public Object partnerId;
    public Object shopId;
    public String comGoodsDesc;
    public Object tableName;

    public String companyId;
    /**
     * allCheck is an int that stays 0 unless the source sets it.
     */
    public int allCheck;
}
