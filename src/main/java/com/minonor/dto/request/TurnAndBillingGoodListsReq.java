/*
 * Carries one flag String. A value such as the sample "1,2" is passed whole and is not split here.
 */
package com.minonor.dto.request;

public class TurnAndBillingGoodListsReq {
    /**
     * flag : 1,2
     */

    public String flag;

    public TurnAndBillingGoodListsReq(String flag) {
        this.flag = flag;
    }
}
