/*
 * Declares only a version id, so a parsed refund row keeps no values.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * One row of RefundListModel.refundList. The screens holding these rows read none of its fields.
 */
public class RefundList implements Serializable {

    private static final long serialVersionUID = 1L;
}
