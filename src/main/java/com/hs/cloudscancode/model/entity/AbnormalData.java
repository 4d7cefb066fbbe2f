/*
 * Serializable record of an id, an order number, a creation timestamp and a total fee, all held as
 * strings.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class AbnormalData implements Serializable {
	private static final long serialVersionUID = 2507392368598609773L;

	public String id;
	public String order_no;
	public String gmt_createtimestamp;
	public String total_fee;

}
