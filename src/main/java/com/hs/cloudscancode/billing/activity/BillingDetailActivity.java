/*
 * Shows the goods passed in through the intent, keeps a running total count and total price as
 * their quantities change, and submits them as a bill once a ride date and a consumption type are
 * chosen. onCreate runs init, which finds the views, sets up the toolbar and then calls initParm.
 * initParm builds the goods list, starts the consumption-type request and fills the ride date from
 * the local cache or from a server query. The isSendRequest flag is shared by the type request and
 * the billing request, so only one of them runs at a time. isSelectRideDate, businessTypeId and
 * businessTypeName hold the choices that the billing button checks before it sends.
 */
package com.hs.cloudscancode.billing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.billing.adapter.BillingConsumeTypeAdapter;
import com.hs.cloudscancode.billing.adapter.BillingDetailShopAdapter;
import com.hs.cloudscancode.billing.bean.ConsumeTypeBean;
import com.hs.cloudscancode.view.RewriteRecyclerView;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.FormatUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.BillingReq;
import com.minonor.dto.request.BillingShopReq;
import com.minonor.dto.request.BillingTabReq;
import com.minonor.dto.response.BillingTabResp;
import com.minonor.dto.response.GoodListsResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开单明细
 */

public class BillingDetailActivity extends AppCompatActivity implements View.OnClickListener {


