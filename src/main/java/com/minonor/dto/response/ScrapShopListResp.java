/*
 * Goods option row with code, name and an int vatPrice; it has the same fields as ScrapShopResp
 * except goodsNumber.
 */
package com.minonor.dto.response;

public class ScrapShopListResp {

    public int id;
    public String code;
    public String name;
    public String brand;
    public int foodType;
    public int vatPrice;
    public String units;
    public String specification;
}
