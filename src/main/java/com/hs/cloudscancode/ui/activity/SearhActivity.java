/*
 * Builds an order query from date, train and carriage and opens the order result screen with it.
 * The date defaults to today; train and carriage are filled in from the current binding when bind
 * status is 1, and are otherwise chosen by the user. The train picker is started for a result, and
 * its reply sets the carriage from a suffix in the train name and shows the name without that
 * suffix. The query button checks train and carriage, then sends one SearchRes in a list under the
 * "List" extra.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.request.SearchRes;
import com.minonor.dto.response.MyResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单查询：选择日期、车次、车厢，查询订单结果
 */
public class SearhActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvQueryDay;
    private TextView tvQueryTrain;
    private RadioGroup rgCarriage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searh);
        showBackBtn();
        setTitle("订单查询");
        tvQueryDay = (TextView) findViewById(R.id.tv_query_day);
        tvQueryTrain = (TextView) findViewById(R.id.tv_query_train);
        rgCarriage = (RadioGroup) findViewById(R.id.rg_carriage);
        tvQueryDay.setOnClickListener(this);
        tvQueryTrain.setOnClickListener(this);
        findViewById(R.id.bt_query).setOnClickListener(this);

        //默认今天、当前绑定的车次和车厢
        tvQueryDay.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MyResp myResp = GlobalCache.getInst().getMyResp();
        // Only bind status 1 pre-fills train and carriage; otherwise both start empty and must be
        // chosen.
        if (myResp != null && myResp.getBindStatus() == 1) {
            tvQueryTrain.setText(myResp.getPartnerName());
            checkCarriage(myResp.getCarriage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query_day:
                PickerUtils.getDataPicker(tvQueryDay, this);
                break;
            case R.id.tv_query_train:
                Intent intent = new Intent(this, TrainChooseActivity.class);
                intent.putExtra("isBind", 1);
                // Request code 10005 is matched in onActivityResult together with result code
                // 10004.
                startActivityForResult(intent, 10005);
                break;
            case R.id.bt_query:
                String trainName = tvQueryTrain.getText().toString().trim();
                if (TextUtils.isEmpty(trainName)) {
                    ToastUtils.showShort("请选择车次");
                    return;
                }
                // Checked after the train, so with both missing the user is asked for the train
                // first.
                String carriage = getCarriage();
                if (carriage == null) {
                    ToastUtils.showShort("请选择车厢");
                    return;
                }
                SearchRes searchRes = new SearchRes();
                searchRes.setQueryOrderDay(tvQueryDay.getText().toString());
                // The displayed train name is stored as the partner id.
                searchRes.setPartnerId(trainName);
                searchRes.setCarriage(carriage);
                ArrayList<SearchRes> list = new ArrayList<>();
                list.add(searchRes);
                Intent queryIntent = new Intent(this, OrderQuery.class);
                // Passed as an ArrayList because that type can go into an Intent extra as a
                // Serializable.
                queryIntent.putExtra("List", list);
                startActivity(queryIntent);
                break;
        }
    }

    /**
     * 车厢 1:前八节 2：后八节 3：直连
     */
    private String getCarriage() {
        // No checked button gives -1, which falls through to null and triggers the carriage
        // prompt.
        switch (rgCarriage.getCheckedRadioButtonId()) {
            case R.id.rb_before:
                return "1";
            case R.id.rb_later:
                return "2";
            case R.id.rb_direct:
                return "3";
        }
        return null;
    }

    /**
     * Values other than "1", "2" and "3" leave the current selection unchanged.
     */
    private void checkCarriage(String carriage) {
        if ("1".equals(carriage)) {
            rgCarriage.check(R.id.rb_before);
        } else if ("2".equals(carriage)) {
            rgCarriage.check(R.id.rb_later);
        } else if ("3".equals(carriage)) {
            rgCarriage.check(R.id.rb_direct);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10005 && resultCode == 10004 && data != null) {
            //车次后缀 小:前八节 大:后八节 直连
            String trainName = data.getStringExtra("trainName");
            // Checked in the order 小, 大, 直连, so a name holding several markers takes the first
            // match; "K8小", for example, checks rb_before.
            if (trainName.contains("小")) {
                checkCarriage("1");
            } else if (trainName.contains("大")) {
                checkCarriage("2");
            } else if (trainName.contains("直连")) {
                checkCarriage("3");
            }
            // Removes every marker anywhere in the name and trims, so "K8小" is shown as "K8" and
            // is later sent as the partner id.
            tvQueryTrain.setText(trainName.replace("大", "").replace("小", "").replace("直连", "").trim());
        }
    }
}
