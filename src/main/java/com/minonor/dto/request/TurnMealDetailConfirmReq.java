/*
 * Carries a document number and an in-duty date, both required by the only constructor.
 */
package com.minonor.dto.request;

public class TurnMealDetailConfirmReq {
    /**
     * documentNo :
     * inDutyDate :
     */

    public String documentNo;
    public String inDutyDate;

    public TurnMealDetailConfirmReq(String documentNo, String inDutyDate) {
        this.documentNo = documentNo;
        this.inDutyDate = inDutyDate;
    }
}
