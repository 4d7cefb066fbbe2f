/*
 * Builds a crew member's personal home screen. It inflates the layout and fills the profile, shop
 * and ride status from the login data and the MyResp cached in GlobalCache. It also shows a grid
 * of function shortcuts, chosen by the user's useOms, scanQrReceipt and crewMeal flags. getMyData,
 * getCount and queryRideDate refresh the cached data. getCount success then chains getTurnMealNum
 * and getOrderCount, and each reply pushes new badge totals to the host activity through
 * OnbottomNumListener. Pull-to-refresh, onResume and an EventBus OpenShopInform event all start
 * these requests. Opening a shop goes through a scanner activity that returns code 4, and closing
 * one goes through a confirmation dialog and the unbind request.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;
import com.hs.cloudscancode.adapter.MyFunctionAdapter;
import com.hs.cloudscancode.billing.activity.BillingListActivity;
import com.hs.cloudscancode.eventbusbean.OpenShopInform;
import com.hs.cloudscancode.refund.activity.RefundActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.scrap.activity.ScrapListActivity;
import com.hs.cloudscancode.ui.activity.CheckingActivity;
import com.hs.cloudscancode.ui.activity.MipcaActivityCapture;
import com.hs.cloudscancode.ui.activity.MyStandardActivity;
import com.hs.cloudscancode.ui.activity.OpenShopInfoActivity;
import com.hs.cloudscancode.ui.activity.RefundApplicationActivity;
import com.hs.cloudscancode.ui.activity.SearhActivity;
import com.hs.cloudscancode.ui.activity.SiteActivity;
import com.hs.cloudscancode.ui.cateringmeal.CateringMealActivity;
import com.hs.cloudscancode.view.RewriteRecyclerView;
import com.hs.cloudscancode.view.WiperSwitch;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.hs.view.pulltorefresh.PullToRefreshScrollView;
import com.hs.view.roundimageview.RoundImageView;
import com.seltefen.scanning.ScanningInquireActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.minonor.common.base.UserType;
import com.minonor.common.http.Action;
import com.minonor.common.http.ActionService;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.common.http.ServerModelJson;
import com.minonor.dto.bean.MyFunctionBean;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.HintCountResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.ScancodeOrderCountRES;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles two kinds of input itself: taps on the fixed layout tiles, the shop button and the
 * send-meal switch (View.OnClickListener), and pull-down gestures on the scroll view
 * (OnRefreshListener).
 */
