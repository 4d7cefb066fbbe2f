/*
 * Shows a pull-to-refresh list of pending goods orders in one of two modes, taken from the host
 * RoomAndColdActivity's mType: 1 loads a room list and 2 loads a cold list. Setup runs from
 * onViewCreated. Views are looked up first, then the adapter for the mode is attached, the refresh
 * and load-more listeners are wired, and an automatic refresh sends the first request. Each
 * successful response refills the backing list in place, notifies the adapter and posts an item
 * count over EventBus. Room mode needs a shift date cached per employee, and fetches and stores
 * one first when it is missing.
 */
package com.hs.cloudscancode.roomandcold.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.roomandcold.activity.AwaitGoodsDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.roomandcold.adapter.AwaitGoodsAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.HintNumBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.ColdAwaitStockReq;
import com.minonor.dto.request.RoomAwaitAndAlreadyGoodsListReq;
import com.minonor.dto.response.ColdAwaitGoodsListResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResultResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待入库/待出库fragment
 */
public class AwaitGoodsFragment extends Fragment {

    private View mInflate;
    /**
     * Mode copied from the host activity: 1 selects the room list and request, and 2 selects the
     * cold list and request.
     */
    private int mType;
    public SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    /**
     * Backing lists passed to the adapter constructors. They are cleared and refilled rather than
     * reassigned, so the object given to the adapter is the one that changes.
     */
    public List<ColdAwaitGoodsListResp> mColdList;
    public List<RoomAwaitAndAlreadyGoodsListResultResp> mRoomList;
    private AwaitGoodsAdapter<ColdAwaitGoodsListResp> mColdAdapter;
    private AwaitGoodsAdapter<RoomAwaitAndAlreadyGoodsListResultResp> mRoomAdapter;
    /**
     * Shift date sent with the room request. It is read from the per-employee cache, and it keeps
     * its previous value (null at first) when no user is logged in.
     */
    private String mRideDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mInflate so initView can look up its children
        // afterwards.
        mInflate = View.inflate(getActivity(), R.layout.fragment_await_stock, null);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup waits until here because it needs both the inflated view and the attached
        // activity.
        init();
    }

    private void init() {
        // initView must run first, because initParm uses mRv and mRefreshLayout.
        initView();
        initParm();
    }

    private void initParm() {
        // The cast requires the host to be RoomAndColdActivity; any other host throws
        // ClassCastException.
        mType = ((RoomAndColdActivity) getActivity()).mType;
        mColdList = new ArrayList<>();
        mRoomList = new ArrayList<>();
        if (mType == 1) {
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter also receives mType, so a single adapter class can serve both row types.
            mRoomAdapter = new AwaitGoodsAdapter(mRoomList, mType);
            mRv.setAdapter(mRoomAdapter);
            mRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RoomAwaitAndAlreadyGoodsListResultResp roomAwaitAndAlreadyGoodsListResultResp = (RoomAwaitAndAlreadyGoodsListResultResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), AwaitGoodsDetailActivity.class);
                    intent.putExtra("type", mType);
                    // The room row's documentNo is sent under the same "purchaseOrderNo" key that
                    // the cold mode uses, so the detail screen reads one key for both modes.
                    intent.putExtra("style", roomAwaitAndAlreadyGoodsListResultResp.orderType);
                    intent.putExtra("companyId", roomAwaitAndAlreadyGoodsListResultResp.companyId);
                    intent.putExtra("purchaseOrderNo", roomAwaitAndAlreadyGoodsListResultResp.documentNo);
                    startActivity(intent);
                }
            });
        } else if (mType == 2) {
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mColdAdapter = new AwaitGoodsAdapter(mColdList, mType);
            mRv.setAdapter(mColdAdapter);
            mColdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ColdAwaitGoodsListResp coldAwaitGoodsListResp = (ColdAwaitGoodsListResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), AwaitGoodsDetailActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("style", coldAwaitGoodsListResp.orderType);
                    intent.putExtra("companyId", coldAwaitGoodsListResp.companyId);
                    intent.putExtra("purchaseOrderNo", coldAwaitGoodsListResp.purchaseOrderNo);
                    startActivity(intent);
                }
            });
        }
        // A pull-down first scrolls back to the top and then reloads the list for the current
        // mode.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mRv != null) {
                    mRv.scrollToPosition(0);
                }
                if (mType == 1) {
                    getRoomListData();
                } else if (mType == 2) {
                    getColdListData();
                }
            }
        });
        // Load-more calls the same loaders as refresh. Both send fixed request values and replace
        // the list rather than append to it, so this reloads the same data.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mType == 1) {
                    getRoomListData();
                } else if (mType == 2) {
                    getColdListData();
                }
            }
        });
        // The listeners are registered before this call, so the automatic refresh goes through
        // onRefresh and sends the first request.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) mInflate.findViewById(R.id.refreshLayout);
        mRv = (RecyclerView) mInflate.findViewById(R.id.rv);
    }

    /**
     * 显示或隐藏fragment时，自动刷新列表
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mRefreshLayout is set only after initView has run, so a hide or show event that arrives
        // earlier does nothing. After setup, both hiding and showing start a refresh.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void getColdListData() {
        Gson gson = new Gson();
        // The request is built from fixed constructor values and serialized to the JSON body.
        String params = gson.toJson(new ColdAwaitStockReq(0, 1));
        // The TypeToken gives Action the full generic type, so the response's data is parsed as a
        // list of cold rows.
        new Action().post(getActivity(),
                "http://203.0.113.35:8081/oms/purchaseOrder.action?action=purchaseOrderAppList",
                new TypeToken<ServerModelJson<List<ColdAwaitGoodsListResp>>>() {
                }.getType(), params, new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        // Each callback stops both indicators, because either a refresh or a
                        // load-more may have started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        List<ColdAwaitGoodsListResp> listData = (List<ColdAwaitGoodsListResp>) serverModel.getData();
                        // When data is null, the old rows stay in place, but the adapter is still
                        // notified.
                        if (listData != null) {
                            mColdList.clear();
                            mColdList.addAll(listData);
                            // For cold mode, the posted count is the number of rows received.
                            setListNum(mColdList.size());
                        }
                        mColdAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ServerModelJson serverModel) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtils.showShort(serverModel.getErrDesc());
                    }

                    @Override
                    public void onFail() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void getRoomListData() {
        // With no logged-in user, the cache lookup is skipped and the request goes out with
        // whatever mRideDate already holds.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
            // With no cached date, queryRideDate fetches and stores one and then calls this method
            // again. Returning here stops a request going out without a date, and queryRideDate's
            // callbacks stop the indicators.
            if (rideDateBean == null) {
                queryRideDate();
                return;
            } else {
                mRideDate = rideDateBean.getRideDate();
            }
        }
        // The request carries the shift date and a fixed second value of "0".
        RoomAwaitAndAlreadyGoodsListReq req = new RoomAwaitAndAlreadyGoodsListReq(mRideDate, "0");
        String params = GsonUtils.gsonToJSonString(req);
        new Action().post(getActivity(),
                "http://203.0.113.35:8081/oms/appropriation/outstoreplan.action?action=getConfirmList",
                new TypeToken<ServerModelJson<RoomAwaitAndAlreadyGoodsListResp>>() {
                }.getType(), params, new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        RoomAwaitAndAlreadyGoodsListResp listData = (RoomAwaitAndAlreadyGoodsListResp) serverModel.getData();
                        if (listData != null) {
                            // The rows sit inside a wrapper's result field. A null wrapper or a
                            // null result leaves the previous rows unchanged.
                            List<RoomAwaitAndAlreadyGoodsListResultResp> result = listData.result;
                            if (result != null) {
                                mRoomList.clear();
                                mRoomList.addAll(result);
                                // Room mode posts the server's totalCount, not the row count. For
                                // example, 20 rows with totalCount 57 posts 57.
                                setListNum(listData.totalCount);
                            }
                        }
                        mRoomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ServerModelJson serverModel) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtils.showShort(serverModel.getErrDesc());
                    }

                    @Override
                    public void onFail() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * eventBus设置列表item个数
     *
     * @param max 列表item个数
     */
    private void setListNum(int max) {
        // Wraps the count in a HintNumBean with position fixed at 2 for both modes, and posts it
        // on the default EventBus.
        HintNumBean hintNumBean = new HintNumBean();
        hintNumBean.num = max;
        hintNumBean.position = 2;
        EventBus.getDefault().post(hintNumBean);
    }

    /**
     * 查询当班时间
     */
    private void queryRideDate() {
        // The body is an empty string, so the shift date is looked up without parameters.
        new Action().post(getActivity(),
                "http://203.0.113.35:8081/oms/settlement.action?action=getWorkTime",
                new TypeToken<ServerModelJson<RideDateResp>>() {
                }.getType(), "", new OnResponseJsonListener() {

                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        // On success with a date and a non-empty employee name, the date is cached
                        // under that name and the room load is retried. The retry reads the date
                        // back through CacheManager.queryRideDate, and its own callbacks stop the
                        // indicators.
                        RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                        if (rideDateResp != null) {
                            LoginResp user = GlobalCache.getInst().getUser();
                            if (user != null) {
                                String empName = user.getEmpName();
                                if (!TextUtils.isEmpty(empName)) {
                                    RideDateBean rideDateBean = new RideDateBean();
                                    rideDateBean.setUserName(empName);
                                    rideDateBean.setRideDate(rideDateResp.dutyDate);
                                    CacheManager.addRideDate(rideDateBean);
                                    getRoomListData();
                                    return;
                                }
                            }
                        }
                        // Reached when the response has no data, no user is logged in, or the name
                        // is empty. Here nothing is retried, so the indicators are stopped
                        // directly.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(ServerModelJson serverModel) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Shows the server's error description as a short toast, and the list
                        // stays as it was.
                        ToastUtils.showShort(serverModel.getErrDesc());
                    }

                    @Override
                    public void onFail() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
