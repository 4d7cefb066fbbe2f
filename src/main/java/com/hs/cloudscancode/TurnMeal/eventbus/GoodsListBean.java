/*
 * Mutable id and quantity pair. Because it is Serializable, an ArrayList of them can be put in an
 * Intent extra. Both fields are 0 until set.
 */
package com.hs.cloudscancode.TurnMeal.eventbus;

import java.io.Serializable;

/**
 * A chosen goods (sku id) and its quantity, handed to the goods picker to echo an earlier choice.
 */
public class GoodsListBean implements Serializable {

    private int id;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
