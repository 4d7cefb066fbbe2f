/*
 * Shows the detail of one already handled goods order: a picking (配货) or replenishment (补货) order
 * for room-temperature or cold-chain goods. onCreate binds the views and the toolbar, then reads
 * type, style, companyId and purchaseInstoreNo from the Intent. It uses type and style to choose
 * which layout sections are visible, which adapter backs the RecyclerView and which of two POST
 * requests runs. Each request's success callback passes the header fields to the shared setData
 * method and refills the activity-owned list in place before notifying the adapter. mType and
 * mStyle are set once in initParam and read again by setData, so the view state always follows
 * those two values.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.roomandcold.adapter.AlreadyGoodsDetailAdapter;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.request.ColdAlreadyGoodsDetailReq;
import com.minonor.dto.request.RoomAlreadyGoodsPickingDetailReq;
import com.minonor.dto.response.ColdAlreadyGoodsDetailListResp;
import com.minonor.dto.response.ColdAlreadyGoodsDetailResp;
import com.minonor.dto.response.RoomAlreadyGoodsPickingDetailResp;
import com.minonor.dto.response.RoomAlreadyGoodsPickingDetailShopResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 常温、冷链已配货及补货商品单详情
 */

public class AlreadyGoodsDetailActivity extends AppCompatActivity {

    /**
     * Read from the "type" extra and defaults to 0, in which case initParam matches no branch: no
     * section is toggled, no adapter is set and no request is sent.
     */
    private int mType;//1：常温商品， 2：冷链商品
    /**
     * Also decides in setData which group of TextViews is filled. For type 1, a style other than 1
     * or 2 sends no request; for type 2, the cold request still runs, but setData fills no header
     * text.
     */
    private int mStyle;//1：配货 ，2：补货
    /**
     * Sent only in the cold detail request; defaults to 0 when the extra is absent.
     */
    private int mCompanyId;
    /**
     * Order number used as the key for both detail requests; null if the Intent has no such extra.
     */
    private String mPurchaseInstoreNo;

    /**
     * For style 1 or 2, exactly one of mLlPicking and mLlMend is left visible.
     */
    private LinearLayout mLlPicking;
    private LinearLayout mLlMend;

    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvType;
    private TextView mTvStyle;

    //配货
    private LinearLayout mLlRoomWarehouse;
    /**
     * In picking mode, the room rows (warehouse, station) and the cold rows (station, depart time,
     * supplier) are shown as mutually exclusive groups by type.
     */
    private LinearLayout mLlRoomStation;
    private LinearLayout mLlColdStation;
    private LinearLayout mLlColdDepartTime;
    private LinearLayout mLlColdSupplier;

    private TextView mTvRideDate; //乘车日期
    private TextView mTvWarehouse; //仓库
    private TextView mTvColdStation; //冷链配货站台
    private TextView mTvTrain; //车次
    private TextView mTvStation; //常温站台
    private TextView mTvDepartDate; //出发日期
    private TextView mTvDepartTime; //出发时间
    private TextView mTvName; //值班经理
    private TextView mTvColdSupplier; //供应商
    private RecyclerView mRv;

    //补货
    private TextView mTvMendRideDate;
    private TextView mTvMendTrain;
    private TextView mTvMendName;
    private TextView mTvMendPhone;
    private TextView mTvMendStation;
    private TextView mTvMendGoodsDate;
    private TextView mTvMendDepartTime;
    private TextView mTvMendSupplier;

    /**
     * Backs three of the four screens: cold picking, cold replenishment and room replenishment,
     * since all three load the cold detail response. Only one of the two adapters is created per
     * screen; the other stays null.
     */
    private AlreadyGoodsDetailAdapter<ColdAlreadyGoodsDetailListResp> mColdAdapter;
    /**
     * Created only for room-temperature picking (type 1, style 1), the only case that calls
     * getRoomPickingDetailData.
     */
    private AlreadyGoodsDetailAdapter<RoomAlreadyGoodsPickingDetailShopResp> mRoomPickingAdapter;

