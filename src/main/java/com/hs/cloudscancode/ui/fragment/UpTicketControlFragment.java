/*
 * Shows a paged list of ticket records for the current shop in a pull-to-refresh list, filtered by
 * the isTicket value passed in the arguments. Pulling down, pulling up or becoming visible sets
 * pageNo and calls doRequest. doRequest reads the shop id from GlobalCache and sends an
 * UpTicketAPI request. The callback replaces the rows on page one or appends them on later pages,
 * then notifies the adapter and ends the refresh indicator. mUpTicketList is shared with the
 * adapter and is only changed in place.
 */
package com.hs.cloudscancode.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.UpticketListAdapter;
import com.hs.cloudscancode.model.UpTicketListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.UpTicketList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.UpTicketAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class UpTicketControlFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<UpTicketList> mUpTicketList;
    private UpticketListAdapter mAdapter;
    private String shopId;
    private int pageNo = 1;
    private int isTicket;
    private int shop;
    private ListView mListView;
    public UpTicketControlFragment() {
    }

    /**
     * Both values are copied into the arguments Bundle, so they survive recreation through the
     * no-arg constructor.
     */
    public UpTicketControlFragment(int isTicket,int shop) {
        this.shop=shop;
        this.isTicket=isTicket;
        Bundle args = new Bundle();
        args.putInt("isTicket", isTicket);
        args.putInt("shop", shop);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layout = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layout.inflate(R.layout.fragment_order_control, container, false);
        // Arguments override the fields; without them isTicket stays 0 and is sent as 0.
        if (getArguments() != null) {
            isTicket = getArguments().getInt("isTicket");
            shop = getArguments().getInt("shop");
        }
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing(true);
        // The adapter keeps this instance, so later clear and addAll calls become visible through
        // notifyDataSetChanged.
        mUpTicketList=new ArrayList<>();
        mAdapter = new UpticketListAdapter(getActivity(), mUpTicketList);
        mListView.setAdapter(mAdapter);
        return view;

    }
    private void doRequest() {
        // Returns early while the inherited isLoading flag is set, so no second request is started
        // then.
        if (isLoading) {
            return;
        }

        // Without network no request is sent, but the refresh indicator is ended; a pull-up has
        // already raised pageNo by then.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        // Must run before the request is built because it fills the shopId field the request
        // reads.
        getShopId();
        new UpTicketAPI(getActivity(), shopId, isTicket, pageNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse resp) {

                // Error 0 means success: page one replaces the rows and later pages append, e.g.
                // 10 rows on page 1 plus 10 on page 2 gives 20.
                if (resp.error == 0) {

                    model = (UpTicketListModel) resp.model;
                    if (pageNo == 1) {
                        mUpTicketList.clear();
                    }
                    mUpTicketList.addAll(model.upTicketList);
                    Log.e("heihei",""+mUpTicketList.size());



                }
                else if (pageNo == 1) {
                    // A failed first page empties the list; a failed later page keeps the rows
                    // already shown.
                    model = (UpTicketListModel) resp.model;
                    mUpTicketList.clear();


                }
                // Runs on every outcome, so the list is redrawn and the refresh indicator ends
                // even after an error.
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }
        }).executeRequest(0);
    }

    private UpTicketListModel model;
    //获取shopId
    public void getShopId() {
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        // With no cached shop, shopId keeps its last value, null before the first success.
        if (mCurrentShop != null) {
            shopId = "" + mCurrentShop.getCurrentShopId();
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo++;
        doRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is reloaded from page one.
        if (!hidden) {
            pageNo = 1;
            doRequest();
        }
    }
}
