/*
 * Shows one purchase or distribution plan, using two int extras to pick a layout and a server
 * call. Type 1 loads a TurnMealDetailResp and type 2 loads a ColdAwaitStockDetailResp; style 1
 * shows the distribution (配货) block and style 2 the replenishment (补货) block. A successful
 * response fills the header views through setData and refills the list behind the adapter. Tapping
 * the change view copies the loaded response into sticky EventBus beans, then opens
 * PickingInforActivity or MendInforActivity in edit mode (redact 1). The editing screen reads
 * those beans from EventBus instead of fetching the plan again.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.roomandcold.adapter.AwaitStockDetailAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.MendInforBean;
import com.hs.cloudscancode.roomandcold.eventbus.PickingInforBean;
import com.hs.cloudscancode.roomandcold.eventbus.RoomChangePickingNoBean;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.dto.request.ColdAwaitStockDetailReq;
import com.minonor.dto.request.TurnMealDetailReq;
import com.minonor.dto.response.ColdAwaitStockDetailGoodsResp;
import com.minonor.dto.response.ColdAwaitStockDetailResp;
import com.minonor.dto.response.TurnMealDetailGoodsResp;
import com.minonor.dto.response.TurnMealDetailResp;
import com.minonor.dto.response.WareHouseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts with no data: the detail response fields stay null until a request succeeds, and the
 * change handler checks for that.
 */
public class AwaitStockDetailActivity extends AppCompatActivity {

    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvChange;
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
    private LinearLayout mLlMend;
    private TextView mTvMendRideDate;
    private TextView mTvMendTrain;
    private TextView mTvMendName;
    private TextView mTvMendPhone;
    private TextView mTvMendStation;
    private TextView mTvMendGoodsDate;
    private TextView mTvMendDepartTime;
    private LinearLayout mLlRoomSupplier;
    private TextView mTvMendSupplier;
    private TextView mTvType;
    private TextView mTvStyle;
    private ListView mLv;

