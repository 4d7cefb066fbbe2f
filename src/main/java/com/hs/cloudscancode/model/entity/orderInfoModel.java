/*
 * Serializable order-detail model that carries no data of its own; only its serialVersionUID is
 * fixed.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * 功能：订单详情信息模型层
 */
public class orderInfoModel implements Serializable {

    private static final long serialVersionUID = 6476210637493744912L;

}
