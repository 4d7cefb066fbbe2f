/*
 * Shows one day's scan orders in a paged list with pull-to-refresh and load-more. The day comes
 * from the TIME intent extra. initView binds a RecyclerView to an adapter over resultBeans and
 * starts an automatic refresh. Every refresh or load-more calls getData, which requests page
 * pageNo of size pageSize. On success it clears the list only for page 1 before appending, and on
 * failure it steps pageNo back. mTotal, taken from page 1, decides when load-more stops.
 */
package com.seltefen.scanning;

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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.seltefen.scanning.adapter.ScanningInquireDetailAdapter;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.base.UserType;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.ScanningOrderDetail;

import java.util.ArrayList;
import java.util.List;

//单日扫码记录
public class ScanningInquireDetailActivity extends AppCompatActivity {

    /**
     * The day to query, read from the TIME extra and sent unchanged as queryOrderDay.
     */
    private String startTime;
    private Toolbar mTb;
    private SmartRefreshLayout smartRl;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified,
     * and it is never replaced after initView.
     */
    private ArrayList<ScanningOrderDetail.ResultBean> resultBeans;
    private ScanningInquireDetailAdapter scanningInquireListAdapter;
    /**
     * Page index starting at 1; it is increased before a load-more request and stepped back if
     * that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;
    /**
     * Total item count reported with page 1; it stays zero until then, so a load-more before the
     * first success reports that there is nothing more.
     */
    private int mTotal = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_inquire_detail);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = localLayoutParams.flags
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        initView();
    }

    private void initView() {
        startTime = getIntent().getStringExtra("TIME");
        mTb = (Toolbar) findViewById(R.id.tb);
        setToolBar();
        smartRl = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        RecyclerView hotelList = (RecyclerView) findViewById(R.id.scanning_detail_list);
        hotelList.setLayoutManager(new LinearLayoutManager(this));
        resultBeans = new ArrayList<>();
        scanningInquireListAdapter = new ScanningInquireDetailAdapter(resultBeans);
        hotelList.setAdapter(scanningInquireListAdapter);


        //下拉刷新
        smartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback clear the old rows and reload
                // the total.
                pageNo = 1;
                isRefresh = true;
                getData();
            }
        });

        //加载更多
        smartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the list holds the total, e.g. 20 loaded of 20; otherwise it fetches
                // the next page, e.g. 10 loaded of 23 requests page 2.
                if (resultBeans.size() >= mTotal) {
                    ToastUtils.showShort("没有更多了");
                    smartRl.finishLoadMore();
                } else {
                    pageNo++;
                    isRefresh = true;
                    getData();
                }
            }
        });
        // Fires the refresh listener, so the first page loads without the user pulling.
        smartRl.autoRefresh();
    }

    private void setToolBar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void getData() {
        // No request is sent unless both UserType.getUser and UserType.getMyRes are non-null.
        if (UserType.getUser() != null) {
            if (UserType.getMyRes() != null) {
                HttpParams params = new HttpParams();
                params.put("token", UserType.getToken());
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                params.put("queryOrderDay",startTime);

                new Action().get(this, "http://wechat.scanorders.example:9999/order/sweepCodeOrderList",
                        new TypeToken<ServerModel<ScanningOrderDetail>>() {
                        }.getType(), params, new OnResponseListener() {
                            @Override
                            public void onSuccess(ServerModel successModel) {
                                // Both indicators are finished here because the same callback
                                // serves both refresh and load-more.
                                smartRl.finishRefresh();
                                smartRl.finishLoadMore();
                                ScanningOrderDetail data = (ScanningOrderDetail) successModel.getData();
                                // Only page 1 replaces the list and the total; later pages are
                                // appended.
                                if (pageNo == 1) {
                                    resultBeans.clear();
                                    mTotal = data.getTotalCount();
                                }
                                List<ScanningOrderDetail.ResultBean> result = data.getResult();
                                resultBeans.addAll(result);
                                scanningInquireListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(ServerModel errorModel) {
                                ToastUtils.showShort(errorModel.getErrormsg() + "");
                                // Undoes the load-more increment; pageNo never drops below 1.
                                if (pageNo > 1) pageNo--;
                                smartRl.finishRefresh();
                                smartRl.finishLoadMore();
                            }

                            @Override
                            public void onFail() {
                                if (pageNo > 1) pageNo--;
                                smartRl.finishRefresh();
                                smartRl.finishLoadMore();
                            }


                        });
            }
        }
    }
}
