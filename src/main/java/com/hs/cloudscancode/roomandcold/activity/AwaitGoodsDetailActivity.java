/*
 * Shows one order waiting to ship and lets the user confirm it. The intent extras type and style
 * choose one of four modes. Type 1 with style 1 loads a picking detail into mRoomPickingList,
 * while every other supported pair loads a purchase order detail into mColdGoodsList. Both loads
 * end in setData, which fills either the picking header rows or the mend header rows depending on
 * mStyle, and then the list adapter is refreshed. The confirm button posts back either the order
 * number with its duty date, or a request rebuilt from the cached mColdDetailResp and goods list,
 * so confirming relies on the earlier load having finished.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.roomandcold.adapter.AwaitGoodsDetailAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitGoodsRefresh;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.request.ColdAwaitGoodsDetailAffirmGoodsListReq;
import com.minonor.dto.request.ColdAwaitGoodsDetailAffirmGoodsReq;
import com.minonor.dto.request.ColdAwaitGoodsDetailReq;
import com.minonor.dto.request.RoomConfirmGoodsReq;
import com.minonor.dto.request.TurnMealDetailReq;
import com.minonor.dto.response.ColdAwaitGoodsDetailGoodsResp;
import com.minonor.dto.response.ColdAwaitGoodsDetailResp;
import com.minonor.dto.response.TurnMealDetailGoodsResp;
import com.minonor.dto.response.TurnMealDetailResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待出货商品详情
 */

