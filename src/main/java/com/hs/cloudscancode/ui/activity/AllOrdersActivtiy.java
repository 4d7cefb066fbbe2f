/*
 * Lists the current shop's locally stored payment records from the last 72 hours in a
 * pull-to-refresh list, one page at a time. onCreate creates the query helper, then intentView
 * binds the views and calls initData once before the adapter exists, so the first page is already
 * in datas. Pulling down resets pageIndex to 1, reloads and rebuilds the adapter; pulling up
 * advances pageIndex and appends. Every load schedules runnable, which ends the refresh animation
 * a second later.
 */
package com.hs.cloudscancode.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderAdapter;
import com.hs.cloudscancode.model.AbnormalModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.orderModel;
import com.hs.cloudscancode.provider.DBQueryUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class AllOrdersActivtiy extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView time;
    private TextView order_number;
    private TextView money;
    private TextView inquire;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private OrderAdapter mAdapter;
    private int pageno = 1;
    /**
     * One-based page passed to getPayInfo; page 1 replaces the list's contents, higher pages
     * append to it.
     */
    private int pageIndex = 1;
    private AbnormalModel model;
    private ArrayList<orderModel> datas;
    private String sign;
    private String shopId;
    private String partnerId;
    DBQueryUtils dbQueryUtils;
    Handler handler = new Handler();
    /**
     * Posted by initData after each load; it stops the pull-to-refresh animation and removes any
     * still-pending copy of itself from handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPullToRefreshListView.onRefreshComplete();
            handler.removeCallbacks(runnable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal);
        showBackBtn();
        setTitle("扫码历史");
        // Must run before intentView, because intentView calls initData, which reads from
        // dbQueryUtils.
        dbQueryUtils = new DBQueryUtils(getApplication());
        intentView();
    }

    private void intentView() {
        time = (TextView) findViewById(R.id.time);
        order_number = (TextView) findViewById(R.id.order_number);
        money = (TextView) findViewById(R.id.money);
        inquire = (TextView) findViewById(R.id.inquire);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        datas = new ArrayList();

        // Filled before the adapter is created, so the first page appears without a notify call.
        initData();


        mAdapter = new OrderAdapter(this, datas);
        mListView.setAdapter(mAdapter);

    }

    public void initData() {
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (datas == null) {
            datas = new ArrayList();
        }
        Cursor cur ;
        SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
        // getTime returns whole seconds, so subtracting 259200 goes back 72 hours; with now at
        // 1000000 the lower bound passed on is "740800". parseInt of the partner id below throws
        // NumberFormatException if the id is not numeric.
        int start = Integer.parseInt(getTime()) - 259200;
        cur = dbQueryUtils.getPayInfo(db, mCurrentShop.getCurrentShopId(), Integer.parseInt(mCurrentShop.getPartnerId()), 20, pageIndex, start + "");
        // Only the first page clears the list; later pages are appended to what earlier pulls
        // loaded.
        if (pageIndex == 1) {
            datas.clear();
        }

        // A null cursor adds no rows, but the refresh is still completed below.
        if (cur != null) {
            while (cur.moveToNext()) {
                orderModel item = new orderModel();
                // Columns are read by fixed position, so they must match the column order of the
                // getPayInfo query.
                item.setTime(cur.getString(4));
                item.setIsCancel(cur.getInt(7));
                item.setMoney(cur.getString(9));
                item.setPayFee(cur.getString(10));
                item.setOrderNo(cur.getString(1));
                item.setPayStatus(cur.getInt(11));
                datas.add(item);
            }
        }

        // Ends the refresh after one second whether or not any rows were found.
        handler.postDelayed(runnable, 1000);
    }

    public String getTime() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        initData();
        // A fresh adapter over the same datas list is set after the reload.
        mAdapter = new OrderAdapter(this, datas);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        initData();
        // datas is the list the adapter holds, so a notify is enough after appending.
        mAdapter.notifyDataSetChanged();
    }
}
