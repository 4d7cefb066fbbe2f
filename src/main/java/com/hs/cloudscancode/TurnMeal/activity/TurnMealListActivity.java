/*
 * Lists transfer plans page by page with pull-to-refresh and load-more. A tapped row opens its
 * detail, and the bottom button opens TurnMealActivity to create a new plan. pageIndex holds the
 * page last requested: refresh sets it to 1, load-more increments it, and a failed load-more steps
 * it back so a retry asks for the same page again. Results collect in mList, which the adapter
 * shares. The activity subscribes to EventBus so ListRefreshBean from the detail screen triggers a
 * reload; on destroy it unregisters and clears every sticky event.
 */
package com.hs.cloudscancode.TurnMeal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.adapter.TurnMealListAdapter;
import com.hs.cloudscancode.TurnMeal.eventbus.ListRefreshBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.dto.response.TurnMealListResp;
import com.minonor.dto.response.TurnMealListResultResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TurnMealListActivity extends AppCompatActivity {

    private SmartRefreshLayout mSmartRl;
    private RecyclerView mRv;
    private Toolbar mTb;
    private TextView mTvTitle;
    private Button mBtTurnMeal;
    private TurnMealListAdapter mAdapter;
    private List<TurnMealListResultResp> mList;
    /**
     * pageSize is sent unchanged with every request. pageIndex starts at 0, but the first request
     * comes through autoRefresh, which sets it to 1.
     */
    private int pageSize = 20;
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_meal_list);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
        }
        init();
    }

    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initView() {
        mSmartRl = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtTurnMeal = (Button) findViewById(R.id.bt_turn_meal);
    }

    private void initParm() {
        mList = new ArrayList<>();
        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getTurnMealListData();
            }
        });
        mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getTurnMealListData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new TurnMealListAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TurnMealListActivity.this, TurnMealDetailActivity.class);
                intent.putExtra("businessStatus", mList.get(position).businessStatus);
                intent.putExtra("documentStatus", mList.get(position).documentStatus);
                intent.putExtra("flag", mList.get(position).flag);
                intent.putExtra("documentNo", mList.get(position).documentNo);
                intent.putExtra("createTime", mList.get(position).createOperateTime);
                startActivity(intent);
            }
        });
        mBtTurnMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TurnMealListActivity.this, TurnMealActivity.class);
                intent.putExtra("location", 1);
                startActivity(intent);
            }
        });

        // Registered before autoRefresh. Because the subscriber is sticky, a ListRefreshBean
        // posted sticky earlier would be delivered on registration.
        EventBus.getDefault().register(this);

        mSmartRl.autoRefresh();
    }


    /**
     * Runs on the main thread. A bean whose isRefresh is false is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setRefresh(ListRefreshBean bean) {
        if (bean.isRefresh) {
            mSmartRl.autoRefresh();
        }

    }


    /**
     * 设置toolbar
     */
    private void setToolBar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true); // 设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();    //退出当前Activity
            }
        });
    }

    private void twiceConfirm(String hint, final int style) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(hint);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (style == 1) {
                    ToastUtils.showShort("确定");
                } else if (style == 2) {

                }
            }
        });
        builder.show();
    }

    /**
     * The body is an empty string; only pageSize and pageIndex select which rows come back.
     */
    private void getTurnMealListData() {
        Action action = new Action();
        String url = "http://203.0.113.1:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanList";

        action.post(this, url, new TypeToken<ServerModelJson<TurnMealListResp>>() {
        }.getType(), "", pageSize, pageIndex, new OnResponseJsonListener<ServerModelJson>() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                TurnMealListResp data = (TurnMealListResp) serverModel.getData();
                if (data != null) {
                    List<TurnMealListResultResp> list = data.result;
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // returns 20 rows, then load-more for page 2 appends up to 20 more, giving 40.
                    // Null data leaves the list unchanged.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                if (pageIndex == 1) {
                }
                // Undoes the increment from load-more. Example: page 3 fails, pageIndex returns to
                // 2, and the next load-more asks for 3 again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                // Same rollback as in onError, but no message is shown on failure.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all sticky events on the default bus, including any WareHouseResp the detail
        // screen posted, and then stops receiving refresh events.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
