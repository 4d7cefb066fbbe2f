/*
 * Has the same fields and accessors as MenuListResp except the public allCheck field. Eight
 * private goods fields sit behind get/set pairs, and four public int fields are accessed directly.
 * It holds data only; no method derives or checks a value. Because it is a separate class, a
 * change to one of the two shapes does not carry over to the other.
 */
package com.minonor.dto.response;

public class MyStandardCompileResp {
    private int comGoodsId;
    private String comGoodsName;
    private String comGoodsImg;
    private String comGoodsImgOss;
    /**
     * Both prices are plain ints with separate setters, so the class never relates one to the
     * other.
     */
    private int comGoodsPrice;
    private int comGoodsPriceDiscount;
    private int comGoodsClassId;
    private String comGoodsClassName;
    /**
     * Public and without accessors, so callers assign these four directly; each starts at 0.
     */
    public int indexId;
    public int groupIndexId;
    public int classId;
    public int goodsNumber;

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
