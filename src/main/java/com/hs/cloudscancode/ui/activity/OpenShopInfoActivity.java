/*
 * Collects the details needed to bind a shop to a train. The details are a locomotive code, a
 * train picked in TrainChooseActivity, and one of three carriage positions. The locomotive code
 * comes from the launching intent, or from the logged-in user's mobile number when location is
 * "1". The chosen position is held in beforeOrLater, set either by tapping a row or from the
 * returned train name, and setClick mirrors it in the UI. Confirming posts everything to the bind
 * endpoint. Success broadcasts an OpenShopInform refresh event and closes; two specific error
 * codes instead open AlreadyBindDialogActivity with the same values and close.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.eventbusbean.OpenShopInform;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.OpenShopResp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OpenShopInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTrainChoose;
    private LinearLayout mLlBefore;
    private TextView mTvCarBody;
    private TextView mTvData;
    /**
     * Holds the code sent as locomotiveCode: either the "result" extra or, when location is "1",
     * the logged-in user's mobile number.
     */
    private String mResult;
    private TextView mTvTrainChooseName;
    private ImageView mIvBefore;
    private TextView mTvBeforeName;
    private ImageView mIvLater;
    private TextView mTvLaterName;
    private LinearLayout mLlLater;
    private Button mBtConfrimOpenShop;
    private LinearLayout mLlDirect;
    private ImageView mIvDirect;
    private TextView mTvDirectName;
    private String mToken;
    /**
     * 0 未选择  1 前  2后   3 直连
     */
    private  int beforeOrLater=0;
    /**
     * Set only from the TrainChooseActivity result with its size marker stripped; it stays null
     * until then, and confirming is blocked while it is empty.
     */
    private  String mTrainName;
    /**
     * Carries the "shopName" extra or a code 1, 2 or 3 derived from the train name, and is used
     * only to pick beforeOrLater.
     */
    private  String mShopName;
    private String mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_info);
        showBackBtn();
        setTitle("开店信息输入");
        init();
    }

    private void init() {
        // Views must be bound before initParm runs, because it writes into mTvCarBody and mTvData.
        initView();
        initParm();
    }

    private void initParm() {
        Intent intent = getIntent();
        mResult = intent.getStringExtra("result");
        mLocation = intent.getStringExtra("location");
        // If location is "1" but no user is cached, mResult keeps the "result" extra while the car
        // body label stays empty.
        if(!TextUtils.isEmpty(mLocation)&&"1".equals(mLocation)){
            LoginResp user = GlobalCache.getInst().getUser();
            if(user!=null){
                mTvCarBody.setText(user.getMobile());
                mResult =user.getMobile();
            }
        }else{
            mTvCarBody.setText(mResult);
        }
        Date date = new Date();
        // Shows today's date as year-month-day digits in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        mTvData.setText(dateStr);
    }

    private void initView() {
        mTvCarBody = (TextView) findViewById(R.id.tv_car_body);
        mTvData = (TextView) findViewById(R.id.tv_data);
        mTvTrainChooseName = (TextView) findViewById(R.id.tv_train_choose_name);
        mTvTrainChoose = (TextView) findViewById(R.id.tv_train_choose);
        mIvBefore = (ImageView) findViewById(R.id.iv_before);
        mTvBeforeName = (TextView) findViewById(R.id.tv_before_name);
        mIvLater = (ImageView) findViewById(R.id.iv_later);
        mTvLaterName = (TextView) findViewById(R.id.tv_later_name);
        mBtConfrimOpenShop = (Button) findViewById(R.id.bt_confrim_open_shop);
        mLlBefore = (LinearLayout) findViewById(R.id.ll_before);
        mLlLater = (LinearLayout) findViewById(R.id.ll_later);
        mLlDirect = (LinearLayout) findViewById(R.id.ll_direct);
        mIvDirect = (ImageView) findViewById(R.id.iv_direct);
        mTvDirectName = (TextView) findViewById(R.id.tv_direct_name);
        mTvTrainChoose.setOnClickListener(this);
        mLlBefore.setOnClickListener(this);
        mLlLater.setOnClickListener(this);
        mLlDirect.setOnClickListener(this);
        mBtConfrimOpenShop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each carriage row stores 1, 2 or 3 in beforeOrLater, while setClick takes that value
        // minus one as its highlight index.
        switch (v.getId()){
            case R.id.ll_before:
                beforeOrLater=1;
                setClick(0);
                break;
            case R.id.ll_later:
                beforeOrLater=2;
                setClick(1);
                break;
            case R.id.ll_direct:
                beforeOrLater=3;
                setClick(2);
                break;
            case R.id.tv_train_choose:
                Intent intent = new Intent(this, TrainChooseActivity.class);
                intent.putExtra("isBind",2);
                // Request code 10003 is matched in onActivityResult together with result code
                // 10004.
                startActivityForResult(intent,10003);
                break;
            case R.id.bt_confrim_open_shop:  //开店
                // The train must be chosen before the carriage is checked; each missing piece
                // shows its own toast and returns before any request starts.
                if(!TextUtils.isEmpty(mTrainName)){
                    if(beforeOrLater==0){
                        ToastUtils.showShort("请选择车厢");
                        return;
                    }
                }else{
                    ToastUtils.showShort("请输入车次");
                    return;
                }
                //开店  调接口
                showProgressView();
                // The progress view shown here is dismissed in all three response callbacks.
                openShop();
                break;
        }
    }

    /**
     * 开店
     */
    private void openShop() {
        LoginResp user = GlobalCache.getInst().getUser();
        if(user!=null){
            // If no user is cached, mToken keeps whatever an earlier attempt stored, or null on
            // the first attempt.
            mToken = user.getToken();
        }
        String url ="http://shop.example:9999/emp/bind";
        HttpParams httpParams = new HttpParams();
        httpParams.put("locomotiveCode",mResult);
        httpParams.put("partnerName",mTrainName);
        // The confirm check guarantees this value is 1, 2 or 3.
        httpParams.put("carriage",beforeOrLater);
        httpParams.put("token",mToken);
        new Action().post(this, url, new TypeToken<ServerModel<OpenShopResp>>(){}.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                //通知刷新
                OpenShopInform openShopInform = new OpenShopInform();
                openShopInform.isRefresh=true;
                // The event is posted before finish so that subscribers receive it while this
                // screen is still closing.
                EventBus.getDefault().post(openShopInform);
                //finish
                finish();
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                // The data is cast before the code is checked. For "10001" and "10002" it is
                // handed to the dialog as type 1 or 2, and this screen closes. Any other code only
                // shows the server message and leaves the form open for another try.
                OpenShopResp data = (OpenShopResp) serverModel.getData();
                if("10001".equals(serverModel.getErrorcode())){
                       openAlreadyBind(1,data);
                       finish();
                }else if("10002".equals(serverModel.getErrorcode())){
                       openAlreadyBind(2,data);
                       finish();
                }else if("10003".equals(serverModel.getErrorcode())){
                    ToastUtils.showShort(serverModel.getErrormsg());
                }else{
                    ToastUtils.showShort(serverModel.getErrormsg());
                }
            }

            @Override
            public void onFail() {
                dismissProgressView();
            }
        });
    }

    /**
     * 打开已绑定提示
     */
    private void openAlreadyBind(int type,OpenShopResp data) {
        // The dialog receives the same locomotive code, train name and carriage value that were
        // sent in the request, together with the server data.
        Intent intent = new Intent(this, AlreadyBindDialogActivity.class);
        intent.putExtra("isType",type);
        intent.putExtra("locomotiveCode",mResult);
        intent.putExtra("OpenShopResp",data);
        intent.putExtra("partnerName", mTrainName);
        intent.putExtra("carriage",beforeOrLater);
        startActivity(intent);
    }

    /**
     设置点击事件    根据状态  点击车厢选择
     */
    private void setClick(int beforeOrLater){
        //0 前  1后   2 直连   其他 未选择
        if(beforeOrLater==0){
            mIvBefore.setSelected(true);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_normal));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }else if(beforeOrLater==1){
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(true);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_normal));
            mIvDirect.setSelected(false);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_pressed));
        }else if(beforeOrLater==2){
            mIvBefore.setSelected(false);
            mTvBeforeName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvLater.setSelected(false);
            mTvLaterName.setTextColor(getResources().getColor(R.color.text_pressed));
            mIvDirect.setSelected(true);
            mTvDirectName.setTextColor(getResources().getColor(R.color.text_normal));
        }else{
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
        // Only result code 10004 arriving for request 10003 is handled; every other result leaves
        // the current selection unchanged.
        switch (resultCode){
            case 10004:
                if(requestCode==10003&&data!=null){
                    mTrainName=data.getStringExtra("trainName");
                    mShopName=data.getStringExtra("shopName");
                    //1 小  2 大  3 直连
                    if(!TextUtils.isEmpty(mTrainName)){
                        if(mTrainName.contains("大")){
                            mShopName="2";
                            mTrainName=mTrainName.replace("大","").trim();
                        }
                        if(mTrainName.contains("小")){
                            mShopName="1";
                            mTrainName=mTrainName.replace("小","").trim();
                        }
                        if(mTrainName.contains("直连")){
                            mShopName="3";
                            mTrainName=mTrainName.replace("直连","").trim();
                        }
                        mTvTrainChoose.setText(mTrainName);
                    }
                    // The colour is set even when no name came back; in that case the label keeps
                    // its previous text.
                    mTvTrainChoose.setTextColor(getResources().getColor(R.color.text_normal));
                    if("1".equals(mShopName)){
                          beforeOrLater=1;
                          setClick(0);
                    }else if("2".equals(mShopName)){
                          beforeOrLater=2;
                          setClick(1);
                    }else if("3".equals(mShopName)){
                           beforeOrLater=3;
                           setClick(2);
                    }else{
                           beforeOrLater=0;
                           setClick(3);
                    }
                }
                break;
        }
    }
}
