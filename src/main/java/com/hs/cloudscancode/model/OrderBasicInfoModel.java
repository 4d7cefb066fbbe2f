/*
 * Response model pairing one OrderDetail object with a list of OrderGoodsList entries, on top of
 * BasicModel's status and message fields.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.OrderDetail;
import com.hs.cloudscancode.model.entity.OrderGoodsList;

import java.util.List;

public class OrderBasicInfoModel extends BasicModel {
    private static final long serialVersionUID = 5911931978694614699L;
    public OrderDetail orderDetail;
    public List<OrderGoodsList> orderGoodsList;
}
