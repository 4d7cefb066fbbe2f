/*
 * Renders carriage chips for delivery orders: each DeliveryOrderCountRES shows its carriage label
 * and an order-count badge, with a red outline and red text when its select flag is set.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.DeliveryOrderCountRES;

import java.util.List;

public class DeliveryOrderCarAdapter extends BaseQuickAdapter<DeliveryOrderCountRES, BaseViewHolder> {
    public DeliveryOrderCarAdapter(@Nullable List<DeliveryOrderCountRES> data) {
        super(R.layout.item_delivery_order_car, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeliveryOrderCountRES deliveryOrderRES) {
        // The badge is hidden when the count is zero or less, but its text is still set; selection
        // styling is recomputed on each bind, so changing isSelect and notifying refreshes the
        // chip.
        baseViewHolder.setText(R.id.car_num, deliveryOrderRES.getOrderMemberCarriage())
                .setVisible(R.id.car_hint_count, deliveryOrderRES.getOrderNum() > 0)
                .setText(R.id.car_hint_count, deliveryOrderRES.getOrderNum() + "")
                .setBackgroundRes(R.id.car_num, deliveryOrderRES.isSelect() ? R.drawable.red_line_bg : R.drawable.shape_spinner_shopping_name)
                .setTextColor(R.id.car_num, deliveryOrderRES.isSelect() ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.color_33));
    }
}
