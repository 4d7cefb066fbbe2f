/*
 * Shows order totals for a date range: a header with a name, phone, order count and total amount,
 * and a per-day list whose rows open ScanningInquireDetailActivity. onCreate reads the range from
 * the Intent, and initView wires the list and pull-to-refresh. The automatic first refresh then
 * calls getData, which queries the server and refills the header and the shared list. Every reply
 * path ends the refresh animation.
 */
package com.seltefen.scanning;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.seltefen.scanning.adapter.ScanningInquireListAdapter;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.base.UserType;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.ScanningOrderList;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ScanningInquireListActivity extends AppCompatActivity {
    private SmartRefreshLayout smartRl;
    private Toolbar mTb;
    private RecyclerView hotelList;
    private TextView orderNumOwner;
    private TextView orderNumPhone;
    private TextView orderNum;
    private TextView orderMoney;
    private String startTime;
    private String endTime;
    private ScanningInquireListAdapter scanningInquireListAdapter;
    /**
     * This is the same list instance the adapter was built with, and getData refills it in place
     * so the adapter sees the new rows.
     */
    private ArrayList<ScanningOrderList.EmpDayVoBean> empDayVoBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_inquire_list);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, and the flag is or-ed into the window's
        // current attributes.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ;
        }
        // Either extra may be absent, giving null, which is passed unchanged into getData's query
        // params.
        startTime=getIntent().getStringExtra("START_TIME");
        endTime=getIntent().getStringExtra("END_TIME");
        initView();
    }

    private void initView() {
        smartRl = findViewById(R.id.smart_rl);
        mTb = findViewById(R.id.tb);
        setToolBar();
        hotelList = findViewById(R.id.hotel_list);
        hotelList.setLayoutManager(new LinearLayoutManager(this));
        empDayVoBeans = new ArrayList<>();
        scanningInquireListAdapter = new ScanningInquireListAdapter(empDayVoBeans);
        // The header is inflated without a parent and handed to the adapter, so its TextViews are
        // looked up on this view in initHeader rather than in the activity layout.
        View view = View.inflate(this, R.layout.layout_scanning_inquire_header, null);
        initHeader(view);
        scanningInquireListAdapter.setHeaderView(view);
        hotelList.setAdapter(scanningInquireListAdapter);
        smartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        smartRl.setEnableLoadMore(false);
        scanningInquireListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the look-more button in a row reacts, because the adapter registers it with
                // addOnClickListener; the row's day is passed on as the TIME extra.
                if(view.getId()==R.id.scanning_look_more){
                    startActivity(new Intent(ScanningInquireListActivity.this,ScanningInquireDetailActivity.class).putExtra("TIME",empDayVoBeans.get(position).getDay()));
                }
            }
        });
        // Starts the refresh animation and fires onRefresh, which performs the first getData.
        smartRl.autoRefresh();
    }

    private void setToolBar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initHeader(View view) {
        orderNumOwner = view.findViewById(R.id.order_num_owner);
        orderNumPhone = view.findViewById(R.id.order_num_phone);
        orderNum = view.findViewById(R.id.order_num);
        orderMoney = view.findViewById(R.id.order_money);
    }

    public void getData() {
        HttpParams params = new HttpParams();
        // UserType.getToken gives an empty string when nobody is logged in, so the request still
        // goes out.
        params.put("token", UserType.getToken());
        params.put("queryOrderDateBeg",startTime);
        params.put("queryOrderDateEnd",endTime);
        Action action = new Action();
        // The anonymous TypeToken keeps the full ServerModel<ScanningOrderList> type, so the
        // converter can build data as a ScanningOrderList.
        Type object = new TypeToken<ServerModel<ScanningOrderList>>() {
        }.getType();
        action.get(this, "http://api.scanning.example:9999/order/queryOrderListByEmpId", object, params, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel scanningOrderListServerModel) {
                // The refresh ends first, so the spinner stops even if filling the header throws,
                // since ResponseObservable prints and swallows that exception.
                smartRl.finishRefresh();
                ScanningOrderList result = (ScanningOrderList) scanningOrderListServerModel.getData();
                orderNumOwner.setText("餐服长："+result.getEmpName());
                orderNumPhone.setText("电话：" +result.getEmpPhone());
                orderNum.setText("" + result.getOrderCount());
                // The pay count is divided by 100 and forced to two decimals, so 12345 gives
                // 123.45元 and 500 gives 5.00元.
                orderMoney.setText(new BigDecimal(result.getPayCount()).divide(new BigDecimal(100)).setScale(2).toString() + "元");
                // Calling clear and then addAll replaces the rows without changing the list
                // reference the adapter holds.
                empDayVoBeans.clear();
                empDayVoBeans.addAll(result.getEmpDayVo());
                scanningInquireListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel scanningOrderListServerModel) {
                ToastUtils.showShort("" + scanningOrderListServerModel.getErrormsg());
                smartRl.finishRefresh();
            }

            @Override
            public void onFail() {
                // On a network or parse failure nothing is shown, only the refresh ends, and the
                // old rows stay.
                smartRl.finishRefresh();
            }
        });
    }
}
