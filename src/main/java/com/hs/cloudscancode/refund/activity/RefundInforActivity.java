/*
 * Collects the details of a refund (ride date, return warehouse, train and carriage position) and
 * passes them on to the goods list screen. On creation it binds the views and fills in the
 * employee name and ride date. The ride date comes from a per-employee cache, or on a cache miss
 * from a server request whose result is then cached. The warehouse and train are picked in child
 * activities whose results arrive in onActivityResult, and the train result may carry a marker
 * that preselects the carriage. The carriage field and the three option rows are kept in step
 * through setClick, and the Next button checks each field before setNext starts the next screen.
 */
package com.hs.cloudscancode.refund.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.refund.eventbus.RefundInforBean;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.WareHouseResp;

import org.greenrobot.eventbus.EventBus;

public class RefundInforActivity extends AppCompatActivity implements View.OnClickListener {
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
    private TextView mTvName;
    private Button mBtNext;
    /**
     * setClick receives this value minus one, so a carriage of 2 highlights option index 1.
     */
    private int carriage; //1车头。2车尾，3直连,0没有选
    /**
     * Set only from the warehouse picker result; Next checks this object rather than the warehouse
     * label text.
     */
    private WareHouseResp mWareHouseResp;
    private String mWarehouseName;
    /**
     * Train name with any size or direct marker stripped; Next checks this value, while the train
     * text sent on is read from mTvTrain.
     */
    private String mTrainName;
    /**
     * Carriage code from the train picker, overridden by any marker in the train name: "1", "2" or
     * "3", anything else meaning no carriage.
     */
    private String mShopName;
    /**
     * These four hold the trimmed screen texts, taken when Next is pressed and copied into the
     * refund bean.
     */
    private String mWarehouse;
    private String mTrain;
    private String mRideDate;
    private String mName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_infor);

        // The translucent status flag is OR'ed into the existing window flags so the others stay
        // set; below API 19 the flag does not exist and the block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        init();
    }

    private void init() {
        // Views must be bound first, because setToolBar and initParm both use the fields that
        // initView fills.
        initView();
        setToolBar();
        initParm();


    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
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
        mBtNext = (Button) findViewById(R.id.bt_next);

        mTvRideDate.setOnClickListener(this);
        mTvWarehouse.setOnClickListener(this);
        mTvTrain.setOnClickListener(this);
        mLlBefore.setOnClickListener(this);
        mLlLater.setOnClickListener(this);
        mLlDirect.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    private void initParm() {
        // Nothing is filled if no user is logged in or the employee name is empty; the ride date
        // then stays blank until it is picked.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            if (!TextUtils.isEmpty(empName)) {
                mTvName.setText(empName);
                // Ride dates are cached per employee name, so a stored date avoids the network
                // call; the server is asked only on a miss.
                RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                if (rideDateBean != null) {
                    mTvRideDate.setText(rideDateBean.getRideDate());
                } else {
                    queryRideDate();
                }
            }

        }


    }

    private void setToolBar() {
        // The toolbar's own title is blanked, and its back arrow finishes this activity without
        // returning a result.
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
                // The picker is given the ride-date view; Next later reads the date back from that
                // view's text.
                PickerUtils.getDataPicker(mTvRideDate, this);
                break;
            case R.id.tv_warehouse:
                Intent intent = new Intent(this, WareHouseChooseActivity.class);
                intent.putExtra("location", 2);
                // The answer arrives in onActivityResult with result code 10007, and both codes
                // must match there for the warehouse to be taken.
                startActivityForResult(intent, 10008);

                break;
            case R.id.tv_train:
                Intent trainIntent = new Intent(this, TrainChooseActivity.class);
                trainIntent.putExtra("isBind", 2);
                // Answered with result code 10004 in onActivityResult.
                startActivityForResult(trainIntent, 10006);
                break;
            case R.id.ll_before:
                //车头
                carriage = 1;
                // Tapping a row sets the carriage code by hand, overriding whatever the train
                // picker chose.
                setClick(0);
                break;
            case R.id.ll_later:
                //车尾
                carriage = 2;
                setClick(1);
                break;
            case R.id.ll_direct:
                //直连
                carriage = 3;
                setClick(2);
                break;
            case R.id.bt_next:
                // Texts are trimmed, so a field that holds only spaces counts as empty.
                mRideDate = mTvRideDate.getText().toString().trim();
                mWarehouse = mTvWarehouse.getText().toString().trim();
                mTrain = mTvTrain.getText().toString().trim();
                mName = mTvName.getText().toString().trim();

                // Checks run in screen order (date, warehouse, train, carriage); the first missing
                // one shows a toast and nothing else happens.
                if (!TextUtils.isEmpty(mRideDate)) {
                    if (mWareHouseResp != null) {
                        // The train check uses the cleaned name from the picker, not the label
                        // text.
                        if (!TextUtils.isEmpty(mTrainName)) {
                            if (carriage==0){
                                ToastUtils.showShort("车厢不能为空！");
                            }else {
                                setNext();
                            }
                        } else {
                            ToastUtils.showShort("车次不能为空！");
                        }
                    } else {
                        ToastUtils.showShort("退货仓库不能为空！");
                    }

                } else {
                    ToastUtils.showShort("出乘日期不能为空！");
                }
                break;
        }
    }

    /**
     * Posts the same fields as setNext as a sticky EventBus event, so a subscriber that registers
     * later still receives the latest copy.
     */
    private void sendRefundInfor() {
        RefundInforBean refundInforBean = new RefundInforBean();
        refundInforBean.setRideDate(mRideDate);
        refundInforBean.setWarehouse(mWareHouseResp);
        refundInforBean.setTrain(mTrain);
        refundInforBean.setCarriage(carriage);
        refundInforBean.setName(mName);
        EventBus.getDefault().postSticky(refundInforBean);
    }

    private void queryRideDate() {
        // The reply is parsed as ServerModelJson wrapping RideDateResp, and the request body is
        // empty.
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {


            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // The user is read again here because the reply arrives later; the date is both
                // cached under the employee name and shown. Errors and failures leave the field as
                // it was.
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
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

    private void setNext() {
        // The bean carries the trimmed texts read just before, plus the warehouse object and the
        // carriage code; GoodListsActivity gets it along with location 4 and type 1.
        RefundInforBean refundInforBean = new RefundInforBean();
        refundInforBean.setRideDate(mRideDate);
        refundInforBean.setWarehouse(mWareHouseResp);
        refundInforBean.setTrain(mTrain);
        refundInforBean.setCarriage(carriage);
        refundInforBean.setName(mName);
        Intent intent = new Intent(this, GoodListsActivity.class);
        intent.putExtra("location", 4);
        intent.putExtra("type", 1);//退货
        intent.putExtra("refundInfor",refundInforBean);//退货
        startActivity(intent);
    }

    private void setClick(int beforeOrLater) {
        // Indexes 0, 1 and 2 highlight the head, tail and direct rows; each call also resets the
        // other two, so exactly one row is marked.
        if (beforeOrLater == 0) {
            //前
            mIvBefore.setSelected(true);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_choose_normal));

            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));

        } else if (beforeOrLater == 1) {
            //后
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvLater.setSelected(true);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_choose_normal));

            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));


        } else if (beforeOrLater == 2) {
            //直连
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvDirect.setSelected(true);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_choose_normal));

        } else {
            // Any other index (3 is passed when the train gives no carriage) clears all three
            // rows.
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));

            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on the result code, and each branch then checks the request code, so
        // a result counts only when both match.
        switch (resultCode) {
            case 10004:
                if (requestCode == 10006) {
                    if (data != null) {
                        mTrainName = data.getStringExtra("trainName");
                        mShopName = data.getStringExtra("shopName");
                        // Markers are tested in order and a later match overrides the code. For
                        // "K12 小" the code becomes "1", the name becomes "K12", carriage becomes 1
                        // and setClick(0) runs. The shop name extra is used only when no marker is
                        // found.
                        if (!TextUtils.isEmpty(mTrainName)) {
                            //此时mTrainName还是带大小直连标记的 计算完再截取掉
                            if(mTrainName.contains("大")){
                                mShopName = "2";
                                mTrainName = mTrainName.replace("大","").trim();
                            }
                            if(mTrainName.contains("小")){
                                mShopName = "1";
                                mTrainName = mTrainName.replace("小","").trim();
                            }
                            if(mTrainName.contains("直连")){
                                mShopName = "3";
                                mTrainName = mTrainName.replace("直连","").trim();
                            }

                            mTvTrain.setText(mTrainName);

                        }
                        // The colour is set even when the name is empty, and the carriage is still
                        // recomputed from the shop name extra.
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

                        }else {
                            // With no recognised code the carriage is cleared, so Next asks for
                            // one until a row is tapped.
                            carriage = 0;
                            setClick(3);

                        }
                    }

                }
                break;
            case 10007:
                if (requestCode == 10008) {
                    if (data != null) {
                        mWarehouseName = data.getStringExtra("warehouseName");
                        // The label is updated only when a name came back, but the warehouse
                        // object is always replaced, becoming null if the extra is missing.
                        mWareHouseResp = (WareHouseResp) data.getSerializableExtra("wareHouseResp");
                        if (!TextUtils.isEmpty(mWarehouseName)) {
                            mTvWarehouse.setText(mWarehouseName);
                            mTvWarehouse.setTextColor(getResources().getColor(R.color.text_choose_normal));
                        }
                    }
                }
                break;
        }
    }
}
