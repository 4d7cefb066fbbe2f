package com.hs.cloudscancode.model.entity;

import com.minonor.dto.response.RefundListBeanResp;

import java.io.Serializable;

/**
 * One row of RefundListModel.refundList, shown by RefundListAdapter with the same fields.
 */
public class RefundList extends RefundListBeanResp implements Serializable {

    private static final long serialVersionUID = 1L;
}
