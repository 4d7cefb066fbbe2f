/*
 * Wraps one outstore plan number string, stored as given at construction, null included.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

public class RoomChangePickingNoBean {
    public String OutstorePlanNo;

    public RoomChangePickingNoBean(String outstorePlanNo) {
        OutstorePlanNo = outstorePlanNo;
    }
}
