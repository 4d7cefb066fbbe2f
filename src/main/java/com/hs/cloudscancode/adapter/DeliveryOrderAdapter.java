/*
 * Binds each OrderList into a delivery order row of a BaseQuickAdapter list, filling order number,
 * times, invoice flag, products, contacts, seat or pickup details and money fields. Money values
 * are divided by 100 through BigDecimal before display, and two child views are registered for
 * click callbacks that are handled outside the adapter.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.OrderList;

import java.math.BigDecimal;
import java.util.List;

public class DeliveryOrderAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {
    public DeliveryOrderAdapter(@Nullable List<OrderList> data) {
        super(R.layout.item_delivery_order, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderList orderList) {
        // The open flag decides whether the detail block is expanded; it is re-read on every bind,
        // so changing the flag and notifying the adapter expands or collapses the row.
        baseViewHolder.getView(R.id.delivery_order_info).setVisibility(orderList.isOpen() ? View.VISIBLE : View.GONE);
        baseViewHolder.getView(R.id.layout).setVisibility(orderList.getSubsidyAmount() != 0 ? View.VISIBLE : View.GONE);
        // Amounts are in hundredths; dividing by 100 and fixing scale 2 keeps two decimals, so
        // 1250 shows as "￥ 12.50".
        baseViewHolder.setText(R.id.tv_preferential, "￥ " + new BigDecimal("" + orderList.getSubsidyAmount()).divide(new BigDecimal(100)).setScale(2).toString());
        baseViewHolder.setText(R.id.tv_order_number, orderList.getOrderNo());        //订单编号
        baseViewHolder.setText(R.id.tv_time, orderList.getOrderCreateDate());        //下单时间
        baseViewHolder.setText(R.id.tv_ticket, orderList.getOrderIsInvoice() == 0 ? "无" : "有");//发票
        baseViewHolder.setText(R.id.tv_ordermsg, orderList.getProductAndNum());    //订单信息
        baseViewHolder.setText(R.id.tv_train_name, orderList.getOrderPartnerName());    //车次
        baseViewHolder.setText(R.id.tv_phone, orderList.getOrderMemberPhone());        //联系电话
        // Passing the scaled value through Double.parseDouble drops trailing zeros, so 1250 shows
        // as "￥ 12.5" here, while the subsidy and delivery fee keep two decimals.
        baseViewHolder.setText(R.id.tv_price, "￥ " + Double.parseDouble(new BigDecimal("" + orderList.getOrderTotal()).divide(new BigDecimal(100)).setScale(2).toString()));        //价格
        baseViewHolder.setText(R.id.tv_pay, "￥ " + Double.parseDouble(new BigDecimal("" + orderList.getOrderDuePay()).divide(new BigDecimal(100)).setScale(2).toString()));        //实付
        baseViewHolder.setText(R.id.tv_account, "￥ " + Double.parseDouble(new BigDecimal("" + orderList.getOrderPay()).divide(new BigDecimal(100)).setScale(2).toString()));    //实付款

        // A seat flag of 0 means delivery to the seat, with address and delivery time shown; 1
        // means self-pickup and fills all three views with the pickup label.
        if (orderList.getOrderMemberIsSeat() == 0) {
            baseViewHolder.setText(R.id.tv_pay_ment, "送餐到座");
            baseViewHolder.setText(R.id.tv_seat, orderList.getAddr()); //座位号
            baseViewHolder.setText(R.id.tv_sendtime, orderList.getOrderDeliveryDate());    //送达时间
        } else if (orderList.getOrderMemberIsSeat() == 1) {
            baseViewHolder.setText(R.id.tv_pay_ment, "订单自取");
            baseViewHolder.setText(R.id.tv_seat, "订单自取"); //座位号
            baseViewHolder.setText(R.id.tv_sendtime, "订单自取");    //送达时间
        }
        baseViewHolder.setText(R.id.tv_delivery_fee_show,"￥ " + new BigDecimal("" + orderList.getOrderDispatchFee()).divide(new BigDecimal(100)).setScale(2).toString());        //配送费
        baseViewHolder.setText(R.id.tv_connector, orderList.getOrderMemberName());    //联系人
        // Clicks on these two child views go to the item-child click listener that the hosting
        // screen sets on the adapter, not to a handler here.
        baseViewHolder.addOnClickListener(R.id.order_delivery)
                .addOnClickListener(R.id.open_arrow);
    }
}
