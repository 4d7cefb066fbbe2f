/*
 * Shows a refund (goods return) settlement screen for the logged-in employee and submits the
 * confirmed refund to the settlement server. Intent extras supply the screen mode ("location"),
 * header details and the room and cold goods lists. A duty date is then taken from the local cache
 * or fetched, and used to load the refund detail. The header can be edited in a separate layout,
 * with a date picker and two chooser activities feeding onActivityResult. Four tab buttons switch
 * one list view between four adapters whose backing lists are filled in place. EventBus quantity
 * events adjust the cash totals, and confirmRefund rebuilds the request from the intent lists and
 * the figures on screen.
 */
package com.hs.cloudscancode.refund.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.refund.adapter.RefundShopAdapter;
import com.hs.cloudscancode.refund.eventbus.ColdShopListBean;
import com.hs.cloudscancode.refund.eventbus.RefundInforBean;
import com.hs.cloudscancode.refund.eventbus.RoomShopListBean;
import com.hs.cloudscancode.refund.eventbus.ShopNumBean;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.hs.cloudscancode.view.AlreadyListView;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.FormatUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.RefundConfirmColdShopReq;
import com.minonor.dto.request.RefundConfirmReq;
import com.minonor.dto.request.RefundConfirmRoomShopReq;
import com.minonor.dto.request.RefundGoodsDetailReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RefundGoodsDetailColdBreakageGoodsResp;
import com.minonor.dto.response.RefundGoodsDetailColdScrapGoodsResp;
import com.minonor.dto.response.RefundGoodsDetailElseResp;
import com.minonor.dto.response.RefundGoodsDetailResp;
import com.minonor.dto.response.RefundGoodsDetailRoomGoodsResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.WareHouseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be registered with EventBus for getChangeNum to receive ShopNumBean posts; registration
 * happens in initParm and is undone in onDestroy.
 */
