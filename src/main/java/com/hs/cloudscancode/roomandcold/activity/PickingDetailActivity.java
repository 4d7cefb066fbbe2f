/*
 * Shows the detail of a room-temperature (type 1) or cold-chain (type 2) picking plan and submits
 * it to the server. The goods list, type and total count come from the launching Intent, while the
 * header data arrive as sticky EventBus events on the main thread once initParm registers the
 * activity. These are the ride date, warehouse, train, station and departure, plus the outstore
 * plan number used for edits. The confirm button sends one of three POST requests: a
 * room-temperature edit, a room-temperature add, or a cold-chain add-or-edit. Each shows a
 * progress dialog first, and every callback dismisses it. A successful submit runs
 * setPickingSucceed, which opens RoomAndColdActivity, posts a sticky AwaitStockRefresh and caches
 * the shown ride date for the logged-in employee.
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
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.roomandcold.adapter.PickingDetatilShopAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitStockRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.PickingInforBean;
import com.hs.cloudscancode.roomandcold.eventbus.RoomChangePickingNoBean;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.PickingReq;
import com.minonor.dto.request.PickingShopListReq;
import com.minonor.dto.request.RoomChangePickingReq;
import com.minonor.dto.request.RoomChangePickingShopReq;
import com.minonor.dto.request.RoomPickingReq;
import com.minonor.dto.request.RoomPickingShopReq;
import com.minonor.dto.request.WareHouseReq;
import com.minonor.dto.response.GoodListsResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.WareHouseResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配货的详情
 */

