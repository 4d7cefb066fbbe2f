/*
 * Binds each goods line of a turn-meal detail into an item_turn_meal_detail row. BaseQuickAdapter
 * calls convert once per visible row with the matching element. Name, formatted selling price and
 * quantity fill the row, and the same skuNum goes into both the count and the confirmed-count
 * views.
 */
package com.hs.cloudscancode.TurnMeal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.TurnMealDetailGoodsResp;

import java.util.List;

public class TurnMealDetailAdapter extends BaseQuickAdapter<TurnMealDetailGoodsResp,BaseViewHolder>{

    public TurnMealDetailAdapter(@Nullable List<TurnMealDetailGoodsResp> data) {
        super(R.layout.item_turn_meal_detail,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TurnMealDetailGoodsResp item) {
        helper.setText(R.id.tv_shop_name,item.skuName)
                .setText(R.id.tv_shop_price, FormatUtils.getPriceFormat(item.sellingPrice))
                .setText(R.id.tv_num,item.skuNum+"")
                .setText(R.id.tv_confirm_num,item.skuNum+"");

    }
}
