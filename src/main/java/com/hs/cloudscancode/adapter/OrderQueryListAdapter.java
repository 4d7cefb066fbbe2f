/*
 * Lists the orders of one query, with each row showing the order number, date, amount in yuan,
 * dish text and train. It also writes the sum of every order's amount into a TextView supplied by
 * the caller. That sum is recomputed over the whole list on each getView, so the label matches the
 * list as of the latest row bind.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.minonor.dto.response.OrderQueryDetailBeanResp;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderQueryListAdapter extends BaseAdapter {

    private ArrayList<OrderQueryDetailBeanResp> orderList;
    private Activity mActivity;
    /**
     * A label owned by the caller that shows the formatted total of all orders.
     */
    private TextView mTotal;
    public OrderQueryListAdapter(Activity activity, ArrayList<OrderQueryDetailBeanResp> orderList,TextView mTotal) {
        this.mActivity = activity;
        this.orderList = orderList;
        this.mTotal = mTotal;
    }

    /**
     * 返回条目的总数
     **/
    @Override
    public int getCount() {
        return orderList.size();
    }

    /**
     * 返回指定条目的对象
     **/
    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    /**
     * 返回指定条目对象的id
     **/
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder stored as the view's tag.
        OrderQueryListAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_order_query, null);
            holder = OrderQueryListAdapter.ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (OrderQueryListAdapter.ViewHolder) convertView.getTag();
        }
        final OrderQueryDetailBeanResp order = orderList.get(position);
        holder.tv_order_number.setText(order.getOrderNo());
        holder.tv_time.setText(order.getOrderDate());
        // Cents to yuan as a double, so "1250" shows 12.5.
        holder.tv_price.setText(""+(Double.parseDouble(order.getOrderTotal()))/100);
        holder.tv_ordername.setText(order.getOrderName());


        holder.tv_train.setText(order.getOrderMemberTrain());
        //累计全部订单金额显示到合计
        double doubleValue = 0.;
        for(int i=0;i<orderList.size();i++){
            doubleValue = doubleValue + ((Double.parseDouble(orderList.get(i).getOrderTotal()))/100);
            DecimalFormat df = new DecimalFormat("#.##");
            String st = df.format(doubleValue);
            mTotal.setText(st);
        }

        return convertView;
    }
    /**
     * Description: 初始化条目中控件
     */
    public static class ViewHolder {

        /**
         * 订单编号
         */
        TextView tv_order_number;
        /**
         * 订单时间
         */
        TextView tv_time;

        /**
         * 价格(元)
         */
        TextView tv_price;
        /**
         * 菜品详情
         */
        TextView tv_ordername;
        /**
         * 站点
         */
        TextView tv_train;

        public static OrderQueryListAdapter.ViewHolder findAndCacheViews(View view) {
            OrderQueryListAdapter.ViewHolder holder = new OrderQueryListAdapter.ViewHolder();
            holder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The dish-name field is bound to the view whose id is tv_ordermsg.
            holder.tv_ordername = (TextView) view.findViewById(R.id.tv_ordermsg);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_train = (TextView) view.findViewById(R.id.tv_train);
            view.setTag(holder);
            return holder;
        }
    }
}
