/*
 * Wraps an untyped payload; data stays null until it is assigned directly.
 */
package com.minonor.dto.request;

public class SyncStockReq {

    public Object data;


}
