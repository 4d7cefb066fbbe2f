/*
 * Serializable order header with only public String fields. Totals, dates and step codes therefore
 * arrive as text, and readers must parse them before comparing or computing.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * 订单基本信息. Amounts are cents as text; orderStep "4" 待接单, "5" 待配送, "3" 配送中, "6" 已完成.
 */
public class OrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String orderNo;
    public String ordertotal;
    public String orderPay;
    public String orderCreateDate;
    public String orderMemberCarriage;
    public String orderMemberSeatNo;
    public String orderMemberIsSeat;
    public String orderSelectDate;
    public String orderStep;
}
