/*
 * Shows the orders matching the filters passed in by FilterActivity, in a paged pull-to-refresh
 * list. Pulling down resets pageNo to 1, and pulling up moves to the next page. Both then call
 * getData, which reads the filters from the intent extras and posts them with the user token. Page
 * 1 replaces the shared mOrderList, while later pages are appended to it. A failed load steps
 * pageNo back, so the next pull asks for the same page again.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.FilterResultAdapter;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.FilterControlAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.OrderList;
import com.minonor.dto.response.OrderListModel;

import java.util.ArrayList;

public class FilterResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private FilterResultAdapter mAdapter;
	private int shop = 1;
	private String mToken;
	private int position = 0;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	/**
	 * The adapter holds this same list, so getData changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<OrderList> mOrderList;
	private OrderListModel mModel;
	private OrderListModel model;
	/**
	 * Counts from 1 and is set only by the two refresh callbacks.
	 */
	private int pageNo;
	private String step;
	private String orderNo;
	private String queryOrderDateBeg;
	private String queryOrderDateEnd;
	private String orderMemberName;
	private String orderMemberPhone;
	private String shopId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filterresult_activity);
		showBackBtn();
		mOrderList = new ArrayList<>();
		this.setTitle("筛选结果");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH turns on pull-down and pull-up, which drive onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		mAdapter = new FilterResultAdapter(this, mOrderList, position);
		mListView.setAdapter(mAdapter);
		
	}

	private void doRequest() {
		
		if (!isLoading) {
			if (!NetworkUtils.isNetworkAvaliable(this)) {
				toastIfActive(R.string.errcode_network_unavailable);
				mPullToRefreshListView.onRefreshComplete();
			} else {
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				String start = bundle.getString("start");
				String end = bundle.getString("end");
				String state = bundle.getString("state");
				String number = bundle.getString("number");
				String name = bundle.getString("name");
				String phone = bundle.getString("phone");
				step = state;
				orderMemberPhone = phone;
				orderNo = number;
				orderMemberName = name ;
				queryOrderDateBeg =start;
				queryOrderDateEnd = end ;
				// This must run before the request is built so shopId is filled in. With no
				// current shop, shopId keeps its earlier value, which starts as null.
				getShopId();
				new FilterControlAPI(this, shopId, step, pageNo, orderNo, queryOrderDateBeg, queryOrderDateEnd, orderMemberName, orderMemberPhone, new BasicResponse.RequestListener() {


					@Override
					public void onComplete(BasicResponse resp) {
						if(resp.error == 0) {	//获取订单信息成功

							model = (OrderListModel) resp.model;
							if(pageNo == 1) {
								mOrderList.clear();

								}
							}
							mPullToRefreshListView.onRefreshComplete();

					}
				}).executeRequest(0);
			}
		}
	
	}
	public void getData(){
		if (!isLoading) {
			if (!NetworkUtils.isNetworkAvaliable(this)) {
				toastIfActive(R.string.errcode_network_unavailable);
				mPullToRefreshListView.onRefreshComplete();
				// Undoes the pull-up increment. For example, page 3 failing sets pageNo back to 2,
				// so the next pull-up asks for page 3 again; page 1 is never decremented.
				if (pageNo > 1) { pageNo--; }
			} else {
				// The filters are read again from the extras on every load, so every page uses the
				// same criteria.
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				String start = bundle.getString("start");
				String end = bundle.getString("end");
				String state = bundle.getString("state");
				String number = bundle.getString("number");
				String name = bundle.getString("name");
				String phone = bundle.getString("phone");
				step = state;
				orderMemberPhone = phone;
				orderNo = number;
				orderMemberName = name ;
				queryOrderDateBeg =start;
				queryOrderDateEnd = end ;
				LoginResp mLoginResp = GlobalCache.getInst().getUser();
				if(mLoginResp!=null){
					// With no cached user, mToken keeps its last value.
					mToken = mLoginResp.getToken();
				}
				HttpParams httpParams = new HttpParams();
				httpParams.put("token",mToken);
				httpParams.put("pageNo",pageNo);
				httpParams.put("pageSize","10");
				// Empty or null filters are left out entirely instead of being sent as blanks.
				if (!TextUtils.isEmpty(step)){
					httpParams.put("orderStep",step);
				}
				if (!TextUtils.isEmpty(orderNo)){
					httpParams.put("orderNo",orderNo);
				}
				if (!TextUtils.isEmpty(queryOrderDateBeg)){
					httpParams.put("queryOrderDateBeg", queryOrderDateBeg);
				}
				if (!TextUtils.isEmpty(queryOrderDateEnd)){
					httpParams.put("queryOrderDateEnd",queryOrderDateEnd);
				}
				if (!TextUtils.isEmpty(orderMemberName)){
					httpParams.put("orderMemberName",orderMemberName);
				}
				if (!TextUtils.isEmpty(orderMemberPhone)){
					httpParams.put("orderMemberPhone",orderMemberPhone);
				}
				new Action().post(this, "http://shop.example:9999/order/queryOrderList", new TypeToken<ServerModel<OrderListModel>>() {}.getType(), httpParams, new OnResponseListener() {
					@Override
					public void onSuccess(ServerModel serverModel) {
						mPullToRefreshListView.onRefreshComplete();
						mModel = (OrderListModel) serverModel.getData();
							// Page 1 replaces the list; any later page is appended after the rows
							// already loaded.
							if(pageNo == 1) {
								mOrderList.clear();
							}
						mOrderList.addAll(mModel.getResult());
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(ServerModel serverModel) {
						mPullToRefreshListView.onRefreshComplete();
						if (pageNo > 1) { pageNo--; }
						ToastUtils.showShort(serverModel.getErrormsg());

					}

					@Override
					public void onFail() {
						mPullToRefreshListView.onRefreshComplete();
						if (pageNo > 1) { pageNo--; }
						ToastUtils.showShort("服务器异常，请稍后重试！");
					}
				});
			}
		}

	}
	public void getShopId() {
		CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
		if (mCurrentShop!=null){
			// Appending "" turns the shop id into a String for the request.
			shopId = mCurrentShop.getCurrentShopId()+"";
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down always starts again from the first page.
		pageNo = 1;
		// 更新时间戳
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		getData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo is incremented before the request is sent, and the error callbacks undo this when
		// the load fails.
		pageNo++;
		getData();

	}

}
