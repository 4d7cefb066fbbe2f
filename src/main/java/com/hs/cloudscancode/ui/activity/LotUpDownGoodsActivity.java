/*
 * Lets the user pick a goods category, load that category's goods into a pull-to-refresh list,
 * tick several of them and shelve or unshelve them in one request. A refresh calls onRefresh,
 * which asks the server for the goods and for the category list. The category reply puts an all
 * entry first, caches the categories in GlobalCache and then reloads the goods. The selection is
 * the adapter's mList of goods ids: select-all fills it and cancel empties it. setUpOrDown turns
 * that selection into ShopUpOrDowmReq records, and upOrDown posts them as JSON; on success it
 * sends a ShopManagerShopList refresh event over EventBus and closes the screen.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.LotUpDownListAdapter;
import com.hs.cloudscancode.eventbusbean.ShopManagerShopList;
import com.hs.cloudscancode.model.ShopGoodsListModel;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.GoodsControlAPI;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.cloudscancode.view.dialog.DialogFactory;
import com.hs.cloudscancode.view.dialog.IConfirmListener;
import com.hs.cloudscancode.view.dialog.ShopAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.ShopUpOrDowmReq;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：批量上下架
 */
public class LotUpDownGoodsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /***********
     * 已分类的商品列表
     ***********
     */
    private ArrayList<ShopManagerListResp> goodsList;
    private TextView tv_classList;
    private PullToRefreshListView mPullToRefreshListView;
    private Dialog mClassListDialog;
    private View mHeaderView;
    private LotUpDownListAdapter mAdapter;
    private ListView mListView;
    private Button btn_up, btn_down, btn_all, btn_cancel;
    private ShopGoodsListModel model;
    /**
     * One-based index into GlobalCache's shop id list. getShopId handles only 1 and 2, and nothing
     * in this class changes it from 1.
     */
    private int shop = 1;
    private String shopId;
    /**
     * Category filter sent with goods requests. It stays null until a category reply or a dialog
     * choice sets it, and the all entry uses an empty id.
     */
    private String classId;
    private Map<String, Object> reqMap = new HashMap<>();
    private Map<String, Object> viewMap = new HashMap<>();

    private String goodsIds = "";//商品的ID
    private int status = 0;//表示上下的状态
    private int[] goods;
    private LotUpDownListAdapter.AddGoodsClicklintener onAddChange;
    /**
     * Set once the user confirms a category in the dialog. After that, category replies no longer
     * reset the label and classId to the first entry.
     */
    private boolean isRefresh = false;

    //请求网络
    private String mToken;
    /**
     * Cleared and rebuilt on each batch by setUpOrDown, then handed to upOrDown.
     */
    private List<ShopUpOrDowmReq> mShopUpOrDowmReqs;
    /**
     * Shown while a batch update is in flight; each of upOrDown's three callbacks dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotupdowngoods);
        showBackBtn();
        setTitle("批量上下架");

        tv_classList = findViewById(R.id.tv_classlist);

        btn_up = findViewById(R.id.btn_up);
        btn_down = findViewById(R.id.btn_down);
        btn_all = findViewById(R.id.btn_all);
        btn_cancel = findViewById(R.id.btn_cancel);

        tv_classList.setOnClickListener(this);

        btn_up.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        btn_all.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        mPullToRefreshListView = findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Pulls only from the top, so there is no paging; each refresh reloads the whole category.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();

        // Opens the screen in the refreshing state; the indicator is cleared by onRefreshComplete
        // in the request callbacks.
        mPullToRefreshListView.setRefreshing();

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_view_good_control, null);

        goodsList = new ArrayList<>();
        goods = new int[10];
        mAdapter = new LotUpDownListAdapter(this, goodsList);
        // The header is added before setAdapter, because older Android versions of ListView reject
        // headers added after an adapter is set.
        mListView.addHeaderView(mHeaderView);

        mShopUpOrDowmReqs = new ArrayList<>();

        // The checked-list callback has an empty body; setUpOrDown reads the selection directly
        // from the adapter's mList.
        onAddChange = new LotUpDownListAdapter.AddGoodsClicklintener() {
            @Override
            public void onaddChecked(List<Integer> list) {

            }
        };
        mAdapter.setUpDownClickLintener(onAddChange);
        mListView.setAdapter(mAdapter);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_classlist:
                // The dialog opens only after a category reply has cached categories; before that
                // a tap does nothing.
                if (GlobalCache.getInst().getShopClassify() != null) {
                    getClassListDialog().show();
                }
                break;
            case R.id.btn_all:
                if (goodsList != null && goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        // allCheck 1 marks every loaded row as ticked. Each goods id is added to
                        // mList at most once, so pressing twice leaves no duplicates.
                        goodsList.get(j).allCheck = 1;
                        if (!mAdapter.mList.contains(goodsList.get(j).getGoodsId())) {
                            mAdapter.mList.add(goodsList.get(j).getGoodsId());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cancel:
                if (goodsList != null && goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        goodsList.get(j).allCheck = 2;//取消全选
                    }
                }
                // mList is emptied too, so a following up or down press finds no selection and
                // shows the reminder toast.
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_up:
                // 1 shelves and 0 unshelves; the value is copied into every request record built
                // for this batch.
                setUpOrDown(1);
                break;
            case R.id.btn_down:
                setUpOrDown(0);
                break;
        }
    }


    /***********
     * 商品的批量上下架修改
     ***********
     */
    private void setUpOrDown(int isShelves) {
        if (mAdapter != null) {
            // The loop works on a copy of the adapter's selection rather than on mList itself.
            List<Integer> list1 = mAdapter.mList;
            List<Integer> list = new ArrayList<>();
            list.clear();
            mShopUpOrDowmReqs.clear();
            list.addAll(list1);
            // If nothing is selected or no goods are loaded, the user gets the reminder toast and
            // no request is sent.
            if (list != null && list.size() > 0 && goodsList != null && goodsList.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    Integer integer = list.get(j);
                    for (int i = 0; i < goodsList.size(); i++) {
                        // Each selected goods id is matched against every loaded row, and each
                        // match gives one record carrying the row's getId(), not its goodsId.
                        // Example: selection [5, 8] with rows goodsId 5/id 101 and goodsId 8/id
                        // 102 gives records 101 and 102, both with the pressed isShelves.
                        if (integer == goodsList.get(i).getGoodsId()) {
                            ShopUpOrDowmReq shopUpOrDowmReq = new ShopUpOrDowmReq();
                            shopUpOrDowmReq.setId(goodsList.get(i).getId());
                            shopUpOrDowmReq.setIsShelves(isShelves);
                            mShopUpOrDowmReqs.add(shopUpOrDowmReq);
                        }
                    }
                }
                // The progress dialog stays up until upOrDown's success, error or fail callback
                // dismisses it.
                mProgressDialog.show();
                upOrDown(mShopUpOrDowmReqs);
            } else {
                ToastUtils.showShort("请选择需要上下架的商品！");
            }
        }
    }


    /**
     * 去掉商品ID字符串的最后一个字符
     */
    private void doUnderUpGoods(int position, int isShelves) {
        // goodsIds is trimmed only when the network is reachable; otherwise the
        // network-unavailable toast is shown and the string is left as it is.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        } else {

            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        }
    }

    private Dialog getClassListDialog() {
        // The dialog is built once and cached, so its names and the shopClassify list it uses are
        // those cached at the first tap.
        if (mClassListDialog == null) {
            final List<ClassifyResp> shopClassify = GlobalCache.getInst().getShopClassify();
            final ArrayList<String> className = new ArrayList<>();
            for (int i = 0; i < shopClassify.size(); i++) {
                // Names are added in the same order as shopClassify, so a dialog position indexes
                // both lists.
                className.add(shopClassify.get(i).getClassName());
            }
            ShopAdapter adapter = new ShopAdapter(this, className);

            mClassListDialog = DialogFactory.getTrainSingleDialog(this, adapter, new IConfirmListener() {

                @Override
                public void onConfirm(int position) {
                    tv_classList.setText(className.get(position));
                    // Appending "" turns the class id into the string form kept in classId.
                    classId = shopClassify.get(position).getClassId() + "";
                    //刷新列表
                    mPullToRefreshListView.setRefreshing();

                    // Makes the category reply that follows this refresh keep the chosen class
                    // instead of falling back to the first entry.
                    isRefresh = true;
                }

                @Override
                public void onCancel(int position) {
                    return;
                }
            });
        }
        return mClassListDialog;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both requests are sent. The goods request uses the current classId, and the category
        // reply then sends a second goods request once classId is settled.
        getShopManagerList();
        getShopManagerClassify();
    }

    public void getShopId() {
        switch (shop) {
            case 1:
            case 2:
                // shop - 1 maps shops 1 and 2 to list positions 0 and 1, and the entry is cast to
                // ShopList to read its numeric shopId.
                ShopList shops = (ShopList) GlobalCache.getInst().getShopIdList().get(shop - 1);
                shopId = Long.toString(shops.shopId);
                break;
            default:
                break;
        }
    }


    /**
     * 请求数据
     */
    private void doRequest() {
        // isLoading is inherited; while it is true the method does nothing.
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(this)) {
                toastIfActive(R.string.errcode_network_unavailable);
                mPullToRefreshListView.onRefreshComplete();

            } else {
                getShopId();
                Log.e("heihei", shopId);
                // Appending "" to a null classId passes the text "null" to GoodsControlAPI.
                GoodsControlAPI ca = new GoodsControlAPI(this, shopId, classId + "", new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        // The reply only ends the refresh indicator; no list data is read here.
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });

                ca.executeRequest(0);
            }
        }
    }


    /***********
     * 代理商根据分类查找商品
     ***********
     */
    private void getShopManagerList() {
        LoginResp user = GlobalCache.getInst().getUser();
        // With no logged-in user, mToken keeps whatever value an earlier request left in it.
        if (user != null) {
            mToken = user.getToken();
        }


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        // On the first refresh classId is still null, because only the category reply or the
        // dialog assigns it.
        httpParams.put("classId", classId);
        new Action().post(this, "http://shop.example:9999/goods/selectAllGoods", new TypeToken<ServerModel<List<ShopManagerListResp>>>() {
                }.getType(), httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        mPullToRefreshListView.onRefreshComplete();
                        List<ShopManagerListResp> data = (List<ShopManagerListResp>) serverModel.getData();
                        // goodsList is cleared and refilled in place, so it stays the same object
                        // that was handed to the adapter.
                        goodsList.clear();
                        goodsList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        mPullToRefreshListView.onRefreshComplete();
                        // A server error empties the list, while a transport failure below leaves
                        // the previous rows on screen.
                        goodsList.clear();
                        mAdapter.notifyDataSetChanged();

                        ToastUtils.showShort(serverModel.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                }
        );
    }


    /***********
     * 代理商获取商品分类
     ***********
     */
    private void getShopManagerClassify() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(this, "http://shop.example:9999/goods/selectClass", new TypeToken<ServerModel<List<ClassifyResp>>>() {
                }.getType(), httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {

                        mPullToRefreshListView.onRefreshComplete();

                        List<ClassifyResp> data = (List<ClassifyResp>) serverModel.getData();

                        // The all entry with an empty class id is always placed at index 0, ahead
                        // of the server's categories.
                        List<ClassifyResp> classifyResps = new ArrayList<>();
                        classifyResps.clear();
                        ClassifyResp classifyResp = new ClassifyResp();
                        classifyResp.setClassName("全部");
                        classifyResp.setClassId("");
                        classifyResps.add(classifyResp);
                        // Categories are cached only when the server returns some, so an empty
                        // reply leaves the cache and the label unchanged. Example: server classes
                        // A and B give a cache of [all, A, B], and on the first load the label is
                        // all with classId "".
                        if (data != null && data.size() > 0) {
                            classifyResps.addAll(data);
                            //缓存分类
                            GlobalCache.getInst().setShopClassify(classifyResps);

                            // Only before any dialog choice does the reply reset the label and
                            // classId to the first entry.
                            if (!isRefresh) {
                                tv_classList.setText(classifyResps.get(0).getClassName());
                                classId = classifyResps.get(0).getClassId() + "";
                            }
                        }

                        // The goods are reloaded whether or not categories arrived, now with the
                        // settled classId.
                        getShopManagerList();

                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtils.showShort(serverModel.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        // A transport failure only stops the refresh indicator; no message is
                        // shown.
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
        );
    }


    /***********
     * 代理商上下架商品
     ***********
     */
    private void upOrDown(List<ShopUpOrDowmReq> list) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        Gson gson = new Gson();

        // Gson turns the records into a JSON array string with one object per record, sent as the
        // single list parameter.
        String s = gson.toJson(list).toString();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", s);
        // The reply is typed as a plain ServerModel because no data is read from it.
        new Action().post(this, "http://shop.example:9999/goods/goodsShelves", new TypeToken<ServerModel>() {
                }.getType(), httpParams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        mProgressDialog.dismiss();
                        ShopManagerShopList shopManagerShopList =new ShopManagerShopList();
                        shopManagerShopList.isRefresh = true;
                        // Posts a refresh event with isRefresh set, for any EventBus subscriber
                        // that lists the shop's goods.
                        EventBus.getDefault().post(shopManagerShopList);

                        ToastUtils.showShort("操作成功");
                        // The screen closes only on success; after an error or failure it stays
                        // open with the selection kept, so the user can press again.
                        finish();
                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(serverModel.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                }
        );
    }
}
