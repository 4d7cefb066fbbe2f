/*
 * Single-flag holder whose isRefresh boolean stays false until someone sets it.
 */
package com.hs.cloudscancode.eventbusbean;

public class ShopManagerShopList {
    public boolean isRefresh;
}
