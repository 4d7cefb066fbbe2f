/*
 * Describes one menu item. Eight private fields with get/set pairs hold the goods id, name, two
 * image strings, two int prices and the goods class id and name. Five public int fields have no
 * accessors. No method computes or checks anything, so the two prices are stored independently and
 * nothing ties the discount price to the base price.
 */
package com.minonor.dto.response;

public class MenuListResp {
    private int comGoodsId;
    private String comGoodsName;
    private String comGoodsImg;
    private String comGoodsImgOss;
    private int comGoodsPrice;
    private int comGoodsPriceDiscount;
    private int comGoodsClassId;
    private String comGoodsClassName;
    /**
     * The public fields from here down have no getters or setters, so code reads and writes them
     * directly; code that goes only through accessors will not see them.
     */
    public int indexId;
    public int groupIndexId;
    public int classId;
    public int goodsNumber;
    public int allCheck;

    public int getComGoodsId() {
        return comGoodsId;
    }

    public void setComGoodsId(int comGoodsId) {
        this.comGoodsId = comGoodsId;
    }

    public String getComGoodsName() {
        return comGoodsName;
    }

    public void setComGoodsName(String comGoodsName) {
        this.comGoodsName = comGoodsName;
    }

    public String getComGoodsImg() {
        return comGoodsImg;
    }

    public void setComGoodsImg(String comGoodsImg) {
        this.comGoodsImg = comGoodsImg;
    }

    public String getComGoodsImgOss() {
        return comGoodsImgOss;
    }

    public void setComGoodsImgOss(String comGoodsImgOss) {
        this.comGoodsImgOss = comGoodsImgOss;
    }

    public int getComGoodsPrice() {
        return comGoodsPrice;
    }

    public void setComGoodsPrice(int comGoodsPrice) {
        this.comGoodsPrice = comGoodsPrice;
    }

    public int getComGoodsPriceDiscount() {
        return comGoodsPriceDiscount;
    }

    public void setComGoodsPriceDiscount(int comGoodsPriceDiscount) {
        this.comGoodsPriceDiscount = comGoodsPriceDiscount;
    }

    public int getComGoodsClassId() {
        return comGoodsClassId;
    }

    public void setComGoodsClassId(int comGoodsClassId) {
        this.comGoodsClassId = comGoodsClassId;
    }

    public String getComGoodsClassName() {
        return comGoodsClassName;
    }

    public void setComGoodsClassName(String comGoodsClassName) {
        this.comGoodsClassName = comGoodsClassName;
    }
}
