/*
 * Lists refund applications in two tabs: layout1 selects isAuth 0 and layout2 selects isAuth 1.
 * The chosen tab is saved as "0" or "1" under the "refunds" key of the shop-setting map in
 * GlobalCache. getData posts the token, refIsAuth, pageNo and a page size of 20, then fills
 * mRefundList; the pull handlers move pageNo. The adapter's agree callback calls refund, which
 * posts the decision and then sets the list refreshing. While the view is being built, getMyData
 * fetches the employee's home data to label a button and a text view. Responses that arrive after
 * the tab has changed are ignored.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.RefundListAdapter;
import com.hs.cloudscancode.model.RefundListModel;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.RefundListBeanResp;
import com.minonor.dto.response.RefundListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private View layout;
    public PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private RefundListAdapter mAdapter;
    private ArrayList<RefundListBeanResp> mRefundList;
    private ProgressDialog mProgressDialog;
    private RefundListModel model;
    private int position;
    private String shopId;
    private int pageNo = 1;
    private LinearLayout layout1, layout2;
    private TextView btn_out;
    private int isAuth;
    private int shop = 1;
    private String token;
    private View view1, view2;
    private boolean isQuest = true;
    private Dialog mShopsChooseDialog;
    private String status;
    /**
     * Replaced in onCreateView by the map from GlobalCache; its "refunds" entry remembers the
     * selected tab.
     */
    Map<String, String> mShopSetting = new HashMap<>();
    private Button btn_choose;
    private TextView mTvTrain;
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layout1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = layout1.inflate(R.layout.fragment3_new, container, false);

        setTitle(layout, "退款申请");

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("加载中");
        mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
        status = mShopSetting.get("refunds");
        // A missing key defaults to "0" and is written into the map, so the check below and later
        // tab clicks always find a value.
        if (status == null) {//当前商铺未设置过自动审核退款
            status = "0";
            mShopSetting.put("refunds", status);
        }
        // initView must run before the visibility calls below because it is what assigns view1 and
        // view2.
        initView();
        // "0" selects the first tab, isAuth 0, and any other value selects the second, isAuth 1;
        // the visible indicator view shows the selection.
        if (status.equals("0")) {
            isAuth = 0;
            view2.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            isAuth = 1;
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing(true);
        mRefundList = new ArrayList<>();
        mAdapter = new RefundListAdapter(getActivity(), mRefundList);
        mListView.setAdapter(mAdapter);
        // When an item is agreed or rejected, the progress dialog is shown and refund is called
        // with the order id as a string and isAgree as refIsAuth.
        mAdapter.setOnIsAgreeListener(new RefundListAdapter.IsAgreeListener() {
            @Override
            public void onIsAgree(int isAgree, int orderId) {
                isQuest = true;
                if (isQuest) {
                    mProgressDialog.show();
                    refund(orderId + "", isAgree);
                    isQuest = false;
                }

            }
        });
        return layout;
    }

    /**
     * Besides binding the views and the tab click listeners, this starts the getMyData request.
     */
    private void initView() {
        btn_choose = (Button) layout.findViewById(R.id.btn_chose);
        mTvTrain = (TextView) layout.findViewById(R.id.tv_train);
        getMyData();
        iv_top = (ImageView) layout.findViewById(R.id.iv_top);
        // From API 19 on, iv_top is widened to match its parent, given the status bar's height and
        // made visible; on older versions it keeps the size and visibility from the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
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

    private void getMyData() {
        LoginResp user = GlobalCache.getInst().getUser();
        // With no cached user, mToken keeps its earlier value, null at first, and is still put
        // into the parameters.
        if (user != null){
            mToken = user.getToken();
        }
        String url = "http://api.example:9999/emp/myHome";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",mToken);
        new Action().get(getActivity(), url, new TypeToken<ServerModel<MyResp>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // The response is stored in GlobalCache first, because setTrain reads it back from
                // the cache rather than from this callback.
                MyResp data = (MyResp) serverModel.getData();
                GlobalCache.getInst().setMyResp(data);
                setTrain();
            }

            @Override
            public void onError(ServerModel serverModel) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Only bindStatus 1 and 2 change the views. With 1, carriage "1", "2" or "3" picks the button
     * text and any other value leaves it as is, and a non-empty partner name goes to mTvTrain.
     * With 2, both views get the unbound text.
     */
    private void setTrain() {
        MyResp myResp = GlobalCache.getInst().getMyResp();
        if (myResp != null){
            if (myResp.getBindStatus() == 1){
                if (!TextUtils.isEmpty(myResp.getCarriage())){
                    if ("1".equals(myResp.getCarriage())){
                        btn_choose.setText("前八节");
                    }else if ("2".equals(myResp.getCarriage())){
                        btn_choose.setText("后八节");
                    }else if ("3".equals(myResp.getCarriage())){
                        btn_choose.setText("直连");
                    }
                }
                if (!TextUtils.isEmpty(myResp.getPartnerName())){
                    mTvTrain.setText(myResp.getPartnerName());
                }
            }else if (myResp.getBindStatus() == 2){
                btn_choose.setText("未绑定");
                mTvTrain.setText("未绑定");
            }
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            token = user.getToken();
        }
        // A tab click sets Flag to 1, which forces page one here; setting it to 2 lets later pulls
        // use the pageNo their handlers set.
        if (Flag == 1) {
            pageNo = 1;
        }
        Flag = 2;
        // Captures the tab this request was made for; each callback compares it with the current
        // isAuth and returns at once if they differ. For example, a request sent with isAuth 0
        // whose response arrives after a tap on layout2 is dropped, and it does not end the new
        // tab's refresh.
        final int requestAuth = isAuth;
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("refIsAuth", isAuth);
        httpParams.put("pageNo", pageNo);
        httpParams.put("pageSize", "20");

        new Action().post(getActivity(), "http://api.example:9999/order/refundList", new TypeToken<ServerModel<RefundListResp>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                if (requestAuth != isAuth) return;
                mPullToRefreshListView.onRefreshComplete();
                RefundListResp data = (RefundListResp) serverModel.getData();
                // If the response has no data, the list is left unchanged but the refresh
                // indicator has already been ended.
                if (data != null) {
                    List<RefundListBeanResp> result = data.getResult();
                    if (pageNo == 1) {
                        mRefundList.clear();
                    }
                    mRefundList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                if (requestAuth != isAuth) return;
                mPullToRefreshListView.onRefreshComplete();
                // An error on page one empties the list; on a later page pageNo is decremented, so
                // a failed page 3 returns it to 2 and the next pull-up asks for 3 again.
                if (pageNo == 1) {
                    mRefundList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageNo--;
                }
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                if (requestAuth != isAuth) return;
                mPullToRefreshListView.onRefreshComplete();
                // Unlike onError, a failure on page one keeps the rows shown; only later pages
                // step pageNo back.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }

    /**
     * 退款
     *
     * @param refId
     * @param refIsAuth
     */
    private void refund(String refId, int refIsAuth) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            token = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("refId", refId);
        httpParams.put("refIsAuth", refIsAuth);
        new Action().post(getActivity(), "http://api.example:9999/order/handleRefund", new TypeToken<ServerModel>() {
                }.getType(), httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        // Each outcome resets isQuest and dismisses the dialog, so the progress
                        // dialog never stays open after a reply.
                        isQuest = true;
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(refIsAuth == 1 ? "退款成功" : "操作成功");
                        // Puts the list into its refreshing state after a handled refund.
                        mPullToRefreshListView.setRefreshing();
                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        isQuest = true;
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(serverModel.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        isQuest = true;
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                });
    }

    private List<ShopList> shopList = null;
    private ImageView iv_top;

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the resource is not found, in which case the height stays
        // 0.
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
            case R.id.layout1:
                view2.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.VISIBLE);

                // Either branch leaves "refunds" set to "0"; the map is then saved back to
                // GlobalCache so the first tab is restored next time.
                if (mShopSetting.containsKey("refunds")) {
                    mShopSetting.remove("refunds");
                    mShopSetting.put("refunds", "0");
                } else {
                    mShopSetting.put("refunds", "0");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                isAuth = 0;
                // pageNo and Flag are both reset so the next getData starts from page one for the
                // new tab.
                pageNo = 1;

                Flag = 1;
                ChangeDate();
                break;
            case R.id.layout2:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                // Same as the first tab, but "1" is stored and isAuth becomes 1.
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
        }
    }

    /**
     * Rebuilds the list state for a tab switch. The new backing list and adapter drop the previous
     * tab's rows, and the agree listener is registered again because it belongs to the adapter.
     * onRefreshComplete ends any refresh still running before setRefreshing starts a new one.
     */
    private void ChangeDate() {
        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.onRefreshComplete();
        mPullToRefreshListView.setRefreshing(true);
        mRefundList = new ArrayList<>();
        mAdapter = new RefundListAdapter(getActivity(), mRefundList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnIsAgreeListener(new RefundListAdapter.IsAgreeListener() {
            @Override
            public void onIsAgree(int isAgree, int orderId) {
                isQuest = true;
                if (isQuest) {
                    mProgressDialog.show();
                    refund("" + orderId, isAgree);
                    isQuest = false;
                }

            }
        });
    }


    /**
     * Starts at 1, so the first getData call always uses page one.
     */
    private int Flag = 1;

    /**
     * 重写下拉和上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current date and time are shown as the last-updated label before page one is
        // requested.
        pageNo = 1;
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is raised before the request; the error and failure callbacks step it back if the
        // page does not load.
        pageNo++;
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
        getData();
    }
}
