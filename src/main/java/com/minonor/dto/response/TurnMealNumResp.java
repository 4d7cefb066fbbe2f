/*
 * Wraps a single int in data, which reads 0 when never set.
 */
package com.minonor.dto.response;

public class TurnMealNumResp {

    public int data;

}
