/*
 * Shows one of two server lists in a pull-to-refresh RecyclerView and opens a detail screen when a
 * row is tapped. Which list it shows depends on the host activity's mType. onViewCreated runs
 * init, which finds the views, builds the adapter for that type and triggers a first refresh. Type
 * 2 pages through results with pageIndex. Type 1 reloads its whole list each time and needs a ride
 * date cached per employee; when none is cached, queryRideDate fetches and stores it and then
 * reloads the list. Every network callback path that does not start another request ends both the
 * refresh and load-more animations.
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
import com.hs.cloudscancode.roomandcold.activity.AlreadyGoodsDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.roomandcold.adapter.AlreadyGoodsAdapter;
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
import com.minonor.dto.response.ColdAlreadyGoodsListResp;
import com.minonor.dto.response.ColdAlreadyGoodsListResultResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResultResp;

import java.util.ArrayList;
import java.util.List;

public class AlreadyGoodsFragment extends Fragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;

    /**
     * Backing list for the type 2 adapter; the adapter gets this same instance, so changing it and
     * calling notifyDataSetChanged updates the rows.
     */
    public List<ColdAlreadyGoodsListResultResp> mColdList;
    /**
     * Copied from the host activity; 1 and 2 each build an adapter, while any other value builds
     * none and makes refresh and load-more send no request.
     */
    private int mType;
    private View mInflate;
    private AlreadyGoodsAdapter<ColdAlreadyGoodsListResultResp> mColdAdapter;
    public List<RoomAwaitAndAlreadyGoodsListResultResp> mRoomList;
    private AlreadyGoodsAdapter<RoomAwaitAndAlreadyGoodsListResultResp> mRoomAdapter;
    /**
     * Used only by the type 2 request; pageIndex is 1-based, and page 1 means the list is replaced
     * rather than appended.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Ride date read from the cache for the type 1 request; if no user is logged in, it keeps
     * whatever value it held before.
     */
    private String mRideDate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in mInflate because initView looks up the child views from it.
        mInflate = View.inflate(getActivity(), R.layout.fragment_await_stock, null);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after the view exists because initView must fill mRv and mRefreshLayout before
        // initParm uses them.
        init();
    }

    private void init() {
        initView();
        initParm();
    }

    private void initParm() {
        // The host must be a RoomAndColdActivity; any other activity makes this cast throw.
        mType = ((RoomAndColdActivity) getActivity()).mType;
        mColdList = new ArrayList<>();
        mRoomList = new ArrayList<>();
        if (mType == 1) {
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRoomAdapter = new AlreadyGoodsAdapter<RoomAwaitAndAlreadyGoodsListResultResp>(mRoomList, mType);
            mRv.setAdapter(mRoomAdapter);
            mRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the tapped row from the adapter's data, which is mRoomList. documentNo
                    // is sent under the same "purchaseInstoreNo" key that type 2 uses, so the
                    // detail screen reads one key for both types.
                    RoomAwaitAndAlreadyGoodsListResultResp roomAwaitAndAlreadyGoodsListResultResp = (RoomAwaitAndAlreadyGoodsListResultResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), AlreadyGoodsDetailActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("style", roomAwaitAndAlreadyGoodsListResultResp.orderType);
                    intent.putExtra("companyId", roomAwaitAndAlreadyGoodsListResultResp.companyId);
                    intent.putExtra("purchaseInstoreNo", roomAwaitAndAlreadyGoodsListResultResp.documentNo);
                    startActivity(intent);
                }
            });
        } else if (mType == 2) {
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mColdAdapter = new AlreadyGoodsAdapter<ColdAlreadyGoodsListResultResp>(mColdList, mType);
            mRv.setAdapter(mColdAdapter);
            mColdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ColdAlreadyGoodsListResultResp coldAlreadyGoodsListResultResp = (ColdAlreadyGoodsListResultResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), AlreadyGoodsDetailActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("style", coldAlreadyGoodsListResultResp.orderType);
                    intent.putExtra("companyId", coldAlreadyGoodsListResultResp.companyId);
                    intent.putExtra("purchaseInstoreNo", coldAlreadyGoodsListResultResp.purchaseInstoreNo);
                    startActivity(intent);
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Type 1 has no paging, so refresh and load-more both refetch the full list.
                if (mType == 1) {
                    getRoomListData();
                } else if (mType == 2) {
                    // Resetting to page 1 makes the success callback clear the old rows before
                    // adding the new ones.
                    pageIndex = 1;
                    getColdListData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mType == 1) {
                    getRoomListData();
                } else if (mType == 2) {
                    // The page is advanced before the request; the error and fail callbacks step
                    // it back.
                    pageIndex++;
                    getColdListData();
                }
            }
        });
        // autoRefresh fires the onRefresh listener above, which loads the first data.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) mInflate.findViewById(R.id.refreshLayout);
        mRv = (RecyclerView) mInflate.findViewById(R.id.rv);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mRefreshLayout is null until initView runs, so a hide or show change before then
        // triggers nothing; after that, both hiding and showing reload the list.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void getColdListData() {
        Gson gson = new Gson();
        // The body is always ColdAwaitStockReq(0, 1); paging travels separately as pageSize and
        // pageIndex.
        String params = gson.toJson(new ColdAwaitStockReq(0, 1));
        new Action().post(getActivity(), "http://203.0.113.10:8081/oms/purchaseInstore.action?action=purchaseInstoreAppList", new TypeToken<ServerModelJson<ColdAlreadyGoodsListResp>>() {
        }.getType(), params, pageSize, pageIndex, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ColdAlreadyGoodsListResp data = (ColdAlreadyGoodsListResp) serverModel.getData();
                if (data != null) {
                    List<ColdAlreadyGoodsListResultResp> result = data.result;
                    if (result != null) {
                        // Example: a refresh loads 20 rows at page 1, then load-more at page 2
                        // appends the next batch after them. A null result leaves the list
                        // untouched.
                        if (pageIndex == 1) {
                            mColdList.clear();
                        }
                        mColdList.addAll(result);
                        mColdAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // Rolls back the page that failed, so the next load-more asks for it again; for
                // example, page 3 fails, pageIndex drops to 2, and the next load-more requests 3.
                // The guard keeps it at least 1.
                if (pageIndex > 1) pageIndex--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                if (pageIndex > 1) pageIndex--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void getRoomListData() {
        // With no logged-in user, the cache lookup is skipped and the request uses the current
        // mRideDate, which is null if nothing was ever read.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
            if (rideDateBean == null) {
                // No cached ride date yet: fetch it first, then reload the list
                queryRideDate();
                return;
            } else {
                mRideDate = rideDateBean.getRideDate();
            }
        }
        // The request is built from the cached ride date and a fixed "1".
        String params = GsonUtils.gsonToJSonString(new RoomAwaitAndAlreadyGoodsListReq(mRideDate, "1"));
        new Action().post(getActivity(), "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=getConfirmList", new TypeToken<ServerModelJson<RoomAwaitAndAlreadyGoodsListResp>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                RoomAwaitAndAlreadyGoodsListResp listData = (RoomAwaitAndAlreadyGoodsListResp) serverModel.getData();
                if (listData != null) {
                    List<RoomAwaitAndAlreadyGoodsListResultResp> result = listData.result;
                    if (result != null) {
                        // Each success replaces the rows outright; a null data or result keeps the
                        // previous rows.
                        mRoomList.clear();
                        mRoomList.addAll(result);
                    }
                }
                // Notification happens even when nothing changed, so the adapter always redraws
                // after a successful reply.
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

    private void queryRideDate() {
        // Sends an empty body. A usable reply is stored before getRoomListData is called again, so
        // that call finds the cache entry and sends the list request instead of coming back here.
        new Action().post(getActivity(), "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {

                // The reload, with the finish calls inside it, happens only with a non-null
                // response, a logged-in user and a non-empty employee name; else the refresh ends.
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp != null) {
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)) {
                            // The bean is keyed by employee name, the same key getRoomListData
                            // uses for its cache lookup.
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                            getRoomListData();
                            return;
                        }
                    }
                }
                // Reached when the reply, the user or the name is missing; no reload happens, so
                // the animations must be stopped here.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Shows the server's error description; the rows already shown are left as they
                // are.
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
