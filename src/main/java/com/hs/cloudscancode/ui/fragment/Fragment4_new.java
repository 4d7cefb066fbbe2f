/*
 * Shows a paged, pull-to-refresh list of ticket records for the current shop, split into two tabs.
 * The tab is chosen by the "ticket" entry of GlobalCache's shop setting: "0" picks the first tab
 * and any other value the second. onCreateView restores the tab, initView wires the header, shop
 * picker, logout and tab clicks, and each tab click saves the choice and rebuilds the list through
 * ChangeDate. doRequest sends the current shop id, tab and page to UpTicketAPI. It is reached from
 * the pull callbacks, from onHiddenChanged and from the refresh started at creation, on a tab
 * switch or after a shop is picked.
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
import com.hs.cloudscancode.adapter.UpticketListAdapter;
import com.hs.cloudscancode.model.UpTicketListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.entity.UpTicketList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.UpTicketAPI;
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

public class Fragment4_new extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Button btn_choose;
	private TextView btn_out;
	private ImageView iv_top;
	private Dialog mShopsChooseDialog;
	private int shop=1;
	private String status,shopId;
	private View view1,view2,layout;
	private LinearLayout layout1,layout2;
	private TextView title1,title2;

	/**
	 * Page numbers start at 1. Pull-down and tab switches reset it to 1, pull-up adds one, and a
	 * failed later page steps back by one.
	 */
	private int pageNo;//页数
	private ListView mListView;  //列表
	private UpticketListAdapter mAdapter;  //适配器

	private UpTicketListModel model;


	private ArrayList<UpTicketList> mUpTicketList;  //列表数据


	public PullToRefreshListView mPullToRefreshListView;

	private List<ShopList> shopList=null;
	/**
	 * Holds 0 or 1 to match the saved tab. It is sent with each request and checked on reply, so a
	 * response for the other tab is dropped.
	 */
	private  int isTicket;
	private int position;
	/**
	 * Replaced in onCreateView by the cached setting map, which onClick edits and writes back.
	 */
	Map<String,String> mShopSetting=new HashMap<String, String>();
	/**
	 * A value of 1 makes the next doRequest ask for page 1; doRequest sets it to 2 once it passes
	 * the network check.
	 */
	private int Flag=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = mInflater.inflate(R.layout.fragment3_new, container, false);

		mShopSetting=GlobalCache.getInst().getCurrentShopSetting();

		// Expects the setting to hold a "ticket" entry, since status.equals needs a non-null
		// value.
		status=mShopSetting.get("ticket");
		// Must run before the tab check because it assigns view1 and view2.
		initView();
		if(status.equals("0")){
			isTicket=0;
			view2.setVisibility(View.INVISIBLE);
			view1.setVisibility(View.VISIBLE);
		}else{
			isTicket=1;
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
		}
		mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		// doRequest is not called directly here; the first load comes from the refresh state
		// started on this view, the same way a picked shop reloads the list.
		mPullToRefreshListView.setRefreshing(true);
		// The adapter holds this list object, so doRequest changes it in place and then notifies
		// the adapter.
		mUpTicketList = new ArrayList<UpTicketList>();
		mAdapter = new UpticketListAdapter(getActivity(), mUpTicketList);
		mListView.setAdapter(mAdapter);
		return layout;
	}


	private void initView() {
		setTitle(layout, "补票延长");

		// Without a login, the login screen is started and the host activity finished; the rest of
		// the setup still runs.
		if(!GlobalCache.getInst().isLoggedIn()) {
			startActivity(LoginActivity.class);
			getActivity().finish();
		}

		btn_choose=(Button)layout.findViewById(R.id.btn_chose);
		btn_out=(TextView)layout.findViewById(R.id.btn_out);

		shopList = GlobalCache.getInst().getShopIdList();
		if(GlobalCache.getInst().getShopIdList()!=null){
			CurrentShop store = GlobalCache.getInst().getCurrentShop();
			if(store!=null) {
				btn_choose.setText(store.getShopDesc());
			}
		}
		btn_choose.setOnClickListener(this);
		btn_out.setOnClickListener(this);

		iv_top=(ImageView)layout.findViewById(R.id.iv_top);
		// From KitKat on, the top image takes the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams lp=iv_top.getLayoutParams();
			lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight();
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}

		layout1=(LinearLayout)layout.findViewById(R.id.layout1);
		layout2=(LinearLayout)layout.findViewById(R.id.layout2);
		view1=layout.findViewById(R.id.view1);
		view2=layout.findViewById(R.id.view2);

		title1=(TextView)layout.findViewById(R.id.title1);
		title2=(TextView)layout.findViewById(R.id.title2);

		title1.setText("待补票");
		title2.setText("已补票");

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.layout1://待补票
				view2.setVisibility(View.INVISIBLE);
				view1.setVisibility(View.VISIBLE);
				// Either branch leaves "ticket" set to "0". The map is written back so
				// onCreateView reopens this tab.
				if(mShopSetting.containsKey("ticket")) {
					mShopSetting.remove("ticket");
					mShopSetting.put("ticket","0");
				}else{
					mShopSetting.put("ticket","0");
				}
				GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
				isTicket=0;
				// Page and Flag are reset so the new tab's first load asks for page 1.
				pageNo=1;
				Flag=1;
				ChangeDate();
				break;
			case R.id.layout2://已补票
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.VISIBLE);
				if(mShopSetting.containsKey("ticket")) {
					mShopSetting.remove("ticket");
					mShopSetting.put("ticket","1");
				}else{
					mShopSetting.put("ticket","1");
				}
				GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
				isTicket=1;
				pageNo=1;
				Flag=1;
				ChangeDate();
				break;
			case R.id.btn_chose:
				if(GlobalCache.getInst().getShopIdList() != null) {
					getShopDialog().show();
				}
				break;
			case R.id.btn_out:
				if(GlobalCache.getInst().isLoggedIn()) {
					GlobalCache.getInst().logout();
					GlobalCache.getInst().exitJpush(getContext());//停止极光服务
					startActivity(LoginActivity.class);
					getActivity().finish();
				}
				break;
		}
	}

	private void ChangeDate() {
		// Rebinds the list view and swaps in an empty row list and adapter, so the other tab's
		// rows vanish at once. It then starts a refresh to load the new tab.
		mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing(true);
		mUpTicketList = new ArrayList<UpTicketList>();
		mAdapter = new UpticketListAdapter(getActivity(), mUpTicketList);
		mListView.setAdapter(mAdapter);
	}

	private void doRequest() {
		// Returns at once while the inherited isLoading flag is set.
		if (isLoading) {
			return;
		}
		// When offline, a toast is shown and the page steps back, so a failed pull-up retries the
		// same page: a pageNo of 3 returns to 2. The refresh indicator is closed either way.
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			if (pageNo > 1) {
				pageNo--;
			}
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		// Refreshes shopId from the current shop; without one, the previous value is sent.
		getShopId();

		if(Flag==1){
			this.pageNo = 1;
		}
		Flag=2;
		// The tab and page are captured so the callback can tell whether the user switched tab or
		// paged again while this request ran.
		final int requestTicket = isTicket;
		final int requestPage = pageNo;
		new UpTicketAPI(getActivity(), shopId,isTicket,pageNo, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				// Rows are applied only on success for the tab still shown: page 1 replaces the
				// rows and later pages append. On failure the page steps back only if no other
				// paging happened meanwhile: a failed page 3 with pageNo still 3 leaves pageNo at
				// 2.
				if (response.error == 0 && requestTicket == Fragment4_new.this.isTicket) {
					model = (UpTicketListModel) response.model;
					if (Fragment4_new.this.pageNo == 1) {
						Fragment4_new.this.mUpTicketList.clear();
					}
					Fragment4_new.this.mUpTicketList.addAll((ArrayList<UpTicketList>) model.upTicketList);
					mAdapter.notifyDataSetChanged();
				} else if (response.error != 0 && requestPage > 1 && Fragment4_new.this.pageNo == requestPage) {
					Fragment4_new.this.pageNo = requestPage - 1;
				}
				// Runs after every reply, so the pull indicator is closed whatever the outcome.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).executeRequest(0);
	}

	public void getShopId(){
		CurrentShop mCurrentShop=GlobalCache.getInst().getCurrentShop();
		if(mCurrentShop!=null){
			shopId=""+mCurrentShop.getCurrentShopId();
		}
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageNo =1;
		// Sets the header's last-updated label to the current date and time.
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageNo++;
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME |DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The (true, true) proxy targets the loading layouts at both ends, so the footer label is
		// updated too.
		refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
		doRequest();
	}

	/**
	 * Reloads from page 1 with the current tab and shop whenever the fragment is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			this.pageNo = 1;
			doRequest();
		}
	}

	public Dialog getShopDialog() {
		if(mShopsChooseDialog == null) {
			// Built once, from the shop list cached at first use.
			final ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache.getInst().getShopIdList();

			ArrayList<String> shopNo = new ArrayList<String>();
			for(int i = 0; i < shopList.size(); i ++) {
				shopNo.add(shopList.get(i).shopNo);
			}

			ShopAdapter adapter = new ShopAdapter(getActivity(), shopNo);

			mShopsChooseDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// Same picking rules as the other shop picker: one shop stores its own id, and
					// with more shops only positions 0 and 1 update the button and the current
					// shop.
					if(shopList != null && shopList.size() > 0) {
						if(shopList.size() == 1){
							btn_choose.setText(shopList.get(position).shopNo);//更新类型文字
							updateShopId(Integer.valueOf(""+shopList.get(0).shopId),"直连");//更新类型
						}else{
							if(position==0){
								btn_choose.setText(shopList.get(position).shopNo);//更新类型文字
								updateShopId(Integer.valueOf(""+shopList.get(0).shopId),"前八节");//更新类型
							}
							if(position==1){
								btn_choose.setText(shopList.get(position).shopNo);//更新类型文字
								updateShopId(Integer.valueOf(""+shopList.get(1).shopId),"后八节");//更新类型
							}
						}
					}
					// Runs whether or not a branch matched, so every confirm reloads the list with
					// whichever shop is now current.
					mPullToRefreshListView.setRefreshing();
				}

				@Override
				public void onCancel(int position) {}

			});
		}

		return mShopsChooseDialog;
	}

	/**
	 * Changes the shared CurrentShop in place and stores it back; it does nothing when no current
	 * shop is cached.
	 */
	private void updateShopId(int shopId, String desc){
		CurrentShop store = GlobalCache.getInst().getCurrentShop();
		if(store!=null) {
			System.out.println("-current shop id:"+store.getCurrentShopId());
			store.setCurrentShopId(shopId);
			store.setShopDesc(desc);
			GlobalCache.getInst().setCurrentShop(store);
			System.out.println("+current shop id:"+GlobalCache.getInst().getCurrentShop().getCurrentShopId());
		}
	}

}
