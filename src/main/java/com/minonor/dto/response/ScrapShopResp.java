/*
 * Goods row like ScrapShopListResp plus goodsNumber, which reads 0 until set.
 */
package com.minonor.dto.response;

public class ScrapShopResp {

    public int id;
    public String code;
    public String name;
    public String brand;
    public int foodType;
    public int vatPrice;
    public String units;
    public String specification;
    public int goodsNumber;
}