public class RefundActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mTb;
    private TextView mTvTitle;
    private Button mBtRefund;
    private TextView mTvRideInfor;
    private ImageView mIvRedact;
    private Button mBtCancelChange;
    private Button mBtConfirmChange;
    private LinearLayout mLlNormal;
    private TextView mTvRideDate;
    private TextView mTvName;
    private TextView mTvTrain;
    private TextView mTvCarriage;
    private TextView mTvWarehouse;
    private LinearLayout mLlChange;
    private TextView mTvRideDateChange;
    private TextView mTvWarehouseChange;
    private TextView mTvTrainChange;
    private LinearLayout mLlBefore;
    private ImageView mIvBefore;
    private TextView mTvBeforeName;
    private LinearLayout mLlLater;
    private ImageView mIvLater;
    private TextView mTvLaterName;
    private LinearLayout mLlDirect;
    private ImageView mIvDirect;
    private TextView mTvDirectName;
    private TextView mTvNameChange;
    private TextView mTvAllIncome;
    private TextView mTvLvdd;
    private TextView mTvCash;
    private Button mBtRoom;
    private Button mBtColdScrap;
    private Button mBtColdBreakage;
    private Button mBtElse;
    private TextView mTvShopName;
    private TextView mTvPrice;
    private TextView mTvShopNum;
    private AlreadyListView mLv;
    private ProgressDialog mProgressDialog;//加载指示器
    /**
     * Screen mode from the "location" extra. 1 hides the refund and edit controls and waits for
     * the server detail; 2 shows them at once and recomputes cash from the passed goods. Any other
     * value, including the default 0, takes neither branch.
     */
    private int mLocation;

    /**
     * Backing lists handed to the adapters in initParm. They are refilled with clear/addAll and
     * then notifyDataSetChanged, so reassigning them would detach the adapters that already hold
     * the old references.
     */
    private List<RefundGoodsDetailRoomGoodsResp> roomList;
    private List<RefundGoodsDetailColdScrapGoodsResp> coldScrapList;
    private List<RefundGoodsDetailColdBreakageGoodsResp> coldBreakageList;
    private List<RefundGoodsDetailElseResp> elseList;

    /**
     * The third constructor argument selects the list kind (1 room, 2 cold scrap, 3 cold breakage,
     * 4 else) and the fourth passes the screen mode through to the rows.
     */
    private RefundShopAdapter<RefundGoodsDetailRoomGoodsResp> mRoomAdapter;
    private RefundShopAdapter<RefundGoodsDetailColdScrapGoodsResp> mColdScrapAdapter;
    private RefundShopAdapter<RefundGoodsDetailColdBreakageGoodsResp> mColdBreakageAdapter;
    private RefundShopAdapter<RefundGoodsDetailElseResp> mElseAdapter;

    /**
     * Lists from the server refund detail. Each tab click copies its list into the matching
     * backing list when it is non-empty, so the server data replaces whatever that tab showed
     * before.
     */
    private List<RefundGoodsDetailRoomGoodsResp> mGoodsDatas_c;
    private List<RefundGoodsDetailColdScrapGoodsResp> mGoodsDatas_l;
    private List<RefundGoodsDetailColdBreakageGoodsResp> mGoodsDatas_llbs;
    private List<RefundGoodsDetailElseResp> mGoodsDatas_qt;

    private String mRideDate;//乘车日期
    private WareHouseResp mWarehouse;//库存点
    private int mStoreId;//库存点id
    private String mStoreName;//库存点名称
    private String mTrain;//车次
    /**
     * 0 means no carriage has been chosen; the confirm-change button refuses to leave edit mode
     * while it is 0.
     */
    private int carriage;//车厢类型 1-小号 2-大号 3-直连号
    private String mName;//经办名称
    private String mCash;//现金金额
    private String mLvdd;//履约订金

    /**
     * Copied from the refund detail in location 1. 0 redirects to RefundInforActivity and 1 fills
     * this screen.
     */
    private int mIsAppSettlement;
    private RefundGoodsDetailResp mRefundGoodsDetailResp;//退货清单的信息
    private ScrollView mScroll;
    /**
     * These intent lists, not the adapter lists, are what confirmRefund sends. Edited quantities
     * are copied back into them by skuId before the request is built.
     */
    private ArrayList<RefundGoodsDetailRoomGoodsResp> mRoomShopList;
    private ArrayList<RefundGoodsDetailColdScrapGoodsResp> mColdShopList;
    /**
     * Running value behind mTvCash. It is set from the server figure minus the goods totals in
     * location 2, then adjusted by each ShopNumBean event.
     */
    private int mXjje;//现金金额
    /**
     * Sum of num * unitPrice over the passed room goods with num > 0; subtracted from the server
     * xjje in location 2.
     */
    private int roomAllCash;//常温总金额
    private int coldAllCash;//冷链总金额

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Translucent status bar exists from API 19. The flag is OR-ed into the existing flags so
        // that other window flags are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Views must be bound before the toolbar and data setup, because both dereference the view
        // fields.
        init();
    }

    private void init() {
        initView();//设置控件id
        setToolBar();
        initParm();//初始化数据
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtRefund = (Button) findViewById(R.id.bt_refund);
        mTvRideInfor = (TextView) findViewById(R.id.tv_ride_infor);
        mIvRedact = (ImageView) findViewById(R.id.iv_redact);
        mBtCancelChange = (Button) findViewById(R.id.bt_cancel_change);
        mBtConfirmChange = (Button) findViewById(R.id.bt_confirm_change);
        mLlNormal = (LinearLayout) findViewById(R.id.ll_normal);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mTvCarriage = (TextView) findViewById(R.id.tv_carriage);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mLlChange = (LinearLayout) findViewById(R.id.ll_change);
        mTvRideDateChange = (TextView) findViewById(R.id.tv_ride_date_change);
        mTvWarehouseChange = (TextView) findViewById(R.id.tv_warehouse_change);
        mTvTrainChange = (TextView) findViewById(R.id.tv_train_change);
        mLlBefore = (LinearLayout) findViewById(R.id.ll_before);
        mIvBefore = (ImageView) findViewById(R.id.iv_before);
        mTvBeforeName = (TextView) findViewById(R.id.tv_before_name);
        mLlLater = (LinearLayout) findViewById(R.id.ll_later);
        mIvLater = (ImageView) findViewById(R.id.iv_later);
        mTvLaterName = (TextView) findViewById(R.id.tv_later_name);
        mLlDirect = (LinearLayout) findViewById(R.id.ll_direct);
        mIvDirect = (ImageView) findViewById(R.id.iv_direct);
        mTvDirectName = (TextView) findViewById(R.id.tv_direct_name);
        mTvNameChange = (TextView) findViewById(R.id.tv_name_change);
        mTvAllIncome = (TextView) findViewById(R.id.tv_all_income);
        mTvLvdd = (TextView) findViewById(R.id.tv_lvdd);
        mTvCash = (TextView) findViewById(R.id.tv_cash);
        mBtRoom = (Button) findViewById(R.id.bt_room);
        mBtColdScrap = (Button) findViewById(R.id.bt_cold_scrap);
        mBtColdBreakage = (Button) findViewById(R.id.bt_cold_breakage);
        mBtElse = (Button) findViewById(R.id.bt_else);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvShopNum = (TextView) findViewById(R.id.tv_shop_num);
        mLv = (AlreadyListView) findViewById(R.id.lv);
        mScroll = (ScrollView) findViewById(R.id.scroll);

        mBtRefund.setOnClickListener(this);
        //IvRedact
        mIvRedact.setOnClickListener(this);
        //BtCancelChange
        mBtCancelChange.setOnClickListener(this);
        //BtConfirmChange
        mBtConfirmChange.setOnClickListener(this);
        //mTvRideDateChange
        mTvRideDateChange.setOnClickListener(this);
        //mTvWarehouseChange
        mTvWarehouseChange.setOnClickListener(this);
        //mTvTrainChange
        mTvTrainChange.setOnClickListener(this);
        //mLlBefore
        mLlBefore.setOnClickListener(this);
        //mLlLater
        mLlLater.setOnClickListener(this);
        //mLlDirect
        mLlDirect.setOnClickListener(this);
        //mBtRoom
        mBtRoom.setOnClickListener(this);
        //mBtColdScrap
        mBtColdScrap.setOnClickListener(this);
        //mBtColdBreakage
        mBtColdBreakage.setOnClickListener(this);
        //mBtElse
        mBtElse.setOnClickListener(this);
        // The screen starts in display mode; the edit layout only appears after the edit icon is
        // tapped.
        mLlNormal.setVisibility(View.VISIBLE);
        mLlChange.setVisibility(View.GONE);
    }

    private void initParm() {
        // Made visible by default, then hidden again below for location 1 until the server reports
        // an app settlement.
        mScroll.setVisibility(View.VISIBLE);
        roomList = new ArrayList<>();
        coldScrapList = new ArrayList<>();
        coldBreakageList = new ArrayList<>();
        elseList = new ArrayList<>();
        Intent intent = getIntent();
        // The lists below are cast unchecked from Serializable extras; a missing extra yields
        // null, and each later use checks for that.
        mLocation = intent.getIntExtra("location", 0);
        RefundInforBean refundInfor = (RefundInforBean) intent.getSerializableExtra("refundInfor");//退货清单的信息
        mRoomShopList = (ArrayList<RefundGoodsDetailRoomGoodsResp>) intent.getSerializableExtra("roomShopList");//常温商品的种类
        mColdShopList = (ArrayList<RefundGoodsDetailColdScrapGoodsResp>) intent.getSerializableExtra("coldShopList");//冷链商品的种类


        //初始化Adapter，并设置数据
        mRoomAdapter = new RefundShopAdapter<>(this, roomList, 1, mLocation);//常温
        mColdScrapAdapter = new RefundShopAdapter<>(this, coldScrapList, 2, mLocation);//冷链
        mColdBreakageAdapter = new RefundShopAdapter<>(this, coldBreakageList, 3, mLocation);//冷链破损品
        mElseAdapter = new RefundShopAdapter<>(this, elseList, 4, mLocation);//其他
        // The room list is the first tab shown, which matches the header texts and button styles
        // set in the layout.
        mLv.setAdapter(mRoomAdapter);

        if (mLocation == 1) {
            mBtRefund.setVisibility(View.GONE);
            mIvRedact.setVisibility(View.GONE);
            mScroll.setVisibility(View.GONE);
        } else if (mLocation == 2) {
            mBtRefund.setVisibility(View.VISIBLE);
            mIvRedact.setVisibility(View.VISIBLE);
            mScroll.setVisibility(View.VISIBLE);
        }

        //设置退货清单的信息
        if (refundInfor != null) {
            setRefundInfor(refundInfor);
        }
        //设置常温商品的种类
        if (mRoomShopList != null && mRoomShopList.size() > 0) {
            roomList.clear();
            roomAllCash = 0;
            for (int i = 0; i < mRoomShopList.size(); i++) {
                RefundGoodsDetailRoomGoodsResp goodsResp = mRoomShopList.get(i);
                if (goodsResp != null && goodsResp.num > 0) {
                    // maxNum records the passed quantity for the adapter before any editing
                    // changes num.
                    goodsResp.maxNum = goodsResp.num;
                    roomList.add(goodsResp);
                    roomAllCash += (goodsResp.num * goodsResp.unitPrice);
                }
            }
            if (mRoomAdapter != null) {
                mLv.setAdapter(mRoomAdapter);
                if (mGoodsDatas_c != null && mGoodsDatas_c.size() > 0) {
                    roomList.clear();
                    roomList.addAll(mGoodsDatas_c);
                    mRoomAdapter.notifyDataSetChanged();
                }
            }
        }
        //设置冷链商品的种类
        if (mColdShopList != null && mColdShopList.size() > 0) {
            coldScrapList.clear();
            coldAllCash = 0;
            for (int i = 0; i < mColdShopList.size(); i++) {
                RefundGoodsDetailColdScrapGoodsResp goodsResp = mColdShopList.get(i);
                if (goodsResp != null && goodsResp.num > 0) {
                    goodsResp.maxNum = goodsResp.num;
                    coldScrapList.add(goodsResp);
                    coldAllCash += (goodsResp.num * goodsResp.unitPrice);
                }
            }

        }

        //注册eventbus
        EventBus.getDefault().register(this);
        // With no cached user neither request runs and no progress dialog is created, so the
        // screen keeps only the intent data.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String userName = user.getEmpName();
            RideDateBean rideDateBean = CacheManager.queryRideDate(userName);//乘车日期
            if (rideDateBean != null) {//数据库有乘车日期
                // The dialog must exist before either request, because every callback dismisses
                // mProgressDialog.
                mProgressDialog = DialogUtils.getProgressDialog(this);
                String rideDate = rideDateBean.getRideDate();
                // A cached duty date for this user skips the getWorkTime round trip;
                // deteleRideDate clears it after a successful refund, so the next visit fetches a
                // fresh date.
                getRefundDetail(rideDate);
            } else {//数据库找不到
                mProgressDialog = DialogUtils.getProgressDialog(this);
                queryRideDate();//请求乘车日期
            }
        }

    }

    /**
     * 初始化ToolBar
     */
    private void setToolBar() {
        // Empty title so only the layout's own title view shows; the navigation icon closes this
        // screen.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view bound in initView, dispatched by view id.
        switch (view.getId()) {
            case R.id.bt_refund:
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setMessage("是否确认退货？");
                // The progress dialog is created just before confirmRefund because its response
                // callbacks dismiss it.
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mProgressDialog = DialogUtils.getProgressDialog(RefundActivity.this);
                                confirmRefund();//确认退货
                            }
                        });
                normalDialog.setNegativeButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // 显示
                normalDialog.show();
                break;
            // The three carriage rows set carriage to 1, 2 or 3 and highlight the row with
            // setClick index carriage - 1.
            case R.id.ll_before:
                carriage = 1;
                setClick(0);
                break;
            case R.id.ll_later:
                carriage = 2;
                setClick(1);
                break;
            case R.id.ll_direct:
                carriage = 3;
                setClick(2);
                break;
            // Entering edit mode swaps the edit icon for cancel and confirm, switches layouts, and
            // copies the displayed values into the edit fields.
            case R.id.iv_redact:
                //显示取消修改、确认修改的按钮
                mIvRedact.setVisibility(View.GONE);
                mBtCancelChange.setVisibility(View.VISIBLE);
                mBtConfirmChange.setVisibility(View.VISIBLE);
                //切换到修改布局
                mLlNormal.setVisibility(View.GONE);
                mLlChange.setVisibility(View.VISIBLE);
                setRefundDataEcho();//初始化修改的数据
                break;
            // Cancel only switches the layouts back. Display fields and mRideDate, mTrain and
            // mName keep their earlier values, while changes already made to carriage or
            // mWarehouse in edit mode stay.
            case R.id.bt_cancel_change:
                mIvRedact.setVisibility(View.VISIBLE);
                mBtCancelChange.setVisibility(View.GONE);
                mBtConfirmChange.setVisibility(View.GONE);
                //切换回普通布局
                mLlNormal.setVisibility(View.VISIBLE);
                mLlChange.setVisibility(View.GONE);
                break;
            case R.id.bt_confirm_change:
                // Leaving edit mode needs a carriage. It is 0 when no header bean was passed or
                // when the train chooser returned a name without a carriage marker.
                if (carriage == 0) {
                    ToastUtils.showShort("请选择车厢！");
                } else {
                    mIvRedact.setVisibility(View.VISIBLE);
                    mBtCancelChange.setVisibility(View.GONE);
                    mBtConfirmChange.setVisibility(View.GONE);
                    //切换回普通布局
                    mLlNormal.setVisibility(View.VISIBLE);
                    mLlChange.setVisibility(View.GONE);
                    setRedactData();
                }
                break;
            case R.id.tv_ride_date_change:
                // The picker writes the chosen date straight into the edit date view, and
                // setRedactData reads it from there.
                PickerUtils.getDataPicker(mTvRideDateChange, this);
                break;
            case R.id.tv_warehouse_change:
                // The request codes 10008 and 10006 are what onActivityResult checks against,
                // paired with the result codes 10007 and 10004 returned by the choosers.
                Intent intent1 = new Intent(this, WareHouseChooseActivity.class);
                intent1.putExtra("location", 2);
                startActivityForResult(intent1, 10008);
                break;
            case R.id.tv_train_change:
                Intent intent2 = new Intent(this, TrainChooseActivity.class);
                intent2.putExtra("isBind", 2);
                startActivityForResult(intent2, 10006);
                break;
            // Each tab sets the three column headers, highlights its button, attaches its adapter
            // and reloads the backing list from the server data when that list is non-empty.
            case R.id.bt_room:
                mTvShopName.setText("商品名称");
                mTvPrice.setText("单价");
                mTvShopNum.setText("待退货");
                setButtonClick(mBtRoom);
                if (mRoomAdapter != null) {
                    mLv.setAdapter(mRoomAdapter);
                    if (mGoodsDatas_c != null && mGoodsDatas_c.size() > 0) {
                        roomList.clear();
                        roomList.addAll(mGoodsDatas_c);
                        mRoomAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.bt_cold_scrap:
                mTvShopName.setText("商品名称");
                mTvPrice.setText("单价");
                mTvShopNum.setText("报废");
                setButtonClick(mBtColdScrap);
                if (mColdScrapAdapter != null) {
                    mLv.setAdapter(mColdScrapAdapter);
                    if (mGoodsDatas_l != null && mGoodsDatas_l.size() > 0) {
                        coldScrapList.clear();
                        coldScrapList.addAll(mGoodsDatas_l);
                        mColdScrapAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.bt_cold_breakage:
                mTvShopName.setText("商品名称");
                mTvPrice.setText("单价");
                mTvShopNum.setText("数量");
                setButtonClick(mBtColdBreakage);
                if (mColdBreakageAdapter != null) {
                    mLv.setAdapter(mColdBreakageAdapter);
                    if (mGoodsDatas_llbs != null && mGoodsDatas_llbs.size() > 0) {
                        coldBreakageList.clear();
                        coldBreakageList.addAll(mGoodsDatas_llbs);
                        mColdBreakageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.bt_else:
                mTvShopName.setText("类型");
                mTvPrice.setText("记账类型");
                mTvShopNum.setText("金额");
                setButtonClick(mBtElse);
                if (mElseAdapter != null) {
                    mLv.setAdapter(mElseAdapter);
                    if (mGoodsDatas_qt != null && mGoodsDatas_qt.size() > 0) {
                        elseList.clear();
                        elseList.addAll(mGoodsDatas_qt);
                        mElseAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * EventBus handler for quantity changes. It does nothing until the refund detail has loaded,
     * because the total needs its xsje.
     */
    @Subscribe
    public void getChangeNum(ShopNumBean shopNumBean) {
        if (mRefundGoodsDetailResp != null) {

            if (shopNumBean != null) {
                int num = shopNumBean.num;
                //总金额改变了
                mXjje = mXjje + (shopNumBean.price * shopNumBean.num);
                mTvCash.setText(FormatUtils.getPriceFormat(mXjje));

                // The total is always recomputed as cash plus the detail's xsje, the same rule
                // used when the detail first loads in location 2.
                int total = mXjje + mRefundGoodsDetailResp.xsje;
                mTvAllIncome.setText(FormatUtils.getPriceFormat(total));
            }
        }
    }

    /**
     * Resets all four tab buttons to the normal shape and text colour, then highlights the given
     * one, so exactly one tab looks selected.
     */
    private void setButtonClick(Button mBt) {
        mBtRoom.setBackground(getResources().getDrawable(R.drawable.shape_remake));
        mBtRoom.setTextColor(getResources().getColor(R.color.text_normal));
        mBtColdScrap.setBackground(getResources().getDrawable(R.drawable.shape_remake));
        mBtColdScrap.setTextColor(getResources().getColor(R.color.text_normal));
        mBtColdBreakage.setBackground(getResources().getDrawable(R.drawable.shape_remake));
        mBtColdBreakage.setTextColor(getResources().getColor(R.color.text_normal));
        mBtElse.setBackground(getResources().getDrawable(R.drawable.shape_remake));
        mBtElse.setTextColor(getResources().getColor(R.color.text_normal));
        mBt.setBackground(getResources().getDrawable(R.drawable.shape_turn_meal));
        mBt.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * 设置退货清单的信息
     *
     * @param bean
     */
    public void setRefundInfor(RefundInforBean bean) {
        mRideDate = bean.getRideDate();
        mWarehouse = bean.getWarehouse();
        mTrain = bean.getTrain();
        carriage = bean.getCarriage();//1小号2大号3直连
        mName = bean.getName();
        mTvRideDate.setText(mRideDate);
        if (mWarehouse != null) {
            mTvWarehouse.setText(mWarehouse.storeName);
        }
        mTvTrain.setText(mTrain);
        if (carriage == 1) {
            mTvCarriage.setText("小");
        } else if (carriage == 2) {
            mTvCarriage.setText("大");
        } else if (carriage == 3) {
            mTvCarriage.setText("直连");
        }
        mTvName.setText(mName);
    }

    /**
     * 获取常温商品列表数据
     *
     * @param bean
     */
    public void getRoomGoodsList(RoomShopListBean bean) {
        if (bean != null) {
            List<RefundGoodsDetailRoomGoodsResp> roomShopList = bean.roomShopList;
            if (roomShopList != null && roomShopList.size() > 0) {
                if (roomList != null) {
                    roomList.clear();
                    roomList.addAll(roomShopList);
                }
                mRoomAdapter = new RefundShopAdapter<>(this, roomList, 1, mLocation);//常温
                mLv.setAdapter(mRoomAdapter);
                mRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取冷链商品列表数据
     *
     * @param bean
     */
    public void getColdGoodsList(ColdShopListBean bean) {
        if (bean != null) {
            List<RefundGoodsDetailColdScrapGoodsResp> coldShopList = bean.coldShopList;
            if (coldShopList != null && coldShopList.size() > 0) {
                if (coldScrapList != null) {
                    coldScrapList.clear();
                    coldScrapList.addAll(coldShopList);
                }
            }
        }
    }

    /**
     * TextView内容替换
     */
    private void setRedactData() {
        mRideDate = mTvRideDateChange.getText().toString().trim();
        mTrain = mTvTrainChange.getText().toString().trim();
        mName = mTvNameChange.getText().toString().trim();
        mTvRideDate.setText(mRideDate);
        if (mWarehouse != null) {
            mTvWarehouse.setText(mWarehouse.storeName);
        }
        mTvTrain.setText(mTrain);

        if (carriage == 1) {
            mTvCarriage.setText("小");
        } else if (carriage == 2) {
            mTvCarriage.setText("大");
        } else if (carriage == 3) {
            mTvCarriage.setText("直连");
        }
        mTvName.setText(mName);
    }

    /**
     * 初始化修改的数据
     */
    private void setRefundDataEcho() {
        mRideDate = mTvRideDate.getText().toString().trim();
        mTrain = mTvTrain.getText().toString().trim();
        mName = mTvName.getText().toString().trim();
        mTvRideDateChange.setText(mRideDate);
        if (mWarehouse != null) {
            mTvWarehouseChange.setText(mWarehouse.storeName);
        }
        mTvTrainChange.setText(mTrain);
        if (carriage == 1) {
            setClick(0);
        } else if (carriage == 2) {
            setClick(1);
        } else if (carriage == 3) {
            setClick(2);
        }
        mTvNameChange.setText(mName);
        mTvWarehouseChange.setTextColor(getResources().getColor(R.color.text_choose_normal));
        mTvTrainChange.setTextColor(getResources().getColor(R.color.text_choose_normal));

    }

    /**
     * 选中事件点击
     *
     * @param beforeOrLater
     */
    private void setClick(int beforeOrLater) {
        if (beforeOrLater == 0) {
            mIvBefore.setSelected(true);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (beforeOrLater == 1) {
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(true);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (beforeOrLater == 2) {
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(true);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_choose_normal));
        } else {
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }
    }

    /**
     * The train name from the train chooser and, on submit, the train text read back from the
     * display view.
     */
    private String mTrainName;
    /**
     * Holds "1", "2" or "3" as a string, either from the chooser extra or derived from the train
     * name suffix, before it is turned into carriage.
     */
    private String mShopName;//车厢类型

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code each chooser returns, and the request code is checked
        // inside each case.
        switch (resultCode) {
            case 10004://返回的车次
                if (requestCode == 10006) {
                    if (data != null) {
                        mTrainName = data.getStringExtra("trainName");
                        mShopName = data.getStringExtra("shopName");
                        // A suffix in the train name overrides the shopName extra and is stripped
                        // off. For example "K12大" becomes train "K12" with code "2". The checks
                        // run in a fixed order, so when several markers are present the last one
                        // matched sets the code.
                        if (!TextUtils.isEmpty(mTrainName)) {
                            if (mTrainName.contains("大")) {
                                mShopName = "2";
                                mTrainName = mTrainName.replace("大", "").trim();
                            }
                            if (mTrainName.contains("小")) {
                                mShopName = "1";
                                mTrainName = mTrainName.replace("小", "").trim();
                            }
                            if (mTrainName.contains("直连")) {
                                mShopName = "3";
                                mTrainName = mTrainName.replace("直连", "").trim();
                            }
                            //车次
                            mTvTrainChange.setText(mTrainName);
                        }
                        mTvTrainChange.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        // Maps the code to carriage and the radio rows. Anything else resets
                        // carriage to 0 and clears all rows, so confirming the edit is blocked
                        // until a row is tapped.
                        if ("1".equals(mShopName)) {
                            //小
                            carriage = 1;//1小号2大号3直连号
                            setClick(0);
                        } else if ("2".equals(mShopName)) {
                            //大
                            carriage = 2;//1小号2大号3直连号
                            setClick(1);
                        } else if ("3".equals(mShopName)) {
                            //直连号
                            carriage = 3;//1小号2大号3直连号
                            setClick(2);
                        } else {
                            //无车厢
                            carriage = 0;//1小号2大号3直连号
                            setClick(3);
                        }
                    }
                }
                break;
            // Warehouse chooser result; the text colour is only updated when a name came back.
            case 10007://返回的库存点
                if (requestCode == 10008) {
                    if (data != null) {
                        mWarehouseName = data.getStringExtra("warehouseName");
                        // mWarehouse is replaced here directly rather than in setRedactData.
                        // confirmRefund takes the store id and name from it.
                        mWarehouse = (WareHouseResp) data.getSerializableExtra("wareHouseResp");
                        if (!TextUtils.isEmpty(mWarehouseName)) {
                            mTvWarehouseChange.setText(mWarehouseName);
                            mTvWarehouseChange.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        }
                    }
                }
                break;
        }
    }

    private String mWarehouseName;

    //根据载入时间，请求退货清单
    private void getRefundDetail(String dutyDate) {
        RefundGoodsDetailReq req = new RefundGoodsDetailReq(dutyDate);
        String params = GsonUtils.gsonToJSonString(req);
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=refundForSettlementDetail", new TypeToken<ServerModelJson<RefundGoodsDetailResp>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // The response is stored in mRefundGoodsDetailResp before branching, which also
                // enables getChangeNum for later quantity events.
                mRefundGoodsDetailResp = (RefundGoodsDetailResp) serverModel.getData();
                if (mRefundGoodsDetailResp != null) {//判断是否为空，获取退货清单
                    if (mLocation == 1) {
                        // mIsAppSettlement has to be set before setIsAppSettlement, because that
                        // method stamps this field onto each room and cold item.
                        mIsAppSettlement = mRefundGoodsDetailResp.isAppSettlement;
                        setIsAppSettlement(mRefundGoodsDetailResp);
                        // 0 hands over to RefundInforActivity without a transition animation and
                        // closes this screen; 1 shows the scroll content and fills it from the
                        // server.
                        if (mIsAppSettlement == 0) {
                            Intent intent = new Intent(RefundActivity.this, RefundInforActivity.class);
                            startActivity(intent);
                            /*下面的代码可以处理由A到B时B的弹出动画，将该动画取消*/
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (mIsAppSettlement == 1) {
                            mScroll.setVisibility(View.VISIBLE);
                            mGoodsDatas_c = mRefundGoodsDetailResp.goodsDatas_c;
                            mGoodsDatas_l = mRefundGoodsDetailResp.goodsDatas_l;
                            mGoodsDatas_llbs = mRefundGoodsDetailResp.goodsDatas_llbs;
                            mGoodsDatas_qt = mRefundGoodsDetailResp.goodsDatas_qt;
                            // Only the room list is copied into an attached adapter here; the
                            // other lists are kept in the mGoodsDatas fields until their tab is
                            // clicked.
                            if (mGoodsDatas_c != null && mGoodsDatas_c.size() > 0) {//常温
                                roomList.clear();
                                roomList.addAll(mGoodsDatas_c);
                                mRoomAdapter.notifyDataSetChanged();
                            }
                            if (mGoodsDatas_l != null && mGoodsDatas_l.size() > 0) {//冷链


                            }
                            mTvRideDate.setText(mRefundGoodsDetailResp.dutyDate);
                            mTvName.setText(mRefundGoodsDetailResp.managerName);
                            mTvTrain.setText(mRefundGoodsDetailResp.trainName);
                            // splitTy uses the same 1, 2, 3 mapping as carriage for the carriage
                            // label, but carriage itself is not updated from it.
                            if (mRefundGoodsDetailResp.splitTy == 1) {
                                mTvCarriage.setText("小");
                            } else if (mRefundGoodsDetailResp.splitTy == 2) {
                                mTvCarriage.setText("大");
                            } else if (mRefundGoodsDetailResp.splitTy == 3) {
                                mTvCarriage.setText("直连");
                            }
                            mTvWarehouse.setText(mRefundGoodsDetailResp.instoreName);
                            //总金额
                            mTvAllIncome.setText(FormatUtils.getPriceFormat(mRefundGoodsDetailResp.totalMoney));
                            //履约订金
                            mTvLvdd.setText(FormatUtils.getPriceFormat(mRefundGoodsDetailResp.xsje));
                            //现金金额
                            mTvCash.setText(FormatUtils.getPriceFormat(mRefundGoodsDetailResp.xjje));

                        }
                    } else if (mLocation == 2) {
                        //现金金额，扣除常温、冷链商品的金额
                        int xjje = mRefundGoodsDetailResp.xjje - roomAllCash - coldAllCash;
                        //总金额 = 现金金额 + 履约订金
                        int total = xjje + mRefundGoodsDetailResp.xsje;
                        // Seeds the running value that getChangeNum adjusts, so later quantity
                        // edits start from the reduced cash.
                        mXjje = xjje;
                        mGoodsDatas_llbs = mRefundGoodsDetailResp.goodsDatas_llbs;
                        mGoodsDatas_qt = mRefundGoodsDetailResp.goodsDatas_qt;
                        mTvAllIncome.setText(FormatUtils.getPriceFormat(total));
                        //履约订金
                        mTvLvdd.setText(FormatUtils.getPriceFormat(mRefundGoodsDetailResp.xsje));
                        mTvCash.setText(FormatUtils.getPriceFormat(xjje));
                    }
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
     * 设置是否来自app
     *
     * @param refundGoodsDetailResp
     */
    private void setIsAppSettlement(RefundGoodsDetailResp refundGoodsDetailResp) {
        // Writes mIsAppSettlement onto every non-null room and cold item in the response, so each
        // item carries the flag before it reaches an adapter.
        List<RefundGoodsDetailRoomGoodsResp> goodsDatas_c = refundGoodsDetailResp.goodsDatas_c;
        List<RefundGoodsDetailColdScrapGoodsResp> goodsDatas_l = refundGoodsDetailResp.goodsDatas_l;
        if (goodsDatas_c != null && goodsDatas_c.size() > 0) {
            for (int i = 0; i < goodsDatas_c.size(); i++) {
                RefundGoodsDetailRoomGoodsResp goodsResp = goodsDatas_c.get(i);
                if (goodsResp != null) {
                    goodsResp.isAppSettlement = mIsAppSettlement;
                }
            }
        }
        if (goodsDatas_l != null && goodsDatas_l.size() > 0) {
            for (int i = 0; i < goodsDatas_l.size(); i++) {
                RefundGoodsDetailColdScrapGoodsResp goodsResp = goodsDatas_l.get(i);
                if (goodsResp != null) {
                    goodsResp.isAppSettlement = mIsAppSettlement;
                }
            }
        }
    }

    //查询乘车日期
    private void queryRideDate() {
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp != null) {
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String userName = user.getEmpName();
                        if (!TextUtils.isEmpty(userName)) {
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(userName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            // Caching first means a later visit to this screen goes straight to
                            // getRefundDetail without this request.
                            CacheManager.addRideDate(rideDateBean);//缓存
                            getRefundDetail(rideDateResp.dutyDate);
                        } else {
                            mProgressDialog.dismiss();
                        }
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

    //确认退货
    private void confirmRefund() {
        // Copies edited quantities from the room backing list back into the intent list by
        // matching skuId. Intent items with num 0 were never in roomList, so they keep their
        // original num.
        if (mRoomShopList != null && mRoomShopList.size() > 0 && roomList != null && roomList.size() > 0) {
            //保存数据
            for (int i = 0; i < mRoomShopList.size(); i++) {
                RefundGoodsDetailRoomGoodsResp goodsResp = mRoomShopList.get(i);
                if (goodsResp != null) {
                    for (int j = 0; j < roomList.size(); j++) {
                        RefundGoodsDetailRoomGoodsResp refundGoodsDetailRoomGoodsResp = roomList.get(j);
                        if (null != goodsResp && goodsResp.skuId == refundGoodsDetailRoomGoodsResp.skuId) {
                            goodsResp.num = refundGoodsDetailRoomGoodsResp.num;
                        }
                    }
                }
            }
        }

        // Same skuId write-back for cold goods. A null entry in the backing list is skipped here.
        if (mColdShopList != null && mColdShopList.size() > 0 && coldScrapList != null && coldScrapList.size() > 0) {
            //保存数据
            for (int i = 0; i < mColdShopList.size(); i++) {
                RefundGoodsDetailColdScrapGoodsResp goodsResp = mColdShopList.get(i);
                if (goodsResp != null) {
                    for (int j = 0; j < coldScrapList.size(); j++) {
                        RefundGoodsDetailColdScrapGoodsResp refundGoodsDetailColdScrapGoodsResp = coldScrapList.get(j);
                        if (null != refundGoodsDetailColdScrapGoodsResp && goodsResp.skuId == refundGoodsDetailColdScrapGoodsResp.skuId) {
                            goodsResp.num = refundGoodsDetailColdScrapGoodsResp.num;
                        }
                    }
                }
            }
        }
        // Every non-null intent item becomes a request entry, including those with num 0 that were
        // hidden from the tabs.
        List<RefundConfirmRoomShopReq> roomShopList = new ArrayList<>();//常温商品请求集合
        roomShopList.clear();
        if (mRoomShopList != null && mRoomShopList.size() > 0) {
            for (int i = 0; i < mRoomShopList.size(); i++) {
                RefundGoodsDetailRoomGoodsResp goodsResp = mRoomShopList.get(i);
                if (goodsResp != null) {
                    RefundConfirmRoomShopReq req = new RefundConfirmRoomShopReq();
                    req.skuId = goodsResp.skuId;
                    req.unitPrice = goodsResp.unitPrice;
                    req.num = goodsResp.num;
                    roomShopList.add(req);
                }
            }
        }
        List<RefundConfirmColdShopReq> coldShopList = new ArrayList<>();
        coldShopList.clear();
        if (mColdShopList != null && mColdShopList.size() > 0) {
            for (int i = 0; i < mColdShopList.size(); i++) {
                RefundGoodsDetailColdScrapGoodsResp goodsResp = mColdShopList.get(i);
                if (goodsResp != null) {
                    RefundConfirmColdShopReq req = new RefundConfirmColdShopReq();
                    req.skuId = goodsResp.skuId;
                    req.unitPrice = goodsResp.unitPrice;
                    req.num = goodsResp.num;
                    coldShopList.add(req);
                }
            }
        }

        // Train, date and both amounts are read from the display views, so an edit is only sent
        // once confirm change has copied it there.
        mTrainName = mTvTrain.getText().toString().trim();
        mRideDate = mTvRideDate.getText().toString().trim();
        mCash = mTvCash.getText().toString().trim();
        mLvdd = mTvLvdd.getText().toString().trim();
        // Without a warehouse, mStoreId and mStoreName keep their previous values, which are 0 and
        // null if nothing was ever set.
        if (mWarehouse != null) {
            mStoreName = mWarehouse.storeName;
            mStoreId = mWarehouse.id;
        }
        //转int类型
        int xjje = FormatUtils.getPriceFormatRide(mCash);
        int lydd = FormatUtils.getPriceFormatRide(mLvdd);
        // carriage is sent as a string, for example "2" for large.
        RefundConfirmReq req = new RefundConfirmReq(mTrainName, "" + carriage, mRideDate, mStoreId, mStoreName, roomShopList, coldShopList, lydd, xjje);
        String params = GsonUtils.gsonToJSonString(req);
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=offdutyForSettlement", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                // The cached duty date is removed only after a successful submit, so a failed
                // submit keeps it for the next attempt.
                deteleRideDate();//删除乘车日期
                //跳到主页
                Intent intent = new Intent(RefundActivity.this, MainActivity.class);
                // This screen is not finished here; it stays on the back stack under MainActivity.
                startActivity(intent);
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

    //删除乘车日期
    private void deteleRideDate() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String userName = user.getEmpName();
            if (!TextUtils.isEmpty(userName)) {
                CacheManager.deleteRideDate(userName);//删除乘车日期
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除所有EventBus粘性事件
        EventBus.getDefault().removeAllStickyEvents();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }
}
