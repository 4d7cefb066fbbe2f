/*
 * Shows the orders that match a set of search criteria in a pull-to-refresh list, with a footer
 * giving the order count and the total amount. onCreate builds the list, footer and adapter around
 * one shared list, mOrderBeanList. Both pull gestures call getData. getData sends the "List"
 * intent extra as JSON, together with the user token, and on success replaces the list and footer
 * values. doRequest uses the same loading and network guards but fetches through TestAPI with the
 * "key" extra and computes the totals itself.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderQueryAdapter;
import com.hs.cloudscancode.model.OrderAllModel;
import com.hs.cloudscancode.model.entity.OrderNew;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.TestAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.SearchRes;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.OrderQueryBeanResp;
import com.minonor.dto.response.OrderQueryResp;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderQuery extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	
	
	private OrderQueryAdapter mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private ArrayList<OrderNew> mOrderList;
	/**
	 * Holds the "key" intent extra, which only doRequest reads.
	 */
	private String dataStr;

	private ListView mListView;
	private View mFooterView;
	private int shop=1;
	private OrderAllModel model;
	/**
	 * Footer label for the order count; both request paths write it.
	 */
	TextView OrderTotal;
	TextView DisCount;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * seeing the same object.
	 */
	private ArrayList<OrderQueryBeanResp> mOrderBeanList;
	private ArrayList<SearchRes> mSearchResList;

	/**
	 * Refreshed from the cached user on each getData call; if no user is cached it keeps its
	 * previous value, which starts as null.
	 */
	private String mToken;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_list_activity);
		showBackBtn();
		setTitle("订单结果");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both directions are enabled, but each one reloads the whole result, so pulling up does
		// not page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		// onCreate never calls getData itself; loading happens only through the refresh callbacks.
		mPullToRefreshListView.setRefreshing();
		// Must exist before the adapter is built, because the adapter keeps this exact reference.
		mOrderBeanList=new ArrayList<>();
		
		
		
		mFooterView = LayoutInflater.from(this).inflate(R.layout.query_footer_view, null);
		
	OrderTotal=(TextView)mFooterView.findViewById(R.id.tv_order_num);
	DisCount=(TextView)mFooterView.findViewById(R.id.tv_order_allpay);
	
		
		mAdapter = new OrderQueryAdapter(this, mOrderBeanList);
	
		
		// Added before setAdapter, which older ListView versions require for footers.
		mListView.addFooterView(mFooterView);
		
		mListView.setAdapter(mAdapter);
	
		
	}

	private void getData(){
			// While the inherited isLoading flag is set, nothing happens, not even
			// onRefreshComplete.
			if(isLoading){
				//DO Nothing
			}else{
				if(!NetworkUtils.isNetworkAvaliable(this)){
					toastIfActive(R.string.errcode_network_unavailable);
					// Ends the refresh animation even though no request was sent.
					mPullToRefreshListView.onRefreshComplete();
				}else{
		
		// Read again on every refresh, so each reload resends the same criteria the screen was
		// opened with.
		mSearchResList = (ArrayList<SearchRes>)getIntent().getSerializableExtra("List");
		
		 
		
		
		Gson gson = new Gson();
		final String result=gson.toJson(mSearchResList).toString();

	        LoginResp user = GlobalCache.getInst().getUser();
	        if (user != null) {
	            this.mToken = user.getToken();
	        }
		
		HttpParams params = new HttpParams();
		params.put("token", mToken);
		params.put("list", result);
		
		

				Action<ServerModel<OrderQueryResp>> action  = new Action<ServerModel<OrderQueryResp>>();
				// The anonymous TypeToken subclass keeps the full generic type, so the response
				// can be parsed into ServerModel<OrderQueryResp>.
				Type type=new TypeToken<ServerModel<OrderQueryResp>>() {
				}.getType();
				action.post(this, "http://orders.example:9999/order/orderListAll", type, params, new OnResponseListener<ServerModel<OrderQueryResp>>() {
					@Override
					public void onSuccess(ServerModel<OrderQueryResp> tServerModel) {


						mPullToRefreshListView.onRefreshComplete();

						OrderQueryResp dto=tServerModel.getData();

						// Clearing before addAll makes each response replace the list rather than
						// append to it.
						mOrderBeanList.clear();

						mOrderBeanList.addAll(dto.getOrderNew());

						
						// The count is turned into text by concatenation; passing a bare int to
						// setText would be treated as a resource id.
						OrderTotal.setText(dto.getOrderTotalCount()+"");
						// the total price arrives in cents
						DisCount.setText(Double.valueOf(dto.getOrderTotalPrice())/100+"");


						mAdapter.notifyDataSetChanged();

					}

					@Override
					public void onError(ServerModel<OrderQueryResp> errorModel) {
					    mPullToRefreshListView.onRefreshComplete();
						ToastUtils.showShort(errorModel.getErrormsg());
					}

					@Override
					public void onFail() {
						mPullToRefreshListView.onRefreshComplete();
						ToastUtils.showShort("服务器异常，请稍后重试！");
					}
				});

				


		}
		}
	}
			
		
	
	/**
	 * Uses the same guards as getData, but the criteria come from the "key" extra and the totals
	 * are summed on the device.
	 */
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
				dataStr= intent.getExtras().getString("key");
				// The request is sent only when the extra holds more than three characters;
				// otherwise no callback runs and the refresh is not ended.
				if (dataStr!=null&&dataStr.length()>3) {
				
		
				
				new TestAPI(this, dataStr, new BasicResponse.RequestListener()
				{
							@Override
							public void onComplete(BasicResponse response)
							{

								if (response.error == 0)
								{
									model = (OrderAllModel)response.model;
								
									mOrderList.clear();
									mOrderList.addAll((ArrayList<OrderNew>)model.orderNew);
									// Count and total are parsed from string fields and summed.
									// For example, orders with orderCount "2" and "3" and total
									// "150" and "250" give a count of 5 and a total of 400, which
									// is shown as 4.0.
									int count=0;
									int total=0;
									for(OrderNew item : model.orderNew ){
										count+=Integer.valueOf(item.orderCount);
										total+=Integer.valueOf(item.total);
									}
									OrderTotal.setText("" +count);
									DisCount.setText("" +(Double.valueOf(total)/100));
							
									mAdapter.notifyDataSetChanged();
								}
								// Runs whether or not the response had an error, so the spinner
								// always stops once a response arrives.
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
		
		// A pull-down reload sends exactly the same request as a pull-up.
		getData();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		
		getData();
	}
}
