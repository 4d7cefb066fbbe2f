/*
 * Shows a list of names in a popup, one item_pop row per string, with the divider view under every
 * row except the last.
 */
package com.hs.cloudscancode.TurnMeal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;

import java.util.List;

/**
 * 仓库/餐服长名称的popupwindow适配器
 */
public class TurnMealPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TurnMealPopAdapter(@Nullable List<String> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // 最后一项隐藏分割线
        helper.setVisible(R.id.v_pop, helper.getLayoutPosition() != getData().size() - 1);
    }
}