public class PickingDetailActivity extends AppCompatActivity {

    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvRideDate;
    private LinearLayout mLlRoomWarehouse;
    private TextView mTvWarehouse;
    private TextView mTvTrain;
    private TextView mTvStation;
    private LinearLayout mLlColdDepartTime;
    private TextView mTvDepartDate;
    private TextView mTvDepartTime;
    private TextView mTvName;
    private ImageView mIvChange;
    private TextView mTvTypeShop;
    private RecyclerView mRv;
    private TextView mTvAllNum;
    private Button mBtConfirm;
    /**
     * Picking type read from the Intent: 1 selects the room-temperature layout and requests, 2 the
     * cold-chain ones. A missing extra gives 0, which matches no branch, so the layout defaults
     * stay and confirm does nothing.
     */
    private int mType;
    /**
     * Goods passed in by the previous screen. The same list is shared by the adapter, the change
     * icon and every request builder, so each of them sees the same entries.
     */
    private ArrayList<GoodListsResp> mGoodList;
    private PickingDetatilShopAdapter mAdapter;
    private String mAllNum;
    private List<WareHouseResp> mData;
    private WareHouseResp wareHouseResp;

/**
 * Header data for the plan, set only by the sticky subscriber getPickingInfor. It stays null until
 * that event arrives, and the confirm and change handlers read it.
 */
private PickingInforBean mPickingInforBean;
    /**
     * JSON body for the room-temperature edit request. roomChangePicking builds it and posts it
     * only when it is non-empty.
     */
    private String mRoomChangeQuestParams;
    /**
     * Outstore plan number taken from the sticky RoomChangePickingNoBean. roomChangePicking needs
     * it before it will build an edit request.
     */
    private String mOutstorePlanNo;
    /**
     * A new dialog is created just before each submit, and the success, error and fail callbacks
     * of that request each dismiss it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_detail);
        // Asks for a translucent status bar on API 19 and above. The flag is OR'ed in so the
        // window flags already set are kept.
        if (Build.VERSION.SDK_INT >= 19) {
                    /*透明状态栏*/
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // initView must run first, because setToolBar and initParm both use the views it looks up.
        init();
    }

    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initParm() {
        Intent intent = getIntent();
        // The default 0 leaves the title and row visibility exactly as the layout defines them.
        mType = intent.getIntExtra("type", 0);
        mGoodList = (ArrayList<GoodListsResp>) intent.getSerializableExtra("goodList");
        mAllNum = intent.getStringExtra("allNum");
        // An empty or missing total keeps the layout text. roomChangePicking later parses whatever
        // this view shows as an integer.
        if (!TextUtils.isEmpty(mAllNum)) {
            mTvAllNum.setText(mAllNum);
        }

        // Type 1 shows the warehouse row and hides the departure-time row; type 2 does the
        // reverse.
        if (mType == 1) {
            mTvTitle.setText("常温配货详情");
            mTvTypeShop.setText("常温商品");
            mLlRoomWarehouse.setVisibility(View.VISIBLE);
            mLlColdDepartTime.setVisibility(View.GONE);
        } else if (mType == 2) {
            mTvTitle.setText("冷链配货详情");
            mTvTypeShop.setText("冷链商品");
            mLlRoomWarehouse.setVisibility(View.GONE);
            mLlColdDepartTime.setVisibility(View.VISIBLE);
        }
        // Registration comes after mType is set because any sticky PickingInforBean already posted
        // is delivered during register. getPickingInfor reads mType to choose between filling the
        // warehouse and the departure date.
        EventBus.getDefault().register(this);
        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reposts the current header as a sticky event so the opened PickingInforActivity
                // can receive it after it registers.
                EventBus.getDefault().postSticky(mPickingInforBean);
                // Reduces each goods entry to an id and quantity pair and skips null entries. The
                // list is then both posted as a sticky event and put into the Intent.
                ArrayList<GoodsListBean> goodsListBeen = new ArrayList<>();
                //上一个页面的数据
                if (mGoodList != null && mGoodList.size() > 0) {
                    for (int i = 0; i < mGoodList.size(); i++) {
                        GoodListsResp goodListsResp = mGoodList.get(i);
                        if (goodListsResp != null) {
                            GoodsListBean goodsListBean = new GoodsListBean();
                            goodsListBean.setId(goodListsResp.id);
                            goodsListBean.setNum(goodListsResp.goodsNumber);
                            goodsListBeen.add(goodsListBean);
                        }
                    }
                }
                EventBus.getDefault().postSticky(goodsListBeen);
                Intent intent = new Intent(PickingDetailActivity.this, PickingInforActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("goodsList", goodsListBeen);
                // redact and id tell the next screen whether it is editing an existing plan and
                // which one.
                intent.putExtra("redact", mPickingInforBean.getRedact());
                intent.putExtra("id", mPickingInforBean.getId());
                startActivity(intent);
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For room temperature, redact 1 means editing an existing plan and goes to the
                // update request; any other value adds a new plan. Nothing happens while the
                // header bean is still null.
                if (mType == 1) {
                    if (mPickingInforBean != null) {
                        int redact = mPickingInforBean.getRedact();
                        if (redact == 1) {
                            mProgressDialog = DialogUtils.getProgressDialog(PickingDetailActivity.this);
                            roomChangePicking();
                        } else {
                            mProgressDialog = DialogUtils.getProgressDialog(PickingDetailActivity.this);
                            roomPicking();
                        }
                    }
                } else if (mType == 2) {
                    // Cold chain always calls the same request. setColdQuestParam adds the plan id
                    // only when redact is 1.
                    mProgressDialog = DialogUtils.getProgressDialog(PickingDetailActivity.this);
                    coldPicking(mPickingInforBean, mGoodList);
                }
            }
        });
        //展示配货列表数据
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list reference as mGoodList, so both read the same data.
        mAdapter = new PickingDetatilShopAdapter(mGoodList);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Builds and posts the room-temperature edit request. Each non-null goods entry is copied into
     * a RoomChangePickingShopReq, with settlementPrice sent as sellingPrice.
     */
    private void roomChangePicking() {
        List<RoomChangePickingShopReq> changePickingShopReqList = new ArrayList<>();
        changePickingShopReqList.clear();
        if (mGoodList != null && mGoodList.size() > 0) {
            for (int i = 0; i < mGoodList.size(); i++) {
                GoodListsResp goodListsResp = mGoodList.get(i);
                if (goodListsResp != null) {
                    RoomChangePickingShopReq shopListReq = new RoomChangePickingShopReq();
                    shopListReq.skuId = goodListsResp.id;
                    shopListReq.sellingPrice = goodListsResp.settlementPrice;
                    shopListReq.skuBrand = goodListsResp.brand;
                    shopListReq.skuCode = goodListsResp.code;
                    shopListReq.skuName = goodListsResp.name;
                    shopListReq.skuNum = goodListsResp.goodsNumber;
                    shopListReq.skuSpecification = goodListsResp.specification;
                    shopListReq.skuUnits = goodListsResp.units;
                    changePickingShopReqList.add(shopListReq);
                }
            }
        }

        // A body is built only if at least one goods entry exists and a plan number has arrived.
        if (changePickingShopReqList.size() > 0 && !TextUtils.isEmpty(mOutstorePlanNo)) {
            RoomChangePickingReq roomChangePickingReq = new RoomChangePickingReq();
            roomChangePickingReq.appropriationOutstorePlanNo = mOutstorePlanNo;
            roomChangePickingReq.flag = "0";
            // The total is parsed from the displayed text, not summed from the goods: a shown "12"
            // sends 12. Non-numeric text makes Integer.parseInt throw NumberFormatException.
            roomChangePickingReq.totalNum = Integer.parseInt(mTvAllNum.getText().toString().trim());
            roomChangePickingReq.goodsList = changePickingShopReqList;
            mRoomChangeQuestParams = GsonUtils.gsonToJSonString(roomChangePickingReq);
        }


        // When no JSON has been built, no request is sent.
        if (!TextUtils.isEmpty(mRoomChangeQuestParams)) {
            new Action().post(PickingDetailActivity.this, "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=updateAppropriationOutstorePlan", new TypeToken<ServerModelJson>() {
            }.getType(), mRoomChangeQuestParams, new OnResponseJsonListener() {
                @Override
                public void onSuccess(ServerModelJson serverModel) {
                    // Success dismisses the dialog, shows a toast and runs the success flow. Error
                    // shows the server's description, and fail only dismisses the dialog.
                    mProgressDialog.dismiss();
                    ToastUtils.showShort("操作成功");
                    setPickingSucceed();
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
    }

    /**
     * Sticky main-thread subscriber that stores the plan number needed by roomChangePicking. A
     * null event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getChangePickingNo(RoomChangePickingNoBean bean) {
        if (bean != null) {
            mOutstorePlanNo = bean.OutstorePlanNo;
        }
    }

    /**
     * Sticky main-thread subscriber that keeps the header bean for the submit and change handlers
     * and fills the header views from it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPickingInfor(PickingInforBean bean) {
        if (bean != null) {
            mPickingInforBean = bean;
            mTvRideDate.setText(bean.getRideDate());
            //  订单归属的仓库  常温
            if (mType == 1) {
                mTvWarehouse.setText(bean.getWarehouse().storeName);
            } else if (mType == 2) {
                mTvDepartDate.setText(bean.getDepartDate());
            }
            //1 小列 2 大列 3 直连
            int carriage = bean.getCarriage();
            if (carriage == 1) {
                mTvTrain.setText(bean.getTrain()+"小");
            } else if (carriage == 2) {
                mTvTrain.setText(bean.getTrain()+"大");
            }else if (carriage == 3) {
                mTvTrain.setText(bean.getTrain()+"直连");
            }

            mTvStation.setText(bean.getStation());
            // The departure time is set for both types; for type 1 its row is hidden.
            mTvDepartTime.setText(bean.getDepartTime());
            mTvName.setText(bean.getName());
        }
    }

    /**
     * Looks up every view once. The rest of the class uses these fields, so this has to run before
     * any of them are used.
     */
    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mLlRoomWarehouse = (LinearLayout) findViewById(R.id.ll_room_warehouse);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mTvStation = (TextView) findViewById(R.id.tv_station);
        mLlColdDepartTime = (LinearLayout) findViewById(R.id.ll_cold_depart_time);
        mTvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvChange = (ImageView) findViewById(R.id.iv_change);
        mTvTypeShop = (TextView) findViewById(R.id.tv_type_shop);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    private void setToolBar() {
        // The toolbar title is blanked because mTvTitle shows the title.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        // getSupportActionBar returns the toolbar installed by the previous call, so it is not
        // null here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow only finishes this activity; nothing is saved.
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 常温配货提交
     *
     * @param pickingInforBean
     * @param goodList
     * @return 常温补货的 Quest params
     */
    private RoomPickingReq setMendQuestParam(PickingInforBean pickingInforBean, ArrayList<GoodListsResp> goodList) {
        // Stays null when the goods list is empty or null, or when no header bean has arrived.
        RoomPickingReq roomPickingReq = null;
        if (goodList != null && goodList.size() > 0 && pickingInforBean != null) {
            // The document date is today's date formatted as year-month-day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // java.sql.Date extends java.util.Date, so SimpleDateFormat can format it.
            java.util.Date dt = new Date(System.currentTimeMillis());
            String nowTime = sdf.format(dt).toString();

            List<RoomPickingShopReq> shopListReqs = new ArrayList<>();
            shopListReqs.clear();
            //商品总数量
            int allShopNum = 0;
            for (int i = 0; i < goodList.size(); i++) {
                GoodListsResp goodListsResp = goodList.get(i);
                if (goodListsResp != null) {
                    RoomPickingShopReq goodsListReq = new RoomPickingShopReq();
                    goodsListReq.sellingPrice = goodListsResp.settlementPrice;
                    goodsListReq.skuBrand = goodListsResp.brand;
                    goodsListReq.skuCode = goodListsResp.code;
                    goodsListReq.skuId = goodListsResp.id;
                    goodsListReq.skuName = goodListsResp.name;
                    goodsListReq.skuNum = goodListsResp.goodsNumber;
                    goodsListReq.skuSpecification = goodListsResp.specification;
                    goodsListReq.skuUnits = goodListsResp.units;
                    //商品数量求和
                    allShopNum = allShopNum + goodListsResp.goodsNumber;

                    shopListReqs.add(goodsListReq);
                }
            }

            roomPickingReq = new RoomPickingReq();
            roomPickingReq.documentDate = nowTime;
            // outstoreType 0 and instoreType 1 are fixed codes that every add request sends.
            roomPickingReq.outstoreType = 0;
            //获取调出仓库ID
            roomPickingReq.outstoreId = pickingInforBean.getWarehouse().id;
            roomPickingReq.outstoreName = pickingInforBean.getWarehouse().storeName;
            roomPickingReq.outManagerId = pickingInforBean.getWarehouse().leaderId;
            roomPickingReq.outManagerName = pickingInforBean.getWarehouse().leaderName;
            roomPickingReq.outManagerPhone = pickingInforBean.getWarehouse().leaderPhone;
            roomPickingReq.instoreType = 1;
            roomPickingReq.inDutyDate = pickingInforBean.getRideDate();
            // The carriage code from the header (1, 2 or 3) is sent as inSplitTy.
            roomPickingReq.inSplitTy = pickingInforBean.getCarriage();
            roomPickingReq.inTrainName = pickingInforBean.getTrain();

            roomPickingReq.totalNum = allShopNum;
            roomPickingReq.sendToStation = pickingInforBean.getStation();

            roomPickingReq.departureTime = pickingInforBean.getDepartTime();
            roomPickingReq.departureDate = pickingInforBean.getDepartDate();

            roomPickingReq.goodsList = shopListReqs;
        }
        return roomPickingReq;
    }

    /**
     * 获取仓库数据，列表中只有一个仓库时提交常温配货
     */
    private void getWarehouse(String wareHouseName) {
        // Queries warehouses with the given name and the code "1". This expects mProgressDialog to
        // have been created before the call.
        Gson gson = new Gson();
        WareHouseReq houseReq = new WareHouseReq(wareHouseName, "1");
        String GoodListQuestParams = gson.toJson(houseReq);
        new Action().post(PickingDetailActivity.this, "http://203.0.113.10:8081/oms/base/storehouse.action?action=getStoreHouses", new TypeToken<ServerModelJson<List<WareHouseResp>>>() {
        }.getType(), GoodListQuestParams, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Keeps the returned list in mData. Submission goes on only when exactly one
                // non-null warehouse comes back.
                mData = (List<WareHouseResp>) serverModel.getData();
                if (mData != null && mData.size() == 1) {
                    //列表中只有一个仓库数据
                    WareHouseResp wareHouseResp = mData.get(0);
                    if (wareHouseResp != null) {
                        //提交
                        roomPicking();
                    } else {
                        mProgressDialog.dismiss();
                    }
                } else {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();

            }
        });
    }

    /**
     * 常温配货新增提交
     */
    private void roomPicking() {

        // The body is rebuilt from the current header bean and goods on every call.
        String params = GsonUtils.gsonToJSonString(setMendQuestParam(mPickingInforBean,mGoodList));
        new Action().post(PickingDetailActivity.this, "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=addAppropriationOutstorePlan", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                setPickingSucceed();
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
     * 冷链提交
     *
     * @param pickingInforBean
     * @param goodList
     * @return 冷链补货的 Quest params
     */
    private PickingReq setColdQuestParam(PickingInforBean pickingInforBean, ArrayList<GoodListsResp> goodList) {
        // Stays null when the goods list is empty or null, or when no header bean has arrived.
        PickingReq pickingReq = null;
        if (goodList != null && goodList.size() > 0 && pickingInforBean != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date dt = new Date(System.currentTimeMillis());
            String nowTime = sdf.format(dt).toString();

            List<PickingShopListReq> shopListReqs = new ArrayList<>();
            shopListReqs.clear();
            for (int i = 0; i < goodList.size(); i++) {
                GoodListsResp goodListsResp = goodList.get(i);
                if (goodListsResp != null) {
                    PickingShopListReq goodsListReq = new PickingShopListReq();
                    goodsListReq.sellingPrice = goodListsResp.settlementPrice;
                    goodsListReq.skuBrand = goodListsResp.brand;
                    goodsListReq.skuCode = goodListsResp.code;
                    goodsListReq.skuId = goodListsResp.id;
                    goodsListReq.skuName = goodListsResp.name;
                    goodsListReq.skuNum = goodListsResp.goodsNumber;
                    goodsListReq.skuSpecification = goodListsResp.specification;
                    goodsListReq.skuUnits = goodListsResp.units;
                    shopListReqs.add(goodsListReq);
                }
            }
            pickingReq = new PickingReq();
            // The plan id is set only for an edit (redact 1), so the same request either adds a
            // plan or edits one.
            if (pickingInforBean.getRedact() == 1){
                pickingReq.id = pickingInforBean.getId();
            }
            pickingReq.sendToStation = pickingInforBean.getStation();
            pickingReq.dutyDate = pickingInforBean.getRideDate();
            // orderType, mealsType, documentType, storeType and orderSource are fixed values for
            // every cold-chain request.
            pickingReq.orderType = 1;
            pickingReq.departureDate = pickingInforBean.getDepartDate();
            pickingReq.departureTime = pickingInforBean.getDepartTime();
            pickingReq.mealsType = 0;
            pickingReq.documentType = 1;
            // The carriage code from the header is sent as splitTy.
            pickingReq.splitTy = pickingInforBean.getCarriage();
            pickingReq.storeType = 1;
            pickingReq.targetTrainName = pickingInforBean.getTrain();
            pickingReq.documentDate = nowTime;
            pickingReq.orderSource = "LTCW";
            pickingReq.purchasePlanGoods = shopListReqs;
        }
        return pickingReq;
    }

    /**
     * 冷链补货提交
     */
    private void coldPicking(PickingInforBean pickingInforBean, ArrayList<GoodListsResp> goodList) {
        Gson gson = new Gson();
        // Gson serializes a null request as the JSON text null.
        String GoodListQuestParams = gson.toJson(setColdQuestParam(pickingInforBean,goodList));
        new Action().post(PickingDetailActivity.this, "http://203.0.113.10:8081/oms/purchasePlan.action?action=purchasePlanAddOrEdit", new TypeToken<ServerModelJson>() {
        }.getType(), GoodListQuestParams, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Success dismisses the dialog, shows a toast and runs the success flow. Error
                // shows the server's description, and fail only dismisses the dialog.
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                setPickingSucceed();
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
     * Shared by all three submit paths after success. This activity is not finished here, and
     * saveRideDate runs after the new screen has been started.
     */
    private void setPickingSucceed() {
        Intent intent = new Intent(PickingDetailActivity.this, RoomAndColdActivity.class);
        startActivity(intent);
        // Posted as sticky so a receiver that registers later still gets the refresh flag.
        EventBus.getDefault().postSticky(new AwaitStockRefresh(true));
        saveRideDate();
    }

    /**
     * 在当前返回页，保存乘车日期RideDate
     *
     */
    private void saveRideDate() {
        LoginResp loginResp = GlobalCache.getInst().getUser();
        if (null != loginResp) {
            String userName = loginResp.getEmpName();
            if (!TextUtils.isEmpty(userName)) {
                RideDateBean rideDateBean = new RideDateBean();
                rideDateBean.setUserName(userName);
                rideDateBean.setRideDate(mTvRideDate.getText().toString().trim());
                //保存rideDate
                CacheManager.addRideDate(rideDateBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initParm. Sticky events stay in the bus until they are
        // removed, so the next screen can still receive them.
        EventBus.getDefault().unregister(this);

    }
}
