/*
 * Shows one row per day's order summary, with date, train, total amount in yuan and order count,
 * taken from OrderQueryBeanResp items. Tapping a row's detail text opens OrderQueryActivity for
 * that partner and day. Rows are recycled through a ViewHolder stored as the view's tag.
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
import com.hs.cloudscancode.ui.activity.OrderQueryActivity;
import com.minonor.dto.response.OrderQueryBeanResp;

import java.util.ArrayList;

public class OrderQueryAdapter extends BaseAdapter {

    private ArrayList<OrderQueryBeanResp> orderNewList;
    private Activity mActivity;
    private TextView OrderTotal;
    private TextView DisCount;
    int result =-1;

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * it.
     */
    public OrderQueryAdapter(Activity activity, ArrayList<OrderQueryBeanResp> newList) {
        this.mActivity = activity;
        this.orderNewList = newList;
    }

    /**
     * 返回条目的总数
     **/
    @Override
    public int getCount() {
        return orderNewList.size();
    }

    /**
     * 返回指定条目的对象
     **/
    @Override
    public Object getItem(int position) {
        return orderNewList.get(position);
    }

    /**
     * 返回指定条目对象的id
     **/
    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.query_list_item, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderQueryBeanResp order = orderNewList.get(position);
        holder.tv_qu_time.setText(order.getOrderDate());
        holder.tv_qu_train.setText(order.getOrderMemberTrain());
        // The total arrives as a string of cents, so "2350" shows as 23.5; parseDouble throws if
        // it is null or not a number.
        holder.tv_qu_money.setText(""+(Double.parseDouble(order.getTotal()))/100);
        holder.tv_qu_total.setText(order.getOrderCount());
        holder.tv_qu_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets partnerId and the row's date as queryOrderDay, so it can
                // load that one day.
                Intent mintent = new Intent(mActivity,OrderQueryActivity.class);
                mintent.putExtra("partnerId",order.getPartnerId());
                mintent.putExtra("queryOrderDay",order.getOrderDate());
                // String concatenation makes the carriage value a String extra, whatever type
                // getCarriage returns.
                mintent.putExtra("carriage",""+order.getCarriage());//配送费传过去
                mActivity.startActivity(mintent);
            }
        });
        return convertView;
    }

    /**
     * Description: 初始化条目中控件
     */
    public static class ViewHolder {
        /**
         * 时间
         */
        TextView tv_qu_time;
        /**
         * 站点
         */
        TextView tv_qu_train;
        /**
         * 合计(元)
         */
        TextView tv_qu_money;
        /**
         * 订单总数
         */
        TextView tv_qu_total;
        /**
         * 查看详情
         */
        TextView tv_qu_details;

        /**
         * Looks up the five text views once and stores the holder as the tag that getView reads on
         * reuse.
         */
        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.tv_qu_time = (TextView) view.findViewById(R.id.tv_qu_time);
            holder.tv_qu_train = (TextView) view.findViewById(R.id.tv_qu_train);
            holder.tv_qu_money = (TextView) view.findViewById(R.id.tv_qu_money);
            holder.tv_qu_total = (TextView) view.findViewById(R.id.tv_qu_total);
            holder.tv_qu_details = (TextView) view.findViewById(R.id.tv_qu_details);
            view.setTag(holder);
            return holder;
        }
    }
}
