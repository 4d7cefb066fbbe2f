/*
 * Runs the goods-management screen: it loads the seller's goods from the server, filtered by a
 * class id, into a pull-to-refresh list and offers bulk shelve or unshelve, standard and stock
 * sync, add and modify screens, and logout. On creation it first requests the class list and
 * prepends a synthetic entry with an empty id, which means "no filter". That response then loads
 * the goods, which fill goodsList and drive the adapter and the shelves flags. Every action that
 * changes goods ends with a refresh of the pull-to-refresh view, whose onRefresh listener reloads
 * the goods. Login state, the user token, the current shop and cached class and goods lists are
 * shared through GlobalCache, and EventBus delivers outside refresh requests.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseFragment;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.GoodsClassNameAdapter;
import com.hs.cloudscancode.adapter.GoodsControlAdapter;
import com.hs.cloudscancode.eventbusbean.ShopManagerShopList;
import com.hs.cloudscancode.model.ClassListModel;
import com.hs.cloudscancode.model.ShopGoodsListModel;
import com.hs.cloudscancode.model.entity.ClassList;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.GoodsControlAPI;
import com.hs.cloudscancode.ui.activity.AddGoodsActivity;
import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.ui.activity.LotModifyGoodsActivity;
import com.hs.cloudscancode.ui.activity.LotUpDownGoodsActivity;
import com.hs.cloudscancode.utils.HttpsUtil;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.ShopUpOrDowmReq;
import com.minonor.dto.request.SyncStockReq;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品管理
 */
