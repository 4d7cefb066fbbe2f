/*
 * Renders business-type tabs whose label colour and underline view follow each item's isSelect
 * flag.
 */
package com.hs.cloudscancode.billing.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.BillingTabResp;

import java.util.List;

public class BillingListTabAdapter extends BaseQuickAdapter<BillingTabResp, BaseViewHolder> {
    public BillingListTabAdapter(@Nullable List<BillingTabResp> data) {
        super(R.layout.item_billing_list_tab,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillingTabResp item) {
        helper.setText(R.id.tv_tab_name,item.businessTypeName);
        TextView tvTabName=helper.getView(R.id.tv_tab_name);
        // Both branches set the colour and the underline visibility, so a recycled tab never keeps
        // the look of a previously selected one; if several items have isSelect set, several tabs
        // appear selected.
        if (item.isSelect){
            tvTabName.setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setVisible(R.id.v_tab,true);
        }else {
            tvTabName.setTextColor(mContext.getResources().getColor(R.color.text_choose_normal));
            helper.setVisible(R.id.v_tab,false);
        }
    }
}
