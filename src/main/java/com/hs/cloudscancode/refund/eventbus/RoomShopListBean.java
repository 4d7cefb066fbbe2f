/*
 * Carries a list of RefundGoodsDetailRoomGoodsResp entries as one object, keeping the
 * constructor's list reference in a public field rather than a copy.
 */
package com.hs.cloudscancode.refund.eventbus;

import com.minonor.dto.response.RefundGoodsDetailRoomGoodsResp;

import java.util.List;

public class RoomShopListBean {

    public List<RefundGoodsDetailRoomGoodsResp> roomShopList;

    public RoomShopListBean(List<RefundGoodsDetailRoomGoodsResp> roomShopList) {
        this.roomShopList = roomShopList;
    }
}
