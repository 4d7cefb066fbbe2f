/*
 * Serializable goods record with ids, names, class, price and stock fields; the prices are untyped
 * Objects, so their runtime type depends on the JSON parser.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class Goods implements Serializable {

    private static final long serialVersionUID = 579743748L;
    public String shopPartnerShopId;
    public String shopComGoodsId;
    /**
     * The only numeric id in this record; every other id is a string.
     */
    public long shopGoodsId;
    public String shopCompanyId;
    public String partnerId;
    public String shopGoodsName;
    public Object tableName;
    public String shopGoodsClassId;
    public String shopGoodsClassName;
    public Object shopGoodsPrice;
    public Object shopGoodsPriceDiscount;
    public String shopName;
    public String shopGoodsStore;
    public String shopGoodsIsShelve;
    public String shopGoodsDeleteIs;
    public String shopGoodsSort;


    /**
     * buyCount and scanCount are strings, and checked defaults to false when the source omits it.
     */
    public String buyCount;
    public boolean checked;

    public String scanCount;
}
