/*
 * Shows orders in a list, one row each: order number, amount, paid amount, time, payment status
 * and closed flag. Rows are recycled through a ViewHolder that findAndCacheViews stores in the
 * row's tag.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.MipcaModel;
import com.hs.cloudscancode.model.entity.orderModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderAdapter extends BaseAdapter {
    private MipcaModel model;
    private ArrayList<orderModel> AbList;
    private Activity mActivity;
    private String orderId;
    private String sign;

    public OrderAdapter(Activity mActivity, ArrayList<orderModel> lists) {
        this.mActivity = mActivity;
        this.AbList = lists;
    }

    @Override
    public int getCount() {
        return AbList.size();
    }

    @Override
    public Object getItem(int position) {
        return AbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // findAndCacheViews also sets the tag that the recycle branch reads back.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.order_list_item_new, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        orderModel good = AbList.get(position);
        holder.tv_order_no.setText(good.getOrderNo());
        // Both amounts are shown as given, after a yen sign.
        holder.tv_money.setText("\u00a5" + good.getMoney());
        holder.pay_money.setText("\u00a5" + good.getPayFee());
        // The pattern puts a non-breaking space between the date and the time.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm:ss");
        Long.valueOf(good.getTime()).longValue();
        // getTime must hold decimal seconds that fit in an int, or parseInt throws out of getView;
        // the seconds are turned into milliseconds, so "90" becomes 90000 ms.
        int i = Integer.parseInt(good.getTime());
        String time = simpleDate.format(new Date((i) * 1000L));
        holder.tv_time.setText(time);

        // Status 6 shows the completed label in green-teal, and status 1 shows the not-completed
        // label in orange.
        if (good.getPayStatus() == 6) {
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(Color.parseColor("#5DCBC1"));
        }
        if (good.getPayStatus() == 1) {
            holder.tv_status.setText("未完成");
            holder.tv_status.setTextColor(Color.parseColor("#FF9803"));
        }
        // isCancel 0 shows the not-closed label, and 1 shows the closed label.
        if (good.getIsCancel() == 0){
            holder.tv_flag.setText("未关闭");
        }
        if (good.getIsCancel() == 1){
            holder.tv_flag.setText("已关闭");
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_time;
        TextView tv_money;
        TextView tv_order_no;
        TextView tv_status;
        TextView tv_flag;
        TextView pay_money;

        /**
         * Looks up the six text views once and stores the holder as the view's tag.
         */
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();
            holder.tv_time = (TextView) v.findViewById(R.id.time);
            holder.tv_money = (TextView) v.findViewById(R.id.money);
            holder.tv_order_no = (TextView) v.findViewById(R.id.order_no);
            holder.tv_status = (TextView) v.findViewById(R.id.status);
            holder.tv_flag = (TextView) v.findViewById(R.id.flag);
            holder.pay_money = (TextView) v.findViewById(R.id.pay_money);
            v.setTag(holder);
            return holder;
        }
    }

}
