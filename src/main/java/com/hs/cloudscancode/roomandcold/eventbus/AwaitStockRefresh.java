/*
 * Wraps a single boolean flag, passed in at construction and read directly.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

public class AwaitStockRefresh {
    public boolean isRefresh;
    public AwaitStockRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
