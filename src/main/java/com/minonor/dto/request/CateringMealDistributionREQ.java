/*
 * Holds one private childId set by the constructor; the class exposes no getter.
 */
package com.minonor.dto.request;

public class CateringMealDistributionREQ {


    private long childId;

    public CateringMealDistributionREQ(long childId) {

        this.childId = childId;
    }
}
