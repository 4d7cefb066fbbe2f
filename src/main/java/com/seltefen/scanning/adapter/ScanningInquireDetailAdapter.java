/*
 * Binds each ScanningOrderDetail.ResultBean to an item_scanning_inquire_detail row showing its
 * day, order number and amount.
 */
package com.seltefen.scanning.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltefen.scanning.R;
import com.minonor.dto.response.ScanningOrderDetail;

import java.math.BigDecimal;
import java.util.List;

public class ScanningInquireDetailAdapter extends BaseQuickAdapter<ScanningOrderDetail.ResultBean, BaseViewHolder> {
    public ScanningInquireDetailAdapter(@Nullable List<ScanningOrderDetail.ResultBean> data) {
        super(R.layout.item_scanning_inquire_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanningOrderDetail.ResultBean item) {

        helper.setText(R.id.time, item.getDay());
        helper.setText(R.id.order, item.getOrder_no());
        // The pay value is divided by 100 and shown with two decimals, so 1999 becomes 19.99元 and
        // 300 becomes 3.00元, since setScale pads whole numbers.
        helper.setText(R.id.money, new BigDecimal(item.getPay()).divide(new BigDecimal(100)).setScale(2).toString() + "元");
    }
}
