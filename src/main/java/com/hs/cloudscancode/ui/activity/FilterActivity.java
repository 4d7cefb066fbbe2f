/*
 * Collects order filter criteria and opens FilterResultActivity with them. The two date fields
 * open a DatePickerDialog that starts at today. A shared flag tells the single date listener which
 * field to fill. The state field opens an option picker, whose label getStep turns into a step
 * code kept in result. The search button copies every field's current text, plus that code, into
 * bundle extras. An app indexing client is connected and started in onStart, then ended and
 * disconnected in onStop.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hs.DatePicker.OnConfirmeListener;
import com.hs.cloudscancode.BaseFragmentActivity;
import com.hs.cloudscancode.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class FilterActivity extends BaseFragmentActivity implements View.OnClickListener,
		OnConfirmeListener {

	private Button btn_search;
	private EditText mEditText1;
	private EditText mEditText2;
	private EditText tv_filter_number;
	private EditText tv_filter_name;
	private EditText tv_filter_phone;
	private EditText tv_filter_state;
	/**
	 * Starts empty, so if no state is picked the search sends an empty "state".
	 * FilterResultActivity then leaves the step filter out.
	 */
	String result ="";
	/**
	 * These are set only when their field is clicked; the search reads the EditTexts directly
	 * instead.
	 */
	String number;
	String name;
	String phone;
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activity);
		showBackBtn();
		this.setTitle("筛选条件");

		mEditText1 = (EditText) findViewById(R.id.tv_filter_starttime);
		mEditText2 = (EditText) findViewById(R.id.tv_filter_endtime);
		btn_search = (Button) findViewById(R.id.btn_search);
		tv_filter_number = (EditText) findViewById(R.id.tv_filter_number);
		tv_filter_name = (EditText) findViewById(R.id.tv_filter_name);
		tv_filter_phone = (EditText) findViewById(R.id.tv_filter_phone);
		tv_filter_state = (EditText) findViewById(R.id.tv_filter_state);
		tv_filter_number.setOnClickListener(this);
		tv_filter_name.setOnClickListener(this);
		tv_filter_phone.setOnClickListener(this);
		tv_filter_state.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		mEditText1.setOnClickListener(this);
		mEditText2.setOnClickListener(this);

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	public void onClick(View v) {
		Date myDate;
		switch (v.getId()) {

		case R.id.tv_filter_number:
			// A click only records the field's text at that moment and does not open any input UI.
			number = tv_filter_number.getText().toString();
			break;
		case R.id.tv_filter_name:
			name = tv_filter_name.getText().toString();
			break;
		case R.id.tv_filter_phone:
			phone = tv_filter_phone.getText().toString();
			break;
		case R.id.tv_filter_state:
			// The options are listed in the same order as the cases in getStep, which gives each
			// one its step code.
			OptionPicker picker = new OptionPicker(this , 
	                new String[] {
	                    "待接单" , "待配送" , "待完成" , "已完成"
	                });
	        picker.setCanceledOnTouchOutside(true);
	        picker.setDividerRatio(0.0F);
	        picker.setShadowColor(Color.WHITE, 40);
	        // The picker opens with the second option highlighted.
	        picker.setSelectedIndex(1);
	        picker.setCycleDisable(true);
	        picker.setTextSize(16);
	        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
	            @Override
	            public void onOptionPicked(int index, String item) {
	            	tv_filter_state.setText(item);
	            	// getStep stores the code in result as a side effect, so its return value is
	            	// not needed here.
	            	getStep(item);
	            	
	            	
	            }
	        });
	        picker.show();
			break;
		case R.id.tv_filter_starttime:
			// flag must be set before the dialog is shown, because the shared Datelistener decides
			// which field to write by reading it.
			flag = "start";
			Calendar sartdate = Calendar.getInstance(Locale.CHINA);
			myDate = new Date();
			sartdate.setTime(myDate);
			int year = sartdate.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, which is the form the DatePickerDialog constructor
			// takes, so it is passed through unchanged.
			int month = sartdate.get(Calendar.MONTH);
			int day = sartdate.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(FilterActivity.this, Datelistener, year, month, day).show();
			break;

		case R.id.tv_filter_endtime:
			flag = "end";
			Calendar enddate = Calendar.getInstance(Locale.CHINA);
			myDate = new Date();
			enddate.setTime(myDate);
			int year2 = enddate.get(Calendar.YEAR);
			int month2 = enddate.get(Calendar.MONTH);
			int day2 = enddate.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(FilterActivity.this, Datelistener, year2, month2, day2).show();
			break;
		case R.id.btn_search:
			Intent mIntent = new Intent(FilterActivity.this ,FilterResultActivity.class);
			Bundle mBundle = new Bundle();
			// These bundle keys must match the ones FilterResultActivity reads from its extras.
			mBundle.putString("start", mEditText1.getText().toString());
			mBundle.putString("end", mEditText2.getText().toString()); 
			mBundle.putString("state", result); 
			mBundle.putString("number", tv_filter_number.getText().toString());
			mBundle.putString("name", tv_filter_name.getText().toString());
			mBundle.putString("phone", tv_filter_phone.getText().toString());
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
			
		// The search case has no break and falls through to default, which does nothing.
		default:
			break;
		}

	}
	@Override
	public void result(String s) {
		mEditText1.setText(s);
		mEditText2.setText(s);
	}
	/**
	 * Holds "start" or "end"; any other value makes updateDate write to neither field.
	 */
	private String flag = "";
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		private int year;
		private int month;
		private int day;

		public void onDateSet(DatePicker dp, int myyear, int monthOfYear, int dayOfMonth) {
			year = myyear;
			// The picker reports months from zero. A monthOfYear of 2 becomes 3 and is shown as
			// "03" by the %02d format.
			month = monthOfYear + 1;
			day = dayOfMonth;
			updateDate();
		}

		private void updateDate() {
			// 在TextView上显示日期
			String txt = String.format("%d-%02d-%02d", year, month, day);

			if (flag.equals("start")) {
				mEditText1.setText(txt);

			}
			if (flag.equals("end")) {
				mEditText2.setText(txt);

			}

		}
	};
	/**
	 * A label that matches no case leaves result as it was.
	 */
	private String getStep(String s) {
		switch (s){
			case "待接单":
				result = "4";
				break;
			case "待配送":
				result = "5";

				break;
			case "待完成":
				result = "3";

				break;
			case "已完成":
				result = "6";

				break;
		}
		return result;
	}

	/**
	 * Both onStart and onStop call this, so the start and end calls describe the same page.
	 */
	public com.google.android.gms.appindexing.Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Filter Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new com.google.android.gms.appindexing.Action.Builder(com.google.android.gms.appindexing.Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(com.google.android.gms.appindexing.Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the start call, and the end call runs before disconnect.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
