/*
 * Carries one refund goods row change as three public ints filled in by the constructor. The
 * fields are not final, so any holder of the object can still overwrite them.
 */
package com.hs.cloudscancode.refund.eventbus;

/**
 * A change of one refund goods row: num is the quantity change, price the unit price in cents.
 */
public class ShopNumBean {

    public int skuId;
    public int price;
    public int num;

    public ShopNumBean(int skuId, int price, int num) {
        this.skuId = skuId;
        this.price = price;
        this.num = num;
    }
}
