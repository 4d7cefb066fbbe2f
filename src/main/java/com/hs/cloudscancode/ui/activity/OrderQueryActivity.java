/*
 * Shows the order detail lines for one partner, day and carriage value in a pull-to-refresh list
 * that loads 20 rows per page. Pulling down resets pageNo to 1, and pulling up increments it.
 * getData posts the current page with the token and the three intent extras. A first-page response
 * replaces mOrderBeanList, and later pages are appended to it. When the network is unavailable or
 * a request fails, pageNo is decremented so the next pull-up asks for the same page again.
 * doRequest is a variant that parses the "arg" extra into a SearchOrderQueryForm and pages through
 * OrderQueryAPI.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderQueryListAdapter;
import com.hs.cloudscancode.model.OrderNewsModel;
import com.hs.cloudscancode.model.entity.OrderNewsList;
import com.hs.cloudscancode.model.entity.SearchOrderQueryForm;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.OrderQueryAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.OrderQueryDetailBeanResp;
import com.minonor.dto.response.OrderQueryDetailResp;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderQueryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	
	
	private OrderQueryListAdapter mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private ArrayList<OrderNewsList> mOrderList;
	private String orderCreateDate;
	private String shopId;

	private ListView mListView;
	private View mFooterView;
	private int shop=1;
	/**
	 * One-based page cursor; it is changed by the pull callbacks and rolled back on failure.
	 */
	private int pageNo=1;
	/**
	 * Used only by doRequest; getData sends a literal "20" instead.
	 */
	private int pageSize=20;
	private OrderNewsModel model;
	TextView mTotal;
	
	private ArrayList<OrderQueryDetailBeanResp> mOrderBeanList;

	private String mToken;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
		showBackBtn();
		setTitle("订单详情");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		mOrderBeanList=new ArrayList<>();
		
		
		mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_view_query, null);
		
		// The footer total view goes straight to the adapter, and this activity never writes to
		// it.
		mTotal=(TextView)mFooterView.findViewById(R.id.tv_total);
		
		mAdapter = new OrderQueryListAdapter(this, mOrderBeanList,mTotal);

		mListView.addFooterView(mFooterView);
		
		mListView.setAdapter(mAdapter);
	
		
	}

	private void getData(){
		if(isLoading){
			//DO Nothing
		}else{
			if(!NetworkUtils.isNetworkAvaliable(this)){
				// Rolls back the increment from onPullUpToRefresh. For example, a failed pull-up
				// from page 3 asks for page 4, then returns pageNo to 3, and pageNo never drops
				// below 1.
				if (pageNo > 1) {
					pageNo--;
				}
				toastIfActive(R.string.errcode_network_unavailable);
				mPullToRefreshListView.onRefreshComplete();
			}else{

				Intent intent = getIntent();
				// Read again on each request, so every page uses the filters the screen was opened
				// with.
				String buss = intent.getStringExtra("partnerId");
				String order = intent.getStringExtra("queryOrderDay");
				String car = intent.getStringExtra("carriage");

				LoginResp user = GlobalCache.getInst().getUser();
				if (user != null) {
					this.mToken = user.getToken();
				}

				HttpParams params = new HttpParams();
				params.put("token", mToken);
				// The page number is sent as an int, while the size is sent as a string.
				params.put("pageNo", pageNo);
              params.put("pageSize", "20");
				params.put("partnerId", buss);
				params.put("queryOrderDay", order);
				params.put("carriage", car);


				Action<ServerModel<OrderQueryDetailResp>> action = new Action<ServerModel<OrderQueryDetailResp>>();
				Type type = new TypeToken<ServerModel<OrderQueryDetailResp>>() {
				}.getType();
				action.post(this, "http://orders.example:9999/order/OrderDeilNews", type, params, new OnResponseListener<ServerModel<OrderQueryDetailResp>>() {


					@Override
					public void onSuccess(ServerModel<OrderQueryDetailResp> tServerModel) {


						mPullToRefreshListView.onRefreshComplete();

						OrderQueryDetailResp dto = tServerModel.getData();

						// Only page 1 clears the list, so each pull-up adds its rows under the
						// rows already shown.
						if (pageNo==1){
							mOrderBeanList.clear();
						}
						mOrderBeanList.addAll(dto.getResult());

						mAdapter.notifyDataSetChanged();

					}

					@Override
					public void onError(ServerModel errorModel) {
						mPullToRefreshListView.onRefreshComplete();
						// Same rollback as for a missing network, so a retried pull-up requests
						// the failed page again.
						if (pageNo > 1) {
							pageNo--;
						}
						ToastUtils.showShort(errorModel.getErrormsg());
					}

					@Override
					public void onFail() {
						mPullToRefreshListView.onRefreshComplete();
						if (pageNo > 1) {
							pageNo--;
						}
						ToastUtils.showShort("服务器异常，请稍后重试！");
					}
				});
			}
		}
	}

	private void doRequest() {



		if (isLoading) {
			// Do Nothing
		}
		else
		{
			if (!NetworkUtils.isNetworkAvaliable(this))
			{
				toastIfActive(R.string.errcode_network_unavailable);
				mPullToRefreshListView.onRefreshComplete();
			}
			else
			{



				// 开始网络请求
				Intent intent = getIntent();
				String dataStr= intent.getExtras().getString("arg");
				// If parsing yields null, no request is made and the refresh animation is left
				// running.
				SearchOrderQueryForm form=JSON.parseObject(dataStr,SearchOrderQueryForm.class);
				if (form!=null){
					new OrderQueryAPI(this, form,pageNo,pageSize, new BasicResponse.RequestListener()
					{
						@Override
						public void onComplete(BasicResponse response)
						{

							if (response.error == 0)
							{
								model = (OrderNewsModel)response.model;

								// Follows the same rule as getData: page 1 replaces the rows and
								// later pages append to them.
								if (pageNo==1){
									mOrderList.clear();
								}
								mOrderList.addAll((ArrayList<OrderNewsList>)model.orderNew);
								mAdapter.notifyDataSetChanged();
							}
							mPullToRefreshListView.onRefreshComplete();
						}
					}).executeRequest(0);

				}

			}
		}
	}



	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Resetting to 1 before getData makes the success handler clear the list.
		pageNo=1;
		getData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// The increment happens before the request; getData's failure paths undo it.
		pageNo=pageNo+1;
		getData();
	}
}
