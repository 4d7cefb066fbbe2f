/*
 * Shows a two-pane goods picker whose purpose depends on the integer "location" extra:
 * room-service picking or mending (1), turn-meal stock out (2), refund billing (3) or refund
 * returns and cold-chain scrap (4). getColdShopGoodsList fetches the goods for that mode and
 * groups them by className into cateBeanList, which both the left category adapter and the right
 * pinned-header adapter read. Quantity edits change goodsNumber on the same objects held in
 * mGoodsList, and getAllNum sums them into the total. The save button keeps the rows with a
 * positive count and either opens the next screen or posts a turn-meal plan. The scroll and click
 * listeners keep the highlighted category in step with the visible goods.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.TurnMeal.eventbus.ListRefreshBean;
import com.hs.cloudscancode.adapter.GoodListsAdapter;
import com.hs.cloudscancode.billing.activity.BillingDetailActivity;
import com.hs.cloudscancode.refund.activity.RefundActivity;
import com.hs.cloudscancode.refund.eventbus.RefundInforBean;
import com.hs.cloudscancode.roomandcold.activity.MendDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.PickingDetailActivity;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.GoodListsReq;
import com.minonor.dto.request.RefundShopListReq;
import com.minonor.dto.request.RoomMendGoodListsReq;
import com.minonor.dto.request.SyncStockReq;
import com.minonor.dto.request.TurnMealChangeReq;
import com.minonor.dto.request.TurnMealChangeShopReq;
import com.minonor.dto.request.TurnMealSaveReq;
import com.minonor.dto.request.TurnMealSaveShopReq;
import com.minonor.dto.request.WareHouseReq;
import com.minonor.dto.response.CompanyStandardResp;
import com.minonor.dto.response.GoodListsResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyStandardResp;
import com.minonor.dto.response.RefundGoodsDetailColdScrapGoodsResp;
import com.minonor.dto.response.RefundGoodsDetailRoomGoodsResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.SupplierResp;
import com.minonor.dto.response.WareHouseResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodListsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    private Toolbar mTb;
    private TextView mTvTitle;
    private Button mBtStandard;
    private ListView lv_left;
    private PinnedHeaderListView pinnedListView;
    private TextView mTvAllNum;
    private TextView mTvNum;
    private Button mBtClear;
    private Button mBtSave;
    private LeftListAdapter leftAdapter;
    private GoodListsAdapter mAdapter;
    /**
     * Static, so every instance of this screen shares it, including the one started for the
     * cold-scrap step; each successful goods load clears it, and the totals are never read from
     * it.
     */
    private static Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    /**
     * One entry per distinct className, in the order each class first appears in the server data;
     * the same list object is handed to both adapters, so a change here shows in both once they
     * are notified.
     */
    private List<CategoryBean<GoodListsResp>> cateBeanList = new ArrayList<CategoryBean<GoodListsResp>>();
    /**
     * The same GoodListsResp objects as in cateBeanList, flattened in section order; the total,
     * the clear action and every save path read counts from here.
     */
    private ArrayList<GoodListsResp> mGoodsList;
    /**
     * Set to false by a category tap so that the next onScroll callback, caused by that tap's
     * jump, does not overwrite the tapped highlight.
     */
    private boolean isScroll = true;
    /**
     * x is the section found on the latest scroll and y the one last pushed to the left adapter;
     * the left list is redrawn only when they differ.
     */
    int x = 0;
    int y = 0;
    private ArrayList<String> mShopClassify;
    private List<WareHouseResp> mData;
    private int mLocation;
    private String mUrls;
    /**
     * Only read when location is 1 or 4; in location 4, 1 means room-temperature returns and 2
     * means cold-chain scrap.
     */
    private int mType;
    private ProgressDialog mProgressDialog;
    private String mDutyDate;
    private int shopAll;
    private int mIsChange;
    private List<GoodsListBean>goodsListBeanList;
    private String mOrderNo;
    int z = 0;
    private int mStyle;
    /**
     * Filled from the cached ride date before a location-4 request is built; setQuestParam sends
     * it in RefundShopListReq.
     */
    private String mRideDate;
    private RefundInforBean mRefundInfor;
    private ArrayList<RefundGoodsDetailRoomGoodsResp> mRoomShopList;
    private ArrayList<RefundGoodsDetailColdScrapGoodsResp> mColdShopList;
    /**
     * Set to 1 when this screen is opened by its own room-temperature step; it stops the goods
     * list from being prefilled with counts from goodsListBeanList.
     */
    private int mIsEcho;
    /**
     * Receiving warehouse delivered as a sticky event; setSaveTurnMealData reads its id, name and
     * leader fields.
     */
    private WareHouseResp receiveWareHouseInfor;
    private SupplierResp mSupplierResp;
    private ArrayList<MyStandardResp> mGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up any views.
        setContentView(R.layout.activity_good_lists);
        //透明状态栏，这样的话，布局会与状态栏重叠
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Only the status-bar flag is added; the other window flags are kept by the OR.
            attributes.flags |= flagTranslucentStatus;
        }
        //注册eventbus 接收数据
        EventBus.getDefault().register(this);
        // Registration comes first because EventBus delivers the sticky goods-list and warehouse
        // events on register; on the main thread they arrive before initParm runs.
        init();
    }

    /**
     * initView must come first because setToolbar and initParm use the views it looks up.
     */
    private void init() {
        initView();
        setToolbar();
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtStandard = (Button) findViewById(R.id.bt_standard);
        lv_left = (ListView) findViewById(R.id.lv_classify);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.sticky_lv);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mBtClear = (Button) findViewById(R.id.bt_clear);
        mBtSave = (Button) findViewById(R.id.bt_save);
    }

    private void initParm() {
        Intent intent = getIntent();
        mLocation = intent.getIntExtra("location", 0);
        // This replaces any list that a sticky event stored during registration, even with null
        // when the intent has no "goodsList" extra.
        goodsListBeanList = (ArrayList<GoodsListBean>) intent.getSerializableExtra("goodsList");
        mSupplierResp = (SupplierResp) intent.getSerializableExtra("supplier");
        mIsChange = intent.getIntExtra("isChange",0);
        mOrderNo = intent.getStringExtra("orderNo");
        // Each location sets the title text and the save button text; only location 1 with type 1
        // and style 1 shows the standard-template button.
        if (mLocation == 1) {
            mType = intent.getIntExtra("type", 0);
            mStyle = intent.getIntExtra("style",0);
            mTvTitle.setText("商品列表");
            mBtStandard.setVisibility(View.GONE);
            if (mType == 1&&mStyle == 1) {
                mBtStandard.setVisibility(View.VISIBLE);
            }
            mBtSave.setText("下一步");
        } else if (mLocation == 2) {
            mTvTitle.setText("转餐商品");
            mDutyDate = intent.getStringExtra("dutyDate");
            mBtStandard.setVisibility(View.GONE);
            mBtSave.setText("保存");
        } else if (mLocation == 3) {
            mTvTitle.setText("退乘开单");
            mBtStandard.setVisibility(View.GONE);
            mBtSave.setText("下一步");
        } else if (mLocation == 4) {
            mBtStandard.setVisibility(View.GONE);
            mType = intent.getIntExtra("type", 0);
            mRefundInfor = (RefundInforBean) intent.getSerializableExtra("refundInfor");
            mRoomShopList = (ArrayList<RefundGoodsDetailRoomGoodsResp>) intent.getSerializableExtra("roomShopList");
            mColdShopList = (ArrayList<RefundGoodsDetailColdScrapGoodsResp>) intent.getSerializableExtra("coldShopList");
            // For location 4 the title depends on type, and only the cold-scrap step (type 2)
            // reads the isEcho flag.
            if (mType == 1) {
                mTvTitle.setText("常温退货商品");
            } else if (mType == 2) {
                mTvTitle.setText("冷链报废商品");
                mIsEcho = intent.getIntExtra("isEcho", 0);
            }
            mBtSave.setText("下一步");
        }
        mProgressDialog = DialogUtils.getProgressDialog(this);
        mShopClassify = new ArrayList<>();
        leftAdapter = new LeftListAdapter(this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);
        //给右边listview设置adapter
        mGoodsList = new ArrayList<>();
        // The goods adapter also receives leftAdapter, presumably so it can update the category
        // side when counts change.
        mAdapter = new GoodListsAdapter(this, cateBeanList,leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);
        mAdapter.setUpDownClickLintener(new GoodListsAdapter.AddClicklintener() {
            @Override
            public void onaddChecked(int id,int num) {
                if (map.containsKey(id)) {
                    map.remove(id);
                    map.put(id, num);
                } else {
                    map.put(id, num);
                }
                // The total is recomputed from mGoodsList, not from the map, so it relies on the
                // adapter having already written num into the row's goodsNumber.
                getAllNum();
            }
        });
        // mGoodsList is still empty here, so this shows 0 until the goods load finishes.
        getAllNum();
        mBtStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh progress dialog is fetched for each request, and the response callbacks
                // dismiss whichever one the field holds at that time.
                mProgressDialog = DialogUtils.getProgressDialog(GoodListsActivity.this);
                getCompanyStandard();
            }
        });
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearNum();
            }
        });
        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确保点击的数据都是大于0的数据
                ArrayList<GoodListsResp> saveGoodListsResp = new ArrayList<>();
                // Rows with zero count are dropped, so every save path except location 4 works
                // only on picked goods.
                saveGoodListsResp.clear();
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        GoodListsResp goodListsResp = mGoodsList.get(i);
                        if (goodListsResp.goodsNumber > 0) {
                            saveGoodListsResp.add(goodListsResp);
                        }
                    }
                }
                // Location 4 may continue with no picked goods, so a refund can carry an empty
                // room or cold list.
                if (mLocation == 4) {
                    //可以提交数据
                } else {
                    if (saveGoodListsResp.size() <= 0) {
                        ToastUtils.showShort("总数量不能为0！");
                        return;
                    }
                }
                if (mLocation == 1) {
                    // Style 1 goes to the picking detail and style 2 to the mend detail; any other
                    // style does nothing after the check.
                    if (mStyle == 1) {
                        Intent intent = new Intent(GoodListsActivity.this, PickingDetailActivity.class);
                        intent.putExtra("type", mType);
                        intent.putExtra("goodList", saveGoodListsResp);
                        // The total is passed as the displayed text, which getAllNum keeps equal
                        // to the sum of the counts.
                        intent.putExtra("allNum",mTvNum.getText().toString().trim());
                        startActivity(intent);
                    }else if (mStyle == 2){
                        Intent intent = new Intent(GoodListsActivity.this, MendDetailActivity.class);
                        intent.putExtra("type", mType);
                        intent.putExtra("goodList", saveGoodListsResp);
                        intent.putExtra("allNum",mTvNum.getText().toString().trim());
                        startActivity(intent);
                    }
                } else if (mLocation == 2) {
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        String mobile = user.getMobile();
                        // Both name and mobile must be present; otherwise the click returns
                        // silently with no message.
                        if (TextUtils.isEmpty(empName) || TextUtils.isEmpty(mobile)) {
                            return;
                        }
                        // isChange 1 updates the existing plan named by orderNo; any other value
                        // creates a new plan.
                        if (mIsChange == 1){
                            //传过来是转餐修改出库计划
                            mProgressDialog = DialogUtils.getProgressDialog(GoodListsActivity.this);
                            changeTurnMeal();
                        }else {
                            //传过来是新建出库计划
                            mProgressDialog = DialogUtils.getProgressDialog(GoodListsActivity.this);
                            saveTurnMeal();
                        }
                    }
                } else if (mLocation == 3) {
                    Intent intent = new Intent(GoodListsActivity.this, BillingDetailActivity.class);
                    intent.putExtra("goodList", saveGoodListsResp);
                    startActivity(intent);
                } else if (mLocation == 4) {
                    if (mType == 1) {
                        //将常温商品带入冷链报废商品列表
                        ArrayList<RefundGoodsDetailRoomGoodsResp>roomShopList = new ArrayList<>();
                        roomShopList.clear();
                        // Unlike the other paths, this loop walks all of mGoodsList, not the
                        // filtered list, so rows with a count of 0 are also included; maxNum is
                        // the count picked here.
                        for (int i = 0; i < mGoodsList.size(); i++) {
                            GoodListsResp goodListsResp = mGoodsList.get(i);
                            if (goodListsResp != null) {
                                RefundGoodsDetailRoomGoodsResp roomGood = new RefundGoodsDetailRoomGoodsResp();
                                roomGood.skuId = goodListsResp.id;
                                roomGood.goodsName = goodListsResp.name;
                                roomGood.num = goodListsResp.goodsNumber;
                                roomGood.unitPrice = goodListsResp.settlementPrice;
                                roomGood.maxNum = goodListsResp.goodsNumber;
                                roomShopList.add(roomGood);
                            }
                        }
                        // Reopens this screen for the cold-scrap step (type 2); isEcho 1 stops the
                        // echo prefill there, and the room list travels along so that step can
                        // pass it on.
                        Intent intent = new Intent(GoodListsActivity.this, GoodListsActivity.class);
                        intent.putExtra("location", 4);
                        intent.putExtra("type", 2);
                        intent.putExtra("isEcho",1);
                        intent.putExtra("roomShopList", roomShopList);
                        intent.putExtra("refundInfor", mRefundInfor);
                        startActivity(intent);
                    } else if (mType == 2){
                        //将列表中的商品信息传回退乘开单页面
                        ArrayList<RefundGoodsDetailColdScrapGoodsResp>coldShopList = new ArrayList<>();
                        coldShopList.clear();
                        // Again every row is copied, including those at zero, with maxNum equal to
                        // the picked count.
                        for (int i = 0; i < mGoodsList.size(); i++) {
                            GoodListsResp goodListsResp = mGoodsList.get(i);
                            if (goodListsResp != null) {
                                RefundGoodsDetailColdScrapGoodsResp coldGood = new RefundGoodsDetailColdScrapGoodsResp();
                                coldGood.skuId = goodListsResp.id;
                                coldGood.goodsName = goodListsResp.name;
                                coldGood.num = goodListsResp.goodsNumber;
                                coldGood.unitPrice = goodListsResp.settlementPrice;
                                coldGood.maxNum = goodListsResp.goodsNumber;
                                coldShopList.add(coldGood);
                            }
                        }
                        Intent intent = new Intent(GoodListsActivity.this, RefundActivity.class);
                        intent.putExtra("location", 2);
                        intent.putExtra("coldShopList", coldShopList);
                        intent.putExtra("refundInfor", mRefundInfor);
                        // The room list received from the room-temperature step is passed back
                        // with the new cold list, so RefundActivity gets both sides of the refund.
                        intent.putExtra("roomShopList",mRoomShopList);
                        startActivity(intent);
                    }
                }
            }
        });
        // The load runs last, once the adapters and listeners it uses are ready.
        getColdShopGoodsList(mLocation);
    }

    /**
     * Zeros every row in place; since the adapter holds the same objects, notifying it is enough
     * to redraw the counts.
     */
    private void clearNum() {
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (int j = 0; j < mGoodsList.size(); j++) {
                mGoodsList.get(j).goodsNumber = 0;
            }
        }
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        // Writing 0 directly gives the same result getAllNum would after all counts are zeroed.
        mTvNum.setText("0");
    }

    /**
     * Fills in counts from the company template, matching template rows to goods by SKU id.
     */
    private void getCompanyStandard() {
        final Gson gson = new Gson();
        String params = gson.toJson(new SyncStockReq());//设置参数
        new Action().post(this, "http://203.0.113.35:8081/oms/base/template.action?action=queryTemplate", new TypeToken<ServerModelJson<List<CompanyStandardResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //成功
                clearNum();
                List<CompanyStandardResp>data = (List<CompanyStandardResp>) serverModel.getData();
                // With no goods loaded nothing is matched and no redraw happens beyond the one
                // clearNum already did.
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < mGoodsList.size(); i++) {
                            GoodListsResp goodListsResp = mGoodsList.get(i);
                            // Nested scan costs goods times template rows; if the template lists
                            // an SKU twice, the later row's num wins.
                            for (int j = 0; j < data.size(); j++) {
                                CompanyStandardResp companyStandardResp = data.get(j);
                                if (goodListsResp != null && companyStandardResp != null) {
                                    if (goodListsResp.id == companyStandardResp.skuId){
                                        goodListsResp.goodsNumber = companyStandardResp.num;
                                    }
                                }
                            }
                        }
                    }else {
                        // An empty template leaves every count at 0 after the clear, and the total
                        // was already set to "0".
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                    getAllNum();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //失败
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                //失败
            }
        });
    }

    /**
     * Sums goodsNumber over mGoodsList, for example counts 2, 0 and 3 show "5"; mGoodsList must
     * already exist, which initParm ensures before the first call.
     */
    private void getAllNum() {
        shopAll = 0;
        for (int i = 0; i < mGoodsList.size(); i++) {
            GoodListsResp goodListsResp = mGoodsList.get(i);
            shopAll = shopAll + goodListsResp.goodsNumber;
        }
        // The displayed text is reused later as the saved total, so it must be updated after every
        // count change.
        mTvNum.setText("" + shopAll);
    }
    private void setToolbar() {
        // The toolbar's own title is cleared because the screen title is shown in mTvTitle.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);// 设置是否具有返回功能
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEchoData(List<GoodsListBean> goodsListBeanList) {
        if (goodsListBeanList != null && goodsListBeanList.size() > 0) {
            this.goodsListBeanList = goodsListBeanList;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWareHouseData(WareHouseResp wareHouseResp) {
        if (wareHouseResp != null) {
            receiveWareHouseInfor = wareHouseResp;
        }
    }

    /**
     * Builds the JSON body for the goods request of the given location; it returns null when
     * location 1 style 2 has no supplier, or when type or location matches no branch.
     */
    private String setQuestParam(int currentState) {
        Gson gson = new Gson();
        String params = null;
        if (currentState == 1) {
            //从房务中心跳转
            if (mType == 1) {
                if (mStyle == 1){
                    // Type 1 and type 2 differ only in the first GoodListsReq argument, 1 and 0,
                    // with "1" as the second argument in both.
                    GoodListsReq goodListsReq = new GoodListsReq(1, "1");
                    params = gson.toJson(goodListsReq);
                }else if (mStyle == 2){
                    if (mSupplierResp == null){
                        return params;
                    }
                    // The mend list is requested with "3" and the chosen supplier's id, which is
                    // why a missing supplier ends the method early.
                    RoomMendGoodListsReq goodListsReq = new RoomMendGoodListsReq(1,"3",mSupplierResp.id);
                    params = gson.toJson(goodListsReq);
                }
            } else if (mType == 2) {
                GoodListsReq goodListsReq = new GoodListsReq(0, "1");
                params = gson.toJson(goodListsReq);
            }
        } else if (currentState == 2) {
            //从转餐出库跳转
            SyncStockReq goodListsReq = new SyncStockReq();
            params = gson.toJson(goodListsReq);
        } else if (currentState == 3) {
            //退乘开单
            SyncStockReq goodListsReq = new SyncStockReq();
            params = gson.toJson(goodListsReq);
        } else if (currentState == 4) {
            //从退乘开单的新增中跳转
            if (mType == 1) {
                // Uses mRideDate, which getColdShopGoodsList sets from the cache before calling
                // here; the flag is "1" for room temperature and "0" for cold scrap.
                RefundShopListReq goodListsReq = new RefundShopListReq(mRideDate, "1");
                params = gson.toJson(goodListsReq);
            } else if (mType == 2) {
                RefundShopListReq goodListsReq = new RefundShopListReq(mRideDate, "0");
                params = gson.toJson(goodListsReq);
            }
        }
        return params;
    }

    /**
     * Looks up warehouses by store name and only continues when exactly one comes back.
     */
    private void getWarehouse(String storeName) {
        Gson gson = new Gson();
        String params = gson.toJson(new WareHouseReq(storeName, "1"));//设置参数
        new Action().post(this, "http://203.0.113.35:8081/oms/base/storehouse.action?action=getStoreHouses", new TypeToken<ServerModelJson<List<WareHouseResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                //成功
                mData = (List<WareHouseResp>)serverModel.getData();
                // Zero or several matches both count as failure; the matched warehouse is not
                // stored, and saveTurnMeal still reads receiveWareHouseInfor.
                if (mData != null && mData.size() == 1){
                    WareHouseResp wareHouseResp = mData.get(0);
                    if (wareHouseResp != null){
                        saveTurnMeal();
                    }else {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("操作失败");
                    }
                }else {
                    mProgressDialog.dismiss();
                    ToastUtils.showShort("操作失败");
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //失败
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                //失败
            }
        });
    }

    /**
     * Builds the new turn-meal out-store plan from the positive-count rows and the receiving
     * warehouse from the sticky event.
     */
    private TurnMealSaveReq setSaveTurnMealData() {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(System.currentTimeMillis());
        // Today's date in yyyy-MM-dd form, taken from the device clock.
        String currentDate = format.format(date).toString();//当天日期
        List<TurnMealSaveShopReq> shopReqList = new ArrayList<>();
        shopReqList.clear();
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (int i = 0; i < mGoodsList.size(); i++) {
                GoodListsResp goodListsResp = mGoodsList.get(i);
                if (goodListsResp.goodsNumber > 0){
                    TurnMealSaveShopReq saveShopReq = new TurnMealSaveShopReq();
                    saveShopReq.skuId = goodListsResp.id;
                    saveShopReq.sellingPrice = goodListsResp.settlementPrice;
                    saveShopReq.skuBrand = goodListsResp.brand;
                    saveShopReq.skuCode = goodListsResp.code;
                    saveShopReq.skuName = goodListsResp.name;
                    saveShopReq.skuNum = goodListsResp.goodsNumber;
                    saveShopReq.skuSpecification = goodListsResp.specification;
                    saveShopReq.skuUnits = goodListsResp.units;
                    shopReqList.add(saveShopReq);
                }
            }
        }
        TurnMealSaveReq turnMealSaveReq = new TurnMealSaveReq();
        turnMealSaveReq.documentDate = currentDate;//日期
        turnMealSaveReq.outstoreType = 1;//出库类型（１转餐出库２其他出库）
        turnMealSaveReq.outDutyDate = mDutyDate;//出库上班日期
        turnMealSaveReq.instoreType = 1;//接收方类型（１自己２他人）
        // Assumes a warehouse sticky event has arrived; the receiver id, name and manager details
        // all come from it.
        turnMealSaveReq.instoreId = receiveWareHouseInfor.id;
        turnMealSaveReq.instoreName = receiveWareHouseInfor.storeName;
        turnMealSaveReq.inManagerId = receiveWareHouseInfor.leaderId;
        turnMealSaveReq.inManagerName = receiveWareHouseInfor.leaderName;
        turnMealSaveReq.inManagerPhone = receiveWareHouseInfor.leaderPhone;
        // The total is parsed from the displayed text, so it equals the sum of the skuNum values
        // only if getAllNum ran after the last change.
        turnMealSaveReq.totalNum = Integer.parseInt(mTvNum.getText().toString().trim());
        turnMealSaveReq.goodsList = shopReqList;
        return turnMealSaveReq;
    }

    private void saveTurnMeal() {
        Gson gson = new Gson();
        String params = gson.toJson(setSaveTurnMealData());//设置参数
        new Action().post(this, "http://203.0.113.35:8081/oms/appropriation/outstoreplan.action?action=addAppropriationOutstorePlan", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //成功
                ToastUtils.showShort("操作成功");
                Intent intent = new Intent(GoodListsActivity.this,TurnMealListActivity.class);
                startActivity(intent);
                // The refresh event is posted after the list screen is started; this screen is not
                // finished.
                EventBus.getDefault().post(new ListRefreshBean(true));
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //失败
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                //失败
            }
        });
    }

    //修改转餐出库计划商品明细
    public TurnMealChangeReq setChangeTurnMeal() {
        List<TurnMealChangeShopReq> shopReqList = new ArrayList<>();
        shopReqList.clear();
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (int i = 0; i < mGoodsList.size(); i++) {
                GoodListsResp goodListsResp = mGoodsList.get(i);
                if (goodListsResp.goodsNumber > 0) {
                    TurnMealChangeShopReq changeShopReq = new TurnMealChangeShopReq();
                    changeShopReq.skuId = goodListsResp.id;
                    changeShopReq.sellingPrice = goodListsResp.settlementPrice;
                    changeShopReq.skuBrand = goodListsResp.brand;
                    changeShopReq.skuCode = goodListsResp.code;
                    changeShopReq.skuName = goodListsResp.name;
                    changeShopReq.skuNum = goodListsResp.goodsNumber;
                    changeShopReq.skuSpecification = goodListsResp.specification;
                    changeShopReq.skuUnits = goodListsResp.units;
                    shopReqList.add(changeShopReq);
                }
            }
        }
        TurnMealChangeReq changeShopReq = new TurnMealChangeReq();
        changeShopReq.appropriationOutstorePlanNo = mOrderNo;
        changeShopReq.goodsList = shopReqList;
        return changeShopReq;
    }

    private void changeTurnMeal() {
        Gson gson = new Gson();
        // Same success handling as saveTurnMeal: open the plan list and post a refresh event.
        String params = gson.toJson(setChangeTurnMeal());//设置参数
        new Action().post(this, "http://203.0.113.35:8081/oms/appropriation/outstoreplan.action?action=updateAppropriationOutstorePlan", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //成功
                ToastUtils.showShort("操作成功");
                Intent intent = new Intent(GoodListsActivity.this,TurnMealListActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new ListRefreshBean(true));
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //失败
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                //失败
            }
        });
    }

    /**
     * Picks the goods endpoint for the location and loads it; location 4 first needs the user's
     * ride date and may defer the load until queryRideDate succeeds.
     */
    private void getColdShopGoodsList(int currentState) {
        // Locations 2 and 3 use the same endpoint and request body; they differ only in how the
        // result is saved.
        if (currentState == 3){
            mUrls = "http://203.0.113.35:8081/oms/othersOutstore.action?action=getSkuList";
        }else {
            if (currentState == 2){
                mUrls = "http://203.0.113.35:8081/oms/othersOutstore.action?action=getSkuList";
            }else {
                if (currentState == 1) {
                    mUrls = "http://203.0.113.35:8081/oms/base/basesku.action?action=getSkuList";
                } else if (currentState == 4) {
                    mUrls = "http://203.0.113.35:8081/oms/settlement.action?action=getGoodsForSettlement";
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        // The ride date is cached per employee name; on a cache miss this call
                        // ends and queryRideDate calls back here after caching it.
                        RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                        if (rideDateBean == null) {
                            queryRideDate();
                            return;
                        } else {
                            mRideDate = rideDateBean.getRideDate();
                        }
                    }
                }
            }
        }
        // With no logged-in user in location 4, mRideDate stays null and is sent as is.
        String params = setQuestParam(currentState);//设置参数
        new Action().post(this, mUrls, new TypeToken<ServerModelJson<List<GoodListsResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                //成功
                mProgressDialog.dismiss();
                mGoodsList.clear();
                mShopClassify.clear();
                // Clearing the shared map here drops counts recorded by an earlier instance of
                // this screen.
                map.clear();
                List<GoodListsResp> data = (List<GoodListsResp>)serverModel.getData();
                // Echo prefill copies counts from goodsListBeanList onto matching SKU ids, so an
                // edited plan reopens with its old quantities; if an id repeats in that list, the
                // later entry wins.
                if (mIsEcho != 1){
                    if (data != null && data.size() > 0 && goodsListBeanList != null && goodsListBeanList.size() > 0){
                        for (int i = 0; i < data.size(); i++){
                            GoodListsResp goodListsResp = data.get(i);
                            for (int j = 0; j < goodsListBeanList.size(); j++){
                                GoodsListBean goodsListBean = goodsListBeanList.get(j);
                                if (goodListsResp.id == goodsListBean.getId()){
                                    goodListsResp.goodsNumber = goodsListBean.getNum();
                                }
                            }
                        }
                    }
                }

                // A null data list is treated as empty, giving no categories and a total of 0.
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Collects class names in first-seen order; for classes A, B, A this gives [A, B].
                for (int i = 0; i < data.size(); i++) {
                    GoodListsResp goodListsResp = data.get(i);
                    if (!mShopClassify.contains(goodListsResp.className)) {
                        mShopClassify.add(goodListsResp.className);
                    }
                }
                for (int i = 0; i < mShopClassify.size(); i++) {
                    CategoryBean<GoodListsResp> categoryBean = new CategoryBean<GoodListsResp>();
                    categoryBean.setBuyNum(0);
                    // The first category starts highlighted to match the goods list, which opens
                    // at its top.
                    if (i == 0) {
                        categoryBean.setFlag(true);
                    }
                    ArrayList<GoodListsResp> goodListsResps = new ArrayList<>();
                    String s = mShopClassify.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        if (s.equals(data.get(j).className)) {
                            goodListsResps.add(data.get(j));
                        }
                    }

                    // mGoodsList is built in section order from the same objects the adapters
                    // show, so counts edited on screen are the ones that get summed and saved.
                    mGoodsList.addAll(goodListsResps);
                    categoryBean.setList(goodListsResps);
                    categoryBean.setTypeName(mShopClassify.get(i));
                    cateBeanList.add(categoryBean);
                }
                mAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                // Recomputing after the load shows the echoed counts at once.
                getAllNum();

            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                //失败
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }
    /**
     * Fetches the employee's duty date, caches it under the employee name, then reruns the goods
     * load, which will now find the cache.
     */
    private void queryRideDate() {
        new Action().post(this, "http://203.0.113.35:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp != null){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)){
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                            // The reload only happens when the response, the user and the name are
                            // all present; otherwise nothing further runs on success.
                            getColdShopGoodsList(mLocation);
                        }
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.showShort(serverModel.getErrDesc());

            }

            @Override
            public void onFail() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is handled, so the category list is adjusted once the goods list
        // comes to rest.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // When the goods list rests on its last row the category list is moved to a fixed
                // position, and when it rests on its first row it goes back to the first category.
                if (pinnedListView.getLastVisiblePosition() == (pinnedListView.getCount() - 1)) {
                    lv_left.setSelection(130);
                }
                if (pinnedListView.getFirstVisiblePosition() == 0) {
                    lv_left.setSelection(0);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isScroll) {
            // Highlights the category that contains the first visible goods row and clears all
            // others, remembering its index in x.
            for (int i = 0; i < cateBeanList.size(); i++) {
                if (i == mAdapter
                        .getSectionForPosition(pinnedListView
                                .getFirstVisiblePosition())) {
                    CategoryBean<GoodListsResp> cb = cateBeanList.get(i);
                    cb.setFlag(true);
                    x = i;
                } else {
                    CategoryBean<GoodListsResp> cb = cateBeanList.get(i);
                    cb.setFlag(false);
                }
            }

            // The left adapter is redrawn only when the section changes, not on every scroll
            // frame.
            if (x != y) {
                leftAdapter.setData(cateBeanList, true);
                y = x;
                if (y == lv_left.getLastVisiblePosition()) {
                    // z stays 0 in this class, so both edge checks move the category list back to
                    // its first item.
                    lv_left.setSelection(z);
                }
                if (x == lv_left.getFirstVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                //上面判断了屏幕第一个以及最后一个 但是不能正常判断倒数几个或者前面几个 只能强制到x值的剧中  (主要是由于pinnedListview分类的item高度大不一 左边的listiew就不好同步了)
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                    lv_left.setSelection(130);
                }
            }
        } else {
            // Skips exactly one callback after a category tap, then resumes syncing on the next
            // scroll.
            isScroll = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The goods list uses the scroll listener rather than this one, so only category taps are
        // handled.
        int id2 = parent.getId();
        switch (id2) {
            case R.id.lv_classify:
                // Stops the jump below from triggering onScroll's own highlight change for one
                // callback.
                isScroll = false;
                for (int i = 0; i < cateBeanList.size(); i++) {
                    CategoryBean<GoodListsResp> cb = cateBeanList.get(i);
                    if (i == position) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                leftAdapter.setData(cateBeanList, true);
                int rightSection = 0;
                // Each earlier section takes its item count plus one header row; with sections of
                // 3 and 5 items, tapping the third category gives (3+1)+(5+1)=10.
                for (int i = 0; i < position; i++) {
                    rightSection += mAdapter.getCountForSection(i) + 1;
                }

                //滚动到以section的位置
                pinnedListView.setSelection(rightSection);
                break;
            default:
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
