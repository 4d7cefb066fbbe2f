/*
 * Serializable goods row whose name, price and quantity are all text, so price and quantity must
 * be parsed before any arithmetic.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * One goods row of an order. ogComGoodsImg is a path under the image host, or null.
 */
public class OrderGoodsList implements Serializable {

    private static final long serialVersionUID = 1L;
    public String ogComGoodsImg;
    public String ogComGoodsName;
    public String ogComGoodsPriceDiscount;
    public String ogShopGoodsNum;
}
