/*
 * Lists the goods of a distribution detail using the same row layout and field mapping as the
 * replenishment list: name, price formatted by `FormatUtils` and quantity.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.GoodListsResp;

import java.util.List;

/**
 * 配货明细
 */
public class PickingDetatilShopAdapter extends BaseQuickAdapter<GoodListsResp, BaseViewHolder> {
    public PickingDetatilShopAdapter(@Nullable List<GoodListsResp> data) {
        super(R.layout.item_picking_detail_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListsResp item) {
        // Appending "" makes the quantity display as text instead of being treated as a string
        // resource id.
        helper.setText(R.id.tv_shop_name, item.name)
                .setText(R.id.tv_price, FormatUtils.getPriceFormat(item.sellingPrice))
                .setText(R.id.tv_shop_num, item.goodsNumber + "");
    }
}
