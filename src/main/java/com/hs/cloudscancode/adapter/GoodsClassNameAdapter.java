/*
 * Shows goods class names as a selectable list, drawing the selected ClassifyResp with red text on
 * the common background and the others with color_66 text on white.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.ClassifyResp;

import java.util.List;

public class GoodsClassNameAdapter extends BaseQuickAdapter<ClassifyResp, BaseViewHolder> {

    public GoodsClassNameAdapter(@Nullable List<ClassifyResp> data) {
        super(R.layout.item_goods_class_name, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassifyResp classifyResp) {
        // Styling follows isSelect on every bind, so the caller changes the flags and notifies the
        // adapter to move the highlight.
        baseViewHolder.setText(R.id.goods_class_text, classifyResp.getClassName())
                .setTextColor(R.id.goods_class_text, classifyResp.isSelect() ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.color_66))
                .setBackgroundColor(R.id.class_ll,classifyResp.isSelect() ? mContext.getResources().getColor(R.color.common_bg) : mContext.getResources().getColor(R.color.white));
    }
}
