/*
 * Shows the refund-application screen: a title, a shop selector button, a logout control and a tab
 * indicator bound to a non-swiping pager whose pages come from RefundControlAdapter. All of its
 * state comes from the GlobalCache singleton: login status, the shop list, and the current shop,
 * whose description labels the selector. Picking a shop in the dialog rewrites the current shop's
 * id and description in GlobalCache, and onHiddenChanged reads that description back whenever the
 * fragment is shown again. Logging out clears the session, stops push delivery and returns to
 * LoginActivity.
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
import com.hs.cloudscancode.adapter.RefundControlAdapter;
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

public class Fragment3 extends BaseFragment implements View.OnClickListener {

	private NoScrollViewPager vp_order;
	private TabPageIndicator vps_tab;
	private RefundControlAdapter mAdapter;
	private Button btn_choose;
	private TextView btn_out;
	private Dialog mShopsChooseDialog;
	/**
	 * Always 1 here; passed unchanged to the RefundControlAdapter constructor.
	 */
	private int shop = 1;
	private ImageView iv_top;
	/**
	 * Snapshot of the cached shop list taken in onCreateView; getShopDialog reads the cache again
	 * into a local of the same name.
	 */
	private List<ShopList> shopList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_3,
				container, false);
		setTitle(layout, "退款申请");
		// finish() does not stop this method, so the rest of the view is still built and returned
		// after LoginActivity is started.
		if (!GlobalCache.getInst().isLoggedIn()) {
			startActivity(LoginActivity.class);
			getActivity().finish();

		}

		btn_choose = (Button) layout.findViewById(R.id.btn_chose);
		btn_out = (TextView) layout.findViewById(R.id.btn_out);
		shopList = GlobalCache.getInst().getShopIdList();
		// The button keeps its layout text unless both the shop list and a current shop exist.
		if (GlobalCache.getInst().getShopIdList() != null) {
			CurrentShop store = GlobalCache.getInst().getCurrentShop();
			if (store != null) {
				btn_choose.setText(store.getShopDesc());
			}

		}
		btn_choose.setOnClickListener(this);
		btn_out.setOnClickListener(this);
		vps_tab = (TabPageIndicator) layout.findViewById(R.id.vps_tab);
		// Uses the child fragment manager so the pager's pages are nested inside this fragment.
		mAdapter = new RefundControlAdapter(getChildFragmentManager(), shop);

		vp_order = (NoScrollViewPager) layout.findViewById(R.id.vp_order);
		vp_order.setAdapter(mAdapter);
		vps_tab.setViewPager(vp_order);

		iv_top = (ImageView) layout.findViewById(R.id.iv_top);
		// On API 19 and up, iv_top becomes a full-width strip exactly as tall as the system status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight(); // 0:dimens文件中获取像素来设置
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}

		return layout;
	}

	/**
	 * Looks up the platform dimen "status_bar_height"; getIdentifier returns 0 when it is absent,
	 * so the result stays 0.
	 */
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chose:
			// The dialog is only opened when the cache holds a shop list, because getShopDialog
			// iterates that list without a null check.
			if(GlobalCache.getInst().getShopIdList() != null) {
				getShopDialog().show();
			}
			break;
		case R.id.btn_out:
			// Order matters: clear the session and stop push first, then open the login screen and
			// finish this activity.
			if (GlobalCache.getInst().isLoggedIn()) {
				GlobalCache.getInst().logout();
				JPushInterface.stopPush(getContext());
				startActivity(LoginActivity.class);
				getActivity().finish();
			}
			break;
		}

	}

	/**
	 * Mutates the cached CurrentShop and stores it back; does nothing when no current shop is set.
	 * The two println calls log the id before and after.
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

	/*
	 * 商户选择对话框
	 */
	public Dialog getShopDialog() {
		// Built on the first call only; later calls return the same dialog, so later changes to
		// the cached list are not picked up.
		if (mShopsChooseDialog == null) {
			ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache
					.getInst().getShopIdList();
			ArrayList<String> shopNo = new ArrayList<String>();
			// Labels follow the list order, so dialog position i maps to shopList index i.
			for (int i = 0; i < shopList.size(); i++) {
				shopNo.add(shopList.get(i).shopNo);
			}
			ShopAdapter adapter = new ShopAdapter(getActivity(), shopNo);
			mShopsChooseDialog = DialogFactory.getTrainSingleDialog(
					getActivity(), adapter, new IConfirmListener() {

						@Override
						public void onConfirm(int position) {
							// One shop: any confirm selects it with desc "直连". More shops: only
							// positions 0 and 1 are handled ("前八节", "后八节"); for example, three
							// shops with position 2 change nothing.
							if (shopList != null && shopList.size() > 0) {
								if (shopList.size() == 1) {
									btn_choose.setText(shopList.get(position).shopNo);
									// Integer.valueOf parses shopId's string form and throws
									// NumberFormatException if it is not an integer.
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

						}

						@Override
						public void onCancel(int position) {
						}
					});
		}
		return mShopsChooseDialog;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Keeps the text when no current shop is set.
		if (!hidden && null != GlobalCache.getInst().getCurrentShop()) {
			btn_choose.setText(GlobalCache.getInst().getCurrentShop()
					.getShopDesc());
		}
	}

}
