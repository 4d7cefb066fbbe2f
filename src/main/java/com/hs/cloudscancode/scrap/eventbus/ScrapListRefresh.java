/*
 * Event object that carries a refresh flag for the scrap list.
 */
package com.hs.cloudscancode.scrap.eventbus;

public class ScrapListRefresh {

    public boolean isRefresh;

    public ScrapListRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
