/*
 * Lists scrap orders in a pull-to-refresh RecyclerView and opens the detail screen for a tapped
 * row, or ScrapActivity from the scrap icon. initParam wires up the adapter, the click handlers
 * and the refresh listeners, then calls autoRefresh, which fires getScrapList. The success
 * callback replaces the contents of mScrapList and notifies the adapter. The activity stays
 * registered with EventBus from initParam until onDestroy, so a ScrapListRefresh event posted
 * elsewhere reloads the list.
 */
package com.hs.cloudscancode.scrap.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.scrap.adapter.ScrapListAdapter;
import com.hs.cloudscancode.scrap.eventbus.ScrapListRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.dto.response.ScrapListResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScrapListActivity extends AppCompatActivity {

    private Toolbar mTb;
    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private ImageView mIvScrap;
    /**
     * Backs the adapter and is only ever cleared and refilled in place; item clicks index it by
     * adapter position, so it must match the displayed rows.
     */
    private List<ScrapListResp> mScrapList;
    private ScrapListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps the window's existing flags.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        init();
    }

    /**
     * initView must run first, since setToolBar uses mTb and initParam uses the list and refresh
     * views.
     */
    private void init() {
        initView();
        setToolBar();
        initParam();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mIvScrap = (ImageView) findViewById(R.id.iv_scrap);
    }

    private void initParam() {
        mScrapList = new ArrayList<>();
        // Registration happens once per onCreate and is balanced by the unregister call in
        // onDestroy; without that, EventBus would keep the finished activity as a subscriber.
        EventBus.getDefault().register(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScrapListAdapter(mScrapList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ScrapListActivity.this, ScrapDetailActivity.class);
                // orderNo is the extra that ScrapDetailActivity reads to load its data.
                intent.putExtra("orderNo", mScrapList.get(position).orderNo);
                startActivity(intent);
            }
        });

        mIvScrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScrapListActivity.this, ScrapActivity.class);
                startActivity(intent);
            }
        });
        // Refresh and load-more both call getScrapList, which always fetches the whole list with
        // no page parameter. A load-more therefore replaces the rows with the same full result
        // rather than appending to them.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getScrapList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getScrapList();
            }
        });
        // Called after both listeners are set, so the triggered refresh reaches getScrapList and
        // performs the first load.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Receives ScrapListRefresh events while registered; only events with isRefresh true trigger a
     * reload, and a null event is ignored.
     */
    @Subscribe
    public void setIsRefresh(ScrapListRefresh scrapListRefresh) {
        if (scrapListRefresh != null && scrapListRefresh.isRefresh) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void setToolBar() {
        //设置toolBar替换actionBar
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        //设置返回按钮事件
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getScrapList() {
        Action action = new Action();
        // The body is empty; the TypeToken describes a list, so getData can be cast to
        // List<ScrapListResp>.
        action.post(this, "http://203.0.113.10:8081/oms/oms/purchaseReturn.action?action=purRetListApp", new TypeToken<ServerModelJson<List<ScrapListResp>>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(final ServerModelJson serverModel) {
                // Both finish calls run in every callback because the same request serves either
                // gesture and no state records which one started it.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                List<ScrapListResp> scrapList = (List<ScrapListResp>) serverModel.getData();
                // A null or empty result leaves the previous rows on screen instead of clearing
                // them.
                if (scrapList != null && scrapList.size() > 0) {
                    mScrapList.clear();
                    mScrapList.addAll(scrapList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(final ServerModelJson serverModel) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initParam.
        EventBus.getDefault().unregister(this);
    }
}
