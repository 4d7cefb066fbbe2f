/*
 * Shows a paged, pull-to-refresh list of refund requests for the current shop and lets the user
 * handle each one. The list is filtered by a two-way audit choice kept in the shop settings map
 * under "refunds" and mirrored in isAuth. onCreate and the tab taps put the list into the
 * refreshing state. The refresh callbacks then set pageNo and call getData, which posts the query
 * and fills mRefundList through mAdapter. When the adapter reports an agree/refuse tap, refund
 * posts the decision and, on success, triggers another refresh.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.RefundListAdapter;
import com.hs.cloudscancode.model.RefundListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RefundListBeanResp;
import com.minonor.dto.response.RefundListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundApplicationActivity extends AppCompatActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private Toolbar mTb;
	private TextView btn_out;
	public PullToRefreshListView mPullToRefreshListView;
	private ProgressDialog mProgressDialog;
	private Button btn_choose;
	private LinearLayout layout1,layout2;
	private View view1,view2,layout;
	private ImageView iv_top;
	/**
	 * One-based page index. Pull-down resets it to 1 and pull-up increments it; getData's failure
	 * callbacks roll it back.
	 */
	private int pageNo = 1;
	private int shop = 1;
	private RefundListModel model;
	private List<ShopList> shopList = null;
	/**
	 * Shop settings map taken from GlobalCache; its "refunds" value "0" or "1" selects which tab
	 * is shown.
	 */
	Map<String, String> mShopSetting = new HashMap<String, String>();
	/**
	 * A value of 1 forces the next getData to load page 1, whichever pull direction started it;
	 * getData then sets it to 2.
	 */
	private int Flag=1;
	private int position;
	private String token,shopId,status;
	private ArrayList<RefundListBeanResp> mRefundList;
	private RefundListAdapter mAdapter;
	private ListView mListView;//listview控件
	/**
	 * Either 0 or 1. It is sent as refIsAuth, and getData's callbacks compare it with the value
	 * captured when the request was sent.
	 */
	private int isAuth;
	private Dialog mShopsChooseDialog;
	/**
	 * Set back to true by each of refund's callbacks.
	 */
	private boolean isQuest = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_cash);
		//把activity_top布局实现到状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
		mTb = (Toolbar) findViewById(R.id.tb);
        setToolBar();
		mProgressDialog=new ProgressDialog(this);
		mProgressDialog.setMessage("加载中");
		//获取是否设置过自动审核退款
		mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
		status = mShopSetting.get("refunds");
		// A shop with no stored choice defaults to "0", and the key is written into the map so
		// later reads find it.
		if (status == null) {//当前商铺未设置过自动审核退款
			status = "0";
			mShopSetting.put("refunds", status);
		}
		initView();
		// Any stored value other than "0" selects the second tab and isAuth 1.
		if("0".equals(status)){
			isAuth = 0;
			view2.setVisibility(View.INVISIBLE);
			view1.setVisibility(View.VISIBLE);
		}else{
			isAuth = 1;
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
		}

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Puts the list into its refreshing state; this class loads data only from the refresh
		// callbacks, and Flag is still 1, so the first load requests page 1.
		mPullToRefreshListView.setRefreshing(true);
		mRefundList = new ArrayList<>();
		mAdapter = new RefundListAdapter(RefundApplicationActivity.this, mRefundList);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnIsAgreeListener(new RefundListAdapter.IsAgreeListener() {
			@Override
			public void onIsAgree(int isAgree, int orderId) {
				// The flag is set to true just before it is tested, so every tap sends a request.
				// The progress dialog shown here is dismissed by whichever of refund's callbacks
				// runs.
				isQuest=true;
				if (isQuest) {
					mProgressDialog.show();
					refund(orderId+"",isAgree);
					isQuest = false;
				}
			}
		});
	}
    /**
     * 初始化toolBar
     */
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
	private void initView() {
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);

	}
	public void getShopId() {
		CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
		if (mCurrentShop != null) {
			shopId = mCurrentShop.getCurrentShopId() + "";
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout1:
				view2.setVisibility(View.INVISIBLE);
				view1.setVisibility(View.VISIBLE);
				//更改是否自动审核仅退款
				if (mShopSetting.containsKey("refunds")) {//当前商铺已设置过自动审核退款
					mShopSetting.remove("refunds");
					mShopSetting.put("refunds", "0");
				} else {//当前商铺未设置过自动审核退款
					mShopSetting.put("refunds", "0");
				}
				GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
				// isAuth changes before the reload, so any reply still in flight for the other tab
				// fails getData's requestAuth check and is ignored.
				isAuth=0;
				pageNo=1;
				Flag=1;
				ChangeDate();
				break;
			case R.id.layout2:
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.VISIBLE);
				//更改是否自动审核仅退款
				if (mShopSetting.containsKey("refunds")) {//当前商铺已设置过自动审核退款
					mShopSetting.remove("refunds");
					mShopSetting.put("refunds", "1");
				} else {//当前商铺未设置过自动审核退款
					mShopSetting.put("refunds", "1");
				}
				GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
				isAuth=1;
				pageNo=1;
				Flag=1;
				ChangeDate();
				break;

		}

	}

	/**
	 * Ends any refresh in progress before starting a new one. It then swaps in a fresh empty list
	 * and adapter so rows from the previous tab vanish at once. The agree listener must be
	 * attached again because the adapter is a new object.
	 */
	private void ChangeDate() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.onRefreshComplete();
		mPullToRefreshListView.setRefreshing(true);
		mRefundList = new ArrayList<>();
		mAdapter = new RefundListAdapter(RefundApplicationActivity.this, mRefundList);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnIsAgreeListener(new RefundListAdapter.IsAgreeListener() {
			@Override
			public void onIsAgree(int isAgree,int orderId) {
				isQuest=true;
				if (isQuest) {
					mProgressDialog.show();
					refund(orderId+"",isAgree);
					isQuest = false;
				}
			}
		});
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes getData's success path replace the list rather than append to it.
		pageNo = 1;
		// 显示最近更新的时间
		String label = DateUtils.formatDateTime(
				this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		getData();

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Moves to the next page. If the request fails, getData steps the page back so the same
		// page is tried again.
		pageNo++;
		// 显示最近更新的时间
		String label = DateUtils.formatDateTime(
				this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);

		getData();

	}
	/**
	 * Built once on first call and then reused, so its shop numbers come from GlobalCache's shop
	 * list as it was at that time.
	 */
	public Dialog getShopDialog() {
		if (mShopsChooseDialog == null) {
			ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache.getInst().getShopIdList();
			ArrayList<String> shopNo = new ArrayList<String>();
			for (int i = 0; i < shopList.size(); i++) {
				shopNo.add(shopList.get(i).shopNo);
			}
			ShopAdapter adapter = new ShopAdapter(this, shopNo);
			mShopsChooseDialog = DialogFactory.getTrainSingleDialog(this,
					adapter, new IConfirmListener() {

						@Override
						public void onConfirm(int position) {

							// With one shop, the choice maps to that shop with description "直连".
							// With two or more, only positions 0 and 1 update the shop ("前八节",
							// "后八节"); other positions change nothing before the refresh.
							if (shopList != null && shopList.size() > 0) {
								if (shopList.size() == 1) {
									btn_choose.setText(shopList.get(position).shopNo);
									updateShopId(Integer.valueOf("" + shopList.get(0).shopId), "直连");
								} else {
									if (position == 0) {
										btn_choose.setText(shopList.get(position).shopNo);
										updateShopId(Integer.valueOf("" + shopList.get(0).shopId), "前八节");
									}
									if (position == 1) {
										btn_choose.setText(shopList.get(position).shopNo);
										updateShopId(Integer.valueOf("" + shopList.get(1).shopId), "后八节");
									}
								}
							}
							mPullToRefreshListView.setRefreshing();

						}

						@Override
						public void onCancel(int shopid) {
						}
					});
		}
		return mShopsChooseDialog;
	}
	/**
	 * If GlobalCache has no current shop, nothing is changed.
	 */
	private void updateShopId(int shopId,String str) {
		CurrentShop store = GlobalCache.getInst().getCurrentShop();
		if (store != null) {
			System.out.println("-current shop id:" + store.getCurrentShopId());
			store.setCurrentShopId(shopId);
			store.setShopDesc(str);
			GlobalCache.getInst().setCurrentShop(store);
			System.out.println("+current shop id:" + GlobalCache.getInst().getCurrentShop().getCurrentShopId());
		}
	}

	/**
	 * 请求获取数据的网络请求
	 * 返回成功后刷新列表
	 */
	private void getData() {
		// Without a logged-in user, token keeps whatever value an earlier request left in it.
		LoginResp user = GlobalCache.getInst().getUser();
		if (user != null) {
			token = user.getToken();
		}

		if(Flag == 1){
			pageNo = 1;
		}
		Flag =2;
		// Captures the tab this request belongs to. Example: sent with isAuth 0, then the user
		// taps layout2 (isAuth 1) before the reply; each callback sees 0 != 1 and returns without
		// touching the list.
		final int requestAuth = isAuth;
		HttpParams httpParams = new HttpParams();
		httpParams.put("token", token);
		httpParams.put("refIsAuth", isAuth);
		httpParams.put("pageNo",pageNo);
		// Twenty rows per page, sent as a string.
		httpParams.put("pageSize", "20");
		Action<RefundListResp>
				User =
				new Action<RefundListResp>();
		User.post(this,
				"http://shop-api.example:9999/order/refundList",
				new TypeToken<ServerModel<RefundListResp>>() {
				}.getType(),
				httpParams,
				new OnResponseListener<ServerModel<RefundListResp>>() {

					@Override
					public void onSuccess(ServerModel<RefundListResp> response) {
						if (requestAuth != isAuth) return;
						mPullToRefreshListView.onRefreshComplete();
						RefundListResp data = response.getData();
						if(data!=null){
							List<RefundListBeanResp> result = data.getResult();
							// Page 1 replaces the rows, while later pages append. For example,
							// pulling up to page 3 adds up to 20 rows after the 40 already shown.
							// A null data body leaves the list as it was.
							if(pageNo == 1){
								mRefundList.clear();
							}
							mRefundList.addAll(result);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(ServerModel<RefundListResp> response) {
						if (requestAuth != isAuth) return;
						mPullToRefreshListView.onRefreshComplete();
						// A server error on page 1 empties the list. On a later page the list is
						// kept and pageNo steps back, for example from 3 to 2, so the next pull-up
						// asks for 3 again.
						if(pageNo == 1){
							mRefundList.clear();
							mAdapter.notifyDataSetChanged();
						}else{
							pageNo--;
						}
						ToastUtils.showShort(response.getErrormsg());
					}

					@Override
					public void onFail() {
						if (requestAuth != isAuth) return;
						mPullToRefreshListView.onRefreshComplete();
						// A transport failure keeps the rows on screen and only undoes the page
						// step, never going below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						ToastUtils.showShort("服务器异常，请稍后重试！");
					}
				});
	}
	/**
	 * 退款的网络请求
	 * 返回成功后刷新列表
	 */
	private void refund(String refId,int s) {
		LoginResp user = GlobalCache.getInst().getUser();
		if (user != null) {
			token = user.getToken();
		}
		HttpParams httpParams = new HttpParams();
		httpParams.put("token", token);
		httpParams.put("refId", refId);
		httpParams.put("refIsAuth",s);
		Action<Void>
				User =
				new Action<Void>();
		User.post(this,
				"http://shop-api.example:9999/order/handleRefund",
				new TypeToken<ServerModel>() {
				}.getType(),
				httpParams,
				new OnResponseListener<ServerModel<Void>>() {

					@Override
					public void onSuccess(ServerModel<Void> response) {
						isQuest=true;
						mProgressDialog.dismiss();
						// A value of 1 shows the refund-success text; any other value shows the
						// generic success text.
						ToastUtils.showShort(s == 1 ? "退款成功" : "操作成功");

						// Reloads the list so the handled request is shown in its new state.
						mPullToRefreshListView.setRefreshing();
					}

					@Override
					public void onError(ServerModel<Void> response) {
						isQuest=true;
						mProgressDialog.dismiss();
						ToastUtils.showShort(response.getErrormsg());
					}

					@Override
					public void onFail() {
						isQuest=true;
						mProgressDialog.dismiss();
						ToastUtils.showShort("服务器异常，请稍后重试！");
					}
				});
	}

}
