/*
 * Shows a paged, pull-to-refresh list of pending stock documents of one of two kinds, chosen by
 * the host activity's mType: 1 loads room transfer plans for the user's work date, and 2 loads
 * cold purchase plans. The refresh and load-more listeners set the shared pageIndex and call
 * getRoomListData or getColdListData. Each success fills the list that the adapter already holds,
 * redraws it and posts the server's total count as a HintNumBean on the default EventBus. Tapping
 * a row opens AwaitStockDetailActivity. The cancel button asks for confirmation, shows a progress
 * dialog, sends a cancel request and then reloads from page 1.
 */
package com.hs.cloudscancode.roomandcold.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.hs.cloudscancode.roomandcold.activity.AwaitStockDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.roomandcold.adapter.AwaitStockAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.HintNumBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.ColdAwaitStockCancelReq;
import com.minonor.dto.request.ColdAwaitStockReq;
import com.minonor.dto.request.RoomAwaitStockCancelReq;
import com.minonor.dto.request.RoomAwaitStockListReq;
import com.minonor.dto.response.ColdAwaitStockResp;
import com.minonor.dto.response.ColdAwaitStockResultResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.RoomAwaitStockListResp;
import com.minonor.dto.response.RoomAwaitStockListResultResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment with one RecyclerView inside a SmartRefreshLayout; its child views are looked up only
 * after onCreateView has inflated the layout.
 */
public class AwaitStockFragment extends Fragment {

    /**
     * Sent with every list request as the page size; pageIndex is 1-based, reset to 1 on refresh,
     * raised by one on load more and lowered again when a request fails.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * These exact instances are handed to the adapters, so a clear or addAll followed by
     * notifyDataSetChanged is enough to update the screen; both lists are created whatever the
     * type.
     */
    public List<RoomAwaitStockListResultResp> mRoomAwaitStockList;
    public List<ColdAwaitStockResultResp> mColdAwaitStockList;
    private View mInflate;

    public SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private AwaitStockAdapter<ColdAwaitStockResultResp> mColdAwaitStockAdapter;
    private AwaitStockAdapter<RoomAwaitStockListResultResp> mRoomAwaitStockAdapter;
    /**
     * Copied from the host activity in initParm; with any value other than 1 or 2 no adapter is
     * attached and the refresh listeners send no request.
     */
    private int mType;
    /**
     * Most recent cold page response, kept so setColdListNum can read its totalCount; mRoomData
     * plays the same role for the room list.
     */
    private ColdAwaitStockResp mData;
    /**
     * Created in the confirm handler just before a cancel request, and dismissed in each callback
     * of that request.
     */
    private ProgressDialog mProgressDialog;
    private RoomAwaitStockListResp mRoomData;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and kept in mInflate so initView can find the refresh layout and
        // list inside it.
        mInflate = View.inflate(getActivity(), R.layout.fragment_await_stock, null);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * initView must run first, because initParm uses mRv and mRefreshLayout right away.
     */
    private void init() {
        initView();
        initParm();
    }