public class AwaitGoodsDetailActivity extends AppCompatActivity {
    private Toolbar mTb;
    private TextView mTvTitle;
    private LinearLayout mLlPicking;
    private TextView mTvRideDate;
    private LinearLayout mLlRoomWarehouse;
    private TextView mTvWarehouse;
    private LinearLayout mLlColdStation;
    private TextView mTvColdStation;
    private TextView mTvTrain;
    private LinearLayout mLlRoomStation;
    private TextView mTvStation;
    private LinearLayout mLlColdDepartTime;
    private TextView mTvDepartDate;
    private TextView mTvDepartTime;
    private TextView mTvName;
    private LinearLayout mLlColdSupplier;
    private TextView mTvColdSupplier;
    private LinearLayout mLlMend;
    private TextView mTvMendRideDate;
    private TextView mTvMendTrain;
    private TextView mTvMendName;
    private TextView mTvMendPhone;
    private TextView mTvMendStation;
    private TextView mTvMendGoodsDate;
    private TextView mTvMendDepartTime;
    private TextView mTvMendSupplier;
    private TextView mTvType;
    private Button mBtAffirmGoods;
    private ListView mLv;
    /**
     * Read from the "type" extra; only 1 and 2 set up a mode. With the default 0 nothing is loaded
     * and the confirm button does nothing.
     */
    private int mType;
    /**
     * Passed to mRoomPickingAdapter once in initParam and afterwards only cleared and refilled in
     * place, never reassigned, so the adapter and the loader keep working on the same list object.
     */
    private List<TurnMealDetailGoodsResp> mRoomPickingList;
    /**
     * The goods list for the purchase order detail; it also supplies the item rows that
     * setColdAffirmGoodsRequest sends on confirm.
     */
    private List<ColdAwaitGoodsDetailGoodsResp> mColdGoodsList;
    private AwaitGoodsDetailAdapter<TurnMealDetailGoodsResp> mRoomPickingAdapter;
    private AwaitGoodsDetailAdapter<ColdAwaitGoodsDetailGoodsResp> mColdGoodsAdapter;
    /**
     * Read from the "style" extra; 1 selects the picking header rows and 2 selects the mend header
     * rows, both in initParam and in setData.
     */
    private int mStyle;
    private int mCompanyId;
    private String mPurchaseOrderNo;
    /**
     * Replaced each time a request starts, and every callback of that request dismisses whichever
     * dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Cached picking detail; roomPickingConfirm takes the duty date from it.
     */
    private TurnMealDetailResp mRoomPickingData;
    /**
     * Stays null until getColdDetail succeeds with data, and coldAffirmGoods refuses to post while
     * it is null.
     */
    private ColdAwaitGoodsDetailResp mColdDetailResp;
    /**
     * Only assigned in roomPickingConfirm from the picking detail, so it stays null if that detail
     * never loaded.
     */
    private String mInDutyDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_await_goods_detail);
        // On API 19 and up the translucent status flag is OR-ed into the window's existing flags,
        // so the flags already set are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
        init();
    }

    /**
     * The order matters: initView must run first, because setToolBar and initParam both use the
     * view fields it assigns.
     */
    private void init() {
        initView();
        setToolBar();
        initParam();
    }

    //初始化数据
    private void initParam() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mStyle = intent.getIntExtra("style", 0);
        mCompanyId = intent.getIntExtra("companyId", 0);
        mPurchaseOrderNo = intent.getStringExtra("purchaseOrderNo");
        // The lists are created before the adapters, because each adapter is built around one of
        // these instances.
        mColdGoodsList = new ArrayList<>();
        mRoomPickingList = new ArrayList<>();

        // Type 1 with style 1 uses the picking endpoint and adapter; type 1 with style 2 uses the
        // purchase order endpoint. Type 1 with any other style loads nothing.
        if (mType == 1) {
            mTvType.setText("常温商品");
            if (mStyle == 1) {
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);
                mLlRoomWarehouse.setVisibility(View.VISIBLE);
                mLlRoomStation.setVisibility(View.VISIBLE);
                mLlColdStation.setVisibility(View.GONE);
                mLlColdDepartTime.setVisibility(View.GONE);
                mLlColdSupplier.setVisibility(View.GONE);
                mTvTitle.setText("常温配货详情");
                // The adapter receives mType and mStyle along with the list, so the same adapter
                // class serves every mode.
                mRoomPickingAdapter = new AwaitGoodsDetailAdapter<TurnMealDetailGoodsResp>(this, mRoomPickingList, mType, mStyle);
                mLv.setAdapter(mRoomPickingAdapter);
                mProgressDialog = DialogUtils.getProgressDialog(this);
                getRoomPickingDetatil();
            } else if (mStyle == 2) {
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);
                mTvTitle.setText("常温补货详情");
                mColdGoodsAdapter = new AwaitGoodsDetailAdapter<ColdAwaitGoodsDetailGoodsResp>(this, mColdGoodsList, mType, mStyle);
                mLv.setAdapter(mColdGoodsAdapter);
                mProgressDialog = DialogUtils.getProgressDialog(this);
                getColdDetail();
            }
        } else if (mType == 2) {
            mTvType.setText("冷链商品");
            if (mStyle == 1) {
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);
                mLlRoomWarehouse.setVisibility(View.GONE);
                mLlRoomStation.setVisibility(View.GONE);
                mLlColdStation.setVisibility(View.VISIBLE);
                mLlColdDepartTime.setVisibility(View.VISIBLE);
                mLlColdSupplier.setVisibility(View.VISIBLE);
                mTvTitle.setText("冷链配货详情");
            } else if (mStyle == 2) {
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);
                mTvTitle.setText("冷链补货详情");
            }
            mColdGoodsAdapter = new AwaitGoodsDetailAdapter<ColdAwaitGoodsDetailGoodsResp>(this, mColdGoodsList, mType, mStyle);
            mLv.setAdapter(mColdGoodsAdapter);
            mProgressDialog = DialogUtils.getProgressDialog(this);
            getColdDetail();
        }
        // Confirm routing: type 1 with style 1 goes to roomPickingConfirm, type 1 with style 2
        // sends meal type "1", and type 2 with any style sends "0". Each branch obtains a new
        // progress dialog first, because every callback dismisses mProgressDialog.
        mBtAffirmGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    if (mStyle == 1) {
                        mProgressDialog = DialogUtils.getProgressDialog(AwaitGoodsDetailActivity.this);
                        roomPickingConfirm();
                    } else if (mStyle == 2) {
                        mProgressDialog = DialogUtils.getProgressDialog(AwaitGoodsDetailActivity.this);
                        coldAffirmGoods("1");
                    }
                } else if (mType == 2) {
                    mProgressDialog = DialogUtils.getProgressDialog(AwaitGoodsDetailActivity.this);
                    coldAffirmGoods("0");
                }
            }
        });
    }

    /*常温配货确认*/
    private void roomPickingConfirm() {
        // If the picking detail has not loaded, mInDutyDate keeps its earlier value, which is null
        // because only this method assigns it.
        if (mRoomPickingData != null) {
            mInDutyDate = mRoomPickingData.inDutyDate;
        }
        RoomConfirmGoodsReq req = new RoomConfirmGoodsReq(mPurchaseOrderNo, mInDutyDate);
        // Serialized with GsonUtils, while the other requests in this class use a fresh Gson
        // instance.
        String params = GsonUtils.gsonToJSonString(req);
        new Action().post(this,
                "http://203.0.113.1:8081/oms/appropriation/outstoreplan.action?action=confirmAppropriationOutstorePlan",
                new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener<ServerModelJson>() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // On success the dialog is dismissed, the server's description is shown, and a
                // sticky AwaitGoodsRefresh(true) is posted. Because the event is sticky, a
                // subscriber that registers later still receives it. The app then navigates to
                // RoomAndColdActivity instead of finishing.
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getDesc());
                EventBus.getDefault().postSticky(new AwaitGoodsRefresh(true));
                Intent intent = new Intent(AwaitGoodsDetailActivity.this, RoomAndColdActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // An error response shows the server's error description; a transport failure
                // shows a fixed failure toast.
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /*冷链商品及常温补货确认接口*/
    private void coldAffirmGoods(String mealType) {
        // Guard against confirming before getColdDetail stored any data. The dialog obtained by
        // the click handler is dismissed here, because no request callback will run to dismiss it.
        if (mColdDetailResp == null) {
            mProgressDialog.dismiss();
            ToastUtils.showShort("操作失败");
            return;
        }
        Gson gson = new Gson();
        // The body is rebuilt from the cached detail and the current contents of mColdGoodsList,
        // with mealType chosen by the click handler.
        String params = gson.toJson(setColdAffirmGoodsRequest(mColdDetailResp, mealType));
        new Action().post(AwaitGoodsDetailActivity.this,
                "http://203.0.113.1:8081/oms/purchaseInstore.action?action=purchaseInstoreAppAddOrEdit",
                new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener<ServerModelJson>() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getDesc());
                EventBus.getDefault().postSticky(new AwaitGoodsRefresh(true));
                // After the sticky refresh event is posted, this screen closes and control returns
                // to the previous screen.
                finish();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                // A transport failure only dismisses the dialog, with no toast.
                mProgressDialog.dismiss();

            }
        });
    }

    //商品确认请求体对象
    private ColdAwaitGoodsDetailAffirmGoodsReq setColdAffirmGoodsRequest(ColdAwaitGoodsDetailResp coldDetailResp,
                            String mealType) {
        //获取当前日期：yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. The pattern yields
        // a four-digit year, a two-digit month and a two-digit day joined by hyphens, in the
        // device's default time zone.
        Date date = new Date(System.currentTimeMillis());
        String currentDate = sdf.format(date).toString();
        //请求体List<ColdAwaitGoodsDetailAffirmGoodsListReq>
        List<ColdAwaitGoodsDetailAffirmGoodsListReq> listReqs = new ArrayList<>();
        listReqs.clear();
        // Items come from the field mColdGoodsList, not from the coldDetailResp parameter. An
        // empty or null list produces an empty goods list and the request is still built.
        if (mColdGoodsList != null && mColdGoodsList.size() > 0) {
            for (int i = 0; i < mColdGoodsList.size(); i++) {
                ColdAwaitGoodsDetailGoodsResp coldAwaitGoodsDetailGoodsResp = mColdGoodsList.get(i);
                ColdAwaitGoodsDetailAffirmGoodsListReq goodsListReq = new ColdAwaitGoodsDetailAffirmGoodsListReq();
                goodsListReq.purchasePrice = coldAwaitGoodsDetailGoodsResp.purchasePrice;//采购价
                goodsListReq.sellingPrice = coldAwaitGoodsDetailGoodsResp.sellingPrice;//销售价
                goodsListReq.skuBrand = coldAwaitGoodsDetailGoodsResp.skuBrand;//品牌
                goodsListReq.skuCode = coldAwaitGoodsDetailGoodsResp.skuCode;//sku码
                goodsListReq.skuId = coldAwaitGoodsDetailGoodsResp.skuId;//sku ID
                goodsListReq.skuName = coldAwaitGoodsDetailGoodsResp.skuName;//名称
                // The quantity sent as skuNum comes from the response's tNumber. All other item
                // fields are copied unchanged under the same names.
                goodsListReq.skuNum = coldAwaitGoodsDetailGoodsResp.tNumber;//采购数量
                goodsListReq.skuSpecification = coldAwaitGoodsDetailGoodsResp.skuSpecification;//规格
                goodsListReq.skuUnits = coldAwaitGoodsDetailGoodsResp.skuUnits;//单位
                listReqs.add(goodsListReq);
            }
        }
        //请求体对象
        ColdAwaitGoodsDetailAffirmGoodsReq req = new ColdAwaitGoodsDetailAffirmGoodsReq(coldDetailResp.companyId,
                9, currentDate, 3,
                coldDetailResp.purchaseOrderNo, mealType, "1",
                coldDetailResp.sendToStation, coldDetailResp.targetTrainName, coldDetailResp.storeId,
                coldDetailResp.storeName, coldDetailResp.splitTy, coldDetailResp.departureTime, coldDetailResp.dutyDate,
                coldDetailResp.departureDate, coldDetailResp.supplierId, coldDetailResp.supplierName,
                coldDetailResp.remark, coldDetailResp.managerId, coldDetailResp.managerName,
                coldDetailResp.companyName, coldDetailResp.managerPhone, listReqs);
        return req;
    }

    /**
     * Every view field is looked up once here. The layout must contain all of these ids, or the
     * later calls on these fields would fail.
     */
    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlPicking = (LinearLayout) findViewById(R.id.ll_picking);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mLlRoomWarehouse = (LinearLayout) findViewById(R.id.ll_room_warehouse);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mLlColdStation = (LinearLayout) findViewById(R.id.ll_cold_station);
        mTvColdStation = (TextView) findViewById(R.id.tv_cold_station);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mLlRoomStation = (LinearLayout) findViewById(R.id.ll_room_station);
        mTvStation = (TextView) findViewById(R.id.tv_station);
        mLlColdDepartTime = (LinearLayout) findViewById(R.id.ll_cold_depart_time);
        mTvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mLlColdSupplier = (LinearLayout) findViewById(R.id.ll_cold_supplier);
        mTvColdSupplier = (TextView) findViewById(R.id.tv_cold_supplier);
        mLlMend = (LinearLayout) findViewById(R.id.ll_mend);
        mTvMendRideDate = (TextView) findViewById(R.id.tv_mend_ride_date);
        mTvMendTrain = (TextView) findViewById(R.id.tv_mend_train);
        mTvMendName = (TextView) findViewById(R.id.tv_mend_name);
        mTvMendPhone = (TextView) findViewById(R.id.tv_mend_phone);
        mTvMendStation = (TextView) findViewById(R.id.tv_mend_station);
        mTvMendGoodsDate = (TextView) findViewById(R.id.tv_mend_goods_date);
        mTvMendDepartTime = (TextView) findViewById(R.id.tv_mend_depart_time);
        mTvMendSupplier = (TextView) findViewById(R.id.tv_mend_supplier);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mBtAffirmGoods = (Button) findViewById(R.id.bt_affirm_goods);
        mLv = (ListView) findViewById(R.id.lv);
    }

    /**
     * The toolbar's own title is set empty, and the screen title is written to mTvTitle in
     * initParam. The navigation icon finishes the activity.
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

    /*请求冷链及常温补货详情列表*/
    private void getColdDetail() {
        Gson gson = new Gson();
        // The request carries the companyId extra and the order number, both read in initParam
        // before this runs.
        String params = gson.toJson(new ColdAwaitGoodsDetailReq(mCompanyId, mPurchaseOrderNo));
        new Action().post(this, "http://203.0.113.1:8081/oms/purchaseOrder.action?action=purchaseOrderQueryOrder",
                new TypeToken<ServerModelJson<ColdAwaitGoodsDetailResp>>() {
                }.getType(),
                params, new OnResponseJsonListener<ServerModelJson<ColdAwaitGoodsDetailResp>>() {
                    @Override
                    public void onSuccess(ServerModelJson<ColdAwaitGoodsDetailResp> serverModel) {
                        mProgressDialog.dismiss();
                        // The response is cached before use, so coldAffirmGoods can rebuild a
                        // confirm request from it later. A null payload leaves the header and list
                        // untouched, and a later confirm then reports failure.
                        mColdDetailResp = serverModel.getData();
                        if (mColdDetailResp != null) {
                            // Ten values are passed in the order setData declares them; storeName
                            // goes into the warehouse slot, which setData only shows for type 1.
                            setData(mColdDetailResp.dutyDate, mColdDetailResp.sendToStation, mColdDetailResp.splitTy,
                                    mColdDetailResp.targetTrainName, mColdDetailResp.departureDate,
                                    mColdDetailResp.departureTime, mColdDetailResp.managerName, mColdDetailResp.managerPhone,
                                    mColdDetailResp.supplierName, mColdDetailResp.storeName);
                            List<ColdAwaitGoodsDetailGoodsResp> purchaseOrderGoods = mColdDetailResp.purchaseOrderGoods;
                            // The list is cleared and refilled in place so the adapter built
                            // around this same instance sees the new rows once notified.
                            mColdGoodsList.clear();
                            mColdGoodsList.addAll(purchaseOrderGoods);
                            mColdGoodsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ServerModelJson<ColdAwaitGoodsDetailResp> serverModel) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(serverModel.getErrDesc());
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /*请求常温配货详情*/
    private void getRoomPickingDetatil() {
        Gson gson = new Gson();
        // The picking detail is requested by order number alone, and the company id is not sent.
        String params = gson.toJson(new TurnMealDetailReq(mPurchaseOrderNo));
        new Action().post(this,
                "http://203.0.113.1:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanDetail",
                new TypeToken<ServerModelJson<TurnMealDetailResp>>() {
                }.getType(),
                params, new OnResponseJsonListener<ServerModelJson<TurnMealDetailResp>>() {
                    @Override
                    public void onSuccess(ServerModelJson<TurnMealDetailResp> serverModel) {
                        mProgressDialog.dismiss();
                        // Cached so that roomPickingConfirm can read inDutyDate from it.
                        mRoomPickingData = serverModel.getData();
                        if (mRoomPickingData != null) {
                            // inSplitTy is turned into a string by concatenation so that setData's
                            // "1"/"2"/"3" checks apply; for example, 2 becomes "2" and selects the
                            // second suffix. The supplier is passed as "" because this detail has
                            // none, and outstoreName fills the warehouse slot.
                            setData(mRoomPickingData.inDutyDate, mRoomPickingData.sendToStation,
                                    mRoomPickingData.inSplitTy + "", mRoomPickingData.inTrainName, mRoomPickingData.departureDate,
                                    mRoomPickingData.departureTime, mRoomPickingData.inManagerName,
                                    mRoomPickingData.inManagerPhone, "", mRoomPickingData.outstoreName);
                            List<TurnMealDetailGoodsResp> goodsList = mRoomPickingData.goodsList;
                            // Same in-place replacement as the purchase order load, but on the
                            // picking list and its adapter.
                            mRoomPickingList.clear();
                            mRoomPickingList.addAll(goodsList);
                            mRoomPickingAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ServerModelJson<TurnMealDetailResp> serverModel) {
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
     * Both loaders share this method. mStyle decides which set of header views is filled, and
     * TimeUtils.clearHHMMSS is applied to both dates before they are shown.
     */
    private void setData(String dutyDate, String sendToStation, String splitTy, String trainName, String departureDate,
                         String departureTime, String managerName, String managerPhone, String supplierName, String warehouse) {
        String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
        String departureDataStr = TimeUtils.clearHHMMSS(departureDate);
        // In style 1 every picking row is written, including rows that initParam hid for the
        // current type, so the shown set depends only on visibility.
        if (mStyle == 1) {
            mTvRideDate.setText(dutyDateStr);
            mTvColdStation.setText(sendToStation);
            // splitTy "1", "2" or "3" appends one of three suffixes to the train name. Any other
            // value, including null, leaves the train text unchanged.
            if ("1".equals(splitTy)) {
                mTvTrain.setText(trainName + "小");
            } else if ("2".equals(splitTy)) {
                mTvTrain.setText(trainName + "大");
            } else if ("3".equals(splitTy)) {
                mTvTrain.setText(trainName + "直连");
            }
            mTvDepartDate.setText(departureDataStr);
            mTvDepartTime.setText(departureTime);
            mTvName.setText(managerName);
            mTvColdSupplier.setText(supplierName);
            // The warehouse and station texts are only written for type 1, matching the rows
            // initParam made visible for that type.
            if (mType == 1) {
                mTvWarehouse.setText(warehouse);
                mTvStation.setText(sendToStation);
            }
        } else if (mStyle == 2) {
            // Style 2 fills the mend rows, which also show the manager phone; the picking rows in
            // this mode are hidden, and the phone is only shown here.
            mTvMendRideDate.setText(dutyDateStr);
            if ("1".equals(splitTy)) {
                mTvMendTrain.setText(trainName + "小");
            } else if ("2".equals(splitTy)) {
                mTvMendTrain.setText(trainName + "大");
            } else if ("3".equals(splitTy)) {
                mTvMendTrain.setText(trainName + "直连");
            }
            mTvMendName.setText(managerName);
            mTvMendPhone.setText(managerPhone);
            mTvMendStation.setText(sendToStation);
            mTvMendGoodsDate.setText(departureDataStr);
            mTvMendDepartTime.setText(departureTime);
            mTvMendSupplier.setText(supplierName);
        }
    }
}
