/*
 * Shows a paged, pull-to-refresh list of ticket records for the current shop, split into two tabs
 * (待补票 is isTicket 0, 已补票 is isTicket 1). The chosen tab is kept in GlobalCache's shop-setting map
 * under "ticket". Pulling down reloads page 1 and pulling up asks for the next page; both go
 * through doRequest, which sends an UpTicketAPI request for the shop id, tab and page, then clears
 * or appends the shared mUpTicketList and notifies the adapter. Switching tabs or picking a shop
 * in the dialog resets paging and starts a refresh. The dialog writes the chosen shop back into
 * GlobalCache's CurrentShop, which getShopId reads before each request.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.UpticketListAdapter;
import com.hs.cloudscancode.model.UpTicketListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.entity.UpTicketList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.UpTicketAPI;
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

public class BucketTicketActivity extends Activity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private ListView mListView;
    public PullToRefreshListView mPullToRefreshListView;
    private UpticketListAdapter mAdapter;
    /**
     * Backing list for mAdapter: doRequest's callback clears it on page 1 and appends later pages,
     * and ChangeDate replaces it with a new empty list.
     */
    private ArrayList<UpTicketList> mUpTicketList;
    private int position;

    // 控件
    private Button btn_choose;
    private TextView btn_out;

    private View view1,view2;
    private ImageView iv_top;  //状态栏
    private TextView title1,title2;
    private LinearLayout layout1, layout2;

    // 参数
    private String shopId;
    /**
     * Holds the most recent successful UpTicketAPI response model.
     */
    private UpTicketListModel model;
    /**
     * 1-based index of the last requested page. Pull-up increments it before the request, and an
     * offline or failed request past page 1 steps it back, so the same page is retried next time.
     */
    private int pageNo;
    private int shop = 1;
    private String  status; //状态
    /**
     * Tab sent with each request; the callback compares it with its own snapshot to drop answers
     * for a tab the user has already left.
     */
    private int isTicket;
    private List<ShopList> shopList = null;
    /**
     * Same map instance returned by GlobalCache; its "ticket" entry ("0" or "1") chooses the tab
     * on the next onCreate.
     */
    Map<String, String> mShopSetting = new HashMap<String, String>();
    /**
     * While this is 1, the next doRequest forces pageNo to 1 and then sets it to 2; onClick sets
     * it back to 1 on each tab switch.
     */
    private int Flag = 1;

    // 对话框
    private Dialog mShopsChooseDialog;

    //待补票:0,已补票:1
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment3_new);
        mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
        status = mShopSetting.get("ticket");
        // initView must run before the branch below, because it looks up view1 and view2.
        initView();
        // Only "0" selects the pending tab; a missing key (null) or any other value falls to the
        // else branch and shows tab 1.
        if("0".equals(status)){  //待补票
            isTicket = 0;
            view2.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.VISIBLE);
        }else{ //已补票
            isTicket = 1;
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
        }

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // 设置刷新监听
        mPullToRefreshListView.setOnRefreshListener(this);
        // 刷新模式 ：上拉、下拉
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 隐藏指示器
        mPullToRefreshListView.setShowIndicator(false);
        // 获取列表控件
        mListView = mPullToRefreshListView.getRefreshableView();
        // 自动触发刷新
        mPullToRefreshListView.setRefreshing(true);
        // 设置适配器
        mUpTicketList = new ArrayList<UpTicketList>();
        // The list and adapter are created after setRefreshing; doRequest's callback fills
        // whatever mUpTicketList and mAdapter hold when the response arrives.
        mAdapter = new UpticketListAdapter(this, mUpTicketList);
        mListView.setAdapter(mAdapter);
    }

    // 初始化界面
    private void initView() {

        ((TextView) this.findViewById(R.id.tv_title)).setText("补票延长");

        // If no user is logged in, LoginActivity is started and this activity finishes, but
        // onCreate still goes on wiring the views afterwards.
        if (GlobalCache.getInst().isLoggedIn()) {
            TextView view = (TextView) this.findViewById(R.id.tv_train);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
        }
        btn_choose = (Button) this.findViewById(R.id.btn_chose);
        btn_out = (TextView) this.findViewById(R.id.btn_out);
        shopList = GlobalCache.getInst().getShopIdList(); //获取直连 和 前后八节
        // The button shows the stored description of the current shop ("直连", "前八节" or "后八节", as
        // written by the dialog) only when both a shop list and a current shop exist; otherwise it
        // keeps its layout text.
        if (GlobalCache.getInst().getShopIdList() != null) {
            CurrentShop store = GlobalCache.getInst().getCurrentShop();
            if (store != null) {
                // 显示上次选中的商铺
                btn_choose.setText(store.getShopDesc());
            }

        }
        btn_choose.setOnClickListener(this);
        btn_out.setOnClickListener(this);

        //状态栏
        iv_top = (ImageView) findViewById(R.id.iv_top);
        // On API 19 and up, the iv_top placeholder is stretched to full width and given the status
        // bar's height; on older versions it keeps its layout size.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
        }

        //切换
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title1.setText("待补票");
        title2.setText("已补票");
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);

    }

    /**
     * Returns the platform dimension "status_bar_height" in pixels, or 0 when getIdentifier finds
     * no such resource and returns id 0.
     */
    public int getStatusBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 数据源
    private void doRequest() {

        // When offline, a pull-up has already incremented pageNo, so it is stepped back (e.g. 3 to
        // 2) and the refresh indicator is stopped without sending any request.
        if(!NetworkUtils.isNetworkAvaliable(this)){
            if (pageNo > 1) {
                pageNo--;
            }
            mPullToRefreshListView.onRefreshComplete();
        }
        else {
            // Re-reads shopId from GlobalCache so that a shop picked in the dialog applies to this
            // request.
            getShopId();
            if(Flag == 1){
                pageNo = 1;
            }
            Flag=2;
            // Snapshot of the tab at request time. If the user switches tabs before the response,
            // requestTicket 0 against isTicket 1 makes the callback skip the list update.
            final int requestTicket = isTicket;
            new UpTicketAPI(this, shopId, isTicket, pageNo,

                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {

                            if (response.error == 0 && requestTicket == isTicket) {

                                model = (UpTicketListModel) response.model;
                                // Page 1 replaces the list contents and later pages append, e.g.
                                // loading pages 1 then 2 leaves both pages' rows in order.
                                if (pageNo == 1) {
                                    mUpTicketList.clear();
                                }

                                mUpTicketList.addAll((ArrayList<UpTicketList>) model.upTicketList);
                                mAdapter.notifyDataSetChanged();
                            } else if (response.error != 0 && pageNo > 1) {
                                pageNo--;
                            }
                            // Runs on every outcome, including a discarded stale-tab result, so
                            // the pull indicator always stops.
                            mPullToRefreshListView.onRefreshComplete();

                        }
                    }).executeRequest(0);
        }
    }

    //获取商铺ID
    public void getShopId() {
        // With no current shop, shopId keeps its previous value, which is null before any shop has
        // been read.
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = "" + mCurrentShop.getCurrentShopId();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both tab branches store the tab in the shop-setting map and push it to GlobalCache,
            // reset isTicket, pageNo and Flag, then reload through ChangeDate.
            case R.id.layout1:
                view2.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("ticket")) {
                    mShopSetting.remove("ticket");
                    mShopSetting.put("ticket","0");
                } else {
                    mShopSetting.put("ticket", "0");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                isTicket = 0;
                pageNo = 1;
                Flag = 1;
                ChangeDate();
                break;
            case R.id.layout2:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("ticket")) {
                    mShopSetting.remove("ticket");
                    mShopSetting.put("ticket","1");
                } else {
                    mShopSetting.put("ticket", "1");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                isTicket = 1;
                pageNo = 1;
                Flag = 1;
                ChangeDate();
                break;
            case R.id.btn_chose:
                getShopDialog().show();
                break;
            // Logs out only when a user is logged in: it ends the session through GlobalCache,
            // calls exitJpush with the application context, then opens LoginActivity and finishes
            // this screen.
            case R.id.btn_out:
                if (GlobalCache.getInst().isLoggedIn()) {
                    GlobalCache.getInst().logout();
                    GlobalCache.getInst().exitJpush(getApplicationContext());
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    this.finish();
                }
                break;

        }
    }

    //状态改变时重新加载数据
    private void ChangeDate() {
        // Rewires the same pull-to-refresh view as onCreate and swaps in a new empty list and
        // adapter, so the previous tab's rows disappear at once while the new tab's refresh runs.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing(true);
        mUpTicketList = new ArrayList<UpTicketList>();
        mAdapter = new UpticketListAdapter(this, mUpTicketList);
        mListView.setAdapter(mAdapter);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1 and stamps the loading header with the current
        // date and time as its last-updated label.
        pageNo = 1;
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        doRequest();
    }

    // 上拉刷新
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the page after the last one; doRequest undoes this if the request
        // cannot be sent or fails.
        pageNo++;
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
        doRequest();
    }

    // 获取商铺信息
    public Dialog getShopDialog() {
        // The dialog is built once and cached, so its entries come from the shop list GlobalCache
        // held at the first call; later changes to that list are not shown.
        if (mShopsChooseDialog == null) {
            final ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache.getInst()
                    .getShopIdList();
            ArrayList<String> shopNo = new ArrayList<String>();
            if (shopList != null) {
                for (int i = 0; i < shopList.size(); i++) {
                    shopNo.add(shopList.get(i).shopNo);
                }
            }
            ShopAdapter adapter = new ShopAdapter(this, shopNo);
            mShopsChooseDialog = DialogFactory.getTrainSingleDialog(this, adapter,
                    new IConfirmListener() {

                        @Override
                        public void onConfirm(int position) {
                            // With one shop, that shop is stored as "直连". With more, position 0 is
                            // stored as "前八节" and position 1 as "后八节", and any other position
                            // changes nothing. Integer.valueOf throws NumberFormatException if a
                            // shopId's text is not an integer.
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
                            // Starts a refresh after every confirm, which reloads with the shop id
                            // that updateShopId just wrote.
                            mPullToRefreshListView.setRefreshing();
                        }
                        @Override
                        public void onCancel(int position) {
                        }
                    });
        }
        return mShopsChooseDialog;

    }

    // 更新商铺信息
    private void updateShopId(int shopId, String shopDesc) {
        // Changes the cached CurrentShop in place and sets it back into GlobalCache. With no
        // current shop nothing is stored, so getShopId keeps sending the old id.
        CurrentShop store = GlobalCache.getInst().getCurrentShop();
        if (store != null) {
            System.out.println("-current shop id:" + store.getCurrentShopId());
            store.setCurrentShopId(shopId);
            store.setShopDesc(shopDesc);
            GlobalCache.getInst().setCurrentShop(store);
            System.out.println("+current shop id:"
                    + GlobalCache.getInst().getCurrentShop().getCurrentShopId());
        }
    }
}
