/*
 * Lists the goods of one order, with image, name, discounted price and quantity. It also fills
 * three total fields owned by the caller when it binds a special payment row. The goods list and
 * the order detail both come from the OrderBasicInfoModel passed to the constructor.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.OrderBasicInfoModel;
import com.hs.cloudscancode.model.entity.OrderDetail;
import com.hs.cloudscancode.model.entity.OrderGoodsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderGoodListdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<OrderGoodsList> mOrderGoodsList;
    private TextView tv_allpay;
    private TextView tv_duepay;
    private TextView tv_pay;
    private OrderDetail mOrderDetail;

    /**
     * The orderGoodsList passed in must actually be an ArrayList, or the cast throws; allpay,
     * dueay and pay are views outside the list that this adapter writes totals into.
     */
    public OrderGoodListdapter(Activity mActivity, OrderBasicInfoModel orderBasicInfoModel,
                               TextView allpay,TextView dueay ,TextView pay) {
        this.mActivity = mActivity;
        this.mOrderGoodsList = (ArrayList<OrderGoodsList>) orderBasicInfoModel.orderGoodsList;
        this.mOrderDetail = orderBasicInfoModel.orderDetail;
        this.tv_allpay = allpay;
        this.tv_duepay = dueay;
        this.tv_pay = pay;
    }

    @Override
    public int getCount() {
        return mOrderGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_order_detail, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("heihei", mOrderGoodsList.size() + "enen");
        OrderGoodsList orderGoodslist = mOrderGoodsList.get(position);
        // A goods entry without an image path gets the local placeholder; otherwise the path is
        // appended to the image host and loaded with the application's display options.
        if (orderGoodslist.ogComGoodsImg == null) {
            holder.img_goods.setImageResource(R.drawable.kaifei);
        } else {
            ImageLoader.getInstance().displayImage("http://images.example/" + orderGoodslist.ogComGoodsImg, holder.img_goods, BaseApplication.getInst().getDisplayImageOptions());
        }
        holder.tv_goods_info.setText(orderGoodslist.ogComGoodsName);
        // Prices are stored as strings in hundredths, so "1250" shows as "￥ 12.5".
        double money = Double.parseDouble(orderGoodslist.ogComGoodsPriceDiscount) / 100;
        holder.tv_price.setText("￥ " + money);
        holder.tv_num.setText(orderGoodslist.ogShopGoodsNum + "份");
        // Only the row whose name is exactly the face-to-face payment label writes the totals:
        // ordertotal goes to both the all and due fields, orderPay to the pay field. This happens
        // each time that row is bound.
        if (orderGoodslist.ogComGoodsName.equals("当面支付")){
            double walletmoney = Double.parseDouble(mOrderDetail.ordertotal) / 100;
            tv_allpay.setText("￥ " + walletmoney);
            tv_duepay.setText("￥ " + walletmoney);

            double pay = Double.parseDouble(mOrderDetail.orderPay) / 100;
            tv_pay.setText("￥ " + pay);
        }


        return convertView;
    }

    public static class ViewHolder {

        RelativeLayout item_1;
        ImageView img_goods;
        TextView tv_goods_info;
        TextView tv_price;
        TextView tv_num;


        public ViewHolder() {
        }

        /**
         * Looks up the row's views once and stores the holder as the view's tag, which getView
         * reads back on recycled rows.
         */
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();
            holder.item_1 = (RelativeLayout) v.findViewById(R.id.item_1);
            holder.img_goods = (ImageView) v.findViewById(R.id.img_goods);
            holder.tv_goods_info = (TextView) v.findViewById(R.id.tv_goods_info);
            holder.tv_num = (TextView) v.findViewById(R.id.tv_num);
            holder.tv_price = (TextView) v.findViewById(R.id.tv_price);
            v.setTag(holder);
            return holder;
        }
    }

}