    private void initParm() {
        // Requires the fragment to be attached to a RoomAndColdActivity; any other host makes this
        // cast throw ClassCastException.
        mType = ((RoomAndColdActivity)getActivity()).mType;
        mColdAwaitStockList = new ArrayList<>();
        mRoomAwaitStockList = new ArrayList<>();
        if (mType == 1){
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRoomAwaitStockAdapter = new AwaitStockAdapter<>(mRoomAwaitStockList,mType);
            mRv.setAdapter(mRoomAwaitStockAdapter);
            mRoomAwaitStockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row's documentNo is passed under the "purchasePlanNo" key, and style is
                    // fixed at 1 for every room row.
                    RoomAwaitStockListResultResp RoomAwaitStockListResultResp = (RoomAwaitStockListResultResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(),AwaitStockDetailActivity.class);
                    intent.putExtra("type",mType);
                    intent.putExtra("style",1);
                    intent.putExtra("purchasePlanNo",RoomAwaitStockListResultResp.documentNo);
                    startActivity(intent);
                }
            });
            mRoomAwaitStockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Only the cancel view inside a row is handled; clicks on other child
                        // views fall through the switch and do nothing.
                        case R.id.tv_cancel:
                            // Declared final so the confirm button's listener can capture the row
                            // that was clicked.
                            final RoomAwaitStockListResultResp item = (RoomAwaitStockListResultResp) adapter.getItem(position);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setMessage("确定取消吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is assigned before the request starts, so every
                                    // callback of RoomCance has a dialog to dismiss.
                                    mProgressDialog = DialogUtils.getProgressDialog(getActivity());
                                    RoomCance(item);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            break;
                    }
                }
            });
        }else if (mType == 2){
            mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mColdAwaitStockAdapter = new AwaitStockAdapter<>(mColdAwaitStockList,mType);
            mRv.setAdapter(mColdAwaitStockAdapter);
            mColdAwaitStockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unlike room rows, a cold row sends its own orderType as the style, and also
                    // sends companyId and its purchasePlanNo.
                    ColdAwaitStockResultResp coldAwaitStockResultResp = (ColdAwaitStockResultResp) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(),AwaitStockDetailActivity.class);
                    intent.putExtra("type",mType);
                    intent.putExtra("style",coldAwaitStockResultResp.orderType);
                    intent.putExtra("companyId",coldAwaitStockResultResp.companyId);
                    intent.putExtra("purchasePlanNo",coldAwaitStockResultResp.purchasePlanNo);
                    startActivity(intent);
                }
            });
            mColdAwaitStockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            final ColdAwaitStockResultResp item = (ColdAwaitStockResultResp) adapter.getItem(position);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setMessage("确定取消吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Same order as in the room branch: show progress first, then
                                    // send the cancel so its callbacks can dismiss the dialog.
                                    mProgressDialog = DialogUtils.getProgressDialog(getActivity());
                                    coldCancel(item);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            break;
                    }
                }
            });
        }
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the callbacks see the page that
                // was asked for; a failure lowers it again.
                pageIndex++;
                if (mType==1){
                    // The room list needs a work date, cached per employee name. When the cache
                    // has none, queryRideDate fetches and stores it and then loads the list. With
                    // no logged-in user nothing is requested.
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                        if (rideDateBean != null) {
                            String rideDate = rideDateBean.getRideDate();
                            getRoomListData(rideDate);
                        }else {
                            queryRideDate();
                        }
                    }
                }else if (mType==2){
                    getColdListData();
                }
            }

        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the list instead of
                // appending to it.
                pageIndex = 1;
                if (mType==1){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        RideDateBean rideDateBean = CacheManager.queryRideDate(empName);
                        if (rideDateBean != null) {
                            String rideDate = rideDateBean.getRideDate();
                            getRoomListData(rideDate);
                        }else {
                            queryRideDate();
                        }
                    }
                }else if (mType==2){
                    getColdListData();
                }
            }
        });
        // Triggers the onRefresh listener above, so the first page loads as soon as setup finishes
        // and the spinner shows.
        mRefreshLayout.autoRefresh();

    }

    /**
     * Fetches the current work date and stores it under the user's name through CacheManager, so
     * later refreshes read it locally. It then loads the room list for that date. When the
     * response, user or name is missing, it only stops the spinners.
     */
    private void queryRideDate() {
        Action action = new Action();
        action.post(getActivity(), "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp != null){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null) {
                        String empName = user.getEmpName();
                        if (!TextUtils.isEmpty(empName)) {
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                            getRoomListData(rideDateResp.dutyDate);
                        }else {
                            // Both spinners are stopped because this path can be reached from
                            // either a refresh or a load more.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }else {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // Undoes the increment from onLoadMore, so the next load asks for the same page
                // again. For example, a failure with pageIndex 3 leaves 2, and the next load more
                // asks for 3 again. Page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail() {
                if (pageIndex > 1) pageIndex--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) mInflate.findViewById(R.id.refreshLayout);
        mRv = (RecyclerView) mInflate.findViewById(R.id.rv);
    }

    private void getRoomListData(String rideDate) {
        // Only the work date goes in the JSON body; page size and index are passed to post
        // separately.
        RoomAwaitStockListReq listReq = new RoomAwaitStockListReq(rideDate);
        String params = GsonUtils.gsonToJSonString(listReq);
        Action action = new Action();
        action.post(getActivity(), "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=getAppropriationPlanList", new TypeToken<ServerModelJson<RoomAwaitStockListResp>>() {
        }.getType(), params, pageSize, pageIndex, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Spinners are stopped first, so they stop even when the response has no data.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRoomData = (RoomAwaitStockListResp) serverModel.getData();
                if (mRoomData != null){
                    List<RoomAwaitStockListResultResp> result = mRoomData.result;
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh returning 20 rows leaves 20; a load more of page 2 returning 20 more
                    // leaves 40.
                    if (pageIndex == 1) {
                        mRoomAwaitStockList.clear();
                    }
                    mRoomAwaitStockList.addAll(result);
                    mRoomAwaitStockAdapter.notifyDataSetChanged();
                    // Posts the server's total count, not the number of rows loaded so far.
                    setRoomListNum();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // Same rollback as in queryRideDate; the server's error description is then shown
                // as a short toast.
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

    private void getColdListData() {
        Gson gson = new Gson();
        // The body is built from fixed constructor arguments; paging comes only from pageSize and
        // pageIndex in post.
        String params = gson.toJson(new ColdAwaitStockReq(0,1));
        Action action = new Action();
        action.post(getActivity(), "http://203.0.113.10:8081/oms/purchasePlan.action?action=purchasePlanAppList", new TypeToken<ServerModelJson<ColdAwaitStockResp>>() {
        }.getType(), params, pageSize, pageIndex, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mData = (ColdAwaitStockResp) serverModel.getData();
                if (mData != null){
                    List<ColdAwaitStockResultResp> result = mData.result;
                    // Same replace-or-append rule as the room list, keyed on pageIndex.
                    if (pageIndex == 1) {
                        mColdAwaitStockList.clear();
                    }
                    mColdAwaitStockList.addAll(result);
                    mColdAwaitStockAdapter.notifyDataSetChanged();
                    setColdListNum();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // The failed load-more page is rolled back so the next attempt asks for it again.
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
    /**
     * Posts mData.totalCount with position 1 on the default EventBus, so any subscriber to
     * HintNumBean receives the cold total; setRoomListNum posts the room total with the same
     * position.
     */
    private void setColdListNum() {
        if (mData != null){
            HintNumBean hintNumBean = new HintNumBean();
            hintNumBean.num = mData.totalCount;
            hintNumBean.position = 1;
            EventBus.getDefault().post(hintNumBean);
        }
    }

    private void setRoomListNum() {
        if (mRoomData != null){
            HintNumBean hintNumBean = new HintNumBean();
            hintNumBean.num = mRoomData.totalCount;
            hintNumBean.position = 1;
            EventBus.getDefault().post(hintNumBean);
        }
    }

    /**
     * hidden is not checked, so the list reloads from page 1 both when the fragment is hidden and
     * when it is shown; before onViewCreated mRefreshLayout is still null and nothing happens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mRefreshLayout != null){
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the cancel body from the row: managerId and managerName become the applicant fields,
     * and companyId and id identify the plan.
     */
    private ColdAwaitStockCancelReq setCancelParam(ColdAwaitStockResultResp coldAwaitStockResultResp) {
        ColdAwaitStockCancelReq coldAwaitStockCancelReq = new ColdAwaitStockCancelReq();
        coldAwaitStockCancelReq.setApplicantId(coldAwaitStockResultResp.managerId);
        coldAwaitStockCancelReq.setApplicantName(coldAwaitStockResultResp.managerName);
        coldAwaitStockCancelReq.setCompanyId(coldAwaitStockResultResp.companyId);
        coldAwaitStockCancelReq.setId(coldAwaitStockResultResp.id);
        return coldAwaitStockCancelReq;
    }

    /**
     * Sends the cold cancel request. On success it dismisses the progress dialog and calls
     * autoRefresh, which reloads the list from page 1. On a server error it shows the error
     * description, and on a failed call it only dismisses the dialog.
     */
    private void coldCancel(ColdAwaitStockResultResp coldAwaitStockResultResp) {
        Gson gson = new Gson();
        String params = gson.toJson(setCancelParam(coldAwaitStockResultResp));
        Action action = new Action();
        action.post(getActivity(), "http://203.0.113.10:8081/oms/purchasePlan.action?action=purchasePlanDelete", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }
    /**
     * Room cancel sends only the row's documentNo to the status-update action. Its callbacks match
     * coldCancel: dismiss the progress dialog, then reload from page 1 on success or show the
     * server's error text on error.
     */
    private void RoomCance(RoomAwaitStockListResultResp item) {
        RoomAwaitStockCancelReq param = new RoomAwaitStockCancelReq(item.documentNo);
        String p = GsonUtils.gsonToJSonString(param);
        Action action = new Action();
        action.post(getActivity(), "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=updateAppropriationOutstorePlanDocumentStatus", new TypeToken<ServerModelJson>() {
        }.getType(), p, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }
}
