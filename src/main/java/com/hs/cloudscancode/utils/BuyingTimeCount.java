/*
 * Counts down to a moment in one-second ticks and writes the prefix plus the time left as HH:MM:SS
 * into the time view on each tick. The constructor starts the timer itself. When it finishes with
 * type 0, the wait view is hidden, the buy view is shown, and the listener gets the views and
 * endtime so it can run the next stage. With any other type, the ended text and the end view are
 * shown instead.
 */
package com.hs.cloudscancode.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class BuyingTimeCount extends CountDownTimer {
    TextView btn_wait;
    TextView btn_buy;
    TextView time,btn_end;
    int type;
    TimeCountListener listener;
    String prefix;//时间前缀
    long begintime;
    long endtime;

    public BuyingTimeCount(int type, TextView time, TextView btn_wait, TextView btn_buy,TextView btn_end, String prefix, long begintime, long endtime, long timeinfutrue, TimeCountListener listener) {
        super(timeinfutrue, 1000);
        this.type = type;
        this.prefix = prefix;
        this.btn_wait = btn_wait;
        this.btn_buy = btn_buy;
        this.btn_end = btn_end;
        this.time = time;
        this.listener = listener;
        this.begintime = begintime;
        this.endtime = endtime;
        // Counting begins as soon as the object is built, so callers must not call start again for
        // the same phase.
        startTime();
    }


    @Override
    public void onFinish() {
        if (type==0){
            btn_wait.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
            // The buy view goes in the slot the interface calls btn_wait, so a timer the listener
            // builds next treats it as its waiting view.
            listener.change(this,time,btn_buy,btn_end,endtime);
        }else {
            time.setText("活动已结束");
            btn_buy.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
        }
    }

    public void startTime() {
        start();
    }

    @Override
    public void onTick(long l) {
        if (time != null) {
            time.setText(prefix + time(l));
        }
    }

    /**
     * Splits the milliseconds into whole hours, minutes and seconds, dropping the remainder. For
     * example, 3725000 ms gives 1, 2 and 5, shown as "01:02:05". Hours are not capped at 24, so
     * 100 hours or more take three digits.
     */
    public String time(long millis) {
        long hour = millis / (60 * 60 * 1000);
        long minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).append(":").append(second < 10 ? "0" + second : second);
        return sb.toString();
    }

    public interface TimeCountListener{
        void change(BuyingTimeCount buyingTimeCount,TextView time, TextView btn_wait,TextView btn_end,long endtime);
    }
}
