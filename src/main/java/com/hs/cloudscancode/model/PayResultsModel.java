/*
 * Standalone serializable reply in which every field except errcode is a string, so trade_state
 * and the fee amounts need parsing before comparison or arithmetic.
 */
package com.hs.cloudscancode.model;

import java.io.Serializable;

public class PayResultsModel implements Serializable {
    private static final long serialVersionUID = -684352911339439297L;

    public String queryResult;

    public String returnCode;

    public String id;

    public String trade_state;

    public String trade_desc;

    public String total_fee;

    public String cash_fee;

    public int errcode;

}
