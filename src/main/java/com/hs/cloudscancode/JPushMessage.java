/*
 * EventBus event whose single flag, isNew, is set by the constructor and read by subscribers.
 */
package com.hs.cloudscancode;

/**
 * EventBus event posted when a push message or notification arrives.
 */
public class JPushMessage {

    public boolean isNew;

    public JPushMessage(boolean isNew) {
        this.isNew = isNew;
    }
}
