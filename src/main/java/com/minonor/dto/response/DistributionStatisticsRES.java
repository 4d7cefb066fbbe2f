/*
 * Holds one goods statistics row: goods id, goods name, class id, class name and a shop goods
 * count, each reached through plain getters and setters.
 */
package com.minonor.dto.response;

public class DistributionStatisticsRES {

    /**
     * ogComGoodsId : 859798
     * ogComGoodsName : 鱼香豆腐
     * ogComGoodsClassId : 193386
     * ogComGoodsClassName :
     * ogShopGoodsNum : 6
     */

    private long ogComGoodsId;
    private String ogComGoodsName;
    /**
     * A long, like ogComGoodsId; the sample 193386 would fit in an int.
     */
    private long ogComGoodsClassId;
    private String ogComGoodsClassName;
    /**
     * An int count; nothing here aggregates it, so each row carries its own number as set.
     */
    private int ogShopGoodsNum;

    /**
     * Returns a long. The sample 859798 fits in an int, but narrowing would truncate ids above
     * 2147483647.
     */
    public long getOgComGoodsId() {
        return ogComGoodsId;
    }

    public void setOgComGoodsId(long ogComGoodsId) {
        this.ogComGoodsId = ogComGoodsId;
    }

    public String getOgComGoodsName() {
        return ogComGoodsName;
    }

    public void setOgComGoodsName(String ogComGoodsName) {
        this.ogComGoodsName = ogComGoodsName;
    }

    public long getOgComGoodsClassId() {
        return ogComGoodsClassId;
    }

    public void setOgComGoodsClassId(long ogComGoodsClassId) {
        this.ogComGoodsClassId = ogComGoodsClassId;
    }

    public String getOgComGoodsClassName() {
        return ogComGoodsClassName;
    }

    public void setOgComGoodsClassName(String ogComGoodsClassName) {
        this.ogComGoodsClassName = ogComGoodsClassName;
    }

    public int getOgShopGoodsNum() {
        return ogShopGoodsNum;
    }

    public void setOgShopGoodsNum(int ogShopGoodsNum) {
        this.ogShopGoodsNum = ogShopGoodsNum;
    }
}