    private Toolbar mTb;
    private TextView mTvTitle;
    private ListView mLv;
    private TextView mTvAllNum;
    private TextView mTvAllPrice;
    private TextView mTvRideDate;
    private Button mBtBilling;
    private LinearLayout mLlConsumeType;
    private RewriteRecyclerView mRv;
    /**
     * Goods shown in the list; the adapter changes each item's goodsNumber, and getAllNum and
     * billing read the current values from here.
     */
    private ArrayList<GoodListsResp> mGoodList;
    private BillingConsumeTypeAdapter mConsumeTypeAdapter;
    /**
     * One entry per BillingTabResp, appended in the same order as mData, so a grid click position
     * indexes both lists.
     */
    private List<ConsumeTypeBean> mConsumeTypeBeanList;
    private List<BillingTabResp> mData;
    private ScrollView mSv;
    /**
     * Current consumption-type choice: set to the first type when the type list loads, then
     * replaced by each grid click. Billing refuses to run while the name is empty or the id is 0.
     */
    private String businessTypeName;
    private int businessTypeId;
    private ProgressDialog mProgressDialog;
    /**
     * False while a type or billing request is in flight; every callback of both requests sets it
     * back to true, so repeated taps cannot send a second request.
     */
    private boolean isSendRequest;
    /**
     * Totals that getAllNum rebuilds from scratch on each call, so they never accumulate across
     * calls.
     */
    private int shopAll;
    private int shopAllPrice;
    private int isSelectRideDate = 0;//0没有选择乘车日期，1选择乘车日期 ，默认0
    /**
     * Static, so it is shared by every instance of this screen and keeps its entries after the
     * activity finishes; it holds the latest number reported for each id.
     */
    private static Map<Integer, Integer> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail);
        // The translucent-status flag is OR-ed into the existing window flags, so flags that are
        // already set are kept; it is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        init();
    }

    /**
     * Order matters: initView must run first, because setToolBar and initParm use the view fields
     * it fills.
     */
    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLv = (ListView) findViewById(R.id.lv);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mBtBilling = (Button) findViewById(R.id.bt_billing);
        mLlConsumeType = (LinearLayout) findViewById(R.id.ll_consume_type);
        mRv = (RewriteRecyclerView) findViewById(R.id.rv);
        mSv = (ScrollView) findViewById(R.id.sv);
        mTvRideDate.setOnClickListener(this);
        mLlConsumeType.setOnClickListener(this);
        mBtBilling.setOnClickListener(this);
    }

    private void initParm() {
        // A missing extra yields null, which is replaced by an empty list so the later loops, size
        // checks and adapter never see null.
        mGoodList = (ArrayList<GoodListsResp>) getIntent().getSerializableExtra("goodList");
        if (mGoodList == null) {
            mGoodList = new ArrayList<>();
        }
        mConsumeTypeBeanList = new ArrayList<>();
        // Each item's incoming quantity is copied into maxGoodsNumber before the adapter is given
        // the list.
        if (mGoodList != null && mGoodList.size() > 0) {
            for (int i = 0; i < mGoodList.size(); i++) {
                GoodListsResp listsResp = mGoodList.get(i);
                listsResp.maxGoodsNumber = listsResp.goodsNumber;
            }
        }
        final BillingDetailShopAdapter adapter = new BillingDetailShopAdapter(this, mGoodList);
        mLv.setAdapter(adapter);
        adapter.setUpDownClickLintener(new BillingDetailShopAdapter.AddClicklintener() {
            @Override
            public void onaddChecked(int id, int number) {
                // Both branches leave the map with the newest number for the id. The totals are
                // then recomputed from mGoodList, not from this map.
                if (map.containsKey(id)) {
                    map.remove(id);
                    map.put(id, number);
                } else {
                    map.put(id, number);
                }
                getAllNum();
            }
        });
        getAllNum();//获取总数和总价
        //动态修改listview的高度
        int height = 0;
        if (mGoodList.size() > 0) {
            View listItem = adapter.getView(0, null, mLv);
            listItem.measure(0, 0);
            height = listItem.getMeasuredHeight() + mLv.getDividerHeight();
        }
        // The list is capped at four rows. With 120 px rows and a 2 px divider, six goods give 4 ×
        // 122 = 488 px, three goods give 366 px, and an empty list gives 0.
        if (mGoodList.size() > 4) {
            ViewGroup.LayoutParams lp = mLv.getLayoutParams();
            lp.height = height * 4;
            mLv.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = mLv.getLayoutParams();
            lp.height = height * mGoodList.size();
            mLv.setLayoutParams(lp);
        }
        // The list sits inside a ScrollView. Asking the ScrollView not to intercept on each touch
        // lets the capped list scroll its own rows. Returning false leaves normal list handling in
        // place.
        mLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        // Consumption types are laid out in a three-column grid.
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mConsumeTypeAdapter = new BillingConsumeTypeAdapter(mConsumeTypeBeanList);
        mRv.setAdapter(mConsumeTypeAdapter);
        mConsumeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the clicked entry is marked selected, then the matching
                // mData entry becomes the current type.
                for (int i = 0; i < mConsumeTypeBeanList.size(); i++) {
                    if (i == position) {
                        mConsumeTypeBeanList.get(i).setSelect(true);
                    } else {
                        mConsumeTypeBeanList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();

                BillingTabResp billingTabResp = mData.get(position);
                businessTypeId = billingTabResp.id;
                businessTypeName = billingTabResp.businessTypeName;
            }
        });
        // Cleared before the first request, so taps on the retry row are ignored until that
        // request answers.
        isSendRequest = false;
        getBillingTab();

        // The ride date is cached per employee name. A cached date is shown and counts as chosen;
        // otherwise the server is asked. With no logged-in user, neither happens and the date must
        // be picked by hand.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String userName = user.getEmpName();
            RideDateBean rideDateBean = CacheManager.queryRideDate(userName);
            if (rideDateBean != null) {
                String rideDate = rideDateBean.getRideDate();
                mTvRideDate.setText(rideDate);
                mTvRideDate.setTextColor(getResources().getColor(R.color.text_333));
                isSelectRideDate = 1;
            } else {
                queryRideDate();
            }
        }
    }

    /**
     * Sums quantities and sellingPrice × goodsNumber over all goods. For example, 3 items at 150
     * and 2 items at 200 give a count of 5 and a price of 850. The count text set here is what the
     * billing button compares with "0".
     */
    private void getAllNum() {
        shopAll = 0;
        shopAllPrice = 0;
        for (int i = 0; i < mGoodList.size(); i++) {
            GoodListsResp listsResp = mGoodList.get(i);
            shopAll += listsResp.goodsNumber;
            shopAllPrice += listsResp.sellingPrice * listsResp.goodsNumber;
        }
        String priceFormat = FormatUtils.getPriceFormat(shopAllPrice);
        mTvAllPrice.setText(priceFormat);
        mTvAllNum.setText(shopAll + "");
    }

    /**
     * The navigation icon closes this screen.
     */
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

    private void getBillingTab() {
        BillingTabReq billingTabReq = new BillingTabReq(14);
        Gson gson = new Gson();
        String params = gson.toJson(billingTabReq);
        Action mAction = new Action();
        // The TypeToken keeps the generic type, so getData in onSuccess holds a
        // List<BillingTabResp> that can be cast.
        Type type = new TypeToken<ServerModelJson<List<BillingTabResp>>>() {
        }.getType();
        String url = "http://203.0.113.10:8081/oms/base/businesstype.action?action=queryByDocument";
        mAction.post(this, url, type, params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // A progress dialog exists only after a retry tap; the first load creates none,
                // hence the null check.
                if (mProgressDialog != null) mProgressDialog.dismiss();
                isSendRequest = true;
                mData = (List<BillingTabResp>) serverModel.getData();
                // With data, the grid replaces the retry row and the first type is preselected and
                // becomes the current choice. Null data shows the retry row instead.
                if (mData != null) {
                    mRv.setVisibility(View.VISIBLE);
                    mLlConsumeType.setVisibility(View.GONE);
                    for (int i = 0; i < mData.size(); i++) {
                        ConsumeTypeBean consumeTypeBean = new ConsumeTypeBean();
                        if (i == 0) {
                            consumeTypeBean.setSelect(true);
                            consumeTypeBean.setTypeName(mData.get(i).businessTypeName);
                            businessTypeId = mData.get(i).id;
                            businessTypeName = mData.get(i).businessTypeName;
                        } else {
                            consumeTypeBean.setSelect(false);
                            consumeTypeBean.setTypeName(mData.get(i).businessTypeName);
                        }
                        mConsumeTypeBeanList.add(consumeTypeBean);
                    }
                    mConsumeTypeAdapter.notifyDataSetChanged();
                } else {//数据为空
                    mRv.setVisibility(View.GONE);
                    mLlConsumeType.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ServerModelJson serverModel) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                isSendRequest = true;
                ToastUtils.showShort(serverModel.getErrDesc());
                // Shows the server's error text. Whether a list from an earlier load exists
                // decides which view stays visible.
                if (mData != null) {
                    mRv.setVisibility(View.VISIBLE);
                    mLlConsumeType.setVisibility(View.GONE);
                } else {//数据为空
                    mRv.setVisibility(View.GONE);
                    mLlConsumeType.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                // Network failure: same view switch as onError, but with no message.
                if (mProgressDialog != null) mProgressDialog.dismiss();
                isSendRequest = true;
                if (mData != null) {
                    mRv.setVisibility(View.VISIBLE);
                    mLlConsumeType.setVisibility(View.GONE);
                } else {//数据为空
                    mRv.setVisibility(View.GONE);
                    mLlConsumeType.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ride_date://选择日期
                // The picked date is shown as year-month-day and marks the date as chosen; that
                // text is what billing sends.
                DatePicker dataPickerReturn = PickerUtils.getDataPickerReturn(BillingDetailActivity.this);
                dataPickerReturn.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mTvRideDate.setText(year + "-" + month + "-" + day);
                        mTvRideDate.setTextColor(getResources().getColor(R.color.text_333));
                        isSelectRideDate = 1;
                    }
                });
                dataPickerReturn.show();
                break;
            case R.id.ll_consume_type://重新请求消费类型
                // A retry runs only when no request is pending. The progress dialog shown here is
                // dismissed by the request callbacks.
                if (isSendRequest) {
                    isSendRequest = false;
                    mProgressDialog = DialogUtils.getProgressDialog(BillingDetailActivity.this);
                    getBillingTab();
                }
                break;
            case R.id.bt_billing:
                // Checks run in order: ride date, then consumption type, then a nonzero total
                // count (read from the displayed text), and the request is sent only if none is
                // pending.
                if (isSelectRideDate == 0) {
                    ToastUtils.showShort("出乘日期不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(businessTypeName) || businessTypeId == 0) {
                    ToastUtils.showShort("请选择消费类型！");
                    return;
                }
                if ("0".equals(mTvAllNum.getText().toString().trim())) {
                    ToastUtils.showShort("商品总数不能为0！");
                    return;
                }
                if (isSendRequest) {
                    isSendRequest = false;
                    mProgressDialog = DialogUtils.getProgressDialog(BillingDetailActivity.this);
                    billing();
                }
                break;
        }
    }

    /**
     * 请求 开单
     */
    private void billing() {
        // Only goods with a positive quantity become request lines, each pairing the item id as
        // skuId with its quantity.
        List<BillingShopReq> mBillingShopReqList = new ArrayList<>();
        mBillingShopReqList.clear();
        if (mGoodList != null && mGoodList.size() > 0) {
            for (int i = 0; i < mGoodList.size(); i++) {
                GoodListsResp listsResp = mGoodList.get(i);
                if (listsResp != null && listsResp.goodsNumber > 0) {
                    BillingShopReq billingShopReq = new BillingShopReq();
                    billingShopReq.skuId = listsResp.id;
                    billingShopReq.skuNum = listsResp.goodsNumber;
                    mBillingShopReqList.add(billingShopReq);
                }
            }
        }
        // The ride date is read back from the TextView, which holds the cached, server or picked
        // date.
        BillingReq billingReq = new BillingReq(mTvRideDate.getText().toString().trim(), businessTypeId, businessTypeName, mBillingShopReqList);
        String params = GsonUtils.gsonToJSonString(billingReq);

        Action mAction = new Action();
        // A raw ServerModelJson type is used because the response data is not read.
        Type type = new TypeToken<ServerModelJson>() {
        }.getType();
        String url = "http://203.0.113.10:8081/oms/oms/othersOutstore.action?action=billOtherOutStore";
        mAction.post(this, url, type, params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Every outcome restores isSendRequest so the button works again. On success
                // BillingListActivity is started while this screen stays open.
                isSendRequest = true;
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                Intent intent = new Intent(BillingDetailActivity.this, BillingListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                isSendRequest = true;
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                isSendRequest = true;
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Posts an empty body. On success the returned dutyDate is cached under the employee name, so
     * initParm finds it next time, and it is shown as the chosen date. Errors and failures do
     * nothing, leaving the date unchosen until the user picks one.
     */
    private void queryRideDate() {
        Action action = new Action();
        Type type = new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType();
        String url = "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime";
        action.post(this, url, type, "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if(rideDateResp!=null){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if(user!=null){
                        String userName = user.getEmpName();
                        if(!TextUtils.isEmpty(userName)){
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(userName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);

                            mTvRideDate.setText(rideDateResp.dutyDate);
                            mTvRideDate.setTextColor(getResources().getColor(R.color.text_333));
                            isSelectRideDate = 1;
                        }
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {

            }

            @Override
            public void onFail() {

            }
        });
    }
}
