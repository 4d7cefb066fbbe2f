/*
 * Mutable holder of one boolean, isRefresh, which defaults to false.
 */
package com.hs.cloudscancode.eventbusbean;

public class OpenShopInform {
    public boolean isRefresh;
}