    /**
     * Category from the "type" extra, 0 when absent. Only 1 and 2 build an adapter, send a request
     * or respond to the change tap.
     */
    private int mType;
    /**
     * Layout from the "style" extra: 1 fills the distribution views, 2 the replenishment views,
     * anything else neither.
     */
    private int mStyle;
    /**
     * Sent only in the type 2 request; type 1 ignores it.
     */
    private int mCompanyId;
    /**
     * Plan key sent in both detail requests. Null if the extra is missing.
     */
    private String mPurchasePlanNo;
    /**
     * One list instance for the whole screen: the adapter holds it, so the callback must clear and
     * refill it, never replace it.
     */
    private List<ColdAwaitStockDetailGoodsResp> mColdGoodsList;
    private List<TurnMealDetailGoodsResp> mRoomGoodsList;
    /**
     * Only one of the two adapters is created, depending on mType; the other stays null.
     */
    private AwaitStockDetailAdapter<ColdAwaitStockDetailGoodsResp> mColdAdapter;
    private AwaitStockDetailAdapter<TurnMealDetailGoodsResp> mRoomAdapter;
    /**
     * Created just before the request, because every request callback calls dismiss on it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Last successful type 2 response. The change tap uses it as the source for the edit beans.
     */
    private ColdAwaitStockDetailResp mColdData;
    /**
     * Last successful type 1 response, with the same role as mColdData.
     */
    private TurnMealDetailResp mRoomData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_await_stock_detail);
        // On API 19 and above, ORs one extra bit into the window flags and keeps the flags already
        // set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = 0x04000000 | localLayoutParams.flags;
        }
        init();
    }

    /**
     * Order matters: initView must bind the views before setToolBar uses mTb and before initParam
     * writes to the other views.
     */
    private void init() {
        initView();
        setToolBar();
        initParam();
    }


    /**
     * Reads the extras and switches the shared views to the chosen type and style. It then binds
     * the matching adapter, sends that type's request and installs the change handler.
     */
    private void initParam() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type",0);
        mStyle = intent.getIntExtra("style",0);
        mCompanyId = intent.getIntExtra("companyId",0);
        mPurchasePlanNo = intent.getStringExtra("purchasePlanNo");
        mColdGoodsList = new ArrayList<>();
        mRoomGoodsList = new ArrayList<>();

        if (mType == 1){ //常温
            mTvType.setText("常温商品");
            if (mStyle == 1){ //配货
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);
                mLlRoomWarehouse.setVisibility(View.VISIBLE);
                mLlRoomStation.setVisibility(View.VISIBLE);
                mLlColdStation.setVisibility(View.GONE);
                mLlColdDepartTime.setVisibility(View.GONE);
                mTvTitle.setText("常温配货详情");
                mTvStyle.setText("配货");
            }else if (mStyle == 2){ //补货
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);
                mLlRoomSupplier.setVisibility(View.VISIBLE);
                mTvTitle.setText("常温补货详情");
                mTvStyle.setText("补货");
            }

            //常温配货 常温补货
            mRoomAdapter = new AwaitStockDetailAdapter<>(this, mRoomGoodsList, mType);
            // The adapter is set before the request starts, so the first response only has to fill
            // the list and notify.
            mLv.setAdapter(mRoomAdapter);
            mProgressDialog = DialogUtils.getProgressDialog(this);
            getTurnMealDetailData();
        }else if (mType == 2){ //冷链
            mTvType.setText("冷链商品");
            if (mStyle == 1){ //配货
                mLlPicking.setVisibility(View.VISIBLE);
                mLlMend.setVisibility(View.GONE);
                mLlRoomWarehouse.setVisibility(View.GONE);
                mLlRoomStation.setVisibility(View.GONE);
                mLlColdStation.setVisibility(View.VISIBLE);
                mLlColdDepartTime.setVisibility(View.VISIBLE);
                mTvTitle.setText("冷链配货详情");
                mTvStyle.setText("配货");
            }else if (mStyle == 2){ //补货
                mLlPicking.setVisibility(View.GONE);
                mLlMend.setVisibility(View.VISIBLE);
                mLlRoomSupplier.setVisibility(View.GONE);
                mTvTitle.setText("冷链补货详情");
                mTvStyle.setText("补货");
            }
            mColdAdapter = new AwaitStockDetailAdapter<>(this, mColdGoodsList, mType);
            mLv.setAdapter(mColdAdapter);
            mProgressDialog = DialogUtils.getProgressDialog(this);
            getColdDetail();
        }

        //修改
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1){
                    if (mStyle == 1) { //配货
                        if (mRoomData != null){
                            // Only type 1 style 1 acts here. The warehouse fields come from the
                            // out* side of the response, but the displayed name comes from
                            // inManagerName.
                            setPickingEchoData(mRoomData.id, mRoomData.inDutyDate, mRoomData.inTrainName,
                                    mRoomData.inSplitTy, mRoomData.sendToStation, mRoomData.departureDate,
                                    mRoomData.departureTime, mRoomData.inManagerName,
                                    mRoomData.outstoreId, mRoomData.outManagerId, mRoomData.outManagerName,
                                    mRoomData.outManagerPhone, mRoomData.outstoreName);

                            //配货商品
                            ArrayList<GoodsListBean> goodsListBeans = new ArrayList<>();
                            // Copies only skuId and skuNum of each non-null goods row into a
                            // GoodsListBean. For example, three rows with one null give two beans.
                            List<TurnMealDetailGoodsResp> goodsList = mRoomData.goodsList;
                            if (goodsList != null && goodsList.size() > 0) {
                                for (int i = 0; i < goodsList.size(); i++) {
                                    TurnMealDetailGoodsResp turnMealDetailGoodsResp = goodsList.get(i);
                                    if (turnMealDetailGoodsResp != null) {
                                        GoodsListBean goodsBean = new GoodsListBean();
                                        goodsBean.setId(turnMealDetailGoodsResp.skuId);
                                        goodsBean.setNum(turnMealDetailGoodsResp.skuNum);
                                        goodsListBeans.add(goodsBean);
                                    }
                                }
                            }
                            // The goods list and the plan number are posted only when at least one
                            // bean exists. An empty plan opens the editor without these two sticky
                            // events.
                            if (goodsListBeans.size() > 0) {
                                EventBus.getDefault().postSticky(goodsListBeans);
                                EventBus.getDefault().postSticky(new RoomChangePickingNoBean(mRoomData.appropriationOutstorePlanNo));
                            }

                            // The same bean list also travels as an intent extra, next to redact
                            // 1, which marks edit mode.
                            Intent intent = new Intent(AwaitStockDetailActivity.this, PickingInforActivity.class);
                            intent.putExtra("type", mType);
                            intent.putExtra("goodsList", goodsListBeans);
                            intent.putExtra("redact", 1);
                            startActivity(intent);
                        }
                    }
                }else if (mType == 2){
                    // Type 2 uses purchasePlanGoods. It posts the goods once, whatever the style,
                    // before the style branch runs.
                    if (mColdData != null) {//冷链配货商品

                        //配货商品
                        ArrayList<GoodsListBean> goodsListBeans = new ArrayList<>();
                        List<ColdAwaitStockDetailGoodsResp> goodsList = mColdData.purchasePlanGoods;
                        if (goodsList != null && goodsList.size() > 0){
                            for (int i =0;i<goodsList.size();i++){
                                ColdAwaitStockDetailGoodsResp coldAwaitStockDetailGoodsResp = goodsList.get(i);
                                if (coldAwaitStockDetailGoodsResp != null){
                                    GoodsListBean goodsBean = new GoodsListBean();
                                    goodsBean.setId(coldAwaitStockDetailGoodsResp.skuId);
                                    goodsBean.setNum(coldAwaitStockDetailGoodsResp.skuNum);
                                    goodsListBeans.add(goodsBean);
                                }
                            }
                        }
                        // The sticky post comes before startActivity, so the goods are already
                        // stored when the new screen subscribes.
                        if (goodsListBeans.size() > 0)
                            EventBus.getDefault().postSticky(goodsListBeans);

                        // splitTy is a String in this response: empty or null becomes carriage 0,
                        // and "2" parses to 2. A non-numeric value makes Integer.parseInt throw
                        // NumberFormatException.
                        if (mStyle == 1) { //配货
                            if (mColdData != null) {
                                // For cold plans managerName fills both the person name and the
                                // warehouse leader name, and storeId and storeName fill the
                                // warehouse fields.
                                setPickingEchoData(mColdData.id, mColdData.dutyDate, mColdData.targetTrainName,
                                        (TextUtils.isEmpty(mColdData.splitTy) ? 0 : Integer.parseInt(mColdData.splitTy)), mColdData.sendToStation, mColdData.departureDate,
                                        mColdData.departureTime, mColdData.managerName,
                                        mColdData.storeId, mColdData.managerId, mColdData.managerName,
                                        mColdData.managerPhone, mColdData.storeName);
                            }

                            // The plan id is passed as an extra as well as inside the sticky bean.
                            Intent intent = new Intent(AwaitStockDetailActivity.this, PickingInforActivity.class);
                            intent.putExtra("type", mType);
                            intent.putExtra("redact",1);
                            intent.putExtra("id",mColdData.id);
                            intent.putExtra("goodsList",goodsListBeans);
                            startActivity(intent);
                        }else if (mStyle == 2){ //补货
                            if (mColdData != null) {
                                // The replenishment bean takes splitTy as a String and parses it
                                // inside setMendEchoData.
                                setMendEchoData(mColdData.dutyDate, mColdData.targetTrainName, mColdData.splitTy,
                                        mColdData.managerName, mColdData.managerPhone, mColdData.sendToStation,
                                        mColdData.departureDate, mColdData.departureTime, mColdData.id);
                            }
                            // MendInforActivity gets the same type, redact, id and goods extras as
                            // the distribution path.
                            Intent intent = new Intent(AwaitStockDetailActivity.this, MendInforActivity.class);
                            intent.putExtra("type", mType);
                            intent.putExtra("redact",1);
                            intent.putExtra("id",mColdData.id);
                            intent.putExtra("goodsList", goodsListBeans);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the replenishment edit bean and posts it as a sticky event, so a later subscriber
     * still receives it. departureDate becomes the goods date, dutyDate the ride date, and redact
     * is always 1.
     */
    private void setMendEchoData(String dutyDate, String targetTrainName, String splitTy, String managerName,
                                 String managerPhone, String sendToStation, String departureDate, String departureTime, int id) {
        String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
        String departureDateStr = TimeUtils.clearHHMMSS(departureDate);
        MendInforBean mendInforBean = new MendInforBean();
        mendInforBean.setRideDate(dutyDateStr);
        mendInforBean.setTrain(targetTrainName);
        // Empty or null splitTy gives carriage 0. Otherwise the string must parse as an int, or
        // parseInt throws.
        mendInforBean.setCarriage(TextUtils.isEmpty(splitTy) ? 0 : Integer.parseInt(splitTy));
        mendInforBean.setName(managerName);
        mendInforBean.setPhone(managerPhone);
        mendInforBean.setStation(sendToStation);
        mendInforBean.setMendDate(departureDateStr);
        mendInforBean.setDepartTime(departureTime);
        mendInforBean.setId(id);
        mendInforBean.setRedact(1);
        EventBus.getDefault().postSticky(mendInforBean);
    }

    /**
     * Packs the distribution fields into one PickingInforBean and posts it sticky. Warehouse id,
     * leader and store go into a nested WareHouseResp, not onto the bean itself.
     */
    private void setPickingEchoData(int id, String rideDate, String train, int carriage, String station, String departDate, String departTime, String name,
                                    int wareHouseId, int leaderId, String leaderName, String leaderPhone, String storeName) {
        // Only five warehouse fields are set; any other WareHouseResp field keeps its default
        // value.
        WareHouseResp wareHouseResp = new WareHouseResp();
        wareHouseResp.id = wareHouseId;
        wareHouseResp.leaderId = leaderId;
        wareHouseResp.leaderName = leaderName;
        wareHouseResp.leaderPhone = leaderPhone;
        wareHouseResp.storeName = storeName;
        // Both dates pass through TimeUtils.clearHHMMSS before they go into the bean, the same as
        // in setData, so display and edit receive the same format.
        String dutyDateStr = TimeUtils.clearHHMMSS(rideDate);
        String departDateStr = TimeUtils.clearHHMMSS(departDate);
        PickingInforBean pickingInforBean = new PickingInforBean();
        pickingInforBean.setId(id);
        pickingInforBean.setRideDate(dutyDateStr);
        pickingInforBean.setWarehouse(wareHouseResp);
        pickingInforBean.setTrain(train);
        pickingInforBean.setCarriage(carriage);
        pickingInforBean.setStation(station);
        pickingInforBean.setDepartDate(departDateStr);
        pickingInforBean.setDepartTime(departTime);
        pickingInforBean.setName(name);
        pickingInforBean.setRedact(1);
        // Stored as sticky, which means the bean stays available to later subscribers after this
        // activity is gone.
        EventBus.getDefault().postSticky(pickingInforBean);
    }

    /**
     * Binds every view once. The visibility switches in initParam and the text writes in setData
     * rely on these references being set.
     */
    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvChange = (TextView) findViewById(R.id.tv_change);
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
        mLlMend = (LinearLayout) findViewById(R.id.ll_mend);
        mTvMendRideDate = (TextView) findViewById(R.id.tv_mend_ride_date);
        mTvMendTrain = (TextView) findViewById(R.id.tv_mend_train);
        mTvMendName = (TextView) findViewById(R.id.tv_mend_name);
        mTvMendPhone = (TextView) findViewById(R.id.tv_mend_phone);
        mTvMendStation = (TextView) findViewById(R.id.tv_mend_station);
        mTvMendGoodsDate = (TextView) findViewById(R.id.tv_mend_goods_date);
        mTvMendDepartTime = (TextView) findViewById(R.id.tv_mend_depart_time);
        mLlRoomSupplier = (LinearLayout) findViewById(R.id.ll_room_supplier);
        mTvMendSupplier = (TextView) findViewById(R.id.tv_mend_supplier);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvStyle = (TextView) findViewById(R.id.tv_style);
        mLv = (ListView) findViewById(R.id.lv);
    }

    private void setToolBar(){
        // An empty title leaves the heading to mTvTitle, which initParam sets from type and style.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon closes this screen.
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取常温配货详情 常温补货详情
    private void getTurnMealDetailData() {
        // The request body is the Gson JSON of a TurnMealDetailReq built from the plan number.
        Gson gson = new Gson();
        String params = gson.toJson(new TurnMealDetailReq(mPurchasePlanNo));
        // The TypeToken tells the response parser to build a ServerModelJson around a
        // TurnMealDetailResp, so getData can be cast below.
        new Action().post(this, "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanDetail",
                new TypeToken<ServerModelJson<TurnMealDetailResp>>() {
                }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Each of the three callbacks dismisses the dialog first, so success, server error
                // and transport failure all close it.
                mProgressDialog.dismiss();
                // If the data is null, nothing is shown and mRoomData stays null, so the change
                // tap does nothing.
                mRoomData = (TurnMealDetailResp) serverModel.getData();
                if (mRoomData != null) {
                    // inSplitTy is an int here. Adding "" makes it the String setData compares, so
                    // 2 becomes "2".
                    setData(mRoomData.inDutyDate, mRoomData.sendToStation, mRoomData.inSplitTy + "", mRoomData.inTrainName,
                            mRoomData.departureDate, mRoomData.departureTime, mRoomData.inManagerName, mRoomData.inManagerPhone, mRoomData.outstoreName);

                    List<TurnMealDetailGoodsResp> goodsList = mRoomData.goodsList;
                    // The shared list is cleared before the new goods are added, so a second load
                    // replaces the rows instead of adding to them. A null goodsList leaves the
                    // list empty.
                    mRoomGoodsList.clear();
                    if (goodsList != null)
                        mRoomGoodsList.addAll(goodsList);
                    // The adapter wraps mRoomGoodsList itself, so this notify is the only step
                    // needed to redraw.
                    mRoomAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // Server errors show their description in a short toast; onFail shows nothing.
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }

    //冷链配货详情 冷链补货详情
    private void getColdDetail() {
        // Unlike type 1, this request also sends the company id.
        Gson gson = new Gson();
        String params = gson.toJson(new ColdAwaitStockDetailReq(mCompanyId, mPurchasePlanNo));
        new Action().post(this, "http://203.0.113.10:8081/oms/purchasePlan.action?action=purchasePlanDetail",
                new TypeToken<ServerModelJson<ColdAwaitStockDetailResp>>() {
                }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // A null result leaves mColdData null; the change view keeps its current
                // visibility and the tap does nothing.
                mColdData = (ColdAwaitStockDetailResp) serverModel.getData();
                if (mColdData != null) {
                    // storeName is passed as "". setData only writes the warehouse for type 1, so
                    // cold plans never show it.
                    setData(mColdData.dutyDate, mColdData.sendToStation, mColdData.splitTy, mColdData.targetTrainName,
                            mColdData.departureDate, mColdData.departureTime, mColdData.managerName, mColdData.managerPhone, "");

                    List<ColdAwaitStockDetailGoodsResp> purchasePlanGoods = mColdData.purchasePlanGoods;
                    // Same clear-then-add on the shared list as the type 1 path, so the adapter
                    // stays bound to one list instance.
                    mColdGoodsList.clear();
                    if (purchasePlanGoods != null)
                        mColdGoodsList.addAll(purchasePlanGoods);
                    mColdAdapter.notifyDataSetChanged();
                    // Only a present applyStatus equal to "0" shows the change view; "1", empty or
                    // null hide it. Type 1 never changes this visibility.
                    if (!TextUtils.isEmpty(mColdData.applyStatus)) {
                        if ("0".equals(mColdData.applyStatus)) //可修改
                            mTvChange.setVisibility(View.VISIBLE);
                        else
                            mTvChange.setVisibility(View.GONE);
                    } else //默认不可修改
                        mTvChange.setVisibility(View.GONE);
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

    //设置数据
    private void setData(String dutyDate, String sendToStation, String splitTy, String targetTrainName, String departureDate, String departureTime, String managerName, String managerPhone, String storeName) {
        // Both dates pass through TimeUtils.clearHHMMSS before they are shown.
        String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
        String departureDateStr = TimeUtils.clearHHMMSS(departureDate);
        // Only the block for the current style gets text; the other style's views stay hidden and
        // empty.
        if (mStyle == 1) { //配货
            mTvRideDate.setText(dutyDateStr);
            mTvColdStation.setText(sendToStation);
            // The train text gets a suffix for splitTy "1", "2" or "3". Any other value, including
            // "0" or null, leaves the train view unwritten. For example, train "K12" with splitTy
            // "2" shows "K12大".
            if ("1".equals(splitTy))
                mTvTrain.setText(targetTrainName + "小");
            else if ("2".equals(splitTy))
                mTvTrain.setText(targetTrainName + "大");
            else if ("3".equals(splitTy))
                mTvTrain.setText(targetTrainName + "直连");
            mTvDepartDate.setText(departureDateStr);
            mTvDepartTime.setText(departureTime);
            mTvName.setText(managerName);

            // The warehouse and second station views sit in containers that initParam shows only
            // for type 1, so they are filled only then.
            if (mType == 1){ //常温配货
                mTvWarehouse.setText(storeName);
                mTvStation.setText(sendToStation);
            }
        } else if (mStyle == 2) { //补货
            // Replenishment uses departureDate as the goods date and shows the phone number, which
            // the distribution block does not.
            mTvMendRideDate.setText(dutyDateStr);
            // Same splitTy suffix rule as the distribution branch, written to the replenishment
            // train view.
            if ("1".equals(splitTy))
                mTvMendTrain.setText(targetTrainName + "小");
            else if ("2".equals(splitTy))
                mTvMendTrain.setText(targetTrainName + "大");
            else if ("3".equals(splitTy))
                mTvMendTrain.setText(targetTrainName + "直连");
            mTvMendName.setText(managerName);
            mTvMendPhone.setText(managerPhone);
            mTvMendStation.setText(sendToStation);
            mTvMendGoodsDate.setText(departureDateStr);
            mTvMendDepartTime.setText(departureTime);
        }
    }
}
