/*
 * Shows one tab of a paged order list. The position given at construction picks a step code, which
 * is sent with the current shop id and page number to OrderControlAPI, and the replies fill a
 * pull-to-refresh list. Loads come from the pull callbacks, from the refresh begun in onCreateView
 * and from onHiddenChanged. Each of these resets or advances pageNo before doRequest reads it.
 */
package com.hs.cloudscancode.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderListAdapter;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.OrderControlAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.minonor.dto.response.OrderList;
import com.minonor.dto.response.OrderListModel;

import java.util.ArrayList;

/**
 * 订单控制页面
 */
public class OrderControlFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {


	/**
	 * Set by getStep from position before every request.
	 */
	private String step;  //类型

	private String shopId;  //铺点id

	private int shop;  //铺点类型
	
	private OrderListAdapter mAdapter;  //适配器
	
	private int position;

	private int pageNo;//页数
	private ListView mListView;  //列表
	
	private OrderListModel model;
	
	private ArrayList<OrderList> mOrderList;  //列表数据


	public PullToRefreshListView mPullToRefreshListView;
	
	
	/**
	 * The framework needs this constructor to rebuild the fragment; the fields then come from the
	 * arguments in onCreateView.
	 */
	public OrderControlFragment() {
	}

	/**
	 * Position and shop are also kept as arguments, which the framework hands back when it rebuilds
	 * the fragment through the no-argument constructor.
	 */
	@SuppressLint("ValidFragment")
	public OrderControlFragment(int position, int shop) {
		this.position = position;
		this.shop = shop;
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("shop", shop);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.fragment_order_control, container, false);
		// Argument values replace the constructor's, and after a rebuild they are the only source.
		if (getArguments() != null) {
			position = getArguments().getInt("position");
			shop = getArguments().getInt("shop");
		}
		mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		// The first load comes from this refresh state through the listener set above, not from a
		// direct doRequest call.
		mPullToRefreshListView.setRefreshing(true);
		mOrderList = new ArrayList<OrderList>();
		mAdapter = new OrderListAdapter(getActivity(), mOrderList);
		mListView.setAdapter(mAdapter);
		return layout;
	}
	
	public void doRequest() {
		if (isLoading) {
			return;
		}
		// When offline, a toast is shown and the indicator closed; pageNo stays where the pull
		// left it.
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
			return;
		}

		// Step and shop id are worked out again on every request, so a changed position or shop
		// takes effect.
		getStep();
		getShopId();
		new OrderControlAPI(getActivity(), shopId, step,pageNo, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == 0) {
					model= (OrderListModel) response.model;
					// pageNo is read when the reply arrives. Page 1 replaces the rows and later
					// pages append. A failed page 1 empties the list, while a failed later page
					// keeps the rows already shown.
					if (pageNo == 1) {
						mOrderList.clear();
					}
					mOrderList.addAll(model.getResult());
				} else if (pageNo == 1) {
					model= (OrderListModel) response.model;
					mOrderList.clear();
				}
				mAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
		}).executeRequest(0);
	}
	
	public void getShopId(){
		CurrentShop mCurrentShop=GlobalCache.getInst().getCurrentShop();
		// Without a current shop, the previous shopId is kept.
		if(mCurrentShop!=null){
			shopId=""+mCurrentShop.getCurrentShopId();
		}
	}
	
	public void getStep(){
		// Fixed mapping: 0 gives "4", 1 gives "5", 2 gives "3" and 3 gives "6"; for example,
		// position 2 sends step "3". Any other position keeps the previous step, which starts as
		// null.
		switch (position) {
		case 0:
			step="4";
			break;
			
		case 1:
			step="5";
			break;
			
		case 2:
			step="3";
			break;

		case 3:
			step="6";
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageNo =1;
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page, whose rows doRequest appends.
		this.pageNo++;
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME |DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
		doRequest();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads page 1 each time the tab is shown again.
		if(!hidden) {
			pageNo = 1;
			doRequest();
		}
	}
}
