/*
 * Mutable holder pairing a section number with a position number.
 */
package com.hs.cloudscancode.eventbusbean;

public class EditPositionBean {
    public int section;
    public int position;
}
