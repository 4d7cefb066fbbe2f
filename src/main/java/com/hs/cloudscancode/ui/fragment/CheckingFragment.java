/*
 * Builds the reconciliation query screen: the user picks start and finish dates, an optional train
 * and an optional goods class, and the query tap opens CheckingDetailActivity with these as
 * extras. On creation it asynchronously fetches the employee's home data into GlobalCache, and
 * setTrain then fills the header from that cache. It also fetches the goods class list, which
 * fills data and classifyStings; onOptionPicker reads both to turn a picked row into classId.
 * trainName is shared state: onActivityResult sets it, the delete icon clears it, and the query
 * step strips markers from it before sending.
 */
package com.hs.cloudscancode.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.CheckingDetailActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.StatisticsClassifyResp;

import java.util.Calendar;
import java.util.List;

public class CheckingFragment extends BaseFragment implements View.OnClickListener {

    private View layout;

    private ImageView mIvTop;
    private RelativeLayout mLayoutTitle;
    private TextView mTvTitle;
    private Button mBtnChose;

    private TextView mTvTrainnum;

    private TextView mTvTrain;
    private TextView mBtnOut;

    private LinearLayout mLlImage;
    private ImageView mIvStart;
    private TextView mTvDivision1;
    private TextView mTvDivision2;
    private TextView mTvDivision3;
    private ImageView mIvFinish;

    private LinearLayout mLlStart;
    private TextView mTvStartTime;
    private TextView mTvFinishTime;
    private TextView mTvChooseTrain;
    private ImageView mIvDeleteTrain;
    private ImageView mIvChoose;
    private TextView mTvStatistics;
    private TextView mTvCheckingQuery;
    private Button btn_choose;
    private String token;
    private ImageView iv_top;

