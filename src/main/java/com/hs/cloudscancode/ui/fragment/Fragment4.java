/*
 * Builds a screen with a shop picker button, a logout link and a tab indicator bound to a pager
 * whose pages come from UpTicketControlAdapter. The chosen shop lives in GlobalCache's
 * CurrentShop. The picker dialog changes it through updateShopId, and onCreateView and
 * onHiddenChanged copy its description back onto the button. Logout clears the cached session,
 * stops push and replaces the host activity with the login screen.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.UpTicketControlAdapter;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.view.NoScrollViewPager;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.loopviews.listener.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Fragment4 extends BaseFragment implements View.OnClickListener{
	private Button btn_choose;
	private TextView btn_out;
	private TabPageIndicator vps_tab;
	private NoScrollViewPager vp_order;
	private UpTicketControlAdapter mAdapter;
	private ImageView iv_top;
	private Dialog mShopsChooseDialog;
	/**
	 * Passed to UpTicketControlAdapter when the pager is built; this class never changes it.
	 */
	private int shop=1;

	private List<ShopList> shopList=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.fragment_4, container, false);
		
		setTitle(layout, "补票延长");

		// Without a login, the login screen is started and the host activity finished; the view is
		// still inflated and returned below.
		if(!GlobalCache.getInst().isLoggedIn()) {
			startActivity(LoginActivity.class);
			getActivity().finish();
		}
		
		btn_choose=(Button)layout.findViewById(R.id.btn_chose);
		btn_out=(TextView)layout.findViewById(R.id.btn_out);

		shopList = GlobalCache.getInst().getShopIdList();
        // The button keeps its layout text unless both a shop list and a current shop are cached.
        if(GlobalCache.getInst().getShopIdList()!=null){
            CurrentShop store = GlobalCache.getInst().getCurrentShop();
            if(store!=null) {
				btn_choose.setText(store.getShopDesc());
			}
        }
		btn_choose.setOnClickListener(this);
		btn_out.setOnClickListener(this);
		vps_tab=(TabPageIndicator)layout.findViewById(R.id.vps_tab);
		mAdapter = new UpTicketControlAdapter(getChildFragmentManager(),shop);
		vp_order = (NoScrollViewPager) layout.findViewById(R.id.vp_order);
		vp_order.setAdapter(mAdapter);
		// 实现ViewPager-Indicator联动效果
		vps_tab.setViewPager(vp_order);
		iv_top=(ImageView)layout.findViewById(R.id.iv_top);
		// From KitKat on, the top image is stretched to the status bar height; on older versions
		// it stays as the layout defines it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams lp=iv_top.getLayoutParams();
			lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight();
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}
		return layout;
	}

	//获取状态栏高度
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name; getIdentifier yields 0 when it is absent, and
		// the method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_chose:
			// The dialog is built from the cached shop list, so this click does nothing until that
			// list exists.
			if(GlobalCache.getInst().getShopIdList() != null) {
				getShopDialog().show();
			}
			break;
		case R.id.btn_out:
			// Logout only runs while logged in, and push is stopped before the login screen
			// replaces this activity.
			if(GlobalCache.getInst().isLoggedIn()) {
				GlobalCache.getInst().logout();
				JPushInterface.stopPush(getContext());//停止极光服务
				startActivity(LoginActivity.class);
				getActivity().finish();
			}
			break;
		}
	}

	/**
	 * Changes the shared CurrentShop in place and stores it back. It does nothing when no current
	 * shop is cached, and prints the id before and after to stdout.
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

	public Dialog getShopDialog() {
		// Built once and reused, so it lists the shop numbers cached on the first call.
		if(mShopsChooseDialog == null) {
			final ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache.getInst().getShopIdList();
			
			ArrayList<String> shopNo = new ArrayList<String>();
			for(int i = 0; i < shopList.size(); i ++) {
				shopNo.add(shopList.get(i).shopNo);
			}

			ShopAdapter adapter = new ShopAdapter(getActivity(), shopNo);

			mShopsChooseDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// With one shop, that shop's id is stored with one fixed description. With
					// more, only positions 0 and 1 store an id with their own description, and
					// other positions change nothing. The button shows the shopNo, while
					// onHiddenChanged later shows the stored description. Example: with two shops,
					// position 1 sets the button to the second shopNo and stores the second
					// shopId.
					if(shopList != null && shopList.size() > 0) {
						if(shopList.size() == 1){
							btn_choose.setText(shopList.get(position).shopNo);//更新类型文字
							// The id is turned into text and parsed with Integer.valueOf, which
							// throws NumberFormatException if that text is not a whole number.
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
				}

				@Override
				public void onCancel(int position) {}
				
			});
		}
		
		return mShopsChooseDialog;
	}

	/**
	 * Reapplies the shop name when the tab is shown again, since the current shop is shared
	 * through GlobalCache. Like onCreateView, this keeps the text when no current shop is set.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		CurrentShop store = GlobalCache.getInst().getCurrentShop();
		if(!hidden && store != null) {
			btn_choose.setText(store.getShopDesc());
		}
	}
}
