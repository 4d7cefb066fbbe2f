/*
 * Holds one boolean flag, fixed at construction, for whoever receives the object to read.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

/**
 * 待收货刷新
 */
public class AwaitGoodsIsRefresh {
    public boolean isRefresh;

    public AwaitGoodsIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