    private DatePicker mDatePicker;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mToken;
    /**
     * Picker labels: index 0 is the "all" entry and index i+1 holds data.get(i)'s class name, so a
     * picker index maps to a data index minus one. Stays null until a non-empty class list has
     * arrived.
     */
    private String[] classifyStings;
    /**
     * Class list from the last successful response; its order must match classifyStings for the
     * index mapping in onOptionPicker to hold.
     */
    private List<StatisticsClassifyResp> data;
    /**
     * Empty or null means no train filter; it is sent as partnerName as it stands at query time.
     */
    private String trainName;
    /**
     * 0 means all classes; it stays 0 until a class other than the first entry is picked.
     */
    private int classId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.fragment_checking, container, false);
        setTitle(layout, "对账");
        // Must run before the listener and click setup below, because it assigns mTvChooseTrain
        // and the views that onClick reads.
        initParm();
        btn_choose = (Button) layout.findViewById(R.id.btn_chose);
        mTvTrain = (TextView) layout.findViewById(R.id.tv_train);
        // The request is asynchronous and its callback calls setTrain, which writes to btn_choose
        // and mTvTrain, so both are looked up just above.
        getMyData();
        iv_top = (ImageView) layout.findViewById(R.id.iv_top);

        // On KitKat and later, iv_top is stretched to full width at exactly the status bar height
        // and shown, reserving that strip at the top; on older versions it keeps its layout
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            // 获取状态栏高度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }
        mIvChoose = (ImageView) layout.findViewById(R.id.iv_choose);
        mIvDeleteTrain = (ImageView) layout.findViewById(R.id.iv_delete_train);
        // Resets to the no-train state: it clears trainName so the query sends an empty
        // partnerName, restores the placeholder text and colour, and swaps the delete icon back
        // for the choose arrow.
        mIvDeleteTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainName = "";
                mTvChooseTrain.setText("请选择您的车次");
                mTvChooseTrain.setTextColor(getActivity().getResources().getColor(R.color.text_pressed));
                mIvDeleteTrain.setVisibility(View.GONE);
                mIvChoose.setVisibility(View.VISIBLE);
            }
        });
        // Loads the classes up front so the picker already has entries when tv_statistics is first
        // tapped.
        getClassify();
        return layout;
    }

    /**
     * Binds the views and registers this fragment as click listener for only the five views that
     * onClick handles.
     */
    private void initParm() {
        mIvTop = (ImageView) layout.findViewById(R.id.iv_top);
        mLayoutTitle = (RelativeLayout) layout.findViewById(R.id.layout_title);
        mTvTitle = (TextView) layout.findViewById(R.id.tv_title);
        mBtnChose = (Button) layout.findViewById(R.id.btn_chose);
        mTvTrainnum = (TextView) layout.findViewById(R.id.tv_trainnum);
        mTvTrain = (TextView) layout.findViewById(R.id.tv_train);
        mBtnOut = (TextView) layout.findViewById(R.id.btn_out);
        mLlImage = (LinearLayout) layout.findViewById(R.id.ll_image);
        mIvStart = (ImageView) layout.findViewById(R.id.iv_start);
        mTvDivision1 = (TextView) layout.findViewById(R.id.tv_division1);
        mTvDivision2 = (TextView) layout.findViewById(R.id.tv_division2);
        mTvDivision3 = (TextView) layout.findViewById(R.id.tv_division3);
        mIvFinish = (ImageView) layout.findViewById(R.id.iv_finish);
        mLlStart = (LinearLayout) layout.findViewById(R.id.ll_start);
        mTvStartTime = (TextView) layout.findViewById(R.id.tv_start_time);
        mTvFinishTime = (TextView) layout.findViewById(R.id.tv_finish_time);
        mTvChooseTrain = (TextView) layout.findViewById(R.id.tv_choose_train);
        mIvDeleteTrain = (ImageView) layout.findViewById(R.id.iv_delete_train);
        mIvChoose = (ImageView) layout.findViewById(R.id.iv_choose);
        mTvStatistics = (TextView) layout.findViewById(R.id.tv_statistics);
        mTvCheckingQuery = (TextView) layout.findViewById(R.id.tv_checking_query);

        mTvStartTime.setOnClickListener(this);
        mTvFinishTime.setOnClickListener(this);
        mTvChooseTrain.setOnClickListener(this);
        mTvStatistics.setOnClickListener(this);
        mTvCheckingQuery.setOnClickListener(this);
    }

    public void onViewClicked(View view) {
    }

    /**
     * Opens a date picker preselected to today. Calendar.MONTH is zero-based, so it is incremented
     * first: March gives 2, which becomes 3. The range is 2016-4-1 to 2100-12-31, and the pick
     * replaces the "未选择" (unselected) placeholder that the query step checks.
     */
    private void getDataPicker(final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mMonth++;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker = new DatePicker(getActivity());
        mDatePicker.setCanceledOnTouchOutside(true);
        mDatePicker.setUseWeight(true);
        mDatePicker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
        mDatePicker.setRangeEnd(2100, 12, 31);
        mDatePicker.setRangeStart(2016, 4, 1);
        mDatePicker.setSelectedItem(mYear, mMonth, mDay);
        mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The text is built from the picker's own year, month and day strings, and is
                // later passed unchanged as the startTime or finishTime extra.
                tv.setText(year + "-" + month + "-" + day);
            }
        });
        mDatePicker.show();
    }


    /**
     * Does nothing while classifyStings is null, that is, before a non-empty list has arrived.
     * Index 0 sets classId to 0 (all). Index n takes data.get(n - 1): picking the third row (index
     * 2) uses data[1]'s classId.
     */
    public void onOptionPicker(final TextView tv) {
        if (classifyStings != null) {
            OptionPicker picker = new OptionPicker(getActivity(), classifyStings);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0.0F);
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
                    if (index == 0) {
                        classId = 0;
                    } else if (data != null) {
                        classId = data.get(index - 1).getClassId();
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * Takes the token from the cached user. With no network it only shows a toast and sends no
     * request. On success the labels are rebuilt only for a non-empty list, so an empty reply
     * keeps the previous classifyStings.
     */
    private void getClassify() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (null != user) {
            token = user.getToken();
        }
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            ToastUtils.showShort("网络错误，请稍后重试");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);

            new Action().post(getActivity(), "http://api.example:9999/order/goodsClassList", new TypeToken<ServerModel<List<StatisticsClassifyResp>>>() {
            }.getType(), httpParams, new OnResponseListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(ServerModel serverModel) {
                    data = (List<StatisticsClassifyResp>) serverModel.getData();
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
                    ToastUtils.showShort(serverModel.getErrormsg());
                }

                @Override
                public void onFail() {
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10005:
                if (resultCode == 10004) {
                    if (data != null) {
                        trainName = data.getStringExtra("trainName");
                        if (!TextUtils.isEmpty(trainName)) {
                            mTvChooseTrain.setText(trainName);
                            mTvChooseTrain.setTextColor(getResources().getColor(R.color.text_normal));
                            mIvDeleteTrain.setVisibility(View.VISIBLE);
                            mIvChoose.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fetches the home data with the cached user's token, stores the MyResp in GlobalCache, and
     * then has setTrain read it back from the cache. Errors and failures are ignored, so the
     * header keeps its layout text.
     */
    private void getMyData() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (null != user) {
            mToken = user.getToken();
        }
        String s = "http://api.example:9999/emp/myHome";
        HttpParams mParams = new HttpParams();
        mParams.put("token", mToken);

        new Action().get(getActivity(), s, new TypeToken<ServerModel<MyResp>>() {
        }.getType(), mParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                MyResp data = (MyResp) serverModel.getData();
                GlobalCache.getInst().setMyResp(data);
                setTrain();
            }

            @Override
            public void onError(ServerModel serverModel) {
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * With bindStatus 1, carriage "1", "2" and "3" set the button to front eight, rear eight and
     * direct labels; any other value leaves it unchanged. A non-empty partner name goes into
     * mTvTrain. bindStatus 2 shows "unbound" in both views, and any other status changes nothing.
     */
    private void setTrain() {
        MyResp myResp = GlobalCache.getInst().getMyResp();
        if (null != myResp) {
            if (myResp.getBindStatus() == 1) {
                if (!TextUtils.isEmpty(myResp.getCarriage())) {
                    if ("1".equals(myResp.getCarriage())) {
                        btn_choose.setText("前八节");
                    } else if ("2".equals(myResp.getCarriage())) {
                        btn_choose.setText("后八节");
                    } else if ("3".equals(myResp.getCarriage())) {
                        btn_choose.setText("直连");
                    }
                }
                if (!TextUtils.isEmpty(myResp.getPartnerName())) {
                    mTvTrain.setText(myResp.getPartnerName());
                }

            } else if (myResp.getBindStatus() == 2) {
                btn_choose.setText("未绑定");
                mTvTrain.setText("未绑定");
            }
        }

    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 when the platform has no status_bar_height dimen, because getIdentifier then
        // returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                getDataPicker(mTvStartTime);
                break;
            case R.id.tv_finish_time:
                getDataPicker(mTvFinishTime);

                break;
            case R.id.tv_choose_train:
                Intent intent = new Intent(getActivity(), TrainChooseActivity.class);
                intent.putExtra("isBind", 1);
                // The request code 10005 must match the case in onActivityResult, or the picked
                // train is never received.
                startActivityForResult(intent, 10005);
                break;
            case R.id.tv_statistics:
                // The refetch is asynchronous, so the picker shown on this tap uses the labels
                // from an earlier response. On a first tap before any response, nothing is shown.
                getClassify();
                onOptionPicker(mTvStatistics);
                break;
            case R.id.tv_checking_query:
                // The date views still hold the "未选择" placeholder until a date is picked, so the
                // query is blocked until both ends are set.
                if (mTvStartTime.getText().toString().trim().equals("未选择")) {
                    ToastUtils.showShort("请选择开始时间");
                } else if (mTvFinishTime.getText().toString().trim().equals("未选择")) {
                    ToastUtils.showShort("请选择结束时间");
                } else {
                    // Strips the "大", "小" and "直连" markers and trims the result; for example "G12
                    // 大" becomes "G12". The stripped value overwrites trainName, so later queries
                    // reuse it.
                    if (!TextUtils.isEmpty(trainName)) {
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
                    // partnerName may be null or empty when no train is chosen, and classId is 0
                    // for all classes.
                    Intent intent1 = new Intent(getActivity(), CheckingDetailActivity.class);
                    intent1.putExtra("startTime",mTvStartTime.getText().toString());
                    intent1.putExtra("finishTime",mTvFinishTime.getText().toString());
                    intent1.putExtra("classId",classId);
                    intent1.putExtra("partnerName",trainName);
                    startActivity(intent1);
                }

                break;
        }
    }

}
