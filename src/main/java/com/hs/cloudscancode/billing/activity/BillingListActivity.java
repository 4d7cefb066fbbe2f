/*
 * Shows the logged-in employee's billing records for their cached duty date, filtered by a
 * business type chosen from tabs, and lets a row be cancelled or expanded. Pull-to-refresh and
 * load-more run the same reload path. That path fetches the business-type tabs (only until a tab
 * has been picked) and then fetches the list for the current businessTypeId. The list fetch first
 * needs a duty date cached under the employee name; if none is cached, queryRideDate fetches and
 * stores it, then calls the list fetch again. Every tab control (TabLayout, the horizontal
 * RecyclerView and the four header views) only sets businessTypeId and triggers autoRefresh, so
 * the request itself always lives in the refresh listeners.
 */
package com.hs.cloudscancode.billing.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.billing.adapter.BillingListAdapter;
import com.hs.cloudscancode.billing.adapter.BillingListTabAdapter;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.BillingCancelReq;
import com.minonor.dto.request.BillingListReq;
import com.minonor.dto.request.BillingTabReq;
import com.minonor.dto.response.BillingListResp;
import com.minonor.dto.response.BillingTabResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;

import java.util.ArrayList;
import java.util.List;

public class BillingListActivity extends AppCompatActivity implements View.OnClickListener{
    private View mVTab1;
    private View mVTab2;
    private View mVTab3;
    private View mVTab4;
    private Button mBtBilling;
    private LinearLayout mLlTab1;
    private LinearLayout mLlTab2;
    private LinearLayout mLlTab3;
    private LinearLayout mLlTab4;
    private SmartRefreshLayout mSmartRl;
    private RecyclerView mRvBillingList;
    private BillingListAdapter mBillingListAdapter;
    /**
     * Backing list shared with mBillingListAdapter; it is always refilled in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<BillingListResp> mBillingListRespList;
    private String mRideDate;
    /**
     * Raw business-type list from the server, without the leading "all" entry; header tabs 2 to 4
     * read indices 0 to 2 of this list.
     */
    private List<BillingTabResp> mData;
    private String mEmpName;
    private ProgressDialog mProgressDialog;
    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;
    private TextView mTvTab4;
    /**
     * Filter sent with the list request; an empty string selects all business types, otherwise it
     * holds a type id converted to text.
     */
    private String businessTypeId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activty_billing_list);
        // On API 19 and above the status bar is made translucent; the flag is ORed in so flags
        // already set on the window are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
        init();

    }

    /**
     * initView must run first, because setToolBar and initParm use the views it binds; initParm
     * ends by starting the first load.
     */
    private void init() {
        initView();
        setToolBar();
        initParm();
    }
    /**
     * Rebuilds all tabs from data, so tab position i always matches index i of data, and position
     * 0 is the "all" entry. The first tab's title is coloured red as the initial selection.
     */
    private void initTabLayout(List<BillingTabResp> data) {
        mTabLayout.removeAllTabs();
        if (data != null&&data.size()>0) {
            for (int i = 0; i < data.size(); i++) {
                BillingTabResp billingTabResp = data.get(i);
                View inflate= getLayoutInflater().inflate(R.layout.tab_view, null);
                TextView tvTabHintNum = (TextView) inflate.findViewById(R.id.tv_tab_hint_num);
                TextView tvTabTitile = (TextView) inflate.findViewById(R.id.tv_tab_title);
                String businessTypeName = billingTabResp.businessTypeName;
                tvTabTitile.setText(businessTypeName);
                if (i==0){
                    tvTabTitile.setTextColor(getResources().getColor(R.color.red));
                }
                    TabLayout.Tab tab = mTabLayout.newTab().setCustomView(inflate);
                    mTabLayout.addTab(tab);
            }
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Child 0 of the TabLayout holds the tab views. Each one gets a fixed width: a third
            // of the screen when there are more than three tabs, so the row scrolls, otherwise an
            // equal share. For example, on a 1080 px screen 5 tabs get 360 px each and 2 tabs get
            // 540 px each. The size is never zero here, because data is non-empty.
            ViewGroup vg=(ViewGroup)mTabLayout.getChildAt(0);
            int size=vg.getChildCount();
            // show at most three tabs across the screen width
            for(int i=0;i<size;i++)
            {
                View temp=(View) vg.getChildAt(i);
                if(temp!=null)
                {
                    ViewGroup.LayoutParams layoutParams=temp.getLayoutParams();
                    if (size>3){
                        layoutParams.width = getScreenWidth(this)/3;
                    }else{
                        layoutParams.width = getScreenWidth(this)/size;
                    }

                    temp.setLayoutParams(layoutParams);
                }
            }
        }
        // On selection, position maps to a filter through data: 0 gives "" (all) and any other
        // position gives that entry's id. isItemSelect is then set, which stops later refreshes
        // from refetching and rebuilding these tabs.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ends any refresh or load-more still in progress before the new reload is started
                // below.
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                TextView tvTabTitle = (TextView)(tab.getCustomView().findViewById(R.id.tv_tab_title));
                tvTabTitle.setTextColor(getResources().getColor(R.color.red));
                int position = tab.getPosition();
                if (data!=null&&data.size()>0){
                    if (position == 0) {
                        businessTypeId="";
                    }else{
                        businessTypeId=""+data.get(position).id;
                    }
                        isItemSelect=1;
                    mSmartRl.autoRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTabTitle = (TextView)(tab.getCustomView().findViewById(R.id.tv_tab_title));
                tvTabTitle.setTextColor(getResources().getColor(R.color.text_choose_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Both listeners do the same full reload; load-more does not page or append, because the list
     * fetch replaces every row.
     */
    private void initParm() {
        mBillingListRespList = new ArrayList<BillingListResp>();
        mBillingTabList = new ArrayList<BillingTabResp>();
        mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The tab list is only refetched while no tab has been picked; once isItemSelect
                // is 1, no shown code sets it back.
                if (isItemSelect!=1){
                    getBillingTab();
                }
                getBillingListData(businessTypeId);

            }
        });
        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isItemSelect!=1){
                    getBillingTab();
                }
                getBillingListData(businessTypeId);

            }
        });
        // The employee name is handed to the adapter once; it stays null if no user is cached.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mEmpName = user.getEmpName();
        }
        mRvBillingList.setLayoutManager(new LinearLayoutManager(BillingListActivity.this));
        mBillingListAdapter = new BillingListAdapter(mBillingListRespList,mEmpName);
        mRvBillingList.setAdapter(mBillingListAdapter);
        // Handles buttons inside rows: bt_cancel asks for confirmation before calling cancel, and
        // bt_unfold toggles the row's expanded flag.
        mBillingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.bt_cancel:
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BillingListActivity.this);
                        alertDialog.setMessage("确定取消？");
                        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (adapter.getData().size()>0){
                                    BillingListResp bilingListDataBeanResp = (BillingListResp) adapter.getData().get(position);
                                    if (bilingListDataBeanResp!=null){
                                        // The progress dialog is assigned before cancel runs,
                                        // because every callback in cancel dismisses
                                        // mProgressDialog.
                                        mProgressDialog = DialogUtils.getProgressDialog(BillingListActivity.this);
                                        cancel(bilingListDataBeanResp.id);
                                    }
                                }
                            }
                        });
                        alertDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    break;
                    case R.id.bt_unfold:
                        BillingListResp bilingListDataBeanResp = (BillingListResp) adapter.getData().get(position);
                        // Flips isUnfold on the data object itself, then rebinds every row so the
                        // adapter draws the new expanded state.
                        bilingListDataBeanResp.isUnfold =!bilingListDataBeanResp.isUnfold;
                        adapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        // Starts the first load: the refresh listener fetches tabs and then the list.
        mSmartRl.autoRefresh();
    }




    /**
     * The "all" entry followed by mData; an index into this list equals a tab position in both the
     * TabLayout and the RecyclerView tab row.
     */
    private ArrayList<BillingTabResp> mBillingTabList;
    private RecyclerView mRvTab;
    private BillingListTabAdapter mTabAdapter;
    private TabLayout mTabLayout;
    /**
     * Set to 0 until the user picks a tab from the TabLayout or the RecyclerView row, and 1 after
     * that; the refresh listeners read it to decide whether to refetch tabs.
     */
    private int isItemSelect=0;

    /**
     * Builds the horizontal RecyclerView tab row over mBillingTabList. A click uses the same
     * position-to-filter rule as the TabLayout and marks only the clicked entry isSelect, so the
     * adapter highlights a single tab.
     */
    private void setRvTab(int i) {
        mRvTab.setLayoutManager(new LinearLayoutManager(BillingListActivity.this,LinearLayoutManager.HORIZONTAL,false));
        mTabAdapter = new BillingListTabAdapter(mBillingTabList);
        mRvTab.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<BillingTabResp> data = (ArrayList<BillingTabResp>) adapter.getData();
                if (data!=null&&data.size()>0){
                    if (position == 0) {
                        businessTypeId="";
                    }else{
                        businessTypeId=""+data.get(position).id;
                    }

                    mSmartRl.autoRefresh();
                    isItemSelect=1;
                    // Rewrites isSelect on every entry so exactly one entry stays selected after
                    // notifyDataSetChanged.
                    for (int i = 0; i < data.size(); i++) {
                        BillingTabResp billingTabResp = data.get(i);
                        if (billingTabResp!=null){
                            if (i==position){
                                billingTabResp.isSelect = true;
                            }else{
                                billingTabResp.isSelect = false;
                            }
                        }
                    }
                    mTabAdapter.notifyDataSetChanged();

                }

            }
        });
    }
    private void setTabWidth(){
        getScreenWidth(this);
        if (mBillingTabList!=null &&mBillingTabList.size()>0){

        }
    }

    /**
     * When the screen is returned to, the filter resets to the first header tab and all types, and
     * the list reloads. The null check skips this if the views were never bound.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSmartRl!=null){
            setTabViewVisibility(mVTab1);
            businessTypeId="";
            mSmartRl.autoRefresh();
        }

    }

    /**
     * Reads the full width of the default display in pixels; the tab widths above are derived from
     * this value.
     */
    public int getScreenWidth(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels ;
    }
    /**
     * Sends a delete request for the given row id, converted to a string and serialised with
     * GsonUtils. On success it shows a toast and reloads the list; on an error it shows the
     * server's message. Every outcome dismisses mProgressDialog, so the caller must create the
     * dialog first.
     */
    public void cancel(int id){
        BillingCancelReq billingCancelReq = new BillingCancelReq(id+"");
        String params = GsonUtils.gsonToJSonString(billingCancelReq);
        Action action = new Action();
        action.post(this, "http://203.0.113.10:8081/oms/oms/othersOutstore.action?action=delOtherOutStore",
                new TypeToken<ServerModelJson>() {
                }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                mSmartRl.autoRefresh();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }
    /**
     * Resolves the duty date before building the request. When a user exists but no RideDateBean
     * is cached under their name, it hands off to queryRideDate and returns, leaving the refresh
     * indicator running until that call finishes. When no user exists, the previous mRideDate
     * (possibly null) is sent unchanged.
     */
    private void getBillingListData(String businessTypeId) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user!=null){
            String empName = user.getEmpName();
            RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
            if (rideDateBean==null){
                queryRideDate();
                return;
            }else {
                mRideDate=rideDateBean.getRideDate();
            }
        }
        Gson gson = new Gson();
        BillingListReq billingListReq = new BillingListReq(mRideDate,businessTypeId);
        String params = gson.toJson(billingListReq);
        Action action = new Action();
        action.post(this, "http://203.0.113.10:8081/oms/oms/othersOutstore.action?action=queryOtherOutStore",  new TypeToken<ServerModelJson<java.util.List<BillingListResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Both indicators are finished because this method serves refresh and load-more
                // alike.
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                List<BillingListResp> data = (List<BillingListResp>) serverModel.getData();
                if (data != null) {
                    // Replaces all rows in place; a null data payload leaves the old rows on
                    // screen.
                    mBillingListRespList.clear();
                    mBillingListRespList.addAll(data);
                    mBillingListAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(ServerModelJson serverModel) {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
            }
        });

    }
    /**
     * Fetches the duty date with an empty body. On success it caches dutyDate under the employee
     * name and then retries the list fetch with the current filter. Because the cache now has an
     * entry, the retry continues to the request instead of coming back here. The error and fail
     * paths finish the indicators that the list fetch left running.
     */
    private void queryRideDate() {
        Action action = new Action();
        action.post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime",  new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp!=null){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user!=null){
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)){
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                            getBillingListData(businessTypeId);
                        }
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
            }
        });

    }
    /**
     * Fetches the business types for the tab row; the request carries a fixed argument.
     */
    private void getBillingTab() {
        BillingTabReq billingTabReq = new BillingTabReq(14);
        Gson gson = new Gson();
        String params = gson.toJson(billingTabReq);
        Action action = new Action();
        action.post(this, "http://203.0.113.10:8081/oms/base/businesstype.action?action=queryByDocument",  new TypeToken<ServerModelJson<java.util.List<BillingTabResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Kept as the raw list, because the header tabs in onClick index into it directly.
                mData = (List<BillingTabResp>)serverModel.getData();
                if (mData!=null&&mData.size()>0){
                    mBillingTabList.clear();
                    // leading "all" tab, selected by default
                    BillingTabResp billingTabResp = new BillingTabResp();
                    billingTabResp.businessTypeName="全部";
                    billingTabResp.isSelect=true;
                    mBillingTabList.add(billingTabResp);
                    // Clears isSelect on each server entry, so only the prepended "all" entry
                    // starts selected.
                    for (int i = 0; i < mData.size(); i++) {
                        BillingTabResp billingTabResp1 = mData.get(i);
                        if (billingTabResp1!=null){
                            billingTabResp1.isSelect = false;
                        }
                    }
                    mBillingTabList.addAll(mData);
                    // The TabLayout is rebuilt from the list that includes "all", which keeps tab
                    // position equal to list index. On an error or an empty result, the earlier
                    // tabs stay as they are.
                    initTabLayout(mBillingTabList);
                    setTabWidth();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
            }
        });

    }
    /**
     * Binds the views and routes the four header tabs and the billing button to onClick.
     */
    private void initView() {
        mTb = findViewById(R.id.tb);
        mTvTitle = findViewById(R.id.tv_title);
        mBtBilling = findViewById(R.id.bt_billing);
        mSmartRl = findViewById(R.id.smart_rl);
        mRvBillingList = findViewById(R.id.rv_billing_list);
        mLlTab1 = findViewById(R.id.ll_tab1);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mVTab1 = findViewById(R.id.v_tab1);
        mLlTab2 = findViewById(R.id.ll_tab2);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mVTab2 = findViewById(R.id.v_tab2);
        mLlTab3 = findViewById(R.id.ll_tab3);
        mTvTab3 = findViewById(R.id.tv_tab3);
        mVTab3 = findViewById(R.id.v_tab3);
        mLlTab4 = findViewById(R.id.ll_tab4);
        mTvTab4 = findViewById(R.id.tv_tab4);
        mVTab4 = findViewById(R.id.v_tab4);
        mSmartRl = findViewById(R.id.smart_rl);
        mRvBillingList = findViewById(R.id.rv_billing_list);
        mRvTab = findViewById(R.id.rv_tab);
        mTabLayout = findViewById(R.id.tab_layout);

        mLlTab1.setOnClickListener(this);
        mLlTab2.setOnClickListener(this);
        mLlTab3.setOnClickListener(this);
        mLlTab4.setOnClickListener(this);
        mBtBilling.setOnClickListener(this);
    }

    private void setToolBar() {
        mTb.setTitle("");
        BillingListActivity.this.setSupportActionBar(mTb);
        // The navigation icon closes this screen.
        mTb.setNavigationIcon(R.drawable.icon_back);// 导航图标
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb. setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The billing button opens GoodListsActivity with a location extra of 3. Header tab 1 means
     * all types. Tabs 2 to 4 take ids from mData indices 0 to 2, not from mBillingTabList, where
     * index 0 is "all". If mData is too short, the underline still moves but businessTypeId keeps
     * its previous value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_billing:
                Intent intent = new Intent(this, GoodListsActivity.class);
                intent.putExtra("location",3);
                startActivity(intent);
                break;
            case R.id.ll_tab1:
                setTabViewVisibility(mVTab1);
                businessTypeId="";
                mSmartRl.autoRefresh();

                break;
            case R.id.ll_tab2:
                setTabViewVisibility(mVTab2);
                if (mData!=null&&mData.size()>0){
                    businessTypeId=""+mData.get(0).id;
                }

                mSmartRl.autoRefresh();

                break;
            case R.id.ll_tab3:
                setTabViewVisibility(mVTab3);
                if (mData!=null&&mData.size()>1){
                    businessTypeId=""+mData.get(1).id;
                }
                mSmartRl.autoRefresh();

                break;
            case R.id.ll_tab4:
                setTabViewVisibility(mVTab4);
                if (mData!=null&&mData.size()>2){
                    businessTypeId=""+mData.get(2).id;
                }
                mSmartRl.autoRefresh();

                break;
        }
    }
    /**
     * Hides all four header underlines and then shows the given one, so exactly one is visible
     * afterwards.
     */
    public void setTabViewVisibility(View VTab) {
        mVTab1.setVisibility(View.GONE);
        mVTab2.setVisibility(View.GONE);
        mVTab3.setVisibility(View.GONE);
        mVTab4.setVisibility(View.GONE);
        VTab.setVisibility(View.VISIBLE);
    }
}
