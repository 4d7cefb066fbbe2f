/*
 * Screen for one step of a meal transfer, running in one of two modes chosen by the "location"
 * extra. In mode 1 the user sets a ride date and picks a receiving warehouse through
 * WareHouseChooseActivity, whose answer arrives in onActivityResult. The save button then posts
 * that warehouse as a sticky EventBus event and opens GoodListsActivity. In mode 2 the current
 * user is the recipient, and the button sends a confirmation for the dispatch document, then opens
 * TurnMealListActivity and posts a sticky refresh event. The ride date comes from the intent, from
 * a per-user cache, or from a server query that fills that cache.
 */
package com.hs.cloudscancode.TurnMeal.activity;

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
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.TurnMeal.eventbus.ListRefreshBean;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.TurnMealDetailConfirmReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.WareHouseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TurnMealActivity extends AppCompatActivity implements View.OnClickListener {


    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvRideDate;
    private ImageView mIvRideDate;
    private TextView mTvName;
    private ImageView mIvName;
    private Button mBtSave;
    /**
     * Mode taken from the intent. 1 means choose a recipient and continue; 2 means confirm the
     * transfer. Any other value, including the default 0, gives the button and the name view no
     * mode behaviour.
     */
    private int mLocation;
    private String mWarehouseName;
    private ProgressDialog mProgressDialog;
    private String mDocumentNo;
    /**
     * Set only in onActivityResult after a warehouse has been picked; while it is null, the mode-1
     * next step is refused with a toast.
     */
    private WareHouseResp mWareHouseResp;
    private List<WareHouseResp> mData;
    /**
     * mGoodsList, mOrderNo and mIsChange are read from the intent and forwarded to
     * GoodListsActivity only when mIsChange is 1.
     */
    private ArrayList<GoodsListBean> mGoodsList;
    private String mOrderNo;
    private int mIsChange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_meal);
        // On API 19 and above, an extra window flag is ORed into the existing flags, keeping them,
        // before any view lookup.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
        }

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // initView must run first, because setToolBar and initParm both use the views it finds.
        initView();
        setToolBar();
        initParm();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mIvRideDate = (ImageView) findViewById(R.id.iv_ride_date);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvName = (ImageView) findViewById(R.id.iv_name);
        mBtSave = (Button) findViewById(R.id.bt_save);

        mTvRideDate.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    /**
     * 初始化参数
     */
    private void initParm() {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither mode branch below.
        mLocation = intent.getIntExtra("location", 0);

        //派车单号
        mDocumentNo = intent.getStringExtra("documentNo");
        String rideDate = intent.getStringExtra("rideDate");
        String name = intent.getStringExtra("name");

        // This is an unchecked cast; the list is null when the caller passed no goods.
        mGoodsList = (ArrayList<GoodsListBean>) intent.getSerializableExtra("goodsList");
        mIsChange = intent.getIntExtra("isChange", 0);
        //出库计划单号
        mOrderNo = intent.getStringExtra("orderNo");

        // Mode 1: the name row becomes a tappable warehouse picker, and the ride date is taken
        // from the cache when one is stored for this user.
        if (mLocation == 1) {
            mBtSave.setText("下一步");
            mIvName.setVisibility(View.VISIBLE);

            LoginResp user = GlobalCache.getInst().getUser();
            if (user != null) {
                String empName = user.getEmpName();
                //查找缓存中的乘车日期
                RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                // On a cache miss the method starts the asynchronous query and returns at once.
                // The rideDate and name extras below are then never applied, and the date view
                // stays as it was until the query's success callback fills it.
                if (rideDateBean == null) {
                    queryRideDate();
                    return;
                } else {
                    mTvRideDate.setText(rideDateBean.getRideDate());
                }

            }

        } else if (mLocation == 2) {
            // Mode 2: the recipient is the logged-in user, so the picker arrow is hidden and the
            // user's name is shown as fixed text.
            mBtSave.setText("同意转餐");
            mIvName.setVisibility(View.GONE);
            //获取用户信息
            LoginResp user = GlobalCache.getInst().getUser();
            if (user != null) {
                String empName = user.getEmpName();
                mTvName.setText(empName);
                mTvName.setTextColor(getResources().getColor(R.color.text_333));
            }

        }

        // Non-empty intent values override whatever the mode branches set above, for example a
        // cached date in mode 1.
        if (!TextUtils.isEmpty(rideDate)) {
            mTvRideDate.setText(rideDate);
        }

        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
            mTvName.setTextColor(getResources().getColor(R.color.text_333));
        }

    }

    /**
     * 设置ToolBar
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ride_date:
                //时间选择器
                PickerUtils.getDataPicker(mTvRideDate, this);
                break;
            case R.id.tv_name:
                // The recipient can be chosen only in mode 1. Request code 10008 must match the
                // check in onActivityResult, or the pick is ignored.
                if (mLocation == 1) {
                    Intent intentWare = new Intent(this, WareHouseChooseActivity.class);
                    intentWare.putExtra("location", 1);
                    startActivityForResult(intentWare, 10008);
                }
                break;
            case R.id.bt_save:
                if (mLocation == 1) {
                    if (mWareHouseResp != null) {
                        //跳到转至餐列表信息页面 ，并携带转餐总结日期参数
                        EventBus.getDefault().postSticky(mWareHouseResp);
                        Intent intent1 = new Intent(this, GoodListsActivity.class);
                        intent1.putExtra("location", 2);
                        if (mIsChange == 1) {
                            intent1.putExtra("goodsList", mGoodsList);
                            intent1.putExtra("isChange", mIsChange);
                            intent1.putExtra("orderNo", mOrderNo);
                        }
                        // The date is passed as whatever text the view holds, trimmed; nothing
                        // here checks that it is non-empty.
                        intent1.putExtra("dutyDate", mTvRideDate.getText().toString().trim());
                        startActivity(intent1);
                    } else {
                        ToastUtils.showShort("转餐接收人不能为空！");
                    }

                } else if (mLocation == 2) {
                    // The dialog is created just before the request, and every confirm callback
                    // dismisses it.
                    mProgressDialog = DialogUtils.getProgressDialog(this);
                    //确认转餐
                    confirm();
                }
                break;
        }
    }


    /**
     * 确认转餐
     */
    private void confirm() {
        Gson gson = new Gson();
        //封装请求参数
        TurnMealDetailConfirmReq confirmReq = new TurnMealDetailConfirmReq(mDocumentNo, mTvRideDate.getText().toString().trim());
        String param = gson.toJson(confirmReq);

        // The response is typed as a bare ServerModelJson because only success or failure matters
        // here, not its data.
        new Action().post(this, "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=confirmAppropriationOutstorePlan", new TypeToken<ServerModelJson>() {
        }.getType(), param, new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                Intent intent1 = new Intent(TurnMealActivity.this, TurnMealListActivity.class);
                startActivity(intent1);
                // Sticky, so TurnMealListActivity, which is started just above, still receives the
                // refresh when it registers later. This screen then closes.
                EventBus.getDefault().postSticky(new ListRefreshBean(true));
                finish();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // The server's error description is shown to the user as it arrives.
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                // On a transport failure the dialog is closed silently, leaving the user on this
                // screen to retry.
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * 获取用餐日期
     */
    private void queryRideDate() {
        // Sent with an empty body; the data field is parsed as RideDateResp, and success casts it
        // to that type.
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {

                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();

                // The date is cached and shown only when data is present and the user has a
                // non-empty employee name. The error and failure callbacks below do nothing, so
                // the date view keeps its previous text.
                if (rideDateResp != null) {

                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)) {
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);

                            CacheManager.addRideDate(rideDateBean);
                            mTvRideDate.setText(rideDateResp.dutyDate);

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switching on the result code first means only result 10007 for request 10008 updates the
        // recipient; a cancelled pick or any other result is ignored.
        switch (resultCode) {
            case 10007:
                if (requestCode == 10008) {
                    if (data == null) {
                        return;
                    }
                    mWarehouseName = data.getStringExtra("warehouseName");
                    // The warehouse is stored even when the name is empty, so the next step can
                    // proceed while the name view still shows its earlier text.
                    mWareHouseResp = (WareHouseResp) data.getSerializableExtra("wareHouseResp");

                    if (!TextUtils.isEmpty(mWarehouseName)) {
                        mTvName.setText(mWarehouseName);
                        mTvName.setTextColor(getResources().getColor(R.color.text_333));
                    }
                }
                break;
        }
    }
}
