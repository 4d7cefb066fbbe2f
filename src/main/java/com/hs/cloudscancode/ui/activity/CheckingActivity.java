/*
 * Collects query filters (a start date, an end date, an optional train and an optional goods
 * category) and opens CheckingDetailActivity with them. Dates come from a DatePicker that writes
 * into the tapped TextView, and the train comes back from TrainChooseActivity through
 * onActivityResult. getClassify fetches the category list from the server into data and
 * classifyStings, which the option picker then reads to set classId. trainName and classId hold
 * the current selections until the query button sends them.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.StatisticsClassifyResp;

import java.util.Calendar;
import java.util.List;

public class CheckingActivity extends AppCompatActivity {
    @InjectView(R.id.tv_start_time)
    TextView tvStartTime;
    @InjectView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @InjectView(R.id.tv_choose_train)
    TextView tvChooseTrain;
    @InjectView(R.id.tv_statistics)
    TextView tvStatistics;
    @InjectView(R.id.tv_checking_query)
    TextView tvCheckingQuery;
    private Toolbar mTb;
    private DatePicker mDatePicker;
    private ImageView mIvChoose, mIvDeleteTrain;
    private String token;
    /**
     * Categories from the last successful getClassify response, in server order.
     */
    private List<StatisticsClassifyResp> data;
    /**
     * Picker labels: index 0 is "全部" and index i (i ≥ 1) is the name of data.get(i - 1), so the
     * array length is data.size() + 1.
     */
    private String[] classifyStings;
    private String trainName;
    /**
     * 0 stands for the "全部" entry; the value is sent as the "classId" extra with the query.
     */
    private int classId;//类别ID
    /**
     * Today's date, refreshed each time a date picker opens; mMonth is 1-based.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking);
        // ButterKnife.inject needs the content view set first, so that the five @InjectView ids
        // can be found.
        ButterKnife.inject(this);
        // On API 19 and up, the status bar is made translucent by adding this flag to the window
        // attributes.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        mTb = (Toolbar) findViewById(R.id.tb);
        setToolBar();
        mIvChoose = (ImageView) findViewById(R.id.iv_choose);
        mIvDeleteTrain = (ImageView) findViewById(R.id.iv_delete_train);
        mIvDeleteTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the train empties trainName, so the query sends an empty partnerName;
                // it also restores the prompt text, its color and the choose icon.
                trainName = "";
                tvChooseTrain.setText("请选择您的车次");
                tvChooseTrain.setTextColor(getResources().getColor(R.color.text_pressed));
                mIvDeleteTrain.setVisibility(View.GONE);
                mIvChoose.setVisibility(View.VISIBLE);
            }
        });
        // Categories are requested at start so that classifyStings can be filled before the
        // category field is tapped.
        getClassify();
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
                CheckingActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_finish_time, R.id.tv_choose_train, R.id.tv_statistics, R.id.tv_checking_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                getDataPicker(tvStartTime);
                break;
            case R.id.tv_finish_time:
                getDataPicker(tvFinishTime);
                break;
            case R.id.tv_choose_train:
                Intent intent = new Intent(this, TrainChooseActivity.class);
                intent.putExtra("isBind", 1);
                // Request code 10005 is matched in onActivityResult, which accepts only result
                // code 10004 with a "trainName" extra.
                startActivityForResult(intent, 10005);
                break;
            case R.id.tv_statistics:
                // getClassify starts a new fetch, but onOptionPicker runs right away with whatever
                // classifyStings already holds; while it is still null, no picker opens.
                getClassify();
                onOptionPicker(tvStatistics);
                break;
            case R.id.tv_checking_query:
                // A date field still showing the placeholder "未选择" counts as unset. The start date
                // is checked first, so with both unset only the start-date toast appears.
                if (!tvStartTime.getText().toString().trim().equals("未选择")) {
                    if (!tvFinishTime.getText().toString().trim().equals("未选择")) {
                        if (!TextUtils.isEmpty(trainName)) {
                            // Removes every occurrence of the "大", "小" and "直连" markers and trims
                            // the result before sending the name as partnerName, e.g. "K1 直连"
                            // becomes "K1". An empty or null trainName is sent as is.
                            if (trainName.contains("大")) {
                                trainName = trainName.replace("大", "").trim();
                            }
                            if (trainName.contains("小")) {
                                trainName = trainName.replace("小", "").trim();
                            }
                            if (trainName.contains("直连")) {
                                trainName = trainName.replace("直连", "").trim();
                            }
                        }
                        // The dates are passed as the fields' text, in the year-month-day form
                        // written by getDataPicker.
                        Intent intent1 = new Intent(this, CheckingDetailActivity.class);
                        intent1.putExtra("startTime", tvStartTime.getText().toString());
                        intent1.putExtra("finishTime", tvFinishTime.getText().toString());
                        intent1.putExtra("classId", classId);
                        intent1.putExtra("partnerName", trainName);
                        startActivity(intent1);
                    } else {
                        ToastUtils.showShort("请选择结束时间");
                    }
                } else {
                    ToastUtils.showShort("请选择开始时间");
                }

                break;

        }
    }

    /**
     * datePicker时间选择
     *
     * @param tv
     */
    private void getDataPicker(final TextView tv) {
        // Preselects today. Calendar.MONTH is 0-based, so April gives 3 and the +1 makes it 4 for
        // the picker. A new picker is built on every call, limited to 2016-04-01 through
        // 2100-12-31.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mMonth = mMonth + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker = new DatePicker(this);
        mDatePicker.setCanceledOnTouchOutside(true);
        mDatePicker.setUseWeight(true);
        mDatePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        mDatePicker.setRangeEnd(2100, 12, 31);
        mDatePicker.setRangeStart(2016, 4, 1);
        mDatePicker.setSelectedItem(mYear, mMonth, mDay);
        mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picked parts with "-" and writes them into the TextView that opened
                // the picker.
                tv.setText(year + "-" + month + "-" + day);
            }
        });
        mDatePicker.show();
    }

    /**
     * 滚动选择
     *
     * @param tv
     */
    public void onOptionPicker(final TextView tv) {
        // Nothing is shown until getClassify has filled classifyStings; the picker always opens on
        // the first entry, "全部".
        if (classifyStings != null) {
            final OptionPicker picker = new OptionPicker(this, classifyStings);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0);
            picker.setShadowColor(Color.RED, 1);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setTextSize(18);
            picker.setDividerColor(Color.RED);
            picker.setPressedTextColor(Color.RED);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    tv.setText(item);
                    // Index 0 ("全部") maps to classId 0. Any other index is shifted down by one
                    // into data, e.g. index 2 gives data.get(1).getClassId(). If data is null,
                    // classId keeps its previous value.
                    if (index == 0) {
                        classId = 0;
                    } else {
                        if (data != null) {
                            classId = data.get(index - 1).getClassId();
                        }
                    }

                }
            });
            picker.show();
        }

    }

    /**
     * 调起商品类别列表接口
     */
    private void getClassify() {
        // The token comes from the logged-in user; without one, the previous token (null at first)
        // is still sent.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            token = user.getToken();
        }
        // When offline, only a toast is shown and classifyStings keeps its previous contents.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            ToastUtils.showShort("网络错误，请稍后重试");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            new Action().post(this, "http://server.example:9999/order/goodsClassList", new TypeToken<ServerModel<List<StatisticsClassifyResp>>>() {
            }.getType(), httpParams, new OnResponseListener() {
                @Override
                public void onSuccess(ServerModel serverModel) {
                    data = (List<StatisticsClassifyResp>) serverModel.getData();
                    // An empty or missing list leaves classifyStings unchanged. Otherwise the
                    // array is rebuilt, e.g. 3 categories give 4 labels with "全部" first.
                    if (data != null && data.size() > 0) {
                        classifyStings = new String[data.size() + 1];
                        classifyStings[0] = "全部";
                        for (int i = 0; i < data.size(); i++) {
                            classifyStings[i + 1] = data.get(i).getClassName();
                        }
                    }
                }

                @Override
                public void onError(ServerModel serverModel) {
                    // Server-side errors show the message returned by the server.
                    ToastUtils.showShort(serverModel.getErrormsg());
                }

                // Transport failures are ignored, and the picker keeps whatever labels it already
                // had.
                @Override
                public void onFail() {

                }
            });

        }
    }

    /**
     * Handles only the train chooser's result (request 10005 with result code 10004). trainName
     * takes the returned extra even when it is empty; the label, its color and the icons change
     * only for a non-empty name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10005:
                if (resultCode == 10004) {
                    if (data != null) {
                        trainName = data.getStringExtra("trainName");
                        if (!TextUtils.isEmpty(trainName)) {
                            tvChooseTrain.setText(trainName);
                            tvChooseTrain.setTextColor(getResources().getColor(R.color.text_normal));
                            mIvDeleteTrain.setVisibility(View.VISIBLE);
                            mIvChoose.setVisibility(View.GONE);
                        }
                    }
                }

                break;

        }

    }
}
