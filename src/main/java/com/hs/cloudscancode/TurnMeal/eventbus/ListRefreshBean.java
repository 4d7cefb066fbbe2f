/*
 * Carries one boolean, isRefresh, fixed at construction, as an event payload.
 */
package com.hs.cloudscancode.TurnMeal.eventbus;

public class ListRefreshBean {
    public boolean isRefresh;

    public ListRefreshBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
