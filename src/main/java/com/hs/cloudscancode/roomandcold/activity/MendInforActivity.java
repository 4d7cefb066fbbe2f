/*
 * Collects the header of a restock order (ride date, train, carriage, restock station, restock
 * date, depart time and, for type 1, a supplier) and hands it on to GoodListsActivity. The form is
 * filled from three sources: the logged-in user and a cached or fetched ride date in initParm, a
 * sticky MendInforBean echoed back through getEchoData, and the train returned from
 * TrainChooseActivity in onActivityResult. Station and supplier choices come from server replies
 * that are split into parallel name and object lists, so a picker index selects the matching
 * object. The next button checks the fields in a fixed order, posts a sticky MendInforBean and
 * starts the goods screen.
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

import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.roomandcold.eventbus.MendInforBean;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.StationInforReq;
import com.minonor.dto.request.SupplierReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.StationInforDetailItemResp;
import com.minonor.dto.response.StationInforDetailResp;
import com.minonor.dto.response.StationInforResp;
import com.minonor.dto.response.SupplierResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补货信息录入（常温、冷链）
 */
public class MendInforActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvRideDate;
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
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvStation;
    private TextView mTvMendDate;
    private TextView mTvDepartTime;
    private LinearLayout mLlMendSupplier;
    private TextView mTvMendSupplier;
    private View mVMendSupplier;
    private Button mBtNext;

    private int mType; //type=1常温补货  type=2冷链补货
    /**
     * Set from the train picker's shopName extra and then overridden by markers in the train name;
     * it is read only in onActivityResult to derive carriage.
     */
    private String mShopName; //车厢标记，1前，2后，3直连
    private String mTrainName; //车次
    /**
     * Kept in step with setClick, whose index is carriage minus one; a value of 0 makes the next
     * button stop with the carriage toast.
     */
    private int carriage; //0未选，1前，2后，3直

    /**
     * Only when this equals 1 are the redact flag and mId copied into the posted MendInforBean;
     * any other value leaves them unset on the bean.
     */
    private int mRedact; //redact=1时回传编辑标记和id
    private int mId; //id
    /**
     * Null on a fresh entry, in which case initParm defaults the restock date to today; it is
     * passed on unchanged to GoodListsActivity either way.
     */
    private ArrayList<GoodsListBean> mGoodsList; //已选商品列表
    private SupplierResp mSupplier;
    /**
     * Starts as the supplier extra and is replaced whenever a supplier is picked; sendMendInfor
     * and setNext forward this object, not the text shown in mTvMendSupplier.
     */
    private SupplierResp mSupplierResp; //已选择的供应商

    private String mRideDate; //出乘日期
    private String mTrain; //车次
    private String mName; //补货人
    private String mPhone; //联系电话
    private String mStation; //补货站
    private String mMendDate; //补货日期
    private String mDepartTime; //发车时间
    private String mMendSupplier; //补货供应商


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mend_infor);
        // The translucent status bar is only requested on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // initView has to run before initParm, because initParm and any sticky event delivered
        // during its EventBus registration write into the views.
        init();
    }

    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    /**
     * Reads the launch extras, then fills the form defaults: title and supplier row by type,
     * today's date, the user's name and phone, and the ride date.
     */
    private void initParm() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mRedact = intent.getIntExtra("redact", 0);
        mId = intent.getIntExtra("id", 0);
        mGoodsList = (ArrayList<GoodsListBean>) getIntent().getSerializableExtra("goodsList");
        mSupplierResp = (SupplierResp) getIntent().getSerializableExtra("supplier");

        // Registration can deliver a stored sticky MendInforBean to getEchoData straight away, so
        // mType is read from the intent before this line for getEchoData to branch on.
        EventBus.getDefault().register(this);

        // Type 1 shows the supplier row and its divider; type 2 hides them, and the next button
        // then skips the supplier check. Any other type leaves the title and row as laid out.
        if (mType == 1) {
            mTvTitle.setText("常温补货信息");
            mLlMendSupplier.setVisibility(View.VISIBLE);
            mVMendSupplier.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            mTvTitle.setText("冷链补货信息");
            mLlMendSupplier.setVisibility(View.GONE);
            mVMendSupplier.setVisibility(View.GONE);
        }

        // The lists are created here rather than at declaration, and each successful station or
        // supplier load clears and refills them.
        mStationList = new ArrayList<>();
        mSupplierList = new ArrayList<>();
        //现获取当前日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String mDate = formatter.format(curDate);

        // When a goods list was passed in, the restock date is not defaulted to today.
        if (mGoodsList == null) {
            mTvMendDate.setText(mDate);
        }

        LoginResp user = GlobalCache.getInst().getUser();
        // Without a user, or with an empty employee name, none of name, phone or ride date is
        // filled in.
        if (user != null) {
            String empName = user.getEmpName();
            if (!TextUtils.isEmpty(empName)) {
                mTvName.setText(empName);
                String mobile = user.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    mTvPhone.setText(mobile);
                }

                // The ride date is cached per employee name: a hit fills the field without a
                // request, and a miss calls queryRideDate, which stores the reply under the same
                // name.
                RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                if (rideDateBean != null) {
                    String rideDate = rideDateBean.getRideDate();
                    mTvRideDate.setText(rideDate);
                } else {
                    queryRideDate();
                }
            }
        }
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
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
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvStation = (TextView) findViewById(R.id.tv_station);
        mTvMendDate = (TextView) findViewById(R.id.tv_mend_date);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mLlMendSupplier = (LinearLayout) findViewById(R.id.ll_mend_supplier);
        mTvMendSupplier = (TextView) findViewById(R.id.tv_mend_supplier);
        mVMendSupplier = findViewById(R.id.v_mend_supplier);
        mBtNext = (Button) findViewById(R.id.bt_next);

        // Every tappable view routes to onClick, which switches on the view id.
        mTvRideDate.setOnClickListener(this);
        mTvTrain.setOnClickListener(this);
        mLlBefore.setOnClickListener(this);
        mLlLater.setOnClickListener(this);
        mLlDirect.setOnClickListener(this);
        mTvStation.setOnClickListener(this);
        mTvMendDate.setOnClickListener(this);
        mTvMendSupplier.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    private void setToolBar() {
        // The toolbar's own title is blanked because the visible title is mTvTitle, set per type
        // in initParm; the navigation icon just finishes the activity.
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

    //接收eventbus补货信息 MendInforBean

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEchoData(MendInforBean event) {
        // The subscription is sticky, so each newly registered instance receives the last bean
        // posted by sendMendInfor and refills the form from it.
        if (event != null) {
            mTvRideDate.setText(event.getRideDate());
            if (mType == 1) {
                // Type 1 shows the echoed supplier name and reloads suppliers in mode 0, which
                // only fills the lists so a later supplier tap can open the picker without
                // waiting.
                if (event.getMendSupplier() != null) mTvMendSupplier.setText(event.getMendSupplier().supplierName);
                //获取全局供应商数据
                getSupplier(0);
            }

            //车厢(1.常温前，冷链常温前，2.常温后，冷链常温后，3.冷链直连)
            int eventCarriage = event.getCarriage();
            // An echoed carriage of 1, 2 or 3 is restored as setClick(carriage - 1); any other
            // value leaves carriage and the buttons untouched.
            if (eventCarriage == 1) {
                carriage = 1;
                setClick(0);
            } else if (eventCarriage == 2) {
                carriage = 2;
                setClick(1);
            } else if (eventCarriage == 3) {
                carriage = 3;
                setClick(2);
            }

            mTvTrain.setText(event.getTrain());
            mTvName.setText(event.getName());
            mTvPhone.setText(event.getPhone());
            mTvStation.setText(event.getStation());
            mTvMendDate.setText(event.getMendDate());
            mTvDepartTime.setText(event.getDepartTime());

            mTvTrain.setTextColor(getResources().getColor(R.color.text_choose_normal));
            // mTrainName must be set from the event for the station tap to work, and stations are
            // reloaded in mode 0 to refill the list without opening a picker.
            mTrainName = event.getTrain();
            getStationInfor(mTrainName, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // PickerUtils is given the ride date view itself; the value is read back from that
            // view's text when next is pressed.
            case R.id.tv_ride_date:
                //出乘日期
                PickerUtils.getDataPicker(mTvRideDate, MendInforActivity.this);
                break;

            // Request code 10008 must match the check in onActivityResult, which also expects
            // result code 10004.
            case R.id.tv_train:
                //车次
                Intent intent = new Intent(MendInforActivity.this, TrainChooseActivity.class);
                intent.putExtra("isBind", 2);
                startActivityForResult(intent, 10008);
                break;

            // Each carriage button sets carriage to 1, 2 or 3 and highlights index carriage minus
            // one.
            case R.id.ll_before:
                //选中状态
                carriage = 1;
                setClick(0);
                break;

            case R.id.ll_later:
                //选中状态
                carriage = 2;
                setClick(1);
                break;

            case R.id.ll_direct:
                //选中状态
                carriage = 3;
                setClick(2);
                break;

            case R.id.tv_station:
                //补货站
                if (!TextUtils.isEmpty(mTrainName)) {
                    // An empty list means stations are not loaded yet or the train has none; the
                    // tap then shows a wait dialog and reloads in mode 1, which opens the picker
                    // itself once names arrive.
                    if (mStationList.size() > 0) {
                        OptionPicker picker = PickerUtils.onOptionPicker(mStationList, MendInforActivity.this);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                mTvStation.setText(item);
                                // The depart time comes from the item at the picked position.
                                mTvDepartTime.setText(mItemRespList.get(index).startTime);
                            }
                        });
                        picker.show();
                    } else {
                        ToastUtils.showShort("暂未获取到配货站点，请稍后");
                        //进度条等待
                        mProgressDialog = DialogUtils.getProgressDialog(MendInforActivity.this);
                        getStationInfor(mTrainName, 1);
                    }
                } else {
                    ToastUtils.showShort("请选择车次！");
                }
                break;

            case R.id.tv_mend_date:
                //补货日期
                PickerUtils.getDataPicker(mTvMendDate, MendInforActivity.this);
                break;

            case R.id.tv_mend_supplier:
                //补货供应商
                if (mSupplierList.size() > 0) {
                    OptionPicker picker = PickerUtils.onOptionPicker(mSupplierList, MendInforActivity.this);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mTvMendSupplier.setText(item);
                            mSupplierResp = mSupplierRespList.get(index);
                        }
                    });
                    picker.show();
                } else {
                    //进度条等待
                    mProgressDialog = DialogUtils.getProgressDialog(this);
                    getSupplier(1);
                }
                break;

            case R.id.bt_next:
                // All values are read from the views' text, so values set by pickers, by the echo
                // or by initParm are treated alike.
                mRideDate = mTvRideDate.getText().toString().trim();
                mTrain = mTvTrain.getText().toString().trim();
                mName = mTvName.getText().toString().trim();
                mPhone = mTvPhone.getText().toString().trim();
                mStation = mTvStation.getText().toString().trim();
                mMendDate = mTvMendDate.getText().toString().trim();
                mDepartTime = mTvDepartTime.getText().toString().trim();
                mMendSupplier = mTvMendSupplier.getText().toString().trim();

                // Checks run in form order and only the first empty field is reported; for
                // example, with ride date and train set but no carriage chosen, the carriage toast
                // shows and nothing is sent.
                if (!TextUtils.isEmpty(mRideDate)) {
                    if (!TextUtils.isEmpty(mTrain)) {
                        if (carriage != 0) {
                            if (!TextUtils.isEmpty(mStation)) {
                                if (!TextUtils.isEmpty(mMendDate)) {
                                    if (!TextUtils.isEmpty(mDepartTime)) {
                                        // Only type 1 needs a supplier; for a type other than 1 or
                                        // 2 the button does nothing. The bean is always posted
                                        // before the goods screen starts.
                                        if (mType == 1) {
                                            if (!TextUtils.isEmpty(mMendSupplier)) {
                                                sendMendInfor();
                                                setNext();
                                            } else {
                                                ToastUtils.showShort("供应商不能为空！");
                                            }
                                        } else if (mType == 2) {
                                            sendMendInfor();
                                            setNext();
                                        }
                                    } else {
                                        ToastUtils.showShort("发车时间不能为空！");
                                    }
                                } else {
                                    ToastUtils.showShort("补货日期不能为空！");
                                }
                            } else {
                                ToastUtils.showShort("补货站不能为空！");
                            }
                        } else {
                            ToastUtils.showShort("车厢不能为空！");
                        }
                    } else {
                        ToastUtils.showShort("车次不能为空！");
                    }
                } else {
                    ToastUtils.showShort("出乘日期不能为空！");
                }
                break;
        }
    }

    private void sendMendInfor() {
        MendInforBean event = new MendInforBean();
        event.setRideDate(mRideDate);
        event.setTrain(mTrain);
        event.setCarriage(carriage);
        event.setName(mName);
        event.setPhone(mPhone);
        event.setStation(mStation);
        event.setMendDate(mMendDate);
        event.setDepartTime(mDepartTime);
        event.setMendSupplier(mSupplierResp);

        if (mRedact == 1) {
            event.setRedact(mRedact);
            event.setId(mId);
        }

        // A sticky post stays stored after delivery, which is what lets getEchoData refill this
        // form when it is opened again.
        EventBus.getDefault().postSticky(event);
    }

    //获取出乘日期
    private void queryRideDate() {
        // The request body is empty, and the reply's dutyDate is both cached for the user and
        // shown; errors and failures are ignored, leaving the ride date field as it was.
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // The reply is cached only if a user with a non-empty name is still logged in,
                // keyed the same way as the lookup in initParm.
                RideDateResp data = (RideDateResp) serverModel.getData();
                if (data != null) {
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)) {
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(data.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                            mTvRideDate.setText(data.dutyDate);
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

    //获取供应商信息
    private List<SupplierResp> mSupplierRespList;
    private List<String> mSupplierList;
    private ProgressDialog mProgressDialog;

    /**
     * Mode 1 opens the supplier picker after a successful load; mode 0 only refreshes
     * mSupplierList and mSupplierRespList.
     */
    private void getSupplier(int type) {
        String resp = "1";
        SupplierReq supplierReq = new SupplierReq(resp);
        String params = GsonUtils.gsonToJSonString(supplierReq);
        new Action().post(this, "http://203.0.113.10:8081/oms/base/supplier.action?action=queryList", new TypeToken<ServerModelJson<List<SupplierResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // The progress dialog is dismissed in every callback, since onClick creates it
                // right before a mode 1 load.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The name list is cleared before the new reply is read, so a null or empty reply
                // leaves it empty and the next tap retries the load.
                mSupplierList.clear();

                mSupplierRespList = (List<SupplierResp>) serverModel.getData();
                if (mSupplierRespList != null) {
                    if (mSupplierRespList.size() > 0) {
                        for (int i = 0; i < mSupplierRespList.size(); i++) {
                            SupplierResp supplierResp = mSupplierRespList.get(i);
                            // A name is added for every supplier, null or not, which keeps the
                            // name index equal to the object index.
                            String supplierName = supplierResp.supplierName;
                            mSupplierList.add(supplierName);
                        }
                    }
                }

                if (mSupplierList.size() > 0) {
                    if (type == 1) {
                        OptionPicker picker = PickerUtils.onOptionPicker(mSupplierList, MendInforActivity.this);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                mTvMendSupplier.setText(item);
                                mSupplierResp = mSupplierRespList.get(index);
                            }
                        });
                        picker.show();
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Server errors are shown to the user as the reply's error description.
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

    //获取补货站点信息
    private ArrayList<String> mStationList;
    private StationInforDetailResp mStationInforDetailResp;
    private List<StationInforDetailItemResp> mItemRespList;

    /**
     * partnerId is the train name with its markers stripped; mode 1 opens the station picker when
     * names arrive, while mode 0 only refills mStationList and mItemRespList.
     */
    private void getStationInfor(String partnerId, int type) {
        Gson gson = new Gson();
        StationInforReq stationInforReq = new StationInforReq(partnerId);
        String params = gson.toJson(stationInforReq);
        new Action().post(this, "http://203.0.113.10:8081/oms/oms/common.action?action=getPartner", new TypeToken<ServerModelJson<StationInforResp>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Without data the previous station list is kept; with data it is cleared even if
                // the nested train info turns out to be empty.
                StationInforResp data = (StationInforResp) serverModel.getData();
                if (data != null) {
                    mStationList.clear();
                    // trainInfoNew is itself a JSON string, so it is parsed a second time into
                    // StationInforDetailResp to reach the station items.
                    String trainInfoNew = data.trainInfoNew;

                    if (!TextUtils.isEmpty(trainInfoNew)) {
                        Gson gson = new Gson();
                        mStationInforDetailResp = gson.fromJson(trainInfoNew, StationInforDetailResp.class);
                        mItemRespList = mStationInforDetailResp.items;
                        if (mItemRespList != null) {
                            if (mItemRespList.size() > 0) {
                                for (int i = 0; i < mItemRespList.size(); i++) {
                                    String stationName = mItemRespList.get(i).stationName;
                                    // Stations with empty names are left out of the picker list
                                    // and of mItemRespList, so a picker index is an item index.
                                    if (!TextUtils.isEmpty(stationName)) {
                                        mStationList.add(stationName);
                                    } else {
                                        // Removing the item and stepping i back re-checks the item
                                        // that slid into this slot; for example, items A, empty, B
                                        // give names A, B and items A, B.
                                        mItemRespList.remove(i--);
                                    }
                                }
                            }
                        }

                    }
                    if (mStationList.size() > 0) {
                        if (type == 1) {
                            OptionPicker picker = PickerUtils.onOptionPicker(mStationList, MendInforActivity.this);
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(int index, String item) {
                                    mTvStation.setText(item);
                                    // The startTime of the picked station becomes the depart time.
                                    mTvDepartTime.setText(mItemRespList.get(index).startTime);
                                }
                            });
                            picker.show();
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

    /**
     * Sends on the type, the goods list and the chosen supplier, together with fixed style 2 and
     * location 1; this activity stays on the back stack.
     */
    private void setNext() {
        Intent intent = new Intent(this, GoodListsActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("style", 2);
        intent.putExtra("location", 1);
        intent.putExtra("goodsList", mGoodsList);
        intent.putExtra("supplier", mSupplierResp);
        startActivity(intent);
    }

    /*
        前、后、直 三个按钮选中状态切换
     */
    private void setClick(int i) {
        // Index 0, 1 or 2 highlights one of the before, later or direct buttons and dims the other
        // two; any other index dims all three, which onActivityResult relies on by passing 3 for
        // an unknown carriage.
        if (i == 0) {
            //前按钮亮
            mIvBefore.setSelected(true);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            //后按钮暗
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            //直按钮暗
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (i == 1) {
            //前按钮暗
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            //后按钮亮
            mIvLater.setSelected(true);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_choose_normal));
            //直按钮暗
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        } else if (i == 2) {
            //前按钮暗
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            //后按钮暗
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            //直按钮亮
            mIvDirect.setSelected(true);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_choose_normal));
        } else {
            //前按钮暗
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            //后按钮暗
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            //直按钮暗
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10004 for request 10008 from TrainChooseActivity is handled; all other
        // results are ignored.
        switch (resultCode) {
            case 10004:
                if (requestCode == 10008) {
                    if (data != null) {
                        mTrainName = data.getStringExtra("trainName");
                        mShopName = data.getStringExtra("shopName");
                        // Markers in the returned train name override the shopName extra and are
                        // stripped out; the checks run in order, so a later marker wins. For
                        // example, "K100大" becomes train "K100" with shopName "2" and carriage 2.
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
                            mTvTrain.setText(mTrainName);
                            // A new train makes the old stop list invalid, so station, depart time
                            // and station names are cleared before stations are reloaded in mode
                            // 0.
                            mTvStation.setText("");
                            mTvDepartTime.setText("");
                            mStationList.clear();
                            getStationInfor(mTrainName, 0);
                        }

                        // The carriage is derived from shopName even when the train name was
                        // empty; an unknown value resets carriage to 0 and clears all three
                        // buttons.
                        mTvTrain.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        if ("1".equals(mShopName)) {
                            carriage = 1;
                            setClick(0);
                        } else if ("2".equals(mShopName)) {
                            carriage = 2;
                            setClick(1);
                        } else if ("3".equals(mShopName)) {
                            carriage = 3;
                            setClick(2);
                        } else {
                            //车厢未知，清空选中状态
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
        // Unregisters to match the registration in initParm; the sticky bean itself stays stored
        // in EventBus.
        EventBus.getDefault().unregister(this);
    }
}