public class Fragment6 extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private Button mBtOpenShop;
    private LinearLayout getout;
    private LinearLayout retreat;
    private LinearLayout late;
    private TextView user_name;
    private TextView user_number;
    private TextView train;
    private RoundImageView user_img;
    private TextView late_time;
    private TextView set_run_1;
    private TextView set_run_2;
    private TextView set_run_3;
    private TextView set_run_4;
    private ImageView iv_top;
    private TextView mTvTrainName;
    private TextView mTvCarBody;
    private TextView mTvMeals;

    private PullToRefreshScrollView mPullRefreshScrollview;
    public PullToRefreshListView mPullToRefreshListView;
    private TextView mTvName, mTvPhone;
    private RelativeLayout mLayout;
    private ImageView mSite;
    private LinearLayout mGetout;
    private LinearLayout mRetreat;
    private LinearLayout mLate;
    private TextView mTvRefundCount;
    private TextView mSetRun1;
    private TextView mSetRun2;
    private TextView mSetRun3;
    private TextView mSetRun4;
    private LinearLayout mLayout1;
    private LinearLayout mLayout2;
    private LinearLayout mLayout3;
    private LinearLayout mLayout4;
    private LinearLayout mLayout5;
    private LinearLayout mLayout6;
    private RelativeLayout mLayout7;
    private LinearLayout mLayout8;
    private ImageView mIvSendMeal;
    private String mToken;
    private MyResp mMyResp;
    private ImageView mIvRide;
    private TextView mTvRideStatus;
    private TextView mTvTodayMoney;
    private TextView mTvTodayNum;
    private TextView mTvBindName;
    private TextView mTvBindStyp;
    private TextView mTvBindPhone;
    private TextView mTvBindAppeal;
    private Button mBtBindCancel;
    private Button mBtBindHintConfrim;
    private ListView mListView;
    private TextView mTvMealsStatus;
    private WiperSwitch mSz;
    private TextView mUserName;
    private TextView mUserNumber;
    private TextView mTrain;
    private RoundImageView mUserImg;
    private LinearLayout mLayout9;
    private LinearLayout mLayout10;
    private LinearLayout mLayout11;
    private RewriteRecyclerView mRv;
    private MyFunctionAdapter mMyFunctionAdapter;
    private LinearLayout mLlOmsHide1;
    private LinearLayout mLlOmsHide3;
    private View mVOms;
    private MyFunctionBean mTurnMeal;
    private MyFunctionBean mRefundApplyFor;
    private MyFunctionBean mCateringMeal;

    private boolean isRefresh = true;

    /**
     * Callback to the host activity carrying two badge totals. The first is the receive, delivery
     * and stay-complete counts added together. The second is the refund count plus, once the
     * chained requests reply, the turn-meal and crew-meal pending counts.
     */
    public interface OnbottomNumListener {
        void OnbottomNum(int num, int num1);
    }

    /**
     * Set only in onAttach; every count callback calls it without a null check, so the host
     * activity must implement the interface.
     */
    private OnbottomNumListener mOnbottomNumListener;
    /**
     * mUseOms and mCrewMeal are copied from the user in getCount, and decide which follow-up count
     * requests getCount starts on success.
     */
    private int mUseOms;
    private int mCrewMeal;
    /**
     * Last badge value of the other chained tile, kept so that each chained reply can rebuild the
     * full second total without waiting for the other one.
     */
    private int mTurnMealNum;
    private int mCateringMealNum;

    @Override
    public void onAttach(Activity activity) {
        // The cast below runs on every attach, so a host activity that lacks OnbottomNumListener
        // fails here rather than later inside a network callback.
        super.onAttach(activity);
        try {
            mOnbottomNumListener = (OnbottomNumListener) activity;
        } catch (ClassCastException e) {
            // Rethrows the cast failure with the activity's name so the crash message shows which
            // host is missing the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement IndexListener");
        }
    }

    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's system inflater instead of the supplied one, so the fragment must
        // already be attached when its view is created.
        LayoutInflater inflaters = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载页面布局
        layout = inflaters.inflate(R.layout.fragment6_new, container, false);
        // onCreateView can run again while the fragment stays registered, because unregister
        // happens only in onDestroy, and EventBus rejects registering the same subscriber twice;
        // the guard prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init needs the layout field assigned first, because every view lookup in initView goes
        // through it.
        init();
        return layout;
    }

    private void init() {
        // Order matters: initView assigns the view fields used by every later step. initRvFunction
        // creates mRefundApplyFor, which initPram needs for its cached refund badge before the
        // network replies arrive.
        initView();
        initRvFunction();
        initPram();
        // getMyData and getCount both start asynchronous requests, so the screen first shows
        // cached values from initPram and then updates when the replies land.
        getMyData();
        getCount();
    }

    /**
     * Creates every shortcut tile, then adds to the grid only those the user's flags allow. Tiles
     * that get a badge later (turn meal, refund, crew meal) are kept in fields so the count
     * callbacks can update their num in place.
     */
    private void initRvFunction() {
        // The trailing 1 and 2 are the bean's type value, sent to RoomAndColdActivity as the
        // "type" extra; onClick sends the same values for layout1 and layout2.
        MyFunctionBean layout1 = new MyFunctionBean(R.drawable.img_room,"常温配货", RoomAndColdActivity.class,1);
        MyFunctionBean layout2 = new MyFunctionBean(R.drawable.img_cold,"冷链配货", RoomAndColdActivity.class,2);
        MyFunctionBean layout3 = new MyFunctionBean(R.drawable.img_breakage,"报损列表", ScrapListActivity.class);
        mTurnMeal = new MyFunctionBean(R.drawable.img_change_meal,"转餐",TurnMealListActivity.class);
        MyFunctionBean layout5 = new MyFunctionBean(R.drawable.standard,"我的标配", MyStandardActivity.class);
        MyFunctionBean layout6 = new MyFunctionBean(R.drawable.ordertrack,"订单查询", SearhActivity.class);
        MyFunctionBean layout8 = new MyFunctionBean(R.drawable.img_checking ,"对账查询", CheckingActivity.class);
        mRefundApplyFor = new MyFunctionBean(R.drawable.img_refund ,"退款申请", RefundApplicationActivity.class);
        MyFunctionBean layout11 = new MyFunctionBean(R.drawable.img_scan_code ,"扫码查询", ScanningInquireActivity.class);
        MyFunctionBean layout9 = new MyFunctionBean(R.drawable.img_open_order ,"开单列表", BillingListActivity.class);
        MyFunctionBean layout10 = new MyFunctionBean(R.drawable.img_account ,"退乘结算", RefundActivity.class,1);
        mCateringMeal = new MyFunctionBean(R.drawable.img_cabin_meal ,"乘务餐", CateringMealActivity.class);

        List<MyFunctionBean> functionBeanList = new ArrayList<>();
        functionBeanList.clear();
        // Four tiles per row; the grid wraps to more rows as the list grows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRv.setLayoutManager(gridLayoutManager);

        // With no cached user the list stays empty, so the grid shows no shortcuts at all.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null){
            int scanQrMeal = user.getScanQrMeal();
            int scanQrReceipt = user.getScanQrReceipt();
            int useOms = user.getUseOms();
            int crewMeal = user.getCrewMeal();
            // Tiles are added in a fixed order. For example, useOms=1, scanQrReceipt=0 and
            // crewMeal=1 give the four distribution/turn-meal tiles, the four common tiles, the
            // billing list, the settlement tile and the crew-meal tile: 11 tiles in three rows of
            // four.
            if (useOms == 1){
                functionBeanList.add(layout1);
                functionBeanList.add(layout2);
                functionBeanList.add(layout3);
                functionBeanList.add(mTurnMeal);
            }
            // These four tiles appear for every logged-in user, whatever the flags say.
            functionBeanList.add(layout5);
            functionBeanList.add(layout6);
            functionBeanList.add(layout8);
            functionBeanList.add(mRefundApplyFor);

            if (scanQrReceipt == 1){
                functionBeanList.add(layout11);
            }
            // The billing and settlement tiles share the useOms flag with the first group but come
            // after the common tiles.
            if (useOms == 1){
                functionBeanList.add(layout9);
                functionBeanList.add(layout10);
            }
            if (crewMeal == 1){
                functionBeanList.add(mCateringMeal);
            }
        }

        mMyFunctionAdapter = new MyFunctionAdapter(functionBeanList);
        mRv.setAdapter(mMyFunctionAdapter);
        mMyFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own list, so the position always refers to the tiles
                // currently shown.
                List<MyFunctionBean> data = adapter.getData();
                if (data == null || data.size() <= 0){
                    return;
                }
                // Each tile opens the activity class stored in its bean.
                Intent intent = new Intent(getActivity(), data.get(position).functionClass);
                // Both "type" and "location" carry the bean's type value, so RoomAndColdActivity
                // and RefundActivity each receive it under the key they read.
                intent.putExtra("type",data.get(position).type);
                intent.putExtra("location",data.get(position).type);

                // Only the standard-kit tile is blocked while the cached MyResp says the account
                // is frozen (isFreeze 1); every other tile opens regardless.
                if (MyStandardActivity.class.equals(data.get(position).functionClass)){
                    MyResp myResp = GlobalCache.getInst().getMyResp();
                    if (myResp != null && myResp.getIsFreeze() == 1){
                        ToastUtils.showShort("冻结状态，不能使用该功能");
                        return;
                    }
                }
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        // Each time the screen becomes visible again, the badge counts and the cached ride date
        // are refreshed; profile data from getMyData is reloaded only by init and pull-to-refresh.
        super.onResume();
        getCount();
        queryRideDate();
    }

    /**
     * Posts with an empty body and caches the returned duty date under the employee's name. A
     * server error deletes that cached entry. A transport failure (onFail) leaves the cache as it
     * was.
     */
    private void queryRideDate() {
        new Action().post(getActivity(), "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // The TypeToken passed to post makes getData return a RideDateResp here, so the
                // cast matches the parsed type.
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                if (rideDateResp != null){
                    LoginResp user = GlobalCache.getInst().getUser();
                    if (user != null){
                        String empName = user.getEmpName();
                        // Without a non-empty employee name the entry has no key, so nothing is
                        // cached.
                        if (!TextUtils.isEmpty(empName)){
                            RideDateBean rideDateBean = new RideDateBean();
                            rideDateBean.setUserName(empName);
                            rideDateBean.setRideDate(rideDateResp.dutyDate);
                            CacheManager.addRideDate(rideDateBean);
                        }
                    }
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // An error reply means no current duty date, so any older cached date for this
                // user is removed instead of being left stale.
                deteleRideDate();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Removes the cached ride date keyed by the current employee name; does nothing when there is
     * no user or the name is empty.
     */
    private void deteleRideDate() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null){
            String empName = user.getEmpName();
            if (!TextUtils.isEmpty(empName)){
                CacheManager.deleteRideDate(empName);
            }
        }
    }

    /**
     * Fetches the pending crew-meal order total through an RxJava observable with the token sent
     * as a header. It is called only from getCount's success path when mCrewMeal is 1, so the hint
     * counts it reads from GlobalCache have just been stored there.
     */
    private void getOrderCount() {
        ActionService<ScancodeOrderCountRES> actionService = new ActionService<>();
        Type type = new TypeToken<ScancodeOrderCountRES>() {
        }.getType();
        Observable<Response<ScancodeOrderCountRES>> observable = actionService
                .basicPostRequest("http://203.0.113.20:8090/crew/order/scancode/getOrderTotal", type)
                .headers("token", UserType.getToken())
                .adapt(new ObservableResponse<ScancodeOrderCountRES>());
        observable.subscribe(new Observer<Response<ScancodeOrderCountRES>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ScancodeOrderCountRES> cateringMealRESResponse) {
                // body() is the parsed ScancodeOrderCountRES; a null body is shown as a server
                // error toast.
                ScancodeOrderCountRES data = cateringMealRESResponse.body();
                if (data != null){
                    if (data.isSuccess()){
                        // The crew-meal tile exists in the grid only when crewMeal is 1, which is
                        // also the only case where this request runs.
                        if (mCateringMeal != null){
                            mCateringMeal.num = data.getData();
                            mMyFunctionAdapter.notifyDataSetChanged();

                            HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
                            // Rebuilds the first badge total from the cached counts, the same sum
                            // getCount computes.
                            int bottomNum = hintCountResp.getReceiveCount() + hintCountResp.getDeliveryCount() + hintCountResp.getStayCompleteCount();
                            if (mTurnMeal != null){
                                // Picks up the turn-meal badge from the tile so both chained
                                // counts go into one total. Example: refCount 2, crew-meal data 3
                                // and a turn-meal badge of 1 send a second number of 6.
                                mTurnMealNum = mTurnMeal.num;
                            }
                            mOnbottomNumListener.OnbottomNum(bottomNum, hintCountResp.getRefCount()+data.getData()+mTurnMealNum);
                        }
                    }else {
                        // The concatenation turns a null message into the text "null" instead of
                        // passing null to the toast.
                        ToastUtils.showShort(""+data.getMsg());
                    }
                }else {
                    ToastUtils.showShort("服务器异常");
                }
            }

            // Errors are ignored, so the crew-meal badge and the host totals keep their previous
            // values.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches the pending turn-meal total with an empty request body. getCount calls it only when
     * useOms is 1, the same condition under which the turn-meal tile is in the grid.
     */
    private void getTurnMealNum() {
        new Action().post(getActivity(), "http://203.0.113.10:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanListTotal", new TypeToken<ServerModelJson<Integer>>() {
        }.getType(), "", new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {

                // The TypeToken parses data as an Integer; the cast unboxes it, so a missing value
                // would throw here.
                int data = (int) serverModel.getData();

                if (mTurnMeal != null){
                    mTurnMeal.num = data;
                    mMyFunctionAdapter.notifyDataSetChanged();

                    HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
                    int bottomNum = hintCountResp.getReceiveCount() + hintCountResp.getDeliveryCount() + hintCountResp.getStayCompleteCount();
                    if (mCateringMeal != null){
                        // Adds the crew-meal tile's current badge to the second total; it stays 0
                        // until getOrderCount has replied at least once.
                        mCateringMealNum = mCateringMeal.num;
                    }
                    // Example: refCount 1, turn-meal data 4 and a crew-meal badge of 2 give the
                    // host 7 as its second number.
                    mOnbottomNumListener.OnbottomNum(bottomNum,hintCountResp.getRefCount()+data+mCateringMealNum);
                }

            }

            // Server errors and transport failures are both ignored, so the turn-meal badge keeps
            // its last value.
            @Override
            public void onError(ServerModelJson serverModel) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shows what is already cached before any request replies: name and phone from the login, the
     * profile via setData, and the refund badge from the last stored hint counts.
     */
    private void initPram() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            String mobile = user.getMobile();
            mTvName.setText(empName);
            mTvPhone.setText(mobile);
        }
        setData();
        HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
        // Both checks matter: the hint counts are cached only after a successful getCount, and
        // mRefundApplyFor is created in initRvFunction.
        if (hintCountResp != null && mRefundApplyFor != null){
            mRefundApplyFor.num = hintCountResp.getRefCount();
            if (mMyFunctionAdapter != null){
                mMyFunctionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the profile summary, stores it in GlobalCache and redraws through setData. Every
     * branch ends the pull-to-refresh animation, because onRefresh relies on this request to stop
     * it.
     */
    private void getMyData() {
        LoginResp user = GlobalCache.getInst().getUser();
        // With no cached user, mToken keeps whatever a previous call stored.
        if (user != null){
            mToken = user.getToken();
        }
        String url = "http://api.example:9999/emp/myHome";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().get(getActivity(), url, new TypeToken<ServerModel<MyResp>>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                mPullRefreshScrollview.onRefreshComplete();
                MyResp myResp = (MyResp) serverModel.getData();
                // Stores the result before calling setData, because setData reads from the cache
                // and not from this response.
                GlobalCache.getInst().setMyResp(myResp);
                setData();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mPullRefreshScrollview.onRefreshComplete();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                mPullRefreshScrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Other screens post OpenShopInform; when isRefresh is set, starting the refresh animation
     * runs onRefresh and reloads the profile, counts and ride date.
     */
    @Subscribe
    public void getOpenShopInform(OpenShopInform openShopInform) {
        if (openShopInform != null) {
            if (openShopInform.isRefresh) {
                mPullRefreshScrollview.setRefreshing();
            }
        }

    }


    /**
     * 设置是否补餐
     *
     * @param isSent 1 开启，0 关闭
     */
    private void setMealsStatus(int isSent) {
        // Callers show the progress view first. Every branch below dismisses it and calls
        // getMyData, so the switch ends up matching the server's isSupportSent even when this
        // request fails.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null){
            mToken = user.getToken();
        }
        String url = "http://api.example:9999/emp/setSupportSent";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("isSent", isSent);
        new Action().get(getActivity(), url, new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort("操作成功");
                // Updates the switch right away on success; the reload that follows may redraw it
                // again from the server's answer.
                if (isSent == 1) {
                    //开启补餐
                    mTvMealsStatus.setText("(已开启)");
                    mIvSendMeal.setSelected(true);
                } else if (isSent == 0) {
                    //关闭补餐
                    mTvMealsStatus.setText("(未开启)");
                    mIvSendMeal.setSelected(false);
                }
                getMyData();
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort(serverModel.getErrormsg());
                getMyData();
            }

            @Override
            public void onFail() {
                dismissProgressView();
                ToastUtils.showShort("服务器异常，请稍后重试！");
                getMyData();
            }
        });
    }

    /**
     * Draws the profile from the cached MyResp and does nothing when none is cached. bindStatus 2
     * labels the button to open the shop and 1 to close it; onClick makes the same split. Values
     * other than those checked leave the related views as they were.
     */
    private void setData() {
        MyResp myResp = GlobalCache.getInst().getMyResp();
        if (myResp != null) {
            // An empty partner name or locomotive code shows the "not bound" text rather than a
            // blank field.
            if (!TextUtils.isEmpty(myResp.getPartnerName())) {
                mTvTrainName.setText(myResp.getPartnerName());
            } else {
                mTvTrainName.setText("未绑定");
            }
            if (!TextUtils.isEmpty(myResp.getLocomotiveCode())) {
                mTvCarBody.setText(myResp.getLocomotiveCode());
            } else {
                mTvCarBody.setText("未绑定");
            }
            if (myResp.getBindStatus() == 2){
                mBtOpenShop.setText("开店");
            }else if (myResp.getBindStatus() == 1){
                mBtOpenShop.setText("关店");
            }
            if (myResp.getIsSupportSent() == 1) {
                mTvMealsStatus.setText("(已开启)");
                mIvSendMeal.setSelected(true);
            } else {
                mTvMealsStatus.setText("(未开启)");
                mIvSendMeal.setSelected(false);
            }

            // A frozen account (isFreeze 1) shows the frozen icon whatever the bind status. When
            // isFreeze is 0, the ride row is clickable only while bound (bindStatus 1).
            if (myResp.getIsFreeze() == 1){
                mIvRide.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.img_ride_freeze));
                mTvRideStatus.setText("冻结中");
            }else if (myResp.getIsFreeze() == 0){
                if (myResp.getBindStatus() == 1){
                    mGetout.setClickable(true);
                    mTvRideStatus.setText("出乘中");
                    mIvRide.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.img_ride));
                }else if (myResp.getBindStatus() == 2){
                    mGetout.setClickable(false);
                    mTvRideStatus.setText("未出乘");
                    mIvRide.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.getout_on));
                }
            }
            // Concatenating with an empty string turns the numbers into text; setText with a bare
            // int would be taken as a string resource id.
            mTvTodayMoney.setText(""+myResp.getTodayTotalMoney());
            mTvTodayNum.setText(""+myResp.getTodayTotalOrder());
        }
    }

    private void initView() {
        // The top spacer view is set to the status bar's height on API 19 and later; on older
        // versions it keeps its layout size and visibility.
        iv_top = (ImageView) layout.findViewById(R.id.iv_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }
        // The scroll view's refresh gestures go to this fragment's onRefresh.
        mPullRefreshScrollview = layout.findViewById(R.id.pull_refresh_scrollview);
        //设置下拉刷新
        mPullRefreshScrollview.setOnRefreshListener(this);
        //姓名
        this.mTvName = (TextView) layout.findViewById(R.id.tv_name);
        //手机号
        this.mTvPhone = (TextView) layout.findViewById(R.id.tv_phone);
        mLayout = (RelativeLayout) layout.findViewById(R.id.layout);
        mSite = (ImageView) layout.findViewById(R.id.site);
        mUserName = layout.findViewById(R.id.user_name);
        mUserNumber = layout.findViewById(R.id.user_number);
        mTrain = layout.findViewById(R.id.train);
        mUserImg = layout.findViewById(R.id.user_img);
        mTvTrainName = layout.findViewById(R.id.tv_train_name);
        mBtOpenShop = (Button) layout.findViewById(R.id.bt_open_shop);
        mTvCarBody = layout.findViewById(R.id.tv_car_body);
        mTvMeals = layout.findViewById(R.id.tv_meals);
        mTvMealsStatus = layout.findViewById(R.id.tv_meals_status);
        mGetout = (LinearLayout) layout.findViewById(R.id.getout);
        mIvRide = layout.findViewById(R.id.iv_ride);
        mTvRideStatus = layout.findViewById(R.id.tv_ride_status);
        mTvTodayMoney = layout.findViewById(R.id.tv_today_money);
        mTvTodayNum = layout.findViewById(R.id.tv_today_num);
        mRetreat = (LinearLayout) layout.findViewById(R.id.retreat);
        mLate = (LinearLayout) layout.findViewById(R.id.late);
        mLateTime = layout.findViewById(R.id.late_time);
        mSetRun1 = layout.findViewById(R.id.set_run_1);
        mImg1 = layout.findViewById(R.id.img1);
        mSetRun2 = layout.findViewById(R.id.set_run_2);
        mImg2 = layout.findViewById(R.id.img2);
        mSetRun3 = layout.findViewById(R.id.set_run_3);
        mImg3 = layout.findViewById(R.id.img3);
        mSetRun4 = layout.findViewById(R.id.set_run_4);
        mLayout1 = (LinearLayout) layout.findViewById(R.id.layout1);
        mLayout2 = (LinearLayout) layout.findViewById(R.id.layout2);
        mLayout3 = (LinearLayout) layout.findViewById(R.id.layout3);
        mLayout4 = (LinearLayout) layout.findViewById(R.id.layout4);
        mLayout5 = (LinearLayout) layout.findViewById(R.id.layout5);
        mLayout6 = (LinearLayout) layout.findViewById(R.id.layout6);
        mLayout7 = (RelativeLayout) layout.findViewById(R.id.layout7);
        mLayout8 = (LinearLayout) layout.findViewById(R.id.layout8);
        mLayout9 = (LinearLayout) layout.findViewById(R.id.layout9);
        mLayout10 = (LinearLayout) layout.findViewById(R.id.layout10);
        mLayout11 = (LinearLayout) layout.findViewById(R.id.layout11);
        mIvSendMeal = layout.findViewById(R.id.iv_send_meal);
        mTvRefundCount = (TextView) layout.findViewById(R.id.tv_refund_count);
        // The grid view is needed by initRvFunction, which runs right after this method.
        mRv = layout.findViewById(R.id.rv);

        //控制单击监听
        mLayout.setOnClickListener(this);
        mGetout.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        mLayout6.setOnClickListener(this);
        mLayout7.setOnClickListener(this);
        mLayout8.setOnClickListener(this);
        mLayout9.setOnClickListener(this);
        mLayout10.setOnClickListener(this);
        mLayout11.setOnClickListener(this);
        mBtOpenShop.setOnClickListener(this);
        mIvSendMeal.setOnClickListener(this);
        // These OMS containers are looked up only so setInterface can show or hide them.
        mLlOmsHide1 = layout.findViewById(R.id.ll_oms_hide_1);
        mLlOmsHide3 = layout.findViewById(R.id.ll_oms_hide_3);
        mVOms = layout.findViewById(R.id.v_oms);

    }

    /**
     * useOms 1 shows the OMS sections. useOms 2 removes mLlOmsHide1 from the layout (GONE) but
     * only hides layout9, layout10 and the divider (INVISIBLE), so those keep their space. Any
     * other value changes nothing.
     */
    private void setInterface(int useOms) {
        if (useOms == 1) {
            this.mLlOmsHide1.setVisibility(View.VISIBLE);
            mLayout9.setVisibility(View.VISIBLE);
            mLayout10.setVisibility(View.VISIBLE);
            mVOms.setVisibility(View.VISIBLE);
        } else if (useOms == 2) {
            this.mLlOmsHide1.setVisibility(View.GONE);
            mLayout9.setVisibility(View.INVISIBLE);
            mLayout10.setVisibility(View.INVISIBLE);
            mVOms.setVisibility(View.INVISIBLE);
        }
    }

    // 获取状态栏高度
    public int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name; returns 0 when the resource id
        // is not found.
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
            case R.id.layout:
                Intent intent = new Intent(getActivity(), SiteActivity.class);
                startActivity(intent);
                break;
            case R.id.layout1:
                Intent intent2 = new Intent(getActivity(), RoomAndColdActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            case R.id.layout2:
                Intent intent3 = new Intent(getActivity(), RoomAndColdActivity.class);
                intent3.putExtra("type",2);
                startActivity(intent3);
                break;
            case R.id.layout3:
                Intent intent7 = new Intent(getActivity(), ScrapListActivity.class);
                startActivity(intent7);
                break;
            case R.id.layout4:
                //转餐
                Intent intent1 = new Intent(getActivity(), TurnMealListActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout5:
                MyResp myResp1 = GlobalCache.getInst().getMyResp();
                // Same frozen-account rule as the standard-kit grid tile.
                if (myResp1 != null && myResp1.getIsFreeze() == 1){
                    ToastUtils.showShort("冻结状态，不能使用该功能");
                }else {
                    Intent intent6 = new Intent(getActivity(), MyStandardActivity.class);
                    startActivity(intent6);
                }
                break;
            case R.id.layout6:
                Intent intent4 = new Intent(getActivity(), SearhActivity.class);
                startActivity(intent4);
                break;
            case R.id.layout7:
                Intent intent5 = new Intent(getActivity(), RefundApplicationActivity.class);
                startActivity(intent5);
                break;
            case R.id.layout8:
                Intent checkingIntent = new Intent(getActivity(), CheckingActivity.class);
                startActivity(checkingIntent);
                break;

            case R.id.bt_open_shop:
                //判断是否开店
                MyResp myResp = GlobalCache.getInst().getMyResp();
                // With no cached profile the button does nothing. bindStatus 2 opens the scanner
                // with request code 4, and onActivityResult handles the reply; bindStatus 1 asks
                // to confirm closing the shop.
                if (myResp != null){
                    if (myResp.getBindStatus() == 2){
                        Intent openShop = new Intent(getActivity(), MipcaActivityCapture.class);
                        openShop.putExtra("style", "2");
                        startActivityForResult(openShop, 4);
                    }else if (myResp.getBindStatus() == 1){
                        getUnbindDialog();
                    }
                }
                break;
            case R.id.iv_send_meal:
                MyResp myResp2 = GlobalCache.getInst().getMyResp();
                // The state checks run only when a profile is cached; with none, the switch is
                // toggled without them.
                if (myResp2 != null){
                    int isFreeze = myResp2.getIsFreeze();
                    // Allowed only when not frozen and not in bindStatus 2. A frozen account and a
                    // closed shop each get their own toast and stop here.
                    if (isFreeze == 0){
                        if (myResp2.getBindStatus() == 2){
                            ToastUtils.showShort("关店状态，不能使用该功能");
                            return;
                        }
                    }else if (isFreeze == 1){
                        ToastUtils.showShort("冻结状态，不能使用该功能");
                        return;
                    }
                }

                // The requested state is the opposite of the icon's selected flag, which setData
                // and setMealsStatus keep in step with isSupportSent.
                boolean selected = mIvSendMeal.isSelected();
                if (selected){
                    //关闭补餐
                    showProgressView();
                    setMealsStatus(0);
                }else {
                    //开启补餐
                    showProgressView();
                    setMealsStatus(1);
                }
                break;
            case R.id.layout11:
                //扫码查询
                Intent intent8 = new Intent(getActivity(), ScanningInquireActivity.class);
                startActivity(intent8);
                break;
            case R.id.layout9:
                Intent billingListIntent = new Intent(getActivity(), BillingListActivity.class);
                startActivity(billingListIntent);
                break;
            case R.id.layout10:
                Intent refundIntent = new Intent(getActivity(), RefundActivity.class);
                // The settlement screen gets location 1 here, the same value the grid tile sends
                // as both type and location.
                refundIntent.putExtra("location",1);
                startActivity(refundIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the user's token and flags, then fetches the hint counts. On success it caches
     * them, updates the refund badge, sends a first total to the host, and starts the turn-meal
     * and crew-meal counts the flags allow.
     */
    public void getCount() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null){
            mToken = user.getToken();
            mUseOms = user.getUseOms();
            mCrewMeal = user.getCrewMeal();
        }
        String url = "http://api.example:9999/order/orderrdcount";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(getActivity(), url, new TypeToken<ServerModel<HintCountResp>>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                HintCountResp orderCountResp = (HintCountResp) serverModel.getData();
                if (orderCountResp != null) {
                    // Caching comes first, because the chained getTurnMealNum and getOrderCount
                    // read these counts back from GlobalCache.
                    GlobalCache.getInst().setHintCountResp(orderCountResp);
                    if (mRefundApplyFor != null){
                        mRefundApplyFor.num = orderCountResp.getRefCount();
                        if (mMyFunctionAdapter != null){
                            mMyFunctionAdapter.notifyDataSetChanged();
                        }
                    }
                    HintCountResp hintCountResp = GlobalCache.getInst().getHintCountResp();
                    int bottomNum = hintCountResp.getReceiveCount() + hintCountResp.getDeliveryCount() + hintCountResp.getStayCompleteCount();
                    // This first notification carries only the refund count as its second number;
                    // the chained replies resend it with their own counts added.
                    mOnbottomNumListener.OnbottomNum(bottomNum,hintCountResp.getRefCount());

                    if (mUseOms == 1){
                        getTurnMealNum();
                    }

                    if (mCrewMeal == 1){
                        getOrderCount();
                    }
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                // onError and onFail only stop the list's refresh animation, and only when that
                // view is not null; cached counts and badges stay as they were.
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFail() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Asks to confirm closing the shop; confirming shows the progress view and calls unbind, while
     * cancelling only dismisses the dialog.
     */
    private void getUnbindDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage("是否确认关店？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The progress view opened here is dismissed by every unbind callback.
                        showProgressView();
                        unbind();
                    }
                })

                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Posts the token to close the shop. On success it starts a full refresh, so the button label,
     * ride status and counts are redrawn from the server.
     */
    private void unbind() {

        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null){
            mToken = user.getToken();
        }

        String url = "http://api.example:9999/emp/unbind";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(getActivity(), url, new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgressView();
                // Starting the refresh runs onRefresh, which calls getMyData; setData then flips
                // the button back to "open" once bindStatus changes.
                mPullRefreshScrollview.setRefreshing();
                ToastUtils.showShort("关店成功");
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgressView();
                ToastUtils.showShort(""+serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgressView();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }

    /**
     * Builds a dialog that must be confirmed (tapping outside does not close it). Confirming opens
     * the scanner with request code 4, the same path the open-shop button uses, then dismisses the
     * dialog.
     */
    private void getBindTrainDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.MyMiddleDialogStyle);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_train_hint, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        mBtBindHintConfrim = inflate.findViewById(R.id.bt_bind_hint_confrim);
        mBtBindHintConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openShop = new Intent(getActivity(), MipcaActivityCapture.class);
                openShop.putExtra("style", 2);
                startActivityForResult(openShop, 4);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
        getMyData();
        getCount();
        queryRideDate();
    }

    /**
     * Holds the last scan result returned by the scanner, forwarded to OpenShopInfoActivity.
     */
    private String mResult;
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private TextView mLateTime;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the scanner both was started with request code 4 and returned result code
        // 4; every other combination is ignored.
        switch (resultCode) {
            case 4:
                if (requestCode == 4) {
                    if (data != null) {
                        // A non-null reply is expected to carry extras with a "result" string;
                        // that string is passed on unchanged to the shop info screen.
                        mResult = data.getExtras().getString("result");
                        Intent openShopInfoIntent = new Intent(getActivity(), OpenShopInfoActivity.class);
                        openShopInfoIntent.putExtra("result",mResult);
                        startActivity(openShopInfoIntent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event in the default EventBus, not just those for this fragment,
        // before unregistering the subscription made in onCreateView.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

}
