/*
 * Shows the current shop's refund list as a pull-to-refresh list with two tabs. The chosen tab
 * (underlined by view1 or view2) sets isAuth to 0 or 1 and is saved under "refunds" in the current
 * shop's settings in GlobalCache. A pull-down or re-showing the fragment reloads page 1, and a
 * pull-up asks for the next page. Every load goes through doRequest, which calls RefundApplyAPI
 * with shopId, isAuth and pageNo and merges the reply into mRefundList. pageNo, Flag and isAuth
 * are the state shared by the tab clicks, the pull callbacks and doRequest. Choosing a shop
 * rewrites the current shop in GlobalCache and starts a refresh; logout clears the session and
 * push and opens LoginActivity.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.RefundListAdapter;
import com.hs.cloudscancode.model.RefundListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.RefundList;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.RefundApplyAPI;
import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment3_new extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private Button btn_choose;
	private TextView btn_out;
	private Dialog mShopsChooseDialog;
	private int shop = 1;
	private ImageView iv_top;
	public PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private RefundListAdapter mAdapter;
	private ArrayList<RefundList> mRefundList;

	private RefundListModel model;
	/**
	 * 1-based page number. It is reset to 1 by a pull-down, a tab switch or re-showing the
	 * fragment, and incremented by a pull-up.
	 */
	private int pageNo = 1;
	private String shopId;
	/**
	 * 0 or 1, sent to the API; mirrors the "refunds" setting.
	 */
	private int isAuth;
	private View layout;
	private List<ShopList> shopList = null;

	private LinearLayout layout1, layout2;
	private int position;

	private View view1, view2;
	private String status;
	/**
	 * Replaced in onCreateView by the cached settings map; tab clicks write it back through
	 * setCurrentShopSetting.
	 */
	Map<String, String> mShopSetting = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		layout = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment3_new, container, false);

		mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
		// Any value other than "0" selects the second tab; a missing "refunds" key counts as "0".
		status =mShopSetting.get("refunds");
		if (status == null) {//当前商铺未设置过自动审核退款
			status = "0";
			// Only this map is changed here; it is not passed to setCurrentShopSetting until a tab
			// is clicked.
			mShopSetting.put("refunds", status);
		}

		// Must run before the status check below, because it looks up view1 and view2.
		initView();

		if(status.equals("0")){
			isAuth=0;
			view2.setVisibility(View.INVISIBLE);
			view1.setVisibility(View.VISIBLE);
		} else {
			isAuth=1;
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
		}

		mPullToRefreshListView = (PullToRefreshListView) layout
				.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView
				.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing(true);
		// The adapter keeps a reference to this list, so doRequest must change mRefundList in
		// place and then notify the adapter.
		mRefundList = new ArrayList<RefundList>();
		mAdapter = new RefundListAdapter(getActivity(), mRefundList);
		mListView.setAdapter(mAdapter);

		return layout;
	}

	private void initView() {
		setTitle(layout, "退款申请");
		if (!GlobalCache.getInst().isLoggedIn()) {
			startActivity(LoginActivity.class);
			getActivity().finish();

		}

		btn_choose = (Button) layout.findViewById(R.id.btn_chose);
		btn_out = (TextView) layout.findViewById(R.id.btn_out);
		shopList = GlobalCache.getInst().getShopIdList();
		if (GlobalCache.getInst().getShopIdList() != null) {
			CurrentShop store = GlobalCache.getInst().getCurrentShop();
			if (store != null) {
				btn_choose.setText(store.getShopDesc());
			}

		}
		btn_choose.setOnClickListener(this);
		btn_out.setOnClickListener(this);
		iv_top = (ImageView) layout.findViewById(R.id.iv_top);
		if (Build.VERSION.SDK_INT >= 19) {
			ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight(); // 0:dimens文件中获取像素来设置
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}

		layout1 = (LinearLayout) layout.findViewById(R.id.layout1);
		layout2 = (LinearLayout) layout.findViewById(R.id.layout2);
		view1 = (View) layout.findViewById(R.id.view1);
		view2 = (View) layout.findViewById(R.id.view2);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);

	}

	private void doRequest() {
		// Returns without touching the refresh indicator while isLoading is set.
		if (isLoading) {

			return;
		}

		// Offline: shows a toast and ends the refresh animation without a request; a pageNo
		// already advanced by a pull-up stays advanced.
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
		} else {
			// Re-reads the shop id for each request; if there is no current shop, the previous
			// shopId is kept, which may be null.
			getShopId();
			// Flag 1 (initial state or after a tab switch) forces page 1 for this request; setting
			// it to 2 lets later requests use the pageNo from the pull callbacks.
			if (Flag == 1) {
				pageNo = 1;
			}
			Flag = 2;
			new RefundApplyAPI(getActivity(), shopId, isAuth, pageNo,
					new BasicResponse.RequestListener() {

						@Override
						public void onComplete(BasicResponse response) {
							if (response.error == 0) {
								model = (RefundListModel) response.model;
								// Page 1 replaces the rows and later pages append; for example, a
								// pull-up at pageNo 3 adds its rows after those of pages 1 and 2.
								if (pageNo == 1) {
									mRefundList.clear();
								}
								mRefundList.addAll(model.refundList);
								mAdapter.notifyDataSetChanged();
							} else {
								// On an error, page 1 empties the list, while a failed later page
								// leaves the shown rows in place.
								if (pageNo == 1) {
									model = (RefundListModel) response.model;
									mRefundList.clear();
									mAdapter.notifyDataSetChanged();
								}					
							}
							// Ends the refresh animation on both success and error.
							mPullToRefreshListView.onRefreshComplete();
						}
					}).executeRequest(0);
		}

	}

	public void getShopId() {
		CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
		if (mCurrentShop != null) {
			// Concatenation turns the numeric id into the String the API takes.
			shopId = mCurrentShop.getCurrentShopId() + "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			view2.setVisibility(View.INVISIBLE);
			view1.setVisibility(View.VISIBLE);

			// The containsKey/remove/put sequence has the same net effect as putting "refunds" =
			// "0".
			if (mShopSetting.containsKey("refunds")) {

				mShopSetting.remove("refunds");
				mShopSetting.put("refunds", "0");
			} else {

				mShopSetting.put("refunds", "0");

			}

			// Saving back means the next onCreateView restores this tab.
			GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
			isAuth = 0;
			pageNo = 1;
			// Makes the next doRequest start from page 1.
			Flag = 1;
			ChangeDate();
			break;
		case R.id.layout2:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);

			if (mShopSetting.containsKey("refunds")) {

				mShopSetting.remove("refunds");
				mShopSetting.put("refunds", "1");
			} else {

				mShopSetting.put("refunds", "1");

			}

			GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
			isAuth = 1;
			pageNo = 1;
			Flag = 1;
			ChangeDate();
			break;
		case R.id.btn_chose:
			if(GlobalCache.getInst().getShopIdList() != null) {
				getShopDialog().show();
			}
			break;
		case R.id.btn_out:
			if (GlobalCache.getInst().isLoggedIn()) {
				GlobalCache.getInst().logout();
				// Unlike a plain session clear, this also shuts down push delivery through
				// GlobalCache.exitJpush before going to login.
				GlobalCache.getInst().exitJpush(getContext());
				startActivity(LoginActivity.class);
				getActivity().finish();
			}
			break;
		}

	}

	/**
	 * Gives the list a fresh mRefundList and adapter, so the previous tab's rows are dropped, then
	 * reapplies the listener and mode and puts the list into refreshing state.
	 */
	private void ChangeDate() {
		mPullToRefreshListView = (PullToRefreshListView) layout
				.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView
				.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing(true);
		mRefundList = new ArrayList<RefundList>();
		mAdapter = new RefundListAdapter(getActivity(), mRefundList);
		mListView.setAdapter(mAdapter);
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts at page 1 and stamps the indicator with the current abbreviated date and time.
		pageNo = 1;
		String label = DateUtils.formatDateTime(getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before the request, so pageNo stays advanced if the request is skipped or
		// fails.
		pageNo += 1;
		String label = DateUtils.formatDateTime(getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, true)
				.setLastUpdatedLabel(label);
		doRequest();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, page 1 is reloaded.
		if (!hidden) {
			pageNo = 1;
			doRequest();
		}
	}

	/**
	 * 1 means the next request must start at page 1; doRequest sets it to 2 after using it.
	 */
	private int Flag = 1;

	public Dialog getShopDialog() {
		if (mShopsChooseDialog == null) {
			ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache
					.getInst().getShopIdList();
			ArrayList<String> shopNo = new ArrayList<String>();
			for (int i = 0; i < shopList.size(); i++) {
				shopNo.add(shopList.get(i).shopNo);
			}
			ShopAdapter adapter = new ShopAdapter(getActivity(), shopNo);
			mShopsChooseDialog = DialogFactory.getTrainSingleDialog(
					getActivity(), adapter, new IConfirmListener() {

						@Override
						public void onConfirm(int position) {
							if (shopList != null && shopList.size() > 0) {
								if (shopList.size() == 1) {
									btn_choose.setText(shopList.get(position).shopNo);
									updateShopId(
											Integer.valueOf("" + shopList.get(0).shopId),
											"直连");
								} else {
									if (position == 0) {
										btn_choose.setText(shopList.get(position).shopNo);
										updateShopId(
												Integer.valueOf("" + shopList.get(0).shopId),
												"前八节");
									}
									if (position == 1) {
										btn_choose.setText(shopList.get(position).shopNo);
										updateShopId(
												Integer.valueOf("" + shopList.get(1).shopId),
												"后八节");
									}
								}
							}
							// Runs on every confirm, even one that changed nothing, so the list
							// refreshes for whatever shop id getShopId now reads.
							mPullToRefreshListView.setRefreshing();
						}

						@Override
						public void onCancel(int position) {
						}
					});
		}
		return mShopsChooseDialog;
	}

	/**
	 * Same update as the selector uses: mutates the cached CurrentShop in place and stores it
	 * back; does nothing when none is set.
	 */
	private void updateShopId(int shopId, String desc) {
		CurrentShop store = GlobalCache.getInst().getCurrentShop();
		if (store != null) {
			System.out.println("-current shop id:" + store.getCurrentShopId());
			store.setCurrentShopId(shopId);
			store.setShopDesc(desc);
			GlobalCache.getInst().setCurrentShop(store);
			System.out.println("+current shop id:"
					+ GlobalCache.getInst().getCurrentShop().getCurrentShopId());
		}
	}

}
