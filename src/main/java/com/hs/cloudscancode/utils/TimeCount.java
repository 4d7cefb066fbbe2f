/*
 * Drives a verification-code button. The constructor labels it with the send text and enables it.
 * startTime begins the countdown (60 seconds in one-second steps by default) and greys out and
 * disables the button. Each tick shows the whole seconds left, and onFinish relabels it for
 * resending, re-enables it and turns it red.
 */
package com.hs.cloudscancode.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.hs.cloudscancode.R;

public class TimeCount extends CountDownTimer {

	Context context;
	Button button;

	public TimeCount(Context context, Button button) {
		this(context, 60000L, 1000L, button);
	}

	public TimeCount(Context context, long millisInFuture, long countDownInterval,
			Button button) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.button = button;
		this.button.setText("发送验证码");
		button.setClickable(true);
		button.setSelected(true);
	}

	@Override
	public void onFinish() {
		if (null != button) {
			button.setText("重新发送");
			button.setClickable(true);
			button.setSelected(true);
			button.setBackgroundResource(R.drawable.bg_red_full);
		}

	}

	public void startTime() {
		start();
		button.setSelected(false);
		button.setClickable(false);
		button.setBackgroundResource(R.drawable.bg_grey_full);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (null != button) {
			// Integer division drops the fraction, so 59500 ms left shows as 59.
			button.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
