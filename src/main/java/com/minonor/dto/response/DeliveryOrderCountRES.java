/*
 * Pairs a carriage label with its order count and a selection flag. All three are set by the
 * constructor and can be changed through setters.
 */
package com.minonor.dto.response;

/**
 * 配送单数目
 */
public class DeliveryOrderCountRES {

    /**
     * orderMemberCarriage :
     * orderNum : 213
     */
    private boolean isSelect;
    private String orderMemberCarriage;
    private int orderNum;

    /**
     * The argument order is carriage, count, then flag, which differs from the order the fields
     * are declared in.
     */
    public DeliveryOrderCountRES(String orderMemberCarriage, int orderNum, boolean isSelect) {
        this.orderMemberCarriage = orderMemberCarriage;
        this.orderNum = orderNum;
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select and is assigned to isSelect; the getter isSelect() pairs with
     * it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOrderMemberCarriage() {
        return orderMemberCarriage;
    }

    public void setOrderMemberCarriage(String orderMemberCarriage) {
        this.orderMemberCarriage = orderMemberCarriage;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
