/*
 * Carries four int counters through plain get/set pairs with no logic; each reads 0 until set, so
 * a zero cannot tell an unset counter from a real one.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any change to
 * the fields alters it.
 */
public class HintCountResp implements Serializable {

    private int refCount;
    private int deliveryCount;
    private int receiveCount;
    private int stayCompleteCount;

    public int getRefCount() {
        return refCount;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getStayCompleteCount() {
        return stayCompleteCount;
    }

    public void setStayCompleteCount(int stayCompleteCount) {
        this.stayCompleteCount = stayCompleteCount;
    }
}
