/*
 * Shows a paged list of refund records for the current shop in a pull-to-refresh list, filtered by
 * an authorization state derived from the tab position passed in the arguments. Pulling down,
 * pulling up or becoming visible sets pageNo and calls doRequest. doRequest maps position to
 * isAuth, reads the shop id from GlobalCache and sends a RefundApplyAPI request. Its callback
 * replaces the rows on page one or appends them on later pages, then notifies the adapter and ends
 * the refresh indicator. mRefundList is the adapter's backing list, so it is only changed in
 * place.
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
import com.hs.cloudscancode.adapter.RefundListAdapter;
import com.hs.cloudscancode.model.RefundListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.RefundList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.RefundApplyAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class RefundControlFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<RefundList> mRefundList;
    private RefundListAdapter mAdapter;
    private String shopId;
    private int pageNo = 1;
    private int isAuth;
    private int shop;
    private ListView mListView;
    private int position;
    public RefundControlFragment() {
    }

    /**
     * Both values are also put into the arguments Bundle, so onCreateView can restore them when
     * the system recreates the fragment through the no-arg constructor.
     */
    public RefundControlFragment(int position,int shop) {
        this.shop=shop;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("shop", shop);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layout1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layout1.inflate(R.layout.fragment_refund_control, container, false);
        // Arguments override the fields; with no arguments, position and shop stay 0, so getStep
        // later picks isAuth 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            shop = getArguments().getInt("shop");
        }
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads page one, and pull-up, which asks for the next
        // page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing(true);
        // The adapter keeps this list instance; the request callback clears and fills it in place,
        // so notifyDataSetChanged shows the new rows.
        mRefundList=new ArrayList<>();
        mAdapter = new RefundListAdapter(getActivity(), mRefundList);
        mListView.setAdapter(mAdapter);
        return view;

    }
    private void doRequest() {
        // Returns early while the inherited isLoading flag is set, so no second request is started
        // then.
        if (isLoading) {
            return;
        }

        // Without network no request is sent, but the refresh indicator is still ended so the list
        // does not stay in its refreshing state; a pull-up has already raised pageNo by then.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        // Both calls must come before the request is built because they fill the isAuth and shopId
        // fields it reads.
        getStep();
        getShopId();
        new RefundApplyAPI(getActivity(), shopId, isAuth, pageNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse resp) {

                // Error 0 means success: page one replaces the rows and later pages append, e.g.
                // 10 rows on page 1 plus 10 on page 2 gives 20.
                if (resp.error == 0) {

                    model = (RefundListModel) resp.model;
                    if (pageNo == 1) {
                        mRefundList.clear();
                    }
                    mRefundList.addAll(model.refundList);
                    Log.e("heihei",""+mRefundList.size());



                }
                else if (pageNo == 1) {
                    // A failed first page empties the list; a failed later page keeps the rows
                    // already shown.
                    model = (RefundListModel) resp.model;
                    mRefundList.clear();


                }
                // Runs on every outcome, so the list is redrawn and the refresh indicator ends
                // even after an error.
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }
        }).executeRequest(0);
    }
    /**
     * Maps tab position 0, 1, 2 to isAuth 0, 1, 2; any other position leaves isAuth at its
     * previous value, 0 at first.
     */
    public void getStep() {

        switch (position) {
            case 0:

                isAuth = 0;
                break;
            case 1:

                isAuth = 1;
                break;
            case 2:
                isAuth = 2;
                break;
            default:
                break;
        }
    }

    //获取shopId
    public void getShopId() {
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        // With no cached shop, shopId keeps its last value, which is null before the first
        // success.
        if (mCurrentShop != null) {
            shopId = "" + mCurrentShop.getCurrentShopId();
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        pageNo=1;
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo++;
        doRequest();
    }
    /**
     * Holds the model of the most recent response; it is only assigned inside the request
     * callback.
     */
    private RefundListModel model;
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
