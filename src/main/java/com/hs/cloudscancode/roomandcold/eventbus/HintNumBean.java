/*
 * Pairs two public ints, position and num; both are zero until assigned.
 */
package com.hs.cloudscancode.roomandcold.eventbus;

public class HintNumBean {

    public int position;
    public int num;
}
