/*
 * Mutable holder of a single boolean flag, isOne, which starts false.
 */
package com.hs.cloudscancode.eventbusbean;

public class IsOneBean {
    public boolean isOne;
}
