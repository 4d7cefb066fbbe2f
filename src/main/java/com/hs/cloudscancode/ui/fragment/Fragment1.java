/*
 * Shows the order management screen. It sends a logged-out user to LoginActivity and hosts
 * OrderControlAdapter's child fragments in a NoScrollViewPager driven by a TabPageIndicator. The
 * user can switch the current shop through a dialog that is built once and writes the choice into
 * GlobalCache's CurrentShop; onHiddenChanged reads that shop back to relabel the button. The out
 * button logs the user out and returns to the login screen.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OrderControlAdapter;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.ui.activity.FilterActivity;
import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.view.NoScrollViewPager;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.loopviews.listener.TabPageIndicator;

import java.util.ArrayList;

public class Fragment1 extends BaseFragment implements View.OnClickListener {

    private Button btn_choose;
    private TextView btn_out;
    private Button btn_filter;
    private TabPageIndicator vps_tab;
    private NoScrollViewPager vp_order;
    private Dialog mShopsChooseDialog;
    private OrderControlAdapter mAdapter;
    private ImageView iv_top;
    /**
     * Passed to OrderControlAdapter when the adapter is created and never changed here, so the
     * adapter always gets 1.
     */
    private int shop = 1;  //判断前后八节

    public Fragment1() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater1.inflate(R.layout.fragment_1, container, false);
        setTitle(layout, "订单管理");
        // When logged out, it starts login and finishes the host activity, but the view setup
        // below still runs and the layout is still returned.
        if (!GlobalCache.getInst().isLoggedIn()) {
            startActivity(LoginActivity.class);
            getActivity().finish();
        }
        btn_choose = (Button) layout.findViewById(R.id.btn_chose);
        btn_filter = (Button) layout.findViewById(R.id.btn_filter);
        btn_out = (TextView) layout.findViewById(R.id.btn_out);
        // The button shows the cached shop description only when both a shop id list and a current
        // shop are cached; otherwise it keeps its layout text.
        if (GlobalCache.getInst().getShopIdList() != null) {
            CurrentShop store = GlobalCache.getInst().getCurrentShop();
            if (null != store) {
                btn_choose.setText(store.getShopDesc());
            }
        }
        btn_choose.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        vps_tab = (TabPageIndicator) layout.findViewById(R.id.vps_tab);
        mAdapter = new OrderControlAdapter(getChildFragmentManager(), shop);
        vp_order = (NoScrollViewPager) layout.findViewById(R.id.vp_order);
        vp_order.setAdapter(mAdapter);
        // The indicator is bound only after the pager has its adapter, so it can read the pages.
        vps_tab.setViewPager(vp_order);
        iv_top = (ImageView) layout.findViewById(R.id.iv_top);
        // On KitKat and later, iv_top is sized to full width at the status bar height and made
        // visible; on older versions it keeps its layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            // 获取状态栏高度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name, and returns 0 when
        // getIdentifier finds none.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_chose:
                getShopDialog().show();
                break;
            case R.id.btn_out:
                // Only acts when logged in. It clears the login, calls exitJpush, opens login and
                // finishes the host activity.
                if (GlobalCache.getInst().isLoggedIn()) {
                    GlobalCache.getInst().logout();
                    GlobalCache.getInst().exitJpush(getContext());
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }
                break;

        }
    }

    /**
     * Mutates the cached CurrentShop in place and stores it back, printing the id before and
     * after. When no shop is cached nothing is stored, although the caller has already changed the
     * button text.
     */
    private void updateShopId(int shopId, String desc) {
        CurrentShop store = GlobalCache.getInst().getCurrentShop();
        if (null != store) {
            System.out.println("-current shop id:" + store.getCurrentShopId());
            store.setCurrentShopId(shopId);
            store.setShopDesc(desc);
            GlobalCache.getInst().setCurrentShop(store);
            System.out.println("+current shop id:" + GlobalCache.getInst().getCurrentShop().getCurrentShopId());
        }

    }

    /**
     * The dialog is built on the first call and reused, so its rows and the shopList used on
     * confirm are captured from GlobalCache at that moment. The rows are the shops' shopNo values
     * in list order.
     */
    public Dialog getShopDialog() {
        if (mShopsChooseDialog == null) {
            ArrayList<ShopList> shopList= (ArrayList<ShopList>) GlobalCache.getInst().getShopIdList();
            ArrayList<String> shopNo = new ArrayList<>();
            if (shopList != null) {
                for (int i=0;i<shopList.size();i++){
                    shopNo.add(shopList.get(i).shopNo);
                }
            }

            ShopAdapter adapter = new ShopAdapter(getActivity(),shopNo);
            mShopsChooseDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new IConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    // With one shop, confirming stores that shop's id with the "直连" (direct)
                    // label. With two or more shops, position 0 stores the first shop as "前八节" and
                    // position 1 stores the second as "后八节"; higher positions do nothing. The id
                    // goes through string concatenation and Integer.valueOf, so non-integer text
                    // throws NumberFormatException.
                    if (shopList != null && shopList.size() > 0) {
                        if (shopList.size() == 1) {
                            // The button shows the shop number at once, while the stored
                            // description is the label; onHiddenChanged later replaces the text
                            // with that label.
                            btn_choose.setText(shopList.get(position).shopNo);    //显示Button上车站名(直连)
                            updateShopId(Integer.valueOf("" + shopList.get(0).shopId),"直连");
                        } else {
                            if (position == 0) {
                                btn_choose.setText(shopList.get(position).shopNo);    //显示Button上车站名(前八节)
                                updateShopId(Integer.valueOf("" + shopList.get(0).shopId),"前八节");
                            }
                            if (position == 1) {
                                btn_choose.setText(shopList.get(position).shopNo);    //显示Button上车站名(后八节)
                                updateShopId(Integer.valueOf("" + shopList.get(1).shopId),"后八节");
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
        if (!hidden && null != GlobalCache.getInst().getCurrentShop())
            btn_choose.setText(GlobalCache.getInst().getCurrentShop().getShopDesc());
    }
}
