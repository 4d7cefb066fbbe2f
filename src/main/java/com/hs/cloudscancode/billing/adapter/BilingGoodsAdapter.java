/*
 * Binds each goods line of a billing record to a row of item_biling_list_shop, showing the name,
 * the quantity prefixed with X, and a price converted from cents.
 */
package com.hs.cloudscancode.billing.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.BillingListShopResp;

import java.math.BigDecimal;
import java.util.List;

public class BilingGoodsAdapter extends BaseQuickAdapter<BillingListShopResp, BaseViewHolder> {
    public BilingGoodsAdapter(@Nullable List<BillingListShopResp> data) {
        super(R.layout.item_biling_list_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillingListShopResp item) {
        // Divides by 100 and truncates to two decimals: a settlementPrice of 1999 shows as 19.99,
        // and any fraction past the cents is dropped rather than rounded.
        String price = new BigDecimal(item.settlementPrice).divide(new BigDecimal(100),2,BigDecimal.ROUND_DOWN).toString();
        helper.setText(R.id.tv_shop_name, item.skuName)
                .setText(R.id.number, "X" + item.skuNum)
                .setText(R.id.tv_price,price);
    }
}
