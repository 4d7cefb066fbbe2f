/*
 * Carries a document number and an int flag, with two constructors.
 */
package com.minonor.dto.request;

public class TurnMealDetailReq {
    /**
     * documentNo :
     * flag : 1
     */

    public String documentNo;
    public int flag;

    public TurnMealDetailReq(String documentNo, int flag) {
        this.documentNo = documentNo;
        this.flag = flag;
    }

    /**
     * This constructor leaves flag at the int default of 0.
     */
    public TurnMealDetailReq(String documentNo) {
        this.documentNo = documentNo;
    }
}
