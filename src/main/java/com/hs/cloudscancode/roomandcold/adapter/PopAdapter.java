/*
 * Shows a list of plain strings in a popup, one per row, and hides the divider under the last row.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;

import java.util.List;

/**
 * popupwindow适配器
 */
public class PopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Captured once in the constructor, so a null list throws here, and later additions or
     * removals are not reflected.
     */
    private final int mSize;

    public PopAdapter(@Nullable List<String> data) {
        super(R.layout.item_pop, data);
        mSize = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);

        // 最后一项隐藏分割线
        if (helper.getLayoutPosition() == mSize - 1) {
            helper.setVisible(R.id.v_pop, false);
        }
    }
}
