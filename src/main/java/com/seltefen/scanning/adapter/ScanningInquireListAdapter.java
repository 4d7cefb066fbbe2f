/*
 * Binds each ScanningOrderList.EmpDayVoBean to a day row showing its date, order count and amount;
 * ScanningInquireListActivity shows these rows below its header.
 */
package com.seltefen.scanning.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltefen.scanning.R;
import com.minonor.dto.response.ScanningOrderList;

import java.math.BigDecimal;
import java.util.List;

public class ScanningInquireListAdapter extends BaseQuickAdapter<ScanningOrderList.EmpDayVoBean, BaseViewHolder> {
    public ScanningInquireListAdapter(@Nullable List<ScanningOrderList.EmpDayVoBean> data) {
        super(R.layout.item_scanning_inquire, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanningOrderList.EmpDayVoBean item) {
        // Registering the look-more button makes its taps reach the activity's
        // OnItemChildClickListener, which opens that day's details.
        helper.addOnClickListener(R.id.scanning_look_more);
        helper.setText(R.id.order_num, "" + item.getOrderCount());
        // Uses the same conversion as the activity header, dividing by 100 with two decimals, so
        // 250 shows 2.50元.
        helper.setText(R.id.order_money, new BigDecimal(item.getPayCount()).divide(new BigDecimal(100)).setScale(2).toString() + "元");
        helper.setText(R.id.scanning_time, item.getDay());
    }
}
