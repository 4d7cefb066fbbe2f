/*
 * Fills a ListView with filtered orders using a BaseAdapter and the view-holder pattern. getView
 * inflates a row only when no recycled view is given, caches its TextViews through
 * ViewHolder.findAndCacheViews, then writes the order's fields, money values divided by 100, and
 * either pickup or seat-delivery details. A details link on each row opens OrderBasicInfoActivity
 * for that row's order id.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.hs.cloudscancode.ui.activity.OrderBasicInfoActivity;
import com.minonor.dto.response.OrderList;

import java.util.ArrayList;

public class FilterResultAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<OrderList> orderList;
    private int status;

    private BasicModel model;

    /**
     * The list is held by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public FilterResultAdapter(Activity activity, ArrayList<OrderList> list, int status) {
        this.mActivity=activity;
        this.orderList = list;
        this.status=status;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the order, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached in a tag; otherwise the holder stored by findAndCacheViews is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_order_filterresult, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderList item = orderList.get(position);
        holder.tv_order_number.setText(item.getOrderNo());        //订单编号
        holder.tv_time.setText(item.getOrderCreateDate());        //下单时间
        if (item.getOrderIsInvoice() == 0) {
            holder.tv_ticket.setText("无");
        } else {
            holder.tv_ticket.setText("有");
        }
        holder.tv_ordermsg.setText(item.getProductAndNum());    //订单信息
        holder.tvTrainName.setText(item.getOrderPartnerName());    //车次
        holder.tv_phone.setText(item.getOrderMemberPhone());        //联系电话
        // Money fields are in hundredths and divided as doubles, so 1250 shows as "￥ 12.5" and
        // 1205 as "￥ 12.05".
        holder.tv_price.setText("￥ " + Double.parseDouble((item.getOrderTotal() + "") + "") / 100);        //价格
        holder.tv_pay.setText("￥ " + Double.parseDouble((item.getOrderDuePay() + "") + "") / 100);        //实付
        holder.tv_account.setText("￥ " + Double.parseDouble((item.getOrderPay() + "") + "") / 100);    //实付款

        if (item.getOrderIsInvoice() == 0) {
            holder.tv_ticket.setText("无");
        } else if (item.getOrderIsInvoice() == 0) {
            holder.tv_ticket.setText("有");
        }

        if ((item.getOrderMemberIsSeat() + "") == null) {
            holder.tv_sendtime.setText(" ");
        } else if ((item.getOrderMemberIsSeat() + "").equals("1")) {
            holder.tv_sendtime.setText("订单自取");
            holder.tv_seat.setText("");
            holder.tv_pay_ment.setText("订单自取");
        } else {
            holder.tv_sendtime.setText(item.getOrderDeliveryDate() + "");
            holder.tv_seat.setText(item.getAddr());
            holder.tv_pay_ment.setText("送餐到座");
        }
        holder.tv_delivery_fee_show.setText("￥ " + Double.parseDouble((item.getOrderDispatchFee() + "") + "") / 100);        //配送费
        holder.tv_connector.setText(item.getOrderMemberName());    //联系人

        // A new listener is set on each bind so a recycled row opens the order currently bound to
        // it, not the one it first showed.
        holder.tv_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is passed as a string extra under the key "orderId".
                mActivity.startActivity(new Intent(mActivity, OrderBasicInfoActivity.class).putExtra("orderId", item.getOrderId() + ""));
            }
        });

        return convertView;
    }

    /**
     * Holds one row's TextViews so recycled rows skip repeated findViewById lookups.
     */
    public static class ViewHolder {
        TextView tv_order_number, tvTrainName, tv_time, tv_phone, tv_ticket, tv_ordermsg, tv_seat, tv_price, tv_pay, tv_pay_ment, tv_delivery_fee_show, tv_account, tv_sendtime, tv_connector, tv_xiangqing;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.tv_ticket = (TextView) view.findViewById(R.id.tv_ticket);
            viewHolder.tv_ordermsg = (TextView) view.findViewById(R.id.tv_ordermsg);
            viewHolder.tv_seat = (TextView) view.findViewById(R.id.tv_seat);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            viewHolder.tv_pay_ment = (TextView) view.findViewById(R.id.tv_pay_ment);
            viewHolder.tv_delivery_fee_show = (TextView) view.findViewById(R.id.tv_delivery_fee_show);
            viewHolder.tv_account = (TextView) view.findViewById(R.id.tv_account);
            viewHolder.tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
            viewHolder.tv_connector = (TextView) view.findViewById(R.id.tv_connector);
            viewHolder.tv_xiangqing = (TextView) view.findViewById(R.id.tv_xiangqing);
            viewHolder.tvTrainName = (TextView) view.findViewById(R.id.tv_train_name);

            // Storing the holder as the view's tag is what lets getView fetch it back for recycled
            // rows.
            view.setTag(viewHolder);
            return viewHolder;
        }
    }
}
