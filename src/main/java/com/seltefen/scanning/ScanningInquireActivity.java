/*
 * Lets the user choose a start date and an end date for viewing scan records, then opens
 * ScanningInquireListActivity with both dates. onCreate writes today's date into both fields as
 * yyyy-MM-dd and stores today's year, month and day. onClick opens a DatePickerDialog for either
 * field, opened on that stored date, and writes the chosen date back as text. The end picker is
 * limited by the start date currently shown. The next step parses both texts as yyyy-MM-dd and
 * shows a toast instead of navigating when the start is later than the end.
 */
package com.seltefen.scanning;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minonor.common.view.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

//扫码记录查看区间
public class ScanningInquireActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mTb;
    private TextView startTime;
    private TextView endTime;
    /**
     * Today's date, captured once in onCreate; month runs from 1 to 12, and both pickers always
     * open on these values, not on the dates currently shown.
     */
    private int year;
    private int month;
    private int day;
    private DatePickerDialog endDatePickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_inquire);
        // FLAG_TRANSLUCENT_STATUS exists from API 19; OR-ing it in keeps the flags that are
        // already set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = localLayoutParams.flags
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        mTb = (Toolbar) findViewById(R.id.tb);
        setToolBar();
        findViewById(R.id.start_time_r).setOnClickListener(this);
        findViewById(R.id.end_time_r).setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get the month number users see.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);

        // Pads month and day to two digits so the text matches the yyyy-MM-dd pattern parsed
        // later, e.g. month 3 becomes 03 while day 12 stays 12.
        startTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
        endTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));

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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_time_r) {
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.PositiveBtnClick() {
                @Override
                public void onPositiveBtnClick(String yearStr, String monthStr, String dayStr) {
                    // Turns the 年 and 月 suffixes from the dialog into dashes and drops 日, so the
                    // field reads year-month-day.
                    startTime.setText(yearStr.replace("年", "-") + monthStr.replace("月", "-") + dayStr.replace("日", ""));
                }

                @Override
                public void onCancel() {

                }
            });
            datePickerDialog.setSelectedDate(year, month, day);
            datePickerDialog.show();
        } else if (id == R.id.end_time_r) {
            endDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.PositiveBtnClick() {
                @Override
                public void onPositiveBtnClick(String yearStr, String monthStr, String dayStr) {
                    endTime.setText(yearStr.replace("年", "-") + monthStr.replace("月", "-") + dayStr.replace("日", ""));
                }

                @Override
                public void onCancel() {

                }
            });
            // 结束日期不能早于已选的开始日期
            if (!StringUtils.isEmpty(startTime.getText().toString().trim())) {
                // Parses the start text with yyyy-MM-dd and passes its millis to the end picker as
                // the lower bound; this step is skipped when the start field is blank.
                endDatePickerDialog.setAfterSelectedDate(TimeUtils.string2Millis(startTime.getText().toString().trim(), new SimpleDateFormat("yyyy-MM-dd")));
            }
            endDatePickerDialog.setSelectedDate(year, month, day);
            endDatePickerDialog.show();
        } else if (id == R.id.next_step) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Compares both texts as millis parsed with one pattern; equal dates pass, so a range
            // of a single day is allowed.
            if (TimeUtils.string2Millis(startTime.getText().toString().trim(), simpleDateFormat) >
                    TimeUtils.string2Millis(endTime.getText().toString().trim(), simpleDateFormat)) {
                ToastUtils.showShort("结束日期不能早于起始日期");
            } else {
                // Both dates are passed as their displayed strings under the START_TIME and
                // END_TIME extras.
                startActivity(new Intent(this, ScanningInquireListActivity.class)
                        .putExtra("START_TIME", startTime.getText().toString().trim())
                        .putExtra("END_TIME", endTime.getText().toString().trim()));
            }
        }
    }
}
