/*
 * Binds pending orders to list rows and sends per-order accept, deliver and cancel requests to the
 * server. getView fills a recycled row from one OrderList entry and reads the shop setting "order"
 * to decide which action buttons show and what they do. A click checks the shop's freeze and bind
 * state in GlobalCache, shows a wait dialog, then posts the order id with the user's token. On
 * success, accept and deliver remove the order from the list passed to the constructor, which the
 * caller shares. Registered listeners then receive the remaining count or a refresh code.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.hs.cloudscancode.ui.activity.OrderBasicInfoActivity;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.common.utils.DialogUtils;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:  未处理订单
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * 需要动态删除的集合
     */
    private ArrayList<OrderList> orderList;
    /**
     * Host activity, used to inflate rows, build dialogs, start the detail screen and scope each
     * HTTP request.
     */
    private Activity mActivity;
    /**
     * Token from the last request; it is reloaded from the cached user before each post and keeps
     * its old value when no user is cached.
     */
    private String mToken;
    /**
     * 加载框
     */
    private ProgressDialog mProgressDialog;
    /**
     * Optional listener that receives the remaining order count after an accept attempt; null
     * means no one is told.
     */
    private OrderReceiveType mOrderReceiveType;
    /**
     * Optional listener told to refresh: code 1 after an accept or cancel succeeds, code 2 after a
     * delivery succeeds.
     */
    private OrderListRefresh mOrderListRefresh;
    /**
     * Declared but never assigned or read within this class.
     */
    private BasicModel model;
    /**
     * Replaced on every getView call by the current shop's settings from GlobalCache, so the map
     * created here is only a placeholder until the first row is bound.
     */
    private Map<String, String> mShopSetting = new HashMap<>();
    /**
     * 接单模式
     */
    private int status;
    /**
     * The single spinner dialog shared by accept and delivery; showProgressView and
     * dismissProgressView both work on this one instance.
     */
    ProgressDialog dialog;

    /**
     * The list is stored by reference, not copied, so removals after a successful accept or
     * delivery also change the caller's list.
     */
    public OrderListAdapter(Activity activity, ArrayList<OrderList> newList) {
        this.mActivity = activity;
        this.orderList = newList;
        dialog = new ProgressDialog(mActivity);
    }

    /**
     * 返回条目的总数
     **/
    @Override
    public int getCount() {
        // Rows always match the shared list size, so a removed order disappears once the list view
        // redraws.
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
        // The row position doubles as the id, so ids are not stable once orders are removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view recycling: a new row is inflated and its views are cached in the tag, and
        // a reused row takes its holder back from that tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_order_control_new, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*************************************获取店铺编号********************************************/
        mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
        // The mode is read again for every row; Integer.parseInt throws NumberFormatException if
        // the "order" key is missing or not numeric.
        status = Integer.parseInt(mShopSetting.get("order"));
        final OrderList order = orderList.get(position);
        /********************************是否包含优惠*******************************************/
        if(order.getSubsidyAmount() == 0){
            holder.layout.setVisibility(View.GONE);
        }else{
            // Amounts are stored in cents and divided by 100 as doubles, so a subsidy of 350 shows
            // "￥ 3.5". A zero subsidy hides the whole discount block instead.
            holder.tv_preferential.setText("￥ "+(Double.parseDouble(order.getSubsidyAmount()+""))/100);
            holder.layout.setVisibility(View.VISIBLE);
        }
        holder.tv_order_number.setText(order.getOrderNo()+"");
        holder.tv_time.setText(order.getOrderCreateDate());
        // Only 0 means no invoice; any other value is shown as having one.
        if(order.getOrderIsInvoice() == 0){
            holder.tv_ticket.setText("无");
        }else{
            holder.tv_ticket.setText("有");
        }
        holder.tv_ordermsg.setText(order.getProductAndNum());
        holder.tvTrainName.setText(order.getOrderPartnerName());
        holder.tv_phone.setText(order.getOrderMemberPhone());
        //总计
        holder.tv_price.setText("￥ "+(Double.parseDouble(order.getOrderTotal()+""))/100);
        // Amount due and amount credited use the same cents-to-yuan conversion, so 1250 shows "￥
        // 12.5".
        holder.tv_pay.setText("￥ "+(Double.parseDouble(order.getOrderDuePay()+""))/100);
        holder.tv_account.setText("￥ "+(Double.parseDouble(order.getOrderPay()+""))/100);
        //0 送餐到座 1 自取
        if(order.getOrderMemberIsSeat() == 0){
            holder.tv_sendtime.setText(order.getOrderDeliveryDate()+"");
            holder.tv_seat.setText(order.getAddr());
            holder.tv_pay_ment.setText("送餐到座");
        }else if(order.getOrderMemberIsSeat() == 1){
            holder.tv_sendtime.setText("订单自取");
            holder.tv_seat.setText("");
            holder.tv_pay_ment.setText("订单自取");
        }else{
            // For a seat flag other than 0 or 1, only the send time is blanked; the seat and
            // delivery-type texts keep whatever a recycled row last showed.
            holder.tv_sendtime.setText(" ");
        }
        holder.tv_delivery_fee_show.setText("￥ "+(Double.parseDouble(order.getOrderDispatchFee()+""))/100);
        holder.tv_connector.setText(order.getOrderMemberName());
        // Rows from scan-to-order show the marker; the view is hidden again for other orders so
        // that recycled rows do not keep it.
        holder.is_scanning.setVisibility(order.isScanningOrder() ? View.VISIBLE : View.GONE);
        /****************************************处理接单模式**************************************/
        if(status == 2 || status ==3){
            holder.btn_recevice_order.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
        }else if(status == 0){
            holder.btCancel.setVisibility(View.VISIBLE);
            holder.btn_recevice_order.setVisibility(View.VISIBLE);
            holder.btn_recevice_order.setText("接单");
            // Setting a new listener on each bind replaces the recycled row's old one, so the
            // click always acts on the order captured for this position.
            holder.btn_recevice_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 判断当前店铺的状态
                     */
                    MyResp myResp = GlobalCache.getInst().getMyResp();
                    // Accept is blocked when the shop is frozen (isFreeze 1), or when it is not
                    // frozen but bindStatus is 2 (closed). With no cached MyResp the request goes
                    // ahead unchecked.
                    if (myResp != null) {
                        int isFreeze = myResp.getIsFreeze();
                        if (isFreeze == 0) {
                            if (myResp.getBindStatus() == 2) {
                                ToastUtils.showShort("关店状态，不能使用该功能");
                                return;
                            }
                        } else if (isFreeze == 1) {
                            ToastUtils.showShort("冻结状态，不能使用该功能");
                            return;
                        }
                    }
                    showProgressView();
                    orderReceiving(order.getOrderId() + "",order);
                }
            });
            holder.btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 判断当前店铺的状态
                     */
                    MyResp myResp = GlobalCache.getInst().getMyResp();
                    // Cancel checks only the freeze flag, so a closed but unfrozen shop can still
                    // cancel.
                    if (myResp != null) {
                        int isFreeze = myResp.getIsFreeze();
                        if (isFreeze == 1) {
                            ToastUtils.showShort("冻结状态，不能使用该功能");
                            return;
                        }
                    }
                    // Cancel uses its own dialog from DialogUtils, held in mProgressDialog, which
                    // the cancel callbacks dismiss; it does not use the shared spinner.
                    mProgressDialog = DialogUtils.getProgressDialog(mActivity);
                    cancel(order.getOrderId());
                }
            });
        }else if(status==1){
            holder.btCancel.setVisibility(View.GONE);
            holder.btn_recevice_order.setVisibility(View.VISIBLE);
            holder.btn_recevice_order.setText("配送");
            holder.btn_recevice_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 判断当前店铺的状态
                     */
                    MyResp myResp = GlobalCache.getInst().getMyResp();
                    // Delivery, like cancel, checks only the freeze flag.
                    if (myResp != null) {
                        int isFreeze = myResp.getIsFreeze();
                        if (isFreeze == 1) {
                            ToastUtils.showShort("冻结状态，不能使用该功能");
                            return;
                        }
                    }
                    showProgressView();
                    orderDelivery(order.getOrderId() + "",order);
                }
            });
        }
        //订单详情
        holder.tv_xiangqing.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The detail screen receives the order id as a string extra under "orderId".
                     mActivity.startActivity(new Intent(mActivity, OrderBasicInfoActivity.class).putExtra("orderId", order.getOrderId() + ""));
                 }
             });
        return convertView;
    }

    /**
     * Description: 取消订单
     */
    private void cancel(int orderId) {
        // Refund-cancel for an order not yet accepted. It does not remove the order locally; it
        // only asks the listener to refresh with code 1 so the list is rebuilt.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        String mUrl = "http://wechat.shop.example:9999/order/noReceiveOrderRefund";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("orderId", orderId);
        Action action = new Action();
        action.post(mActivity, mUrl, new TypeToken<ServerModel>() {
                }.getType(),
                httpParams, new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel response) {
                        // Every callback branch dismisses the cancel dialog; mProgressDialog must
                        // have been set by the click handler before this request starts.
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("操作成功");
                        if (mOrderListRefresh != null) {
                            mOrderListRefresh.isRefresh(1);
                        }
                    }

                    @Override
                    public void onError(ServerModel error) {
                        mProgressDialog.dismiss();

                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("操作失败");
                    }
                }
        );
    }


    /**
     * The dialog cannot be cancelled, so the user cannot act on other rows until a callback calls
     * dismissProgressView.
     */
    public void showProgressView() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("等待中...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissProgressView() {
        dialog.dismiss();
    }
    /**
     * Description: 接单
     *
     * @param orderId 订单id
     */
    private void orderReceiving(String orderId, final OrderList order) {
        // Posts the order id as a string. On success the order is removed with
        // ArrayList.remove(Object), which matches by equals, before listeners are told.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        String mUrl = "http://wechat.shop.example:9999/order/receiveOrder";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("orderId", orderId);
        Action action = new Action();
        action.post(mActivity, mUrl, new TypeToken<ServerModel>() {
                }.getType(),
                httpParams, new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel response) {
                        dismissProgressView();
                        orderList.remove(order);
                        ToastUtils.showShort("接单成功");
                        if (mOrderReceiveType != null) {
                            // The count passed on is the size after removal, e.g. 3 pending orders
                            // give onAffirm(2).
                            mOrderReceiveType.onAffirm(orderList.size());
                        }
                        if (mOrderListRefresh != null) {
                            mOrderListRefresh.isRefresh(1);
                        }
                    }
                    @Override
                    public void onError(ServerModel error) {
                        dismissProgressView();
                        if (mOrderReceiveType != null) {
                            // On failure nothing is removed, so the count is unchanged; the toast
                            // shows the server's own error message.
                            mOrderReceiveType.onError(orderList.size());
                        }
                        ToastUtils.showShort(error.getErrormsg());
                    }
                    @Override
                    public void onFail() {
                        dismissProgressView();
                        if (mOrderReceiveType != null) {
                            mOrderReceiveType.onError(orderList.size());
                        }
                        // onFail covers a request that got no usable server response, so a fixed
                        // failure text is shown instead.
                        ToastUtils.showShort("接单失败");
                    }
                }
        );
    }

    /**
     * Description: 配送
     *
     * @param orderId 订单id
     */
    private void orderDelivery(String orderId, final OrderList order) {
        // Same request shape as accepting an order, but on success it signals refresh code 2 and
        // does not call the receive-type listener.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        String mUrl = "http://wechat.shop.example:9999/order/deliveryOrder";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("orderId", orderId);
        Action action = new Action();
        action.post(mActivity, mUrl, new TypeToken<ServerModel>() {
                }.getType(),
                httpParams, new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel response) {
                        dismissProgressView();
                        orderList.remove(order);
                        ToastUtils.showShort("配送成功");
                        if (mOrderListRefresh != null) {
                            mOrderListRefresh.isRefresh(2);
                        }
                    }

                    @Override
                    public void onError(ServerModel error) {
                        dismissProgressView();
                        // As with accepting, a server error shows the server's message, while a
                        // request failure shows a fixed text.
                        ToastUtils.showShort(error.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        dismissProgressView();
                        ToastUtils.showShort("配送失败");
                    }
                }
        );
    }

    /**
     * Description: 初始化条目中控件
     */
    public static class ViewHolder {
        //优惠钱数
        TextView tv_preferential;
        //优惠
        RelativeLayout layout;
        /***总布局*/
        RelativeLayout layout1;
        /**
         * 订单编号
         */
        TextView tv_order_number;
        /**
         * 订单时间
         */
        TextView tv_time;
        /**
         * 联系电话
         */
        TextView tv_phone;
        /**
         * 是否开票
         */
        TextView tv_ticket;
        /**
         * 订单信息
         */
        TextView tv_ordermsg;

        TextView tv_seat;
        /**
         * 就餐时间
         */
        TextView tv_sendtime;

        TextView tv_price;
        /**
         * 商家
         */
        TextView tv_pay;
        /**
         * 到账
         */
        TextView tv_account;
        /**
         * 优惠备注
         */
        TextView tv_preparty;
        /**
         * 配送方式
         */
        TextView tv_pay_ment;
        /**
         * 配送费
         */
        TextView tv_delivery_fee_show;
        /**
         * 联系人
         */
        TextView tv_connector;
        /**
         * 订单详情
         */
        TextView tv_xiangqing;
        /**
         * 列车信息
         */
        TextView tvTrainName;
        /**
         * 接单配送按钮
         */
        Button btn_recevice_order;
        /**
         * 拒单
         */
        Button btCancel;
        /**
         * 订单类型 是否扫码点餐
         */
        TextView is_scanning;

        /**
         * Looks up every row view once and stores the holder in the row's tag; getView's recycle
         * branch depends on this tag being set here.
         */
        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            holder.tv_ticket = (TextView) view.findViewById(R.id.tv_ticket);
            holder.tv_ordermsg = (TextView) view.findViewById(R.id.tv_ordermsg);
            holder.tv_seat = (TextView) view.findViewById(R.id.tv_seat);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            holder.tv_account = (TextView) view.findViewById(R.id.tv_account);
            holder.tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
            holder.tv_preferential = (TextView) view.findViewById(R.id.tv_preferential);
            holder.tv_preparty = (TextView) view.findViewById(R.id.tv_preparty);
            holder.tv_pay_ment = (TextView) view.findViewById(R.id.tv_pay_ment);
            holder.tv_delivery_fee_show = (TextView) view.findViewById(R.id.tv_delivery_fee_show);
            holder.tv_connector = (TextView) view.findViewById(R.id.tv_connector);
            holder.tv_xiangqing = (TextView) view.findViewById(R.id.tv_xiangqing);
            holder.btn_recevice_order = (Button) view.findViewById(R.id.btn_recevice_order);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
            holder.layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
            holder.tvTrainName = (TextView) view.findViewById(R.id.tv_train_name);
            holder.btCancel = (Button) view.findViewById(R.id.bt_cancel);
            holder.is_scanning = (TextView) view.findViewById(R.id.is_scanning);
           view.setTag(holder);
            return holder;
        }
    }

    /**
     * Description: 设置接单接口监听
     */
    public void setOrderReceiveTypeListener(OrderReceiveType listener) {
        this.mOrderReceiveType = listener;
    }

    /**
     * Description: 接单接口
     */
    public interface OrderReceiveType {
        /**
         * Description: 接单成功
         */
        void onAffirm(int count);

        /**
         * Description: 接单失败
         */
        void onError(int count);
    }

    /**
     * Description: 设置刷新检查状态监听
     *
     */
    public void setOrderListRefresh(OrderListRefresh listener) {
        this.mOrderListRefresh = listener;
    }

    /**
     * Description: 未处理订单的刷新操作
     */
    public interface OrderListRefresh {
        /**
         *
         * @param i 拒单刷新 或者是 刷新
         */
        void isRefresh(int i);
    }
}
