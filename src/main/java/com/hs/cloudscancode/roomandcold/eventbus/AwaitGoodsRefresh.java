/*
 * Holds one boolean flag, set through the constructor and public for reading.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

/**
 * 待收货刷新
 */
public class AwaitGoodsRefresh {
    public boolean isRefresh;

    public AwaitGoodsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
