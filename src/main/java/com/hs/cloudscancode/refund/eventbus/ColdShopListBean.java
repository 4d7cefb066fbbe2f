/*
 * Carries a list of RefundGoodsDetailColdScrapGoodsResp entries as one object, keeping the list
 * reference passed to the constructor in a public field rather than a copy.
 */
package com.hs.cloudscancode.refund.eventbus;

import com.minonor.dto.response.RefundGoodsDetailColdScrapGoodsResp;

import java.util.List;

public class ColdShopListBean {

    public List<RefundGoodsDetailColdScrapGoodsResp> coldShopList;

    public ColdShopListBean(List<RefundGoodsDetailColdScrapGoodsResp> coldShopList) {
        this.coldShopList = coldShopList;
    }
}
