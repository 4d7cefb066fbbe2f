/*
 * Collects the delivery details for an order and hands them to the goods-list screen: ride date,
 * warehouse (ambient type only), train, carriage, delivery station with its departure time, depart
 * date (cold-chain type only) and staff name. The "type" intent extra decides which rows are shown
 * and which field is required. Sticky EventBus events refill the form when an order is being
 * edited and supply the warehouse object. Picking a train strips carriage markers from its name,
 * selects the carriage and fetches that train's stations, which the station picker and departure
 * time depend on. On "next", fields are checked, packed into a sticky PickingInforBean, and the
 * goods-list activity is started.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.roomandcold.eventbus.PickingInforBean;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.StationInforReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.StationInforDetailItemResp;
import com.minonor.dto.response.StationInforDetailResp;
import com.minonor.dto.response.StationInforResp;
import com.minonor.dto.response.WareHouseResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提货信息
 */

public class PickingInforActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvRideDate;
    private TextView mTvWarehouse;
    private TextView mTvTrain;
    private LinearLayout mLlBefore;
    private ImageView mIvBefore;
    private TextView mTvBeforeName;
    private LinearLayout mLlLater;
    private ImageView mIvLater;
    private TextView mTvLaterName;
    private LinearLayout mLlDirect;
    private ImageView mIvDirect;
    private TextView mTvDirectName;
    private TextView mTvStation;
    private TextView mTvDepartDate;
    private TextView mTvDepartTime;
    private DatePicker mDatePicker;
    private int mYear;
    private int mMonth;
    private int mDay;
    private TextView mTvName;
    private Button mBtNext;
    private int mType; //1 --常温配货， 2--冷链配货
    private String mWarehouse = "";
    /**
     * Station names shown in the option picker; kept index-aligned with mItemRespList, so a picker
     * position is also an index into the item list.
     */
    private List<String> mStationList;
    private String mDepartDate = "";
    private ProgressDialog mProgressDialog;
    private String mTrainName;
    private String mShopName;
    /**
     * Carriage choice sent in the bean: 0 means none, and 1, 2 and 3 correspond to setClick
     * indexes 0, 1 and 2.
     */
    private int carriage;
    private View mVRoomWarehouse;
    private LinearLayout mLlRoomWarehouse;
    /**
     * Set only from sticky events; the warehouse chooser result updates the label text but not
     * this object, and this object is what goes into the bean.
     */
    private WareHouseResp wareHouseResp;
    private StationInforDetailResp mStationInforDetailResp;
    private List<StationInforDetailItemResp> mItemRespList;
    private LinearLayout mLlColdDepartTime;
    private View mVDepartDate;
    /**
     * When non-null the depart date is not defaulted to today, and the list is passed unchanged to
     * the next screen.
     */
    private ArrayList<GoodsListBean> mGoodsList;
    /**
     * A value of 1 marks editing an existing order; only then are it and mId copied into the
     * outgoing bean.
     */
    private int mRedact;
    private int mId;
    private String mRideDate;
    private String mWarehouseName;
    private String mTrain;
    private String mStation;
    private String mDepartTime;
    private String mName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_infor);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Views must be looked up before initParm, because registering with EventBus there can
        // immediately deliver sticky events that write into them.
        init();
    }

    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initParm() {
        Intent intent = getIntent();
        // Missing extras default to 0; with type 0 neither branch below runs, and the next button
        // then passes the common checks but neither posts the bean nor navigates.
        mType = intent.getIntExtra("type", 0);
        mRedact = intent.getIntExtra("redact", 0);
        mId = intent.getIntExtra("id",0);
        mGoodsList = (ArrayList<GoodsListBean>) intent.getSerializableExtra("goodsList");
        // Registering delivers any stored sticky PickingInforBean or WareHouseResp right away on
        // the main thread, so mType must already be read because getEchoData branches on it.
        EventBus.getDefault().register(this);
        if (mType == 1) {
            mTvTitle.setText("常温配货信息");
            mLlRoomWarehouse.setVisibility(View.VISIBLE);
            mVRoomWarehouse.setVisibility(View.VISIBLE);
            mLlColdDepartTime.setVisibility(View.GONE);
            mVDepartDate.setVisibility(View.GONE);
        } else if (mType == 2) {
            mTvTitle.setText("冷链配货信息");
            mLlRoomWarehouse.setVisibility(View.GONE);
            mVRoomWarehouse.setVisibility(View.GONE);
            mLlColdDepartTime.setVisibility(View.VISIBLE);
            mVDepartDate.setVisibility(View.VISIBLE);
        }
        mStationList = new ArrayList<>();
        // Gives a four-digit year, two-digit month and two-digit day joined by hyphens, the same
        // text format the depart date field holds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = dateFormat.format(curDate);
        if (mGoodsList == null) {
            //默认发车日期为当前时间
            mTvDepartDate.setText(str);
        }

        LoginResp loginResp = GlobalCache.getInst().getUser();
        if (loginResp != null) {
            String userName = loginResp.getEmpName();
            if (!TextUtils.isEmpty(userName)) {
                //默认名字
                mTvName.setText(userName);
                // The ride date is cached per user name; the server is asked only on a cache miss,
                // and queryRideDate stores the answer so later visits skip the request.
                RideDateBean obtain = CacheManager.queryRideDate(userName);
                if (obtain != null) {
                    mTvRideDate.setText(obtain.getRideDate());
                } else {
                    //初始化乘务日期
                    queryRideDate();
                }
            }
        }
    }


    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mLlRoomWarehouse = (LinearLayout) findViewById(R.id.ll_room_warehouse);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mVRoomWarehouse = findViewById(R.id.v_room_warehouse);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mLlBefore = (LinearLayout) findViewById(R.id.ll_before);
        mIvBefore = (ImageView) findViewById(R.id.iv_before);
        mTvBeforeName = (TextView) findViewById(R.id.tv_before_name);
        mLlLater = (LinearLayout) findViewById(R.id.ll_later);
        mIvLater = (ImageView) findViewById(R.id.iv_later);
        mTvLaterName = (TextView) findViewById(R.id.tv_later_name);
        mLlDirect = (LinearLayout) findViewById(R.id.ll_direct);
        mIvDirect = (ImageView) findViewById(R.id.iv_direct);
        mTvDirectName = (TextView) findViewById(R.id.tv_direct_name);
        mTvStation = (TextView) findViewById(R.id.tv_station);
        mTvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        mVDepartDate = findViewById(R.id.v_depart_date);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mLlColdDepartTime = (LinearLayout) findViewById(R.id.ll_cold_depart_time);

        //设置点击事件
        mTvRideDate.setOnClickListener(this);
        mTvWarehouse.setOnClickListener(this);
        mTvTrain.setOnClickListener(this);
        mLlBefore.setOnClickListener(this);
        mLlLater.setOnClickListener(this);
        mLlDirect.setOnClickListener(this);
        mTvStation.setOnClickListener(this);
        mTvDepartDate.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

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

    /**
     * Refills the form from a previously posted bean; carriage values 1 to 3 map to setClick 0 to
     * 2, and any other value leaves the current carriage untouched. The train's stations are
     * fetched again so the station picker has items to show.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEchoData(PickingInforBean bean) {
        if (bean != null) {
            //获取常温仓信息
            wareHouseResp = bean.getWarehouse();
            //获取乘务日期
            mTvRideDate.setText(bean.getRideDate());
            //获取配货仓库
            if (mType == 1) {
                // For the ambient type the warehouse label is taken from the bean's warehouse
                // object, which is assumed present.
                mTvWarehouse.setText(bean.getWarehouse().storeName);
            } else if (mType == 2) {
                //获取发车日期
                mTvDepartDate.setText(bean.getDepartDate());
            }
            //获取车厢
            int carriageType = bean.getCarriage();
            if (carriageType == 1) {
                carriage = 1;
                setClick(0);
            } else if (carriageType == 2) {
                carriage = 2;
                setClick(1);
            } else if (carriageType == 3) {
                carriage = 3;
                setClick(2);
            }
            //获取车次信息
            mTvTrain.setText(bean.getTrain());
            //配送站
            mTvStation.setText(bean.getStation());
            //发车时间
            mTvDepartTime.setText(bean.getDepartTime());
            //配货人员
            mTvName.setText(bean.getName());
            mTvWarehouse.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mTvTrain.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mTrainName = bean.getTrain();
            //获取配送站
            getStationInfor(mTrainName);
        }
    }

    /**
     * Keeps the sticky warehouse object so it can be forwarded in the bean on "next".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWareHouse(WareHouseResp bean) {
        if (bean != null) {
            //获取常温仓信息
            wareHouseResp = bean;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ride_date: //乘务日期
                PickerUtils.getDataPicker(mTvRideDate,this);
                break;
            case R.id.tv_warehouse: //选择配货仓库
                Intent intent = new Intent(this, WareHouseChooseActivity.class);
                intent.putExtra("location", 2);
                // The answer comes back through onActivityResult, which matches result code 10007
                // with this request code.
                startActivityForResult(intent, 10008);
                break;
            case R.id.tv_train: //车次选择
                Intent intent1 = new Intent(this, TrainChooseActivity.class);
                intent1.putExtra("isBind", 2);
                // Matched in onActivityResult by result code 10004 together with this request
                // code.
                startActivityForResult(intent1, 10006);
                break;
            case R.id.ll_before: //前车厢
                carriage = 1;
                setClick(0);
                break;
            case R.id.ll_later: //后车厢
                carriage = 2;
                setClick(1);
                break;
            case R.id.ll_direct: //直连
                carriage = 3;
                setClick(2);
                break;
            case R.id.tv_station: //配送站

                // The picker needs both a chosen train and a fetched station list; without
                // stations a progress dialog is shown and the fetch is retried, and every
                // getStationInfor callback dismisses that dialog.
                if (!TextUtils.isEmpty(mTrainName)) {
                    if (mStationList.size() > 0) {
                        OptionPicker picker = PickerUtils.onOptionPicker(mStationList,this);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int position, String option) {
                                mTvStation.setText(option);
                                //设置发车时间
                                mTvDepartTime.setText(mItemRespList.get(position).startTime);
                            }
                        });
                        picker.show();
                    } else {
                        ToastUtils.showShort("暂未获取到配货站点，请稍后");
                        mProgressDialog = DialogUtils.getProgressDialog(this);
                        getStationInfor(mTrainName);
                    }
                } else {
                    ToastUtils.showShort("请选择车次！");
                }
                break;
            case R.id.tv_depart_date: //发车日期
                PickerUtils.getDataPicker(mTvDepartDate,this);
                break;
            case R.id.bt_next: //下一步
                // All fields are read from the views, not from earlier state, so text set by the
                // pickers, results or echo data is what gets validated; checks run in order and
                // only the first failing one shows a toast.
                mRideDate = mTvRideDate.getText().toString().trim();
                mWarehouse = mTvWarehouse.getText().toString().trim();
                mTrain = mTvTrain.getText().toString().trim();
                mStation = mTvStation.getText().toString().trim();
                mDepartDate = mTvDepartDate.getText().toString().trim();
                mDepartTime = mTvDepartTime.getText().toString().trim();
                mName = mTvName.getText().toString().trim();
                if (TextUtils.isEmpty(mRideDate)) {
                    ToastUtils.showShort("出乘日期不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(mTrain)) {
                    ToastUtils.showShort("车次不能为空！");
                    break;
                }
                // Stays 0 when nothing was chosen or when a picked train carried no recognised
                // carriage marker.
                if (carriage == 0) {
                    ToastUtils.showShort("车厢不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(mStation)) {
                    ToastUtils.showShort("配送站不能为空！");
                    break;
                }
                // Only the field that belongs to the current type is required: warehouse for
                // ambient, depart date for cold chain.
                if (mType == 1) {
                    if (TextUtils.isEmpty(mWarehouse)) {
                        ToastUtils.showShort("配货仓库不能为空！");
                        break;
                    } else {
                        //传递常温重用数据
                       sendPickingInfor();
                        //跳转配货下单页面
                        setNext();
                    }
                } else if (mType == 2) {
                    if (TextUtils.isEmpty(mDepartDate)) {
                        ToastUtils.showShort("发车日期不能为空！");
                        break;
                    } else {
                        //传递冷链数据
                        sendPickingInfor();
                        //跳转配货下单页面
                        setNext();
                    }
                }
                break;
        }
    }

    /**
     * Posts an empty body; on success the duty date is cached for the current user and shown,
     * while errors and failures are ignored and leave the field unchanged.
     */
    private void queryRideDate() {

        Action action = new Action();
        String url = "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime";
        action.post(this, url, new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "",
                new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        RideDateResp resp = (RideDateResp) serverModel.getData();
                        if (resp != null) {
                            // The user is read again inside the callback because the request
                            // completes later and the login may no longer be present.
                            LoginResp loginResp = GlobalCache.getInst().getUser();
                            if (loginResp == null) {
                                return;
                            }
                            String userName = loginResp.getEmpName();
                            if (TextUtils.isEmpty(userName)) {
                                return;
                            }
                            RideDateBean bean = new RideDateBean();
                            bean.setUserName(userName);
                            bean.setRideDate(resp.dutyDate);
                            CacheManager.addRideDate(bean);
                            mTvRideDate.setText(resp.dutyDate);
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

    //传递配货数据
    private void sendPickingInfor() {
        // The warehouse label text is not copied; only the warehouse object is sent.
        PickingInforBean bean = new PickingInforBean();
        bean.setRideDate(mRideDate);
        bean.setWarehouse(wareHouseResp);
        bean.setTrain(mTrain);
        bean.setCarriage(carriage);
        bean.setStation(mStation);
        bean.setDepartDate(mDepartDate);
        bean.setDepartTime(mDepartTime);
        bean.setName(mName);
        //判断是否是修改加单
        if (mRedact == 1) {
            bean.setRedact(mRedact);
            bean.setId(mId);
        }
        // A new sticky post replaces the stored bean of this class, and because this activity is
        // still subscribed, getEchoData also receives it and refetches stations.
        EventBus.getDefault().postSticky(bean);
    }

    //跳转配货下单页面
    private void setNext() {
        // type, style 1 and location 1 are passed through as-is; goodsList may be null when not
        // editing.
        Intent intent = new Intent(this, GoodListsActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("style", 1);
        intent.putExtra("location", 1);
        intent.putExtra("goodsList", mGoodsList);
        startActivity(intent);

    }

    /**
     * The train name is wrapped in a StationInforReq and sent as JSON; the response's trainInfoNew
     * field is itself a JSON string that is parsed a second time into StationInforDetailResp.
     */
    private void getStationInfor(String trainName) {

        Gson gson = new Gson();
        StationInforReq req = new StationInforReq(trainName);
        String js = gson.toJson(req);
        Action action = new Action();
        String url = "http://203.0.113.10:8081/oms/oms/common.action?action=getPartner";
        action.post(this, url, new TypeToken<ServerModelJson<StationInforResp>>() {
        }.getType(), js,
                new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Cleared before parsing so stations of an earlier train never mix with
                        // the new ones, even when the response carries no data.
                        mStationList.clear();
                        StationInforResp inforResp = (StationInforResp) serverModel.getData();
                        if (inforResp != null) {
                            String trainInfoNew = inforResp.trainInfoNew;
                            if (!TextUtils.isEmpty(trainInfoNew)) {
                                Gson gson = new Gson();
                                mStationInforDetailResp = gson.fromJson(trainInfoNew, StationInforDetailResp.class);
                                mItemRespList = mStationInforDetailResp.items;
                                //保存配送站
                                if (mItemRespList != null && mItemRespList.size() > 0) {
                                    for (int i = 0; i < mItemRespList.size(); i++) {
                                        String stationName = mItemRespList.get(i).stationName;
                                        if (!TextUtils.isEmpty(stationName)) {
                                            mStationList.add(stationName);
                                        } else {
                                            // Decrementing i after the removal makes the loop
                                            // revisit the index that the next item slid into.
                                            // Example: names [A, empty, B]; at i=1 the empty item
                                            // is removed, i becomes 0, the loop moves to i=1 which
                                            // is now B, leaving both lists as [A, B].
                                            mItemRespList.remove(i--); //picker下标与站点下标一致
                                        }
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(ServerModelJson serverModel) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // The server's error description is shown to the user as is.
                        String message = serverModel.getErrDesc();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFail() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                    }
                });
    }

    //设置前车厢、后车厢、直连样式
    private void setClick(int beforeOrLater) {
        // Indexes 0 to 2 highlight exactly one option and grey the other two; any other value, 3
        // as used below, clears all three.
        if (beforeOrLater == 0) { //前车厢
            mIvBefore.setSelected(true);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (beforeOrLater == 1) { //后车厢
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(true);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (beforeOrLater == 2) { //直连
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(true);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_choose_normal));
        } else {  //都不选
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code first and then confirms the request code, so a result is
        // handled only when both match.
        switch (resultCode) {
            case 10007:
                if (requestCode == 10008) { //选择配货仓库
                    if (data != null) {
                        mWarehouseName = data.getStringExtra("warehouseName");

                        if (!TextUtils.isEmpty(mWarehouseName)) {
                            mTvWarehouse.setText(mWarehouseName);
                            mTvWarehouse.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        }
                    }
                }
                break;
            case 10004:
                if (requestCode == 10006) { //选择车次
                    if (data != null) {
                        mTrainName = data.getStringExtra("trainName");
                        mShopName = data.getStringExtra("shopName");
                        if (!TextUtils.isEmpty(mTrainName)) {
                            // Carriage markers are removed from the train name and trimmed: "大"
                            // gives shop code "2" (rear), "小" gives "1" (front), "直连" gives "3"
                            // (direct); if several appear the last check wins. Example: "K1 小"
                            // becomes name "K1" and code "1", which selects the front carriage.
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
                            mTvTrain.setText(mTrainName);
                            // Station and departure time belonged to the previous train, so they
                            // are cleared before the new station list arrives.
                            mTvStation.setText("");
                            mTvDepartTime.setText("");
                            mStationList.clear();
                            //获取配送站
                            getStationInfor(mTrainName);
                        }
                        //车次设为已选颜色
                        mTvTrain.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        // Without a marker the shopName extra from the result decides; an
                        // unrecognised or null code resets carriage to 0 and clears every
                        // highlight.
                        if ("1".equals(mShopName)) { //自动选择前车厢
                            carriage = 1;
                            setClick(0);
                        } else if ("2".equals(mShopName)) { //自动选择后车厢
                            carriage = 2;
                            setClick(1);
                        } else if ("3".equals(mShopName)) { //自动选择直连
                            carriage = 3;
                            setClick(2);
                        } else {
                            carriage = 0;
                            setClick(3);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky deliveries into this destroyed activity and releases
        // EventBus's reference to it.
        EventBus.getDefault().unregister(this);
    }

}
