/*
 * Shows a list of plain strings, one per item_train_choose row, writing each string into tv_train;
 * BaseQuickAdapter holds the list and calls convert for every visible row.
 */
package com.hs.cloudscancode.TurnMeal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;

import java.util.List;

public class TurnMealHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TurnMealHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_train_choose,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_train,item);
    }
}
