/*
 * Renders consume-type choices as rows whose icon and label follow each bean's selected flag. The
 * adapter only reads the flag, so changing the selection means updating the beans and refreshing
 * the list.
 */
package com.hs.cloudscancode.billing.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.billing.bean.ConsumeTypeBean;

import java.util.List;

/**
 * @ClassName: BillingConsumeTypeAdapter
 */

public class BillingConsumeTypeAdapter extends BaseQuickAdapter<ConsumeTypeBean, BaseViewHolder> {
    public BillingConsumeTypeAdapter(@Nullable List<ConsumeTypeBean> data) {
        super(R.layout.item_consume_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeTypeBean item) {
        helper.setText(R.id.tv_type, item.getTypeName());
        ImageView ivType = helper.getView(R.id.iv_type);
        ivType.setSelected(item.isSelect());
        TextView tvType = helper.getView(R.id.tv_type);
        // Selection drives both the icon's selected state and the label colour, and both branches
        // set a colour, so a recycled row never keeps the previous item's colour.
        if (item.isSelect()) {
            tvType.setTextColor(mContext.getResources().getColor(R.color.text_choose_normal));
        } else {
            tvType.setTextColor(mContext.getResources().getColor(R.color.text_pressed));
        }
    }
}
