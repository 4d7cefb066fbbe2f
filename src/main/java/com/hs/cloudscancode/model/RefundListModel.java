/*
 * Response model that adds a list of RefundList records to the inherited flag and message fields.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.RefundList;

import java.util.List;

public class RefundListModel extends BasicModel {
    private static final long serialVersionUID = 4918154586300136746L;

    public List<RefundList> refundList;
}
