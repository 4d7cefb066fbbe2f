/*
 * Shows a billing breakdown for a date range, optionally narrowed to a partner and a class.
 * onCreate binds the views, then init reads the filters from the intent and fills in the cached
 * user's name and phone. Next it attaches an adapter to the list, shows a progress dialog and
 * posts the query. The response is a map holding two total entries and one nested map per group.
 * The total price becomes the amount text, and the group keys and maps feed the shared adapter
 * lists. The dialog is dismissed on every outcome.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.CheckingDetailListViewAdapter;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.ReconciliationResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckingDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.rv_receipt_detail)
    ListView rvReceiptDetail;
    private ReconciliationResp data;//获取的对账数据
    private String startTime;
    private String finishTime;
    /**
     * The same list object goes to the adapter constructor, so keys added here show up in the
     * adapter without being passed again.
     */
    private List<String> mStrings;
    private CheckingDetailListViewAdapter checkingDetailAdapter;
    private List<Map<String,Object>> mReconciliationTrainResps;
    private TextView mTvName;
    private TextView mTvPhone;
    private ProgressDialog mDialog;
    private HashMap<String, Object> mCheckingMap;
    private SmartRefreshLayout smartRefreshLayout;
    private String token;
    private Double mZongTotalNum;
    private Double mZongTotalPrice;
    private String partnerName;
    /**
     * A value of 0 means no class filter, and getData then leaves classId out of the request.
     */
    private int classId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking_detail);
        // This must follow setContentView so the ids resolve, and it must come before init,
        // because initRecyclerView uses rvReceiptDetail.
        ButterKnife.inject(this);
        showBackBtn();
        setTitle("账单明细");
        init();
    }

    private void init() {
        initParm();
        initRecyclerView();
    }

    private void initParm() {
        mCheckingMap = new HashMap<>();
        mReconciliationTrainResps = new ArrayList<>();
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        finishTime = intent.getStringExtra("finishTime");
        partnerName = intent.getStringExtra("partnerName");
        classId = intent.getIntExtra("classId",0);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        // With no cached user, the name and phone views keep their layout text.
        LoginResp mLoginResp = GlobalCache.getInst().getUser();
        if (mLoginResp!=null){
            mTvName.setText(mLoginResp.getEmpName());
            mTvPhone.setText(mLoginResp.getMobile());
        }
    }

    private void initRecyclerView() {
        mStrings = new ArrayList<String>();
        checkingDetailAdapter = new CheckingDetailListViewAdapter(this, mStrings);
        rvReceiptDetail.setAdapter(checkingDetailAdapter);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中");
        // The dialog is shown before the request, and each of the three callbacks dismisses it.
        mDialog.show();
        getData();
    }

    private void getData() {
        LoginResp mLoginResp = GlobalCache.getInst().getUser();
        if (mLoginResp !=null){
            // If no user is cached, token stays null and the request is still sent.
            token = mLoginResp.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token);
        httpParams.put("queryOrderDateBeg",startTime);
        httpParams.put("queryOrderDateEnd",finishTime);
        if (classId!=0){
            httpParams.put("classId",classId);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing partnerName extra adds
        // no parameter.
        if (!TextUtils.isEmpty(partnerName)){
            httpParams.put("partnerName",partnerName);
        }

        new Action().post(this, "http://shop.example:9999/order/queryChecking", new TypeToken<ServerModel<HashMap<String, Object>>>() {}.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                // Any earlier totals and groups are dropped before the new response is applied.
                mDialog.dismiss();
                HashMap<String, Object> data = (HashMap<String, Object>) serverModel.getData();
                mReconciliationTrainResps.clear();
                mCheckingMap.clear();
                if(data!=null&&data.size()>0){
                    // Gson parses untyped JSON numbers into Double, which makes these casts fit
                    // the map values.
                    mZongTotalNum = (Double)data.get("zongTotalNum");
                    mZongTotalPrice = (Double) data.get("zongTotalPrice");
                    if (mZongTotalPrice != null){
                        // total price arrives in cents
                        BigDecimal price = new BigDecimal(""+String.valueOf(mZongTotalPrice));
                        BigDecimal num = new BigDecimal("100");
                        String totalPrice = price.divide(num,2,BigDecimal.ROUND_DOWN).toString();
                        tvMoney.setText(totalPrice);
                    }else {
                        tvMoney.setText("0");
                    }
                    // The totals are removed so that every key left in the loop below is a group
                    // whose value is a nested map.
                    data.remove("zongTotalNum");
                    data.remove("zongTotalPrice");
                    // Keys and maps are added in the same pass, so index i of mStrings names the
                    // map at index i of mReconciliationTrainResps.
                    for (String key:data.keySet()){
                        mStrings.add(key);
                        int size = mStrings.size();
                        Map<String,Object> reconciliationTrainResp = (Map<String, Object>) data.get(key);
                        mReconciliationTrainResps.add(reconciliationTrainResp);
                    }
                    if (checkingDetailAdapter!=null){
                        // The adapter gets the per-group maps here, alongside the key list it
                        // already holds.
                        checkingDetailAdapter.setCheckingData(mReconciliationTrainResps);
                        checkingDetailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                mDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrormsg());

            }

            @Override
            public void onFail() {
                mDialog.dismiss();
                ToastUtils.showShort("服务器异常，请稍后重试！");

            }
        });
    }




}
