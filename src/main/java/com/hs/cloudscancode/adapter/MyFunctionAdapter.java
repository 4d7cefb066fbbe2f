/*
 * Binds each MyFunctionBean into an item_my_funcation row through BaseQuickAdapter, showing its
 * name, its icon drawable resource and a count badge.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.bean.MyFunctionBean;

import java.util.List;

/**
 * 功能列表
 */
public class MyFunctionAdapter extends BaseQuickAdapter<MyFunctionBean, BaseViewHolder> {

    public MyFunctionAdapter( @Nullable List<MyFunctionBean> data) {
        super(R.layout.item_my_funcation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFunctionBean item) {
        helper.setText(R.id.tv_funcation_name, item.functionName)
                .setImageDrawable(R.id.iv_funcation, mContext.getResources().getDrawable(item.mImageView));

        //数量大于0时显示提示
        if (item.num > 0) {
            helper.setVisible(R.id.tv_hint_count, true);
        } else {
            helper.setVisible(R.id.tv_hint_count, false);
        }

    }
}
