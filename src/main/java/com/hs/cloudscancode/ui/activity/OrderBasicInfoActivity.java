/*
 * Shows one order's details in a pull-to-refresh list. A header holds the order number, time,
 * seat, delivery time and status, the goods fill the rows, and a footer shows the amounts. Pulling
 * down calls doRequest, which loads the order named by the "orderId" extra through
 * OrderBasicInfoAPI. On success it replaces the goods list, builds a new adapter, and fills the
 * header and footer from the returned model. The header and footer are inflated in onCreate,
 * before any response can arrive, because initHeaderData writes into their views.
 */
package com.hs.cloudscancode.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderGoodListdapter;
import com.hs.cloudscancode.model.OrderBasicInfoModel;
import com.hs.cloudscancode.model.entity.OrderGoodsList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.OrderBasicInfoAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class OrderBasicInfoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {


    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private ArrayList<OrderGoodsList> mOrderGoodsList;
    private OrderGoodListdapter mAdapter;
    private View mHeaderView;
    private View mFooterView;
    // 商品头
    private TextView tv_order_number;
    private TextView tv_time;
    private TextView tv_seat;
    private TextView tv_sendtime;
    private TextView tv_order_status;
    // 商品脚
    private TextView tv_allpay;
    private TextView tv_duepay;
    private TextView tv_pay;
    private OrderBasicInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_basicinfo);
        showBackBtn();
        setTitle("基本信息");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Only pull-down is enabled, so there is no paging; each refresh reloads the whole order.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing();
        mOrderGoodsList = new ArrayList<OrderGoodsList>();
        initHeaderView();
    }

    /**
     * 头
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.order_basic_header_view, null);
        tv_order_number = (TextView) mHeaderView.findViewById(R.id.tv_order_number);
        tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
        tv_seat = (TextView) mHeaderView.findViewById(R.id.tv_seat);
        tv_sendtime = (TextView) mHeaderView.findViewById(R.id.tv_sendtime);
        tv_order_status = (TextView) mHeaderView.findViewById(R.id.tv_order_status);

        mFooterView = LayoutInflater.from(this).inflate(R.layout.orderinfo_footview, null);
        tv_allpay = (TextView) mFooterView.findViewById(R.id.tv_allpay);
        tv_duepay = (TextView) mFooterView.findViewById(R.id.tv_duepay);
        tv_pay = (TextView) mFooterView.findViewById(R.id.tv_pay);
        // The header and footer are attached before any adapter is set on the list.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(mFooterView);
    }

    /**
     * 数据
     */
    private void initHeaderData() {
        // Amounts arrive as numeric strings and are divided by 100, so "1250" shows as "￥ 12.5";
        // the order total fills both the all-pay and due-pay fields.
        tv_allpay.setText("￥ "+Double.parseDouble(model.orderDetail.ordertotal) / 100);
        tv_duepay.setText("￥ "+Double.parseDouble(model.orderDetail.ordertotal) / 100);
        tv_pay.setText("￥ "+Double.parseDouble(model.orderDetail.orderPay) / 100);
        tv_order_number.setText(model.orderDetail.orderNo);
        tv_time.setText(model.orderDetail.orderCreateDate);
        tv_seat.setText(model.orderDetail.orderMemberCarriage + "车" + model.orderDetail.orderMemberSeatNo);
        // A null seat flag shows a blank, "1" shows self-pickup, and any other value shows the
        // selected delivery time.
        if (model.orderDetail.orderMemberIsSeat == null) {
            tv_sendtime.setText(" ");
        } else if (model.orderDetail.orderMemberIsSeat.equals("1")) {
            tv_sendtime.setText("订单自取");
        } else {
            tv_sendtime.setText(model.orderDetail.orderSelectDate);
        }
        // orderStep must be non-null here; values outside 3 to 6 leave the previous status text in
        // place.
        if (model.orderDetail.orderStep.equals("4")) {
            tv_order_status.setText("待接单");
        } else if (model.orderDetail.orderStep.equals("5")) {
            tv_order_status.setText("待配送");
        } else if (model.orderDetail.orderStep.equals("3")) {
            tv_order_status.setText("配送中");
        } else if (model.orderDetail.orderStep.equals("6")) {
            tv_order_status.setText("已完成");
        }

    }

    /**
     * 请求
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 请求接口
        doRequest();
    }

    /**
     * 请求接口
     */
    private void doRequest() {
        // Returns early while isLoading is true, so overlapping pulls do not start a second
        // request.
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            // The refresh indicator is stopped on every path, including no network and error
            // responses.
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        String orderId = getIntent().getStringExtra("orderId");
        OrderBasicInfoAPI api = new OrderBasicInfoAPI(this, orderId, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                // Only error 0 updates the screen; any other error leaves the previously shown
                // data as it was.
                if (response.error == 0) {
                    model = (OrderBasicInfoModel) response.model;
                    mOrderGoodsList.clear();
                    mOrderGoodsList.addAll(model.orderGoodsList);
                    // A new adapter is built for each response and is given the model and the
                    // footer amount views.
                    mAdapter =new OrderGoodListdapter(OrderBasicInfoActivity.this, model, tv_allpay, tv_duepay, tv_pay);
                    mListView.setAdapter(mAdapter);
                    initHeaderData();
                    mAdapter.notifyDataSetChanged();
                }
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        api.executeRequest(0);
    }
}
