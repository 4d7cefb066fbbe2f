/*
 * Holds one category's name, selection flag, count and item list, all set and read through plain
 * accessors, and keeps the list it is given rather than a copy of it.
 */
package com.hs.cloudscancode.view.foodList.bean;

import java.util.List;

/**
 * 一个商品分类：左边列表的一行（flag 为选中），右边列表的一段（list 为该类的商品）。
 */
public class CategoryBean<T> {
    private String typeName;
    private boolean flag;
    private int buyNum;
    private List<T> list;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * The bean keeps this same list object, so later changes made through getList or by the caller
     * show up in it.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
