package com.minonor.dto.response;

import java.io.Serializable;

/**
 * Represents one goods listing entry with int ids, prices and stock numbers. vatPrice alone is a
 * String, and the class implements Serializable.
 */
public class GoodListsResp implements Serializable {
    public int id;
    public String code;
    public String name;
    public String brand;
    public String specification;
    public String units;
    public int classId;
    public int sellingPrice;
    public int settlementPrice;
    public int goodsNumber;
    public int maxGoodsNumber;
    public String className;
    public String vatPrice;

}