    /**
     * Assigned just before each request starts, because every callback of both requests dismisses
     * it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Both lists are created once and handed to the adapters. The callbacks clear and refill them
     * in place, so an adapter keeps seeing the same instance; assigning a new list to the field
     * would leave the adapter showing the old one.
     */
    private List<ColdAlreadyGoodsDetailListResp> mColdGoodsList;
    private List<RoomAlreadyGoodsPickingDetailShopResp> mRoomPickingList;
    private ColdAlreadyGoodsDetailResp mColdDetailResp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_goods_detail);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        init();
    }

    /**
     * The order matters: setToolBar and initParam both use the view fields that initView assigns.
     */
    private void init() {
        initView();
        setToolBar();
        initParam();
    }

    private void initParam() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mStyle = intent.getIntExtra("style", 0);
        mCompanyId = intent.getIntExtra("companyId", 0);
        mPurchaseInstoreNo = intent.getStringExtra("purchaseInstoreNo");
        mColdGoodsList = new ArrayList<>();
        mRoomPickingList = new ArrayList<>();

        // type 1 with style 1 uses the room picking request and adapter; type 1 with style 2 uses
        // the cold ones. Every type 2 case uses the cold request and adapter.
        if (mType == 1) {
            mTvType.setText("常温商品");
            if (mStyle == 1) {
                //配货
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);

                //常温：显示仓库和站台，隐藏冷链项
                mLlRoomWarehouse.setVisibility(View.VISIBLE);
                mLlRoomStation.setVisibility(View.VISIBLE);
                mLlColdStation.setVisibility(View.GONE);
                mLlColdDepartTime.setVisibility(View.GONE);
                mLlColdSupplier.setVisibility(View.GONE);

                mTvTitle.setText("常温配货详情");
                mTvStyle.setText("配货");

                // The layout manager and adapter are set inside each branch, because which adapter
                // applies is only known there.
                mRv.setLayoutManager(new LinearLayoutManager(this));
                mRoomPickingAdapter = new AlreadyGoodsDetailAdapter<>(mRoomPickingList, mType, mStyle);
                mRv.setAdapter(mRoomPickingAdapter);

                mProgressDialog = DialogUtils.getProgressDialog(this);
                getRoomPickingDetailData();

            } else if (mStyle == 2) {
                //补货
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);

                mTvTitle.setText("常温补货详情");
                mTvStyle.setText("补货");

                mRv.setLayoutManager(new LinearLayoutManager(this));
                // Room replenishment reuses the cold adapter and getColdDetailData, so it loads
                // the same response type as the cold screens.
                mColdAdapter = new AlreadyGoodsDetailAdapter<>(mColdGoodsList, mType, mStyle);
                mRv.setAdapter(mColdAdapter);

                mProgressDialog = DialogUtils.getProgressDialog(this);
                getColdDetailData();
            }
        } else if (mType == 2) {
            //冷链
            mTvType.setText("冷链商品");

            if (mStyle == 1) {
                //配货
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);

                //冷链：隐藏常温项，显示冷链项
                mLlRoomWarehouse.setVisibility(View.GONE);
                mLlRoomStation.setVisibility(View.GONE);
                mLlColdStation.setVisibility(View.VISIBLE);
                mLlColdDepartTime.setVisibility(View.VISIBLE);
                mLlColdSupplier.setVisibility(View.VISIBLE);

                mTvTitle.setText("冷链配货详情");
                mTvStyle.setText("配货");

            } else if (mStyle == 2) {
                //补货
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);

                mTvTitle.setText("冷链补货详情");
                mTvStyle.setText("补货");
            }

            // Runs for every type 2 style, including values other than 1 and 2, outside the inner
            // if.
            mRv.setLayoutManager(new LinearLayoutManager(this));
            mColdAdapter = new AlreadyGoodsDetailAdapter<>(mColdGoodsList, mType, mStyle);
            mRv.setAdapter(mColdAdapter);

            mProgressDialog = DialogUtils.getProgressDialog(this);
            getColdDetailData();
        }
    }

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
        mTvStyle = (TextView) findViewById(R.id.tv_style);
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    /**
     * The navigation icon finishes the activity. getSupportActionBar is only non-null after
     * setSupportActionBar, so that call must come first.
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

    //冷链配货、补货及常温补货详情
    private void getColdDetailData() {
        Gson gson = new Gson();
        // The JSON body carries both the company id and the order number.
        String params = gson.toJson(new ColdAlreadyGoodsDetailReq(mCompanyId, mPurchaseInstoreNo));

        Action action = new Action();
        // The TypeToken keeps the generic argument, so the parser can build a
        // ColdAlreadyGoodsDetailResp as data; the cast in onSuccess relies on this.
        Type type = new TypeToken<ServerModelJson<ColdAlreadyGoodsDetailResp>>() {
        }.getType();
        action.post(this, "http://203.0.113.10:8081/oms/purchaseInstore.action?action=purchaseInstoreAppDetail",
                type, params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Every callback dismisses the dialog first, whatever the outcome.
                mProgressDialog.dismiss();
                mColdDetailResp = (ColdAlreadyGoodsDetailResp) serverModel.getData();
                // If the data is null, the header and list keep whatever they last showed.
                if (mColdDetailResp != null) {
                    //共用部分
                    setData(mColdDetailResp.dutyDate, mColdDetailResp.sendToStation, mColdDetailResp.splitTy,
                            mColdDetailResp.targetTrainName, mColdDetailResp.departureDate, mColdDetailResp.departureTime,
                            mColdDetailResp.managerName, mColdDetailResp.managerPhone, mColdDetailResp.supplierName, mColdDetailResp.instoreName);
                    //商品列表
                    List<ColdAlreadyGoodsDetailListResp> purchaseInstoreGoods = mColdDetailResp.purchaseInstoreGoods;
                    // Clearing before addAll replaces the rows instead of appending to them if the
                    // request runs again.
                    mColdGoodsList.clear();
                    mColdGoodsList.addAll(purchaseInstoreGoods);
                    mColdAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // Shows the server's error description as a short toast; the screen data is left
                // untouched.
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                // A failed call only closes the dialog, with no message, and the screen stays
                // unfilled.
                mProgressDialog.dismiss();
            }
        });
    }

    //常温配货---商品详情
    private void getRoomPickingDetailData() {
        // This body holds only the order number, unlike the cold request, which also sends the
        // company id.
        String params = GsonUtils.gsonToJSonString(new RoomAlreadyGoodsPickingDetailReq(mPurchaseInstoreNo));

        Action action = new Action();
        Type type = new TypeToken<ServerModelJson<RoomAlreadyGoodsPickingDetailResp>>() {
        }.getType();
        action.post(this, "http://203.0.113.10:8081/oms/appropriation/instore.action?action=getAppropriationInstoreDetail",
                type, params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                RoomAlreadyGoodsPickingDetailResp roomPickingData = (RoomAlreadyGoodsPickingDetailResp) serverModel.getData();
                if (roomPickingData != null) {
                    //共用部分
                    setData(roomPickingData.inDutyDate, roomPickingData.sendToStation, roomPickingData.inSplitTy + "",
                            roomPickingData.inTrainName, roomPickingData.departureDate, roomPickingData.departureTime,
                            roomPickingData.inManagerName, roomPickingData.inManagerPhone, "", roomPickingData.outstoreName);

                    //商品列表
                    List<RoomAlreadyGoodsPickingDetailShopResp> goodsList = roomPickingData.goodsList;
                    mRoomPickingList.clear();
                    mRoomPickingList.addAll(goodsList);
                    // notifyDataSetChanged is needed because the list was changed in place behind
                    // the adapter.
                    mRoomPickingAdapter.notifyDataSetChanged();
                }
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
     * Fills the header TextViews for the current mStyle from either response; with a style other
     * than 1 or 2 it writes nothing.
     */
    private void setData(String dutyDate, String sendToStation, String splitTy, String trainName, String departureDate,
                         String departureTime, String managerName, String managerPhone, String supplierName,
                         String outstoreName) {
        // Both date strings go through TimeUtils.clearHHMMSS before display; departureTime is
        // shown as given.
        String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
        String departureDataStr = TimeUtils.clearHHMMSS(departureDate);

        if (mStyle == 1) {
            //配货
            mTvRideDate.setText(dutyDateStr);
            // Written for both types, though its row is visible only for cold picking.
            mTvColdStation.setText(sendToStation);
            // splitTy adds a suffix to the train name: "1" gives 小, "2" gives 大, "3" gives 直连; for
            // example "K12" with "3" shows "K12直连". Any other value leaves the train text as it
            // was.
            if ("1".equals(splitTy))
                mTvTrain.setText(trainName + "小");
            else if ("2".equals(splitTy))
                mTvTrain.setText(trainName + "大");
            else if ("3".equals(splitTy))
                mTvTrain.setText(trainName + "直连");

            mTvDepartDate.setText(departureDataStr);
            mTvDepartTime.setText(departureTime);
            mTvName.setText(managerName);
            // Set in every picking case; for room picking it receives "" and sits in a hidden row.
            mTvColdSupplier.setText(supplierName);

            // The warehouse and room station rows are visible only for type 1, so only then are
            // they filled.
            if (mType == 1) {
                mTvWarehouse.setText(outstoreName);
                mTvStation.setText(sendToStation);
            }

        } else if (mStyle == 2) {
            //补货
            mTvMendRideDate.setText(dutyDateStr);
            // Same splitTy suffix mapping as picking, applied to the replenishment train view.
            if ("1".equals(splitTy))
                mTvMendTrain.setText(trainName + "小");
            else if ("2".equals(splitTy))
                mTvMendTrain.setText(trainName + "大");
            else if ("3".equals(splitTy))
                mTvMendTrain.setText(trainName + "直连");
            // Unlike picking, replenishment also shows the manager's phone number.
            mTvMendName.setText(managerName);
            mTvMendPhone.setText(managerPhone);
            mTvMendStation.setText(sendToStation);
            mTvMendGoodsDate.setText(departureDataStr);
            mTvMendDepartTime.setText(departureTime);
            mTvMendSupplier.setText(supplierName);
        }
    }
}
