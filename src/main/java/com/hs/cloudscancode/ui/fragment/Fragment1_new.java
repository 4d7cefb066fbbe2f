/*
 * Runs a tabbed order screen. Three of the four header tabs show a paged pull-to-refresh order
 * list filled by getData for a given order step, and the second tab swaps in a delivery panel
 * whose carriage filter grid is loaded by deliveryOrderCount, which then calls getDeliveryOrder
 * for its own paged list. The chosen tab is kept under the "order" key of the current shop setting
 * in GlobalCache, and onCreateView reads it back to restore the tab and its step. getCount fetches
 * the per-tab badge counts, caches them and reports totals to the host activity, optionally adding
 * totals from further requests. A NewOrderReceiver is registered while the step "4" list has rows
 * and is unregistered, with all notifications cancelled, when it empties or the fragment is
 * destroyed.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.NewOrderReceiver;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.DeliveryOrderAdapter;
import com.hs.cloudscancode.adapter.DeliveryOrderCarAdapter;
import com.hs.cloudscancode.adapter.OrderListAdapter;
import com.hs.cloudscancode.model.BottonDataModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.refund.eventbus.ShopNumBean;
import com.hs.cloudscancode.ui.activity.FilterActivity;
import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.DistributionStatisticsDialog;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.base.UserType;
import com.minonor.common.http.Action;
import com.minonor.common.http.ActionService;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.common.http.ServerModelJson;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.DeliveryOrderCountRES;
import com.minonor.dto.response.DistributionStatisticsRES;
import com.minonor.dto.response.HintCountResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.OrderList;
import com.minonor.dto.response.OrderListModel;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.ScancodeOrderCountRES;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class Fragment1_new extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Host activity cast in onAttach; getCount, getOrderCount and getTurnMealNum push the two
     * bottom-bar totals to it.
     */
    private OnbottomBerListener mListener;
    private BottonDataModel bottonDataModel;
    private View layout;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView count1;
    private TextView count2;
    private TextView count3;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private LinearLayout layout4;
    private OrderListAdapter mAdapter;
    public PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Backing list of mAdapter; ChangeDate replaces both list and adapter, a page-1 result clears
     * it, and later pages are appended.
     */
    private ArrayList<OrderList> mOrderList;
    private int shop = 1;
    /**
     * Last parsed page, shared by the getData and getDeliveryOrder callbacks, so it holds
     * whichever of the two responses arrived last.
     */
    private OrderListModel mModel;
    private String mToken;
    /**
     * 1-based page of the main list; a pull-up increments it before the request, and the
     * no-network, error and failure paths step it back.
     */
    private int pageNo;
    private List<ShopList> shopList = null;
    private String shopId;
    private Dialog mShopsChooseDialog;
    private Button btn_choose;
    private TextView btn_out;
    private ImageView iv_top;
    private Button btn_filter;
    /**
     * orderStep sent by getData: "4" for tab one, "3" for tab three, "6" for tab four, and "5"
     * when status "1" is restored or the adapter asks for type 2; "4" also gates receiver handling
     * and onJPush.
     */
    private String step;
    /**
     * Value of the "order" shop setting read at creation; "0" to "3" select which tab and step are
     * restored.
     */
    private String status;
    private int position;
    /**
     * When 1, the next getData forces pageNo back to 1 and then sets this to 2. Example: after a
     * tab switch sets it to 1, a pull-up that raised pageNo to 3 still requests page 1.
     */
    private int Flag = 1;
    /**
     * Current shop settings; the "order" entry holds the selected tab index ("0" to "3") and is
     * written back to GlobalCache on every tab change.
     */
    Map<String, String> mShopSetting = new HashMap<>();

    private RecyclerView carList;
    private RecyclerView deliveryOrderList;
    private SmartRefreshLayout smartRl;
    private DeliveryOrderCarAdapter deliveryOrderCarAdapter;
    private DeliveryOrderAdapter deliveryOrderAdapter;
    /**
     * Carriage filter entries shown in the grid; the entry marked selected matches the filter held
     * in deliveryOrderCar.
     */
    private ArrayList<DeliveryOrderCountRES> deliveryOrderCounts;
    /**
     * Rows of the delivery panel; a page-1 response replaces them, later pages are appended.
     */
    private ArrayList<OrderList> deliveryOrderLists;
    private View layoutDeliveryOrder;
    /**
     * Copy of the step "4" results; while it has rows the receiver stays registered and showing
     * the fragment re-sends the broadcast.
     */
    private List<OrderList> mOrderReceiverList = new ArrayList<>();
    /**
     * 1-based page of the delivery list; refresh and filter changes set it to 1, load-more
     * increments it.
     */
    private int deliveryOrderPageNo = 1;
    /**
     * Carriage filter; 0 means no filter, any other value is sent as orderMemberCarriage.
     */
    private int deliveryOrderCar = 0;
    /**
     * Set by a getDeliveryOrder error and cleared by a success, so only the first of consecutive
     * errors rolls the page back.
     */
    private boolean hasError = false;
    /**
     * Last scan-code order total from getOrderCount, added into the second bottom-bar total.
     */
    private int mCateringMealNum;
    /**
     * Copied from the user in getCount; 1 enables the getOrderCount request.
     */
    private int mCrewMeal;
    /**
     * Copied from the user in getCount; 1 enables the getTurnMealNum request.
     */
    private int mUseOms;
    private TextView mTvTrain;
    /**
     * Keeps its last value when the request fails, and is added into the second bottom-bar total.
     */
    private int mTurnMealNum;//转单列表数量
    /**
     * Created on first registration and reused afterwards.
     */
    private NewOrderReceiver orderReceiver;
    private ShopNumBean mTurnMeal;

    /**
     * Requires the host activity to implement OnbottomBerListener; otherwise the
     * ClassCastException is rethrown with the activity's description.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnbottomBerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndexListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.fragment1_new, container, false);

        // The selected tab survives recreation because each tab change stores its index here and
        // writes the map back to GlobalCache.
        mShopSetting = GlobalCache.getInst().getCurrentShopSetting();
        status = mShopSetting.get("order");

        // initView must run first because ViewStatus and the tab indicators below use the views it
        // looks up.
        initView();
        initDeliveryOrder(layout);
        // Maps the stored tab index to its order step and shows that tab's indicator; any other
        // value leaves step unset.
        if (status.equals("0")) {
            step = "4";
            ViewStatus();
            view1.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            step = "5";
            ViewStatus();
            view2.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            step = "3";
            ViewStatus();
            view3.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            step = "6";
            ViewStatus();
            view4.setVisibility(View.VISIBLE);
        }

        // Builds the list and adapter last, after step is chosen, so the first load uses the
        // restored step.
        ChangeDate();
        return layout;
    }

    /**
     * Wires the delivery panel: a carriage filter grid and an order list, both refreshed through
     * deliveryOrderCount and getDeliveryOrder, with item clicks that change the filter, deliver an
     * order or expand a row.
     */
    private void initDeliveryOrder(View layout) {
        layout.findViewById(R.id.be_delivery).setOnClickListener(this);
        layoutDeliveryOrder = layout.findViewById(R.id.layout_delivery_order);
        carList = layout.findViewById(R.id.car_list);
        deliveryOrderList = layout.findViewById(R.id.delivery_order_list);
        smartRl = layout.findViewById(R.id.smart_rl);

        // The carriage grid lays out five filter cells per row.
        carList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        deliveryOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        deliveryOrderCounts = new ArrayList<>();
        deliveryOrderLists = new ArrayList<>();

        deliveryOrderAdapter = new DeliveryOrderAdapter(deliveryOrderLists);
        deliveryOrderCarAdapter = new DeliveryOrderCarAdapter(deliveryOrderCounts);

        carList.setAdapter(deliveryOrderCarAdapter);
        deliveryOrderList.setAdapter(deliveryOrderAdapter);


        // A pull-down restarts at page 1; getDeliveryOrder then clears the rows once the first
        // page arrives.
        smartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                deliveryOrderPageNo = 1;
                getDeliveryOrder();
            }
        });

        // The page is raised before the request; getDeliveryOrder steps it back on the no-network
        // and failure paths.
        smartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                deliveryOrderPageNo++;
                getDeliveryOrder();
            }
        });

        // Marks only the tapped carriage as selected, turns its label into the filter value and
        // reloads from page 1.
        deliveryOrderCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                for (int j = 0; j < deliveryOrderCounts.size(); j++) {
                    deliveryOrderCounts.get(j).setSelect(j == i);
                }
                deliveryOrderCarAdapter.notifyDataSetChanged();

                // The "全部" entry clears the filter.
                if ("全部".equals(deliveryOrderCounts.get(i).getOrderMemberCarriage())) {
                    deliveryOrderCar = 0;
                } else {
                    // A numeric label becomes the filter, e.g. "3" sends orderMemberCarriage=3; a
                    // label that does not parse falls back to no filter.
                    try {
                        deliveryOrderCar = Integer.parseInt(deliveryOrderCounts.get(i).getOrderMemberCarriage());
                    } catch (Exception e) {

                        deliveryOrderCar = 0;

                    }

                }

                // The progress view shown here is dismissed by getDeliveryOrder's callbacks.
                showProgressView();
                deliveryOrderPageNo = 1;
                getDeliveryOrder();
            }
        });

        // Child-view clicks on a delivery row either deliver that order or toggle its expanded
        // state.
        deliveryOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.order_delivery:
                        // Sends the row's order id as a string.
                        orderDelivery(deliveryOrderLists.get(i).getOrderId() + "");
                        break;
                    case R.id.open_arrow:
                        // Flips the row's open flag and redraws the list so the adapter can show
                        // or hide its details.
                        deliveryOrderLists.get(i).setOpen(!deliveryOrderLists.get(i).isOpen());
                        deliveryOrderAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });


    }

    /**
     * Posts a delivery for the given order id; on success it reloads the carriage counts, which in
     * turn reload the first page of the list, and refreshes the badge counts.
     */
    private void orderDelivery(String s) {
        showProgressView();
        LoginResp user = GlobalCache.getInst().getUser();
        // With no logged-in user, mToken keeps whatever value an earlier request stored.
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("orderId", s);
        new Action().post(getActivity(), "http://orders.example:9999/order/deliveryOrder", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort("配送成功");
                // The page is reset before deliveryOrderCount because that method ends by calling
                // getDeliveryOrder with the current page.
                deliveryOrderPageNo = 1;
                deliveryOrderCount();
                getCount();
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgressView();
                ToastUtils.showShort("配送失败");
            }
        });


    }


    /**
     * Reloads the carriage filter entries and then the delivery list; the progress view stays up
     * until getDeliveryOrder finishes or this request fails.
     */
    public void deliveryOrderCount() {
        // Without a network it only hides the progress view; the list and filter stay as they
        // were.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            dismissProgressView();
            return;
        }
        showProgressView();
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);


        new Action().post(getActivity(), "http://orders.example:9999/order/deliveryOrderCount", new TypeToken<ServerModel<List<DeliveryOrderCountRES>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // Cleared before refilling so the grid never keeps entries from a previous load.
                deliveryOrderCounts.clear();
                List<DeliveryOrderCountRES> data = (List<DeliveryOrderCountRES>) serverModel.getData();

                if (data != null && data.size() >= 1) {
                    deliveryOrderCounts.addAll(data);

                    // The current carriage filter is kept only when at least two delivery rows are
                    // already loaded and a carriage is chosen; the matching entry is then marked
                    // selected.
                    if (deliveryOrderLists.size() >= 2 && deliveryOrderCar != 0) {
                        for (int i = 0; i < deliveryOrderCounts.size(); i++) {
                            if (deliveryOrderCounts.get(i).getOrderMemberCarriage().equals("" + deliveryOrderCar)) {
                                deliveryOrderCounts.get(i).setSelect(true);
                                break;
                            }
                        }
                    } else {
                        // Otherwise the filter is reset and the first entry is marked selected, on
                        // the assumption that it stands for all carriages.
                        deliveryOrderCar = 0;
                        deliveryOrderCounts.get(0).setSelect(true);
                    }


                } else {
                    // An empty result still leaves one selected "全部" entry with count 0, so the
                    // grid is never blank and the filter is none.
                    deliveryOrderCounts.add(new DeliveryOrderCountRES("全部", 0, true));
                }
                deliveryOrderCarAdapter.notifyDataSetChanged();
                // Loads the list with the updated filter and page; this call also dismisses the
                // progress view.
                getDeliveryOrder();

            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgressView();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });

    }

    /**
     * Fetches delivery statistics and shows them in DistributionStatisticsDialog, or a toast when
     * the result is null or empty.
     */
    public void deliveryOrderStat() {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            dismissProgressView();
            return;
        }
        showProgressView();
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);


        new Action().post(getActivity(), "http://orders.example:9999/order/deliveryOrderStat", new TypeToken<ServerModel<List<DistributionStatisticsRES>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                List<DistributionStatisticsRES> data = (List<DistributionStatisticsRES>) serverModel.getData();

                // The dialog is shown only with at least one statistics row.
                if (data != null && data.size() >= 1) {

                    DistributionStatisticsDialog distributionStatisticsDialog = new DistributionStatisticsDialog(getActivity(), data);
                    distributionStatisticsDialog.show();

                } else {
                    ToastUtils.showShort("暂无可配送订单");
                }


            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgressView();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });

    }


    /**
     * Requests one page of step "5" orders for the delivery panel, optionally filtered by
     * carriage; a page-1 result replaces the rows and later pages are appended.
     */
    public void getDeliveryOrder() {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            dismissProgressView();
            // Undoes the load-more increment so the same page is requested next time, e.g. 3 goes
            // back to 2.
            if (deliveryOrderPageNo > 1) {
                deliveryOrderPageNo--;
            }
            return;
        }
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        // The delivery panel always lists step "5" orders, whatever step the main list uses.
        httpParams.put("orderStep", "5");
        httpParams.put("pageNo", deliveryOrderPageNo);
        httpParams.put("pageSize", "10");
        // Carriage 0 sends no filter parameter at all.
        if (deliveryOrderCar != 0) {
            httpParams.put("orderMemberCarriage", deliveryOrderCar);
        }


        new Action().post(getActivity(), "http://orders.example:9999/order/queryOrderList", new TypeToken<ServerModel<OrderListModel>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                // Both the load-more and refresh indicators are closed, since either one may have
                // started this request.
                smartRl.finishLoadMore();
                smartRl.finishRefresh();
                mModel = (OrderListModel) serverModel.getData();
                // Only the first page clears existing rows; later pages accumulate.
                if (deliveryOrderPageNo == 1) {
                    deliveryOrderLists.clear();
                }
                if (mModel != null && mModel.getResult() != null) {
                    deliveryOrderLists.addAll(mModel.getResult());
                }
                deliveryOrderAdapter.notifyDataSetChanged();
                hasError = false;

            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                smartRl.finishLoadMore();
                smartRl.finishRefresh();

                // An error on page 1 empties the list; on a later page the first error steps the
                // page back. Example: load-more from 1 to 2 errors and returns to 1; a second
                // consecutive error keeps the page it was raised to.
                if (deliveryOrderPageNo == 1) {
                    deliveryOrderLists.clear();
                    deliveryOrderAdapter.notifyDataSetChanged();
                } else if (deliveryOrderPageNo > 1 && !hasError) {
                    deliveryOrderPageNo--;
                }
                hasError = true;
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgressView();
                smartRl.finishLoadMore();
                smartRl.finishRefresh();
                // A failure steps the page back whenever it is above 1, regardless of hasError.
                if (deliveryOrderPageNo > 1) {
                    deliveryOrderPageNo--;
                }
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });

    }


    /**
     * Rebuilds the main list for the current step: a fresh list and adapter replace the old ones,
     * the view is put into its refreshing state, and the adapter's callbacks are wired to the
     * receiver and tab switching.
     */
    private void ChangeDate() {
        mPullToRefreshListView = layout.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Loading the data is left to the pull-to-refresh refresh callbacks, which call getData
        // with the step already set by the caller.
        mPullToRefreshListView.setRefreshing(true);
        mOrderList = new ArrayList<>();
        mAdapter = new OrderListAdapter(getActivity(), mOrderList);
        mListView.setAdapter(mAdapter);

        // Both callbacks register the receiver when the adapter reports a positive flag and
        // unregister it otherwise.
        mAdapter.setOrderReceiveTypeListener(new OrderListAdapter.OrderReceiveType() {
            @Override
            public void onAffirm(int flag) {
                if (flag > 0) {
                    registOrderReceiver();
                } else {
                    unRegistOrderReceiver();
                }
            }

            @Override
            public void onError(int flag) {
                if (flag > 0) {
                    registOrderReceiver();
                } else {
                    unRegistOrderReceiver();
                }
            }
        });
        // The adapter can switch tabs: type 1 selects tab one with step "4", type 2 marks tab two
        // with step "5"; both store the tab index, restart at page 1 and rebuild the list.
        mAdapter.setOrderListRefresh(new OrderListAdapter.OrderListRefresh() {
            @Override
            public void isRefresh(int type) {
                if (type == 1) {
                    ViewStatus();
                    view1.setVisibility(View.VISIBLE);

                    if (mShopSetting.containsKey("order")) {
                        mShopSetting.remove("order");
                        mShopSetting.put("order", "0");
                    } else {
                        mShopSetting.put("order", "0");
                    }
                    GlobalCache.getInst().setCurrentShopSetting(mShopSetting);

                    step = "4";
                    pageNo = 1;
                    Flag = 1;
                    ChangeDate();

                } else if (type == 2) {
                    ViewStatus();
                    view2.setVisibility(View.VISIBLE);
                    if (mShopSetting.containsKey("order")) {
                        mShopSetting.remove("order");
                        mShopSetting.put("order", "1");
                    } else {
                        mShopSetting.put("order", "1");
                    }
                    GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                    step = "5";
                    pageNo = 1;
                    Flag = 1;
                    ChangeDate();
                }
            }
        });
    }


    /**
     * Reloads the step "4" list when the fragment is on that tab; getData requests the current
     * pageNo, and only page 1 clears the list first.
     */
    public void onJPush() {
        if ("4".equals(step)) {
            LogUtils.e("onJPush");
            mPullToRefreshListView.setRefreshing(true);
            getData();
        }
    }

    /**
     * Sends a logged-out user to the login screen, then binds the header, status bar spacer and
     * tab views.
     */
    private void initView() {
        setTitle(layout, "订单管理");
        // The rest of the method still runs after finish(), so the views are bound either way.
        if (!GlobalCache.getInst().isLoggedIn()) {
            startActivity(LoginActivity.class);
            getActivity().finish();
        }
        // btn_choose and mTvTrain are looked up before getMyData because its success callback
        // calls setTrain, which writes to both.
        btn_choose = layout.findViewById(R.id.btn_chose);
        mTvTrain = layout.findViewById(R.id.tv_train);
        getMyData();
        btn_out = layout.findViewById(R.id.btn_out);
        shopList = GlobalCache.getInst().getShopIdList();
        // The shop description is shown only when a shop list is cached; setTrain may later
        // replace it with the carriage label.
        if (GlobalCache.getInst().getShopIdList() != null) {
            CurrentShop store = GlobalCache.getInst().getCurrentShop();
            if (store != null) {
                btn_choose.setText(store.getShopDesc());
            }
        }
        btn_choose.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        iv_top = layout.findViewById(R.id.iv_top);
        // On KITKAT and later a spacer the height of the status bar is shown at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }

        btn_filter = layout.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);

        layout1 = layout.findViewById(R.id.layout1);
        layout2 = layout.findViewById(R.id.layout2);
        layout3 = layout.findViewById(R.id.layout3);
        layout4 = layout.findViewById(R.id.layout4);

        view1 = layout.findViewById(R.id.view1);
        view2 = layout.findViewById(R.id.view2);
        view3 = layout.findViewById(R.id.view3);
        view4 = layout.findViewById(R.id.view4);
        title1 = layout.findViewById(R.id.title1);
        title2 = layout.findViewById(R.id.title2);
        title3 = layout.findViewById(R.id.title3);
        title4 = layout.findViewById(R.id.title4);

        count1 = layout.findViewById(R.id.count1);
        count2 = layout.findViewById(R.id.count2);
        count3 = layout.findViewById(R.id.count3);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
    }

    /**
     * 扫码订单总数
     */
    private void getOrderCount() {
        // The token goes in a header here rather than as a form parameter.
        new ActionService<ScancodeOrderCountRES>().basicPostRequest("http://203.0.113.10:8090/crew/order/scancode/getOrderTotal", new TypeToken<ScancodeOrderCountRES>() {
        }.getType()).headers("token", UserType.getToken()).adapt(new ObservableResponse<ScancodeOrderCountRES>()).subscribe(new Observer<Response<ScancodeOrderCountRES>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ScancodeOrderCountRES> cateringMealRESResponse) {
                // On success the total is stored and the bottom bar is re-reported. Example:
                // receive 2, delivery 1, stay-complete 0, refCount 4, this total 3 and a stored
                // turn total 5 give Onbottom(3, 12).
                ScancodeOrderCountRES rightRes = cateringMealRESResponse.body();
                if (rightRes != null) {
                    if (rightRes.isSuccess()) {
                        mCateringMealNum = rightRes.getData();
                        // getCount caches the HintCountResp before it calls this method, so it is
                        // present on this path.
                        HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
                        int num = hintCountResp.getReceiveCount() + hintCountResp.getDeliveryCount() + hintCountResp.getStayCompleteCount();
                        mListener.Onbottom(num, hintCountResp.getRefCount() + mCateringMealNum + mTurnMealNum);
                    } else {
                        ToastUtils.showShort(rightRes.getMsg() + "");
                    }
                } else {
                    ToastUtils.showShort("服务器异常");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 获取转单总数
     */
    private void getTurnMealNum() {

        // Runs only when the user's useOms flag is 1; it adds the turn-order total into the second
        // bottom-bar number.
        new Action().post(getActivity(), "http://203.0.113.20:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanListTotal", new TypeToken<ServerModelJson<Integer>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {

                // Error and failure leave mTurnMealNum at its previous value, and the parallel
                // getOrderCount request may report before this one, using the older value.
                mTurnMealNum = (Integer) serverModel.getData();
                HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
                int num = hintCountResp.getReceiveCount() + hintCountResp.getDeliveryCount() + hintCountResp.getStayCompleteCount();
                mListener.Onbottom(num, hintCountResp.getRefCount() + mTurnMealNum + mCateringMealNum);


            }

            @Override
            public void onError(ServerModelJson serverModel) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rider's working date is refreshed every time the fragment resumes.
        queryRideDate();
    }

    /**
     * 查询当前骑手的配送日期
     */
    private void queryRideDate() {
        // Caches the returned duty date under the employee name; a server error removes that cache
        // entry, while a network failure leaves it as it was.
        new Action().post(getActivity(), "http://203.0.113.20:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Nothing is cached when the data, the user or the employee name is missing.
                RideDateResp data = (RideDateResp) serverModel.getData();
                if (data != null) {
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)) {
                            RideDateBean bean = new RideDateBean();
                            bean.setUserName(empName);
                            bean.setRideDate(data.dutyDate);
                            CacheManager.addRideDate(bean);
                        }
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // A server-side error is taken to mean the rider has no current working date.
                deteleRideDate();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Removes the cached working date of the logged-in employee; it does nothing without a user or
     * with an empty name.
     */
    private void deteleRideDate() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            if (!TextUtils.isEmpty(empName)) {
                CacheManager.deleteRideDate(empName);
            }
        }
    }

    /**
     * 当前配送方式（车厢）
     * 1:前八节 2：后八节 3：直连
     */
    private void setTrain() {

        // Shows the bound carriage on btn_choose ("1", "2" and "3" map to the three labels) and
        // the partner name on mTvTrain; bind status 2 writes "未绑定" to both, any other status
        // changes nothing.
        MyResp myResp = GlobalCache.getInst().getMyResp();
        if (myResp != null) {
            // An empty or unknown carriage code leaves btn_choose showing its earlier text.
            if (myResp.getBindStatus() == 1) {

                if (!TextUtils.isEmpty(myResp.getCarriage())) {
                    if ("1".equals(myResp.getCarriage())) {
                        btn_choose.setText("前八节");
                    } else if ("2".equals(myResp.getCarriage())) {
                        btn_choose.setText("后八节");
                    } else if ("3".equals(myResp.getCarriage())) {
                        btn_choose.setText("直连");
                    }

                }

                if (!TextUtils.isEmpty(myResp.getPartnerName())) {
                    mTvTrain.setText(myResp.getPartnerName());
                }

            } else if (myResp.getBindStatus() == 2) {
                // Both views show the unbound label.
                btn_choose.setText("未绑定");
                mTvTrain.setText("未绑定");
            }
        }
    }

    /**
     * 我的数据获取
     */
    private void getMyData() {

        // Fetches the user's home data, stores it in GlobalCache and updates the carriage and
        // partner labels.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }

        String url = "http://orders.example:9999/emp/myHome";
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().get(getActivity(), url, new TypeToken<ServerModel<MyResp>>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {

                MyResp data = (MyResp) serverModel.getData();
                // The result is stored even when it is null; setTrain then does nothing.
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
     * 注册广播
     */
    private void registOrderReceiver() {
        // An existing receiver is first unregistered and then registered again, so repeated calls
        // never leave it registered twice.
        if (orderReceiver != null) {
            unRegistOrderReceiver();
            IntentFilter filte2r = new IntentFilter();
            // Priority 1000 and the "NewOrderReceiver" action are set on the filter.
            filte2r.setPriority(1000);
            filte2r.addAction("NewOrderReceiver");
            getActivity().registerReceiver(orderReceiver, filte2r);
            // The broadcast sent right after registration matches the receiver's own filter, so it
            // fires at once.
            Intent in = new Intent().setAction("NewOrderReceiver");
            getActivity().sendBroadcast(in);// 开启广播
        } else {
            orderReceiver = new NewOrderReceiver();
            IntentFilter filte2r = new IntentFilter();
            filte2r.setPriority(1000);
            filte2r.addAction("NewOrderReceiver");
            getActivity().registerReceiver(orderReceiver, filte2r);
            Intent in = new Intent().setAction("NewOrderReceiver");
            getActivity().sendBroadcast(in);// 开启广播
        }

    }

    /**
     * 取消广播
     */
    private void unRegistOrderReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is caught and printed.
        if (orderReceiver != null) {
            try {
                getActivity().unregisterReceiver(orderReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //取消所有通知
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification of the app is cancelled, whether or not a receiver was registered.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    /**
     * Hides all four tab indicators; callers then show the one for the selected tab.
     */
    private void ViewStatus() {
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);

    }


    /**
     * Loads one page of the main list for the current step; a page-1 result replaces the rows,
     * later pages are appended, and on step "4" the rows also decide whether the new-order
     * receiver stays registered.
     */
    public void getData() {
        // Nothing is requested while the inherited isLoading flag is set.
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
                toastIfActive(R.string.errcode_network_unavailable);
                mPullToRefreshListView.onRefreshComplete();
                // Undoes a pull-up increment when there is no network, e.g. page 3 goes back to 2.
                if (pageNo > 1) {
                    pageNo--;
                }
                return;
            }
            // The first load after a tab change always starts from page 1, whatever pageNo holds.
            if (Flag == 1) {
                pageNo = 1;
            }
            Flag = 2;
            LoginResp user = GlobalCache.getInst().getUser();
            if (user != null) {
                mToken = user.getToken();
            }
            final HttpParams httpParams = new HttpParams();
            httpParams.put("token", mToken);
            httpParams.put("orderStep", step);
            httpParams.put("pageNo", pageNo);
            httpParams.put("pageSize", "10");


            new Action().post(getActivity(), "http://orders.example:9999/order/queryOrderList", new TypeToken<ServerModel<OrderListModel>>() {
            }.getType(), httpParams, new OnResponseListener() {

                @Override
                public void onSuccess(ServerModel serverModel) {

                    mPullToRefreshListView.onRefreshComplete();
                    mModel = (OrderListModel) serverModel.getData();
                    // Only page 1 clears the list; later pages are appended.
                    if (pageNo == 1) {
                        mOrderList.clear();
                    }
                    if (mModel != null && mModel.getResult() != null) {
                        mOrderList.addAll(mModel.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                    // Only on step "4" does the receiver follow the list: rows keep it registered
                    // and re-send the broadcast, no rows unregister it and cancel notifications.
                    if ("4".equals(step)) {
                        if (pageNo == 1) {
                            mOrderReceiverList.clear();
                        }
                        if (mModel != null && mModel.getResult() != null) {
                            mOrderReceiverList.addAll(mModel.getResult());
                        }

                        if (mOrderReceiverList == null || mOrderReceiverList.size() == 0) {
                            unRegistOrderReceiver();
                        } else {
                            registOrderReceiver();
                        }
                    }


                }

                @Override
                public void onError(ServerModel serverModel) {
                    mPullToRefreshListView.onRefreshComplete();

                    // A page-1 error empties the list; a later-page error steps the page back so
                    // the next pull-up retries it.
                    if (pageNo == 1) {
                        mOrderList.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        pageNo--;
                    }
                    ToastUtils.showShort(serverModel.getErrormsg());
                }

                @Override
                public void onFail() {
                    mPullToRefreshListView.onRefreshComplete();
                    // A failure steps the page back only when it is above 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShort("服务器异常，请稍后重试！");
                }
            });
        }
    }

    /**
     * Fetches the badge counts for the three list tabs, caches them in GlobalCache and reports
     * them to the host, then starts the optional turn-order and scan-code requests the user's
     * flags enable.
     */
    public void getCount() {
        LoginResp user = GlobalCache.getInst().getUser();

        if (user != null) {
            mToken = user.getToken();
            // These flags decide which extra total requests run after the counts arrive.
            mUseOms = user.getUseOms();
            mCrewMeal = user.getCrewMeal();

        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(getActivity(), "http://orders.example:9999/order/orderrdcount", new TypeToken<ServerModel<HintCountResp>>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                HintCountResp data = (HintCountResp) serverModel.getData();
                if (data != null) {
                    // A zero count hides its badge instead of showing 0.
                    if (data.getReceiveCount() == 0) {
                        count1.setVisibility(View.INVISIBLE);
                    } else {
                        count1.setVisibility(View.VISIBLE);
                        count1.setText("" + data.getReceiveCount());
                    }


                    if (data.getDeliveryCount() == 0) {
                        count2.setVisibility(View.INVISIBLE);
                    } else {
                        count2.setVisibility(View.VISIBLE);
                        count2.setText("" + data.getDeliveryCount());
                    }
                    if (data.getStayCompleteCount() == 0) {
                        count3.setVisibility(View.INVISIBLE);
                    } else {
                        count3.setVisibility(View.VISIBLE);
                        count3.setText("" + data.getStayCompleteCount());
                    }
                    // This request also closes the pull-to-refresh indicator, because pulls start
                    // it together with getData.
                    mPullToRefreshListView.onRefreshComplete();

                    // getOrderCount and getTurnMealNum read this cached object to rebuild the
                    // bottom totals.
                    GlobalCache.getInst().setHintCountResp(data);
                    int num = data.getReceiveCount() + data.getDeliveryCount() + data.getStayCompleteCount();
                    mListener.Onbottom(num, data.getRefCount());

                    // Both follow-up requests run in parallel and each re-reports the totals when
                    // it finishes.
                    if (mUseOms == 1) {
                        getTurnMealNum();
                    }
                    if (mCrewMeal == 1) {
                        getOrderCount();

                    }


                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                mPullToRefreshListView.onRefreshComplete();

            }

            @Override
            public void onFail() {

                mPullToRefreshListView.onRefreshComplete();

            }
        });
    }

    /***
     * 获取当前店ID
     */
    public void getShopId() {
        // Copies the current shop id into shopId as a string; without a current shop the old value
        // stays.
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = "" + mCurrentShop.getCurrentShopId();
        }
    }


    /**
     * Tabs one, three and four store their index and step and rebuild the main list; tab two shows
     * the delivery panel and loads its filter and list; the remaining buttons open filters, show
     * statistics or log out.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                // Hides the delivery panel so the main list is visible again.
                layoutDeliveryOrder.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);

                ViewStatus();
                view1.setVisibility(View.VISIBLE);

                if (mShopSetting.containsKey("order")) {
                    mShopSetting.remove("order");
                    mShopSetting.put("order", "0");
                } else {
                    mShopSetting.put("order", "0");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);

                step = "4";
                pageNo = 1;
                // Flag 1 makes the next getData start from page 1.
                Flag = 1;
                ChangeDate();

                break;
            case R.id.layout2:
                ViewStatus();
                view2.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("order")) {
                    mShopSetting.remove("order");
                    mShopSetting.put("order", "1");
                } else {
                    mShopSetting.put("order", "1");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);

                // Opening the delivery panel always clears the carriage filter and starts from
                // page 1; step is left unchanged.
                deliveryOrderPageNo = 1;
                deliveryOrderCar = 0;
                layoutDeliveryOrder.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
                deliveryOrderCount();


                break;
            // Shows the delivery statistics dialog.
            case R.id.be_delivery:
                deliveryOrderStat();
                break;
            case R.id.layout3:
                layoutDeliveryOrder.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);

                ViewStatus();
                view3.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("order")) {
                    mShopSetting.remove("order");
                    mShopSetting.put("order", "2");
                } else {
                    mShopSetting.put("order", "2");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);


                step = "3";
                pageNo = 1;
                Flag = 1;
                ChangeDate();
                break;
            case R.id.layout4:
                layoutDeliveryOrder.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                ViewStatus();
                view4.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("order")) {
                    mShopSetting.remove("order");
                    mShopSetting.put("order", "3");
                } else {
                    mShopSetting.put("order", "3");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                step = "6";
                pageNo = 1;
                Flag = 1;
                ChangeDate();
                break;
            case R.id.btn_filter:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_out: // 退出
                // Logs out, leaves the push service and returns to the login screen only when a
                // user is logged in.
                if (GlobalCache.getInst().isLoggedIn()) {
                    GlobalCache.getInst().logout();
                    GlobalCache.getInst().exitJpush(getContext());
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Reads the platform's status_bar_height dimension in pixels; it returns 0 when the resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts at page 1 and also refreshes the badge counts and the carriage
        // label.
        pageNo = 1;
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        getData();
        getCount();
        getMyData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up asks for the next page; failure paths in getData step it back.
        pageNo++;
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The label is set on the loading layouts of both ends.
        refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
        getData();
        getCount();
        getMyData();
    }


    /**
     * Implemented by the host activity to show the bottom-bar totals.
     */
    public interface OnbottomBerListener {
        /**
         * num is the sum of the receive, delivery and stay-complete counts; num1 is refCount plus
         * any turn-order and scan-code totals.
         */
        public void Onbottom(int num, int num1);
    }


    /**
     * Hiding the fragment resets it to tab one; showing it again re-sends or cancels the new-order
     * broadcast and reloads according to the GlobalCache flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 不在最前端界面显示
            // Only state is reset here; the reload happens when the fragment is shown again.
            getWaitOrder();
        } else {// 重新显示到最前端
            // Rows from the last step "4" load keep the receiver working by firing its broadcast
            // again.
            if (mOrderReceiverList.size() > 0) {
                Intent in = new Intent().setAction("NewOrderReceiver");
                getActivity().sendBroadcast(in);// 开启广播
            } else {
                unRegistOrderReceiver();
            }

            // This check runs before the block below resets flag 1 to 0, so a flag of 1 takes only
            // the tab-four path.
            if (GlobalCache.getInst().getFlag() == 0) {
                getData();

                getCount();
            }
            // Flag 1 switches straight to tab four (step "6") and clears the flag so later
            // showings reload normally.
            if (GlobalCache.getInst().getFlag() == 1) {
                GlobalCache.getInst().setFlag(0);

                ViewStatus();
                view4.setVisibility(View.VISIBLE);
                if (mShopSetting.containsKey("order")) {
                    mShopSetting.remove("order");
                    mShopSetting.put("order", "3");
                } else {
                    mShopSetting.put("order", "3");
                }
                GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
                step = "6";
                pageNo = 1;
                Flag = 1;
                ChangeDate();
            }

        }
    }


    //重置为第一个标签（step=4）的状态，不发起查询
    public void getWaitOrder() {
        // Also hides the delivery panel, and Flag 1 makes the next getData start from page 1 on
        // step "4".
        layoutDeliveryOrder.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        ViewStatus();
        view1.setVisibility(View.VISIBLE);
        if (mShopSetting.containsKey("order")) {
            mShopSetting.remove("order");
            mShopSetting.put("order", "0");
        } else {
            mShopSetting.put("order", "0");
        }
        GlobalCache.getInst().setCurrentShopSetting(mShopSetting);
        step = "4";
        pageNo = 1;
        Flag = 1;

    }


    /**
     * Builds the shop choice dialog once and reuses it; it returns null when no shop list is
     * cached.
     */
    public Dialog getShopDialog() {
        if (mShopsChooseDialog == null) {
            final List<ShopList> shopList = GlobalCache.getInst().getShopIdList();
            if (shopList != null) {
                ArrayList<String> code = new ArrayList<>();
                for (int i = 0; i < shopList.size(); i++) {
                    // The dialog lists each shop's shopNo in list order, so the confirmed index
                    // points into the same list.
                    code.add(shopList.get(i).shopNo);
                }
                ShopAdapter adapter = new ShopAdapter(getActivity(), code);
                mShopsChooseDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new
                        IConfirmListener() {

                            @Override
                            public void onCancel(int arg0) {

                            }

                            @Override
                            public void onConfirm(int arg0) {

                                if (shopList != null) {

                                    if (shopList.size() > 0) {
                                        // With one shop it is stored as "直连"; with more, index 0
                                        // is stored as "前八节" and index 1 as "后八节", and other
                                        // indexes only trigger the refresh below.
                                        if (shopList.size() == 1) {
                                            btn_choose.setText(shopList.get(arg0).shopNo);
                                            updateShopId(Integer.valueOf("" + shopList.get(0).shopId), "直连");
                                        } else {
                                            if (arg0 == 0) {
                                                btn_choose.setText(shopList.get(arg0).shopNo);
                                                updateShopId(Integer.valueOf("" + shopList.get(0).shopId), "前八节");
                                            }
                                            if (arg0 == 1) {
                                                btn_choose.setText(shopList.get(arg0).shopNo);
                                                updateShopId(Integer.valueOf("" + shopList.get(1).shopId), "后八节");
                                            }
                                        }

                                    }
                                }

                                //调用刷新接口
                                mPullToRefreshListView.setRefreshing();


                            }
                        });
            }

        }
        return mShopsChooseDialog;
    }

    /**
     * 更新shopId
     */
    private void updateShopId(int shopId, String shopDesc) {
        // Updates the current shop's id and description and writes it back to GlobalCache; it does
        // nothing without a current shop.
        CurrentShop store = GlobalCache.getInst().getCurrentShop();
        if (store != null) {
            // The id is printed before and after the change.
            System.out.println("-current shop id:" + store.getCurrentShopId());
            store.setCurrentShopId(shopId);
            store.setShopDesc(shopDesc);
            GlobalCache.getInst().setCurrentShop(store);
            System.out.println("+current shop id:" + GlobalCache.getInst().getCurrentShop().getCurrentShopId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and cancels all notifications when the fragment is destroyed.
        unRegistOrderReceiver();
    }
}