public class Fragment2 extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private Button btn_up, btn_add, btn_change;
    private View layout;
    private TextView btn_out;
    private ShopGoodsListModel model;
    private GoodsControlAdapter mAdapter;
    /**
     * Backing list of mAdapter, filled in place by getShopManagerList; ChangeDate swaps in a new
     * list and a new adapter together, so the two always refer to the same list.
     */
    private ArrayList<ShopManagerListResp> goodsList;
    private ListView mListView;
    private ProgressDialog mProgressDialog;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * String form of the current shop's numeric id, re-read from GlobalCache by getShopId before
     * each GoodsControlAPI request.
     */
    private String shopId;
    private int shop = 1;
    private Button btn_choose;
    private Dialog mShopsChooseDialog;
    private ImageView iv_top;
    private TextView tv_classList;
    private Dialog mClassListDialog;
    private ArrayList<String> mClassName;
    /**
     * Class filter sent with the goods request; the empty string means the unfiltered list, and
     * only then is the response cached globally.
     */
    private String classId = "";
    private List<ShopList> shopList = null;
    /**
     * Re-read from the logged-in user before every request; it stays null if no user is cached.
     */
    private String mToken;
    /**
     * Set once the user picks a class, so a late class-list response does not reset classId and
     * the label back to the first entry.
     */
    private boolean isRefresh = false;
    private Button mBtAddGoods;
    private Button mBtMy;
    private View mHeaderView;
    private Button mBtKeyUp;
    private Button mBtSyncStock;
    private TextView mTvTrain;
    /**
     * Requests built by getShelvesData, one per goods item whose shelves value differs from the
     * target.
     */
    private List<ShopUpOrDowmReq> mShelvesList;
    /**
     * Target of the next bulk action, with 1 for putting goods on shelves and 0 for taking them
     * off; setShelvesStatus derives it and a successful upOrDown flips it.
     */
    private int shelves = 1;
    /**
     * True when at least one loaded goods item has isShelves 0.
     */
    private boolean isShelves = false;
    /**
     * Data of the class RecyclerView; index 0 is always the synthetic unfiltered entry once the
     * class list has loaded.
     */
    private ArrayList<ClassifyResp> mClassifyResps;
    private GoodsClassNameAdapter goodsClassNameAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's inflater service rather than the passed inflater; the
        // view is kept in layout because ChangeDate looks the list up in it again later.
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.fragment_2, container, false);
        setTitle(layout, "商品管理");
        // shopId is left null when no current shop is cached; getShopId repeats this read before
        // each request.
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (null != mCurrentShop) {
            shopId = mCurrentShop.getCurrentShopId() + "";
        }
        // A logged-out user is sent to the login screen and the host activity is finished, but
        // this method still goes on and builds the view.
        if (!GlobalCache.getInst().isLoggedIn()) {
            // 未登录跳转登录页
            startActivity(LoginActivity.class);
            getActivity().finish();
        }

        btn_choose = layout.findViewById(R.id.btn_chose);

        RecyclerView goodClassNameRv = layout.findViewById(R.id.good_class_name);
        goodClassNameRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mClassifyResps = new ArrayList<>();
        goodsClassNameAdapter = new GoodsClassNameAdapter(mClassifyResps);
        goodClassNameRv.setAdapter(goodsClassNameAdapter);

        mTvTrain = layout.findViewById(R.id.tv_train);
        // The profile request runs asynchronously, and its success handler calls setTrain, which
        // can overwrite the shop label set a few lines below.
        getMyData();
        btn_add = layout.findViewById(R.id.btn_add);
        btn_up = layout.findViewById(R.id.btn_up);
        mBtSyncStock = layout.findViewById(R.id.bt_sync_stock);
        btn_change = layout.findViewById(R.id.btn_change);
        btn_out = layout.findViewById(R.id.btn_out);

        mBtMy = layout.findViewById(R.id.bt_my);
        //取到数据
        shopList = GlobalCache.getInst().getShopIdList();
        // The label shows the current shop's description only when a shop list is cached;
        // otherwise the layout's default text remains.
        if (GlobalCache.getInst().getShopIdList() != null) {
            CurrentShop store = GlobalCache.getInst().getCurrentShop();
            if (null != store) {
                btn_choose.setText(store.getShopDesc());
            }
        }
        btn_choose.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        mBtSyncStock.setOnClickListener(this);

        iv_top = layout.findViewById(R.id.iv_top);

        tv_classList = layout.findViewById(R.id.tv_classlist);
        tv_classList.setOnClickListener(this);

        // On KitKat and later the top image is stretched to the status bar height so the content
        // starts below a translucent status bar; on older versions it keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }

        // Reset before the class request so its response is allowed to choose the first class and
        // set classId.
        isRefresh = false;
        //获取分类
        getShopManagerClassify();

        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Starting a refresh goes through onRefresh, which is how this class triggers
        // getShopManagerList.
        mPullToRefreshListView.setRefreshing(true);
        goodsList = new ArrayList<ShopManagerListResp>();
        mAdapter = new GoodsControlAdapter(getActivity(), goodsList);
        mListView.setAdapter(mAdapter);
        //头布局
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_good_control, null);
        // The header is added after setAdapter, so ListView positions are shifted by one relative
        // to goodsList.
        mListView.addHeaderView(mHeaderView);

        //同步标准
        mBtMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressView();
                getSynchronization();
            }
        });

        //注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //一键上架、一键下架
        mBtKeyUp = layout.findViewById(R.id.bt_key_up);
        View btKeyUpObtained = layout.findViewById(R.id.bt_key_up_obtained);
        btKeyUpObtained.setOnClickListener(this);
        mBtKeyUp.setOnClickListener(this);

        mBtAddGoods = layout.findViewById(R.id.bt_add_goods);
        mBtAddGoods.setOnClickListener(this);
        mBtAddGoods.setVisibility(View.VISIBLE);

        //启用OMS时才显示同步库存
        LoginResp user = GlobalCache.getInst().getUser();
        // With no cached user, the stock-sync button keeps its visibility from the layout.
        if (user != null) {
            int useOms = user.getUseOms();
            if (useOms == 1) {
                mBtSyncStock.setVisibility(View.VISIBLE);
            } else {
                mBtSyncStock.setVisibility(View.GONE);
            }
        }

        // Selecting a class marks only that row, stores its id as the filter and reloads. For
        // example, tapping row 0 gives classId "" and the unfiltered list.
        goodsClassNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                for (int j = 0; j < mClassifyResps.size(); j++) {
                    mClassifyResps.get(j).setSelect(j == i);
                }
                goodsClassNameAdapter.notifyDataSetChanged();
                classId = mClassifyResps.get(i).getClassId();
                mPullToRefreshListView.setRefreshing(true);
                isRefresh = true;
            }
        });

        return layout;
    }

    /**
     * 获取商品集合上架和下架的状态
     */
    private void setShelvesStatus() {
        // Derives shelves from the loaded goods. For example, isShelves values [1, 0, 1] contain a
        // 0, so shelves becomes 1 (the next bulk action is to shelve). Values [1, 1] give 0. An
        // empty or null list leaves shelves unchanged.
        isShelves = false;
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            ShopManagerListResp shopManagerListResp = goodsList.get(i);
            if (shopManagerListResp.getIsShelves() == 0) {
                isShelves = true;
                break;
            }
        }
        if (isShelves) {
            shelves = 1;
        } else {
            shelves = 0;
        }
    }

    /**
     * 获取需要上架或下架的商品集合
     *
     * @param shelves 1:上架 0:下架
     */
    private void getShelvesData(int shelves) {
        // Builds a request only for goods that are not already in the target state. For example,
        // target 1 with values [1, 0, 1] yields one request for the second item. The server call
        // is sent only when the list is non-empty; otherwise the toast depends on the target.
        mShelvesList = new ArrayList<>();
        mShelvesList.clear();
        if (goodsList == null || goodsList.size() <= 0) {
            ToastUtils.showShort("没有商品");
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            ShopManagerListResp shopManagerListResp = goodsList.get(i);
            if (shelves != shopManagerListResp.getIsShelves()) {
                ShopUpOrDowmReq shopUpOrDowmReq = new ShopUpOrDowmReq();
                shopUpOrDowmReq.setIsShelves(shelves);
                shopUpOrDowmReq.setId(shopManagerListResp.getId());
                mShelvesList.add(shopUpOrDowmReq);
            }
        }
        if (mShelvesList.size() > 0) {
            upOrDown(mShelvesList);
        } else {
            if (shelves == 0) {
                ToastUtils.showShort("没有需要下架的商品");
            } else if (shelves == 1) {
                ToastUtils.showShort("没有需要上架的商品");
            }
        }
    }

    /**
     * 刷新列表
     *
     * @param shop 数据
     */
    @Subscribe
    public void informRefresh(ShopManagerShopList shop) {
        // Events without the refresh flag are ignored; a flagged event reloads the goods through
        // onRefresh.
        if (shop != null && shop.isRefresh) {
            mPullToRefreshListView.setRefreshing();
        }
    }

    /**
     * 设置车厢与同乘信息
     */
    private void setTrain() {
        // Applies only when the cached profile exists; status 1 maps the carriage code to a label
        // and shows the partner name, status 2 marks both views unbound, and any other status
        // changes nothing.
        MyResp myResp = GlobalCache.getInst().getMyResp();
        if (myResp != null) {
            if (myResp.getBindStatus() == 1) {
                if (!TextUtils.isEmpty(myResp.getCarriage())) {
                    if ("1".equals(myResp.getCarriage())) {
                        btn_choose.setText("前八节");//车厢类型  1:前八节  2:后八节  3:直连
                    } else if ("2".equals(myResp.getCarriage())) {
                        btn_choose.setText("后八节");
                    } else if ("3".equals(myResp.getCarriage())) {
                        btn_choose.setText("直连");
                    }
                }
                if (!TextUtils.isEmpty(myResp.getPartnerName())) {
                    //同乘
                    mTvTrain.setText(myResp.getPartnerName());
                }
            } else if (myResp.getBindStatus() == 2) {
                btn_choose.setText("未绑定");
                mTvTrain.setText("未绑定");
            }
        }
    }

    @Override
    public void onResume() {
        // The duty date is queried on every resume, not only on creation, so the cached value
        // follows the server each time the screen returns.
        super.onResume();
        //查询乘务日期
        queryRideDate();
    }

    /**
     * 查询乘务日期
     */
    private void queryRideDate() {
        Action action = new Action();
        action.post(getActivity(),
                "http://203.0.113.1:8081/oms/settlement.action?action=getWorkTime",
                new TypeToken<ServerModelJson<RideDateResp>>() {
                }.getType(),
                "",
                new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        // A success with data stores the employee name and duty date in
                        // CacheManager; it is skipped when there is no user or no employee name.
                        final RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                        if (rideDateResp != null) {
                            LoginResp user = GlobalCache.getInst().getUser();
                            if (user != null) {
                                String empName = user.getEmpName();
                                if (!TextUtils.isEmpty(empName)) {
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
                        //乘务日期失败
                        deteleRideDate();
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * 删除乘务日期
     */
    private void deteleRideDate() {
        // Deletion is keyed by the employee name, so nothing is removed when the user or name is
        // missing.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            String empName = user.getEmpName();
            if (!TextUtils.isEmpty(empName)) {
                CacheManager.deleteRideDate(empName);
            }
        }
    }

    /**
     * 我
     */
    private void getMyData() {
        // The token is passed as a query parameter; the response replaces the profile in
        // GlobalCache before setTrain reads it back.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        String url = "http://api.example:9999/emp/myHome";
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);

        Action action = new Action();
        action.get(getActivity(),
                url,
                new TypeToken<ServerModel<MyResp>>() {
                }.getType(),
                httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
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
     * 获取状态栏的高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Looks up the platform dimension by name; when the resource is not found the id is 0 and
        // the method returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Request codes 0, 1 and 2 passed here are the ones onActivityResult checks to reload the
        // list after the add, bulk up/down and bulk modify screens.
        switch (v.getId()) {
            case R.id.tv_classlist:
                Dialog classListDialog = getClassListDialog();
                if (classListDialog != null) {
                    classListDialog.show();
                }
                break;
            // 商品增删改查
            case R.id.btn_add:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), AddGoodsActivity.class);
                startActivityForResult(intent2, 0);
                break;
            case R.id.btn_up:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LotUpDownGoodsActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_sync_stock:
                // The dialog must exist before syncStock runs, because all three of its callbacks
                // dismiss it.
                mProgressDialog = DialogUtils.getProgressDialog(getActivity());
                syncStock();
                break;
            case R.id.bt_key_up:
                //一键上架(1上架)
                getShelvesData(1);
                break;
            case R.id.bt_key_up_obtained:
                //一键下架(0下架)
                getShelvesData(0);
                break;
            case R.id.btn_change:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), LotModifyGoodsActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.btn_out:
                // Logout clears the session, leaves push, and replaces the host activity with the
                // login screen; if the user is already logged out the click does nothing.
                if (GlobalCache.getInst().isLoggedIn()) {
                    GlobalCache.getInst().logout();
                    // 退出推送
                    GlobalCache.getInst().exitJpush(getContext());
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.bt_add_goods:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), AddGoodsActivity.class);
                startActivityForResult(intent3, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 同步库存
     */
    private void syncStock() {
        // The body is the JSON form of a freshly built SyncStockReq, sent as a raw JSON post
        // rather than form parameters.
        Gson gson = new Gson();
        SyncStockReq syncStockReq = new SyncStockReq();
        String params = gson.toJson(syncStockReq);
        new Action()
                .post(getActivity(), "http://203.0.113.1:8081/oms/omsSku.action?action=synOmsSkuTimelyApp", new TypeToken<ServerModelJson>() {
                }.getType(), params, new OnResponseJsonListener() {
                    @Override
                    public void onSuccess(ServerModelJson serverModel) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("同步成功");
                        // A successful sync reloads the goods so that the new stock shows up.
                        mPullToRefreshListView.setRefreshing();
                    }

                    @Override
                    public void onError(ServerModelJson serverModel) {
                        mProgressDialog.dismiss();
                        // The server's error text is preferred; a blank one falls back to a fixed
                        // message.
                        if (!TextUtils.isEmpty(serverModel.getErrDesc())) {
                            ToastUtils.showShort(serverModel.getErrDesc());
                        } else {
                            ToastUtils.showShort("暂无配货");
                        }
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * 上下架网络请求
     *
     * @param list 要修改的商品id集合
     */
    private void upOrDown(List<ShopUpOrDowmReq> list) {
        // The id list is sent as a JSON string inside a form parameter next to the token.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        Gson gson = new Gson();
        String listJson = gson.toJson(list).toString();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", listJson);

        Action action = new Action();
        action.post(getActivity(),
                "http://api.example:9999/goods/goodsShelves",
                new TypeToken<ServerModel>() {
                }.getType(),
                httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        dismissProgressView();
                        mPullToRefreshListView.setRefreshing();
                        // The target is flipped after success. For example, after shelving
                        // everything (1) the next bulk action becomes 0. The list reload also
                        // recomputes shelves through setShelvesStatus once its data arrives.
                        shelves = shelves == 0 ? 1 : 0;
                        ToastUtils.showShort("操作成功");
                    }

                    @Override
                    public void onError(ServerModel erroMessage) {
                        dismissProgressView();
                        ToastUtils.showShort(erroMessage.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        dismissProgressView();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                });
    }

    /**
     * 获取分类选择对话框
     *
     * @return
     */
    private Dialog getClassListDialog() {
        // Built once from the class list cached by getShopManagerClassify. When that cache is
        // still null, null is returned and the next click tries again; onClick checks for this.
        if (mClassListDialog == null) {
            final List<ClassifyResp> shopClassify = GlobalCache.getInst().getShopClassify();
            mClassName = new ArrayList<>();
            mClassName.clear();
            if (shopClassify != null) {
                for (int i = 0; i < shopClassify.size(); i++) {
                    // mClassName keeps the same order as shopClassify, so the dialog index selects
                    // both the label and the class id. Index 0 is the unfiltered entry with an
                    // empty id.
                    mClassName.add(shopClassify.get(i).getClassName());
                }
                ShopAdapter adapter = new ShopAdapter(getActivity(), mClassName);
                mClassListDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new IConfirmListener() {

                    @Override
                    public void onConfirm(int index) {
                        tv_classList.setText(mClassName.get(index));
                        classId = shopClassify.get(index).getClassId() + "";
                        mPullToRefreshListView.setRefreshing(true);
                        // Marks the filter as chosen by the user, so a later class-list response
                        // does not overwrite it.
                        isRefresh = true;
                    }

                    @Override
                    public void onCancel(int position) {

                    }
                });
            }

        }
        return mClassListDialog;
    }

    private void findClassId() {
        // Loads only when nothing is cached; the blocking HTTP call runs on a new thread, and any
        // failure, including a parse failure, is only printed.
        ArrayList<ClassList> classList = (ArrayList<ClassList>) GlobalCache.getInst().getClassList();
        if (classList == null) {
            new Thread() {
                public void run() {
                    try {
                        String http = "http://203.0.113.2:8080/shop/";
                        String api = "api/v1/shopgoods/shopClassList";
                        String param = "";
                        StringBuilder sb = new StringBuilder(http + api);
                        // 构建完整URL
                        String url = sb.toString();
                        String result = HttpsUtil.postJson(url, param, null);
                        ClassListModel model = JSON.parseObject(result, ClassListModel.class);
                        GlobalCache.getInst().setClassList(model.classList);
                        System.out.print(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    private void updateShopId(int ShopId, String trainName) {
        // Changes the cached CurrentShop object in place and stores it again; with no current shop
        // the call does nothing.
        CurrentShop store = GlobalCache.getInst().getCurrentShop();
        if (null != store) {
            System.out.println("-current shop id:" + store.getCurrentShopId());
            store.setCurrentShopId(ShopId);
            store.setShopDesc(trainName);
            // 存储当前店铺id
            GlobalCache.getInst().setCurrentShop(store);
            System.out.println("+current shop id:" + GlobalCache.getInst().getCurrentShop().getCurrentShopId());
        }
    }

    public Dialog getShopDialog() {
        // Built once from the shop list cached at login time; the labels are the shop numbers, in
        // list order.
        if (mShopsChooseDialog == null) {
            final ArrayList<ShopList> shopList = (ArrayList<ShopList>) GlobalCache.getInst().getShopIdList();
            ArrayList<String> shopNo = new ArrayList<>();
            for (int i = 0; i < shopList.size(); i++) {
                shopNo.add(shopList.get(i).shopNo);
            }
            ShopAdapter adapter = new ShopAdapter(getActivity(), shopNo);
            mShopsChooseDialog = DialogFactory.getTrainSingleDialog(getActivity(), adapter, new IConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    if (shopList != null && shopList.size() > 0) {
                        // A single shop is described as a direct connection. With two or more
                        // shops, position 0 selects the first shop as the front set and position 1
                        // the second as the back set; positions from 2 up change nothing.
                        if (shopList.size() == 1) {
                            btn_choose.setText(shopList.get(position).shopNo);
                            updateShopId(Integer.valueOf(shopList.get(0).shopId + ""), "直连");
                            mPullToRefreshListView.setRefreshing(true);
                        } else {
                            if (position == 0) {
                                btn_choose.setText(shopList.get(position).shopNo);
                                updateShopId(Integer.valueOf(shopList.get(0).shopId + ""), "前八节");
                                mPullToRefreshListView.setRefreshing(true);
                            }
                            if (position == 1) {
                                btn_choose.setText(shopList.get(position).shopNo);
                                updateShopId(Integer.valueOf(shopList.get(1).shopId + ""), "后八节");
                                mPullToRefreshListView.setRefreshing(true);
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
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every refresh, whether pulled or started in code, ends here and reloads the goods with
        // the current classId.
        getShopManagerList();
    }

    public void getShopId() {
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = mCurrentShop.getCurrentShopId() + "";
        }
    }

    public void doRequest() {
        // Returns at once while a load is already in progress; with no network the refresh
        // animation is stopped, because no request will complete it.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        } else {
            getShopId();
            // The response callback only ends the refresh; classId is passed as a string and
            // shopId is read fresh from the current shop.
            new GoodsControlAPI(getActivity(), shopId, classId + "", new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }).executeRequest(0);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the label from the current shop when the fragment becomes visible again, which
        // overrides any carriage label set by setTrain.
        if (!hidden && GlobalCache.getInst().getCurrentShop() != null) {
            btn_choose.setText(GlobalCache.getInst().getCurrentShop().getShopDesc());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three request codes reload the list the same way, whatever the result code, so a
        // screen closed without changes still triggers a reload.
        switch (requestCode) {
            case 0:
                ChangeDate();
                break;
            case 1:
                ChangeDate();
                break;
            case 2:
                ChangeDate();
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面
     */
    private void ChangeDate() {
        // Repeats the list setup from onCreateView with a new empty goodsList and adapter;
        // setRefreshing then fills the new list through onRefresh.
        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing(true);
        goodsList = new ArrayList<ShopManagerListResp>();
        mAdapter = new GoodsControlAdapter(getActivity(), goodsList);
        mListView.setAdapter(mAdapter);
    }

    private void getShopManagerList() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("classId", classId);

        Action action = new Action();
        action.post(getActivity(),
                "http://api.example:9999/goods/selectAllGoods",
                new TypeToken<ServerModel<List<ShopManagerListResp>>>() {
                }.getType(),
                httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        mPullToRefreshListView.onRefreshComplete();
                        List<ShopManagerListResp> data = (List<ShopManagerListResp>) serverModel.getData();
                        // Only the unfiltered result is cached globally; a null body leaves the
                        // previous cache in place.
                        if (TextUtils.isEmpty(classId)) {
                            if (data != null) {
                                GlobalCache.getInst().setShopManagerListResp(data);
                            }
                        }
                        // Cleared and refilled in place, because the adapter holds this same list;
                        // a null body leaves the list empty.
                        goodsList.clear();
                        if (data != null) {
                            goodsList.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                        //设置上架下架状态
                        setShelvesStatus();
                    }

                    @Override
                    public void onError(ServerModel erroMessage) {
                        mPullToRefreshListView.onRefreshComplete();
                        // A server error empties the list, while a transport failure keeps the
                        // previous goods on screen.
                        goodsList.clear();
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showShort(erroMessage.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                });
    }

    /**
     * 获取商家门店商品类型
     */
    private void getShopManagerClassify() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);

        Action action = new Action();
        action.post(getActivity(),
                "http://api.example:9999/goods/selectClass",
                new TypeToken<ServerModel<List<ClassifyResp>>>() {
                }.getType(),
                httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        mPullToRefreshListView.onRefreshComplete();

                        List<ClassifyResp> data = (List<ClassifyResp>) serverModel.getData();
                        // Two lists are filled: classifyResps goes to the GlobalCache used by the
                        // dialog, and mClassifyResps backs the RecyclerView. Both start with the
                        // same unfiltered entry object, so its selected flag is shared.
                        List<ClassifyResp> classifyResps = new ArrayList<>();
                        classifyResps.clear();
                        mClassifyResps.clear();
                        ClassifyResp classifyResp = new ClassifyResp();
                        classifyResp.setClassName("全部");
                        classifyResp.setClassId("");
                        classifyResp.setSelect(true);
                        classifyResps.add(classifyResp);
                        mClassifyResps.add(classifyResp);
                        // Only a non-empty server list updates the cache and loads goods. For
                        // example, classes [A, B] give [unfiltered, A, B], classId "" and the full
                        // goods list. An empty result shows only the unfiltered row and loads
                        // nothing here.
                        if (data != null && data.size() > 0) {
                            mClassifyResps.addAll(data);
                            classifyResps.addAll(data);
                            GlobalCache.getInst().setShopClassify(classifyResps);
                            if (!isRefresh) {
                                tv_classList.setText(mClassifyResps.get(0).getClassName());
                                classId = mClassifyResps.get(0).getClassId();
                            }
                            getShopManagerList();
                        }
                        goodsClassNameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ServerModel erroMessage) {
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtils.showShort(erroMessage.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 同步标准
     */
    private void getSynchronization() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        // Only the token is sent; a success reloads the list so the synchronized standard data
        // shows up.
        httpParams.put("token", mToken);

        Action action = new Action();
        action.post(getActivity(),
                "http://api.example:9999/goods/synchroStandard",
                new TypeToken<ServerModel>() {
                }.getType(),
                httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        dismissProgressView();
                        ToastUtils.showShort("同步成功");
                        mPullToRefreshListView.setRefreshing();
                    }

                    @Override
                    public void onError(ServerModel erroMessage) {
                        dismissProgressView();
                        ToastUtils.showShort(erroMessage.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        dismissProgressView();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only those for this subscriber, before
        // unregistering the subscription made in onCreateView.
        EventBus.getDefault().removeAllStickyEvents();//移除全部粘性事件
        EventBus.getDefault().unregister(this);
    }
}
