/*
 * Shows every goods item returned by the allGoods endpoint, narrowed on the device to one class
 * picked from a dialog, and lets the user pick items to add. The goods are fetched into goodsList,
 * which the adapter shares by reference, and are then shown in a pull-to-refresh list. The user
 * picks items either through the adapter's own selection list or all at once with Select All,
 * which fills mAddMenuReqs and sets isAll. The Add button then sends the chosen requests as one
 * JSON array. On success it posts a ShopManagerShopList refresh event and closes the screen.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.AddGoodsGridAdapter;
import com.hs.cloudscancode.eventbusbean.ShopManagerShopList;
import com.hs.cloudscancode.model.GoodsListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.net.AddgoodsNewAPI;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.GoodsListAPI;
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
import com.minonor.dto.request.AddMenuReq;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MenuListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Same list object the adapter displays; it is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<MenuListResp> goodsList;
    private int[] goods;
    private ListView mListView;
    private AddGoodsGridAdapter mAdapter;
    private AddGoodsGridAdapter.AddGoodsClicklintener onAddChange;
    private PullToRefreshListView mPullToRefreshGridView;
    private TextView tv_classList;
    private Button btn_all, btn_cancel, btn_add_1;

    private String partnerId;
    private String shopId;
    /**
     * Empty means no class filter; otherwise holds the chosen class id as a decimal string,
     * compared against each item's class id turned into text.
     */
    private String classId = "";
    private int shop = 1;
    private GoodsListModel model;
    /**
     * AddGoodsData drops its last character as a trailing separator, so this must be non-empty
     * whenever that method runs.
     */
    private String goodsIds = "";
    private Map<String, Object> reqMap = new HashMap<>();
    private Map<String, Object> viewMap = new HashMap<>();
    private int flag = 0;
    private Dialog mClassListDialog;
    private int status = 0;

    private List<AddMenuReq> mAddMenuReqs;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgoods);
        showBackBtn();
        setTitle("菜品列表");
        tv_classList = (TextView) findViewById(R.id.tv_classlist);
        btn_all = (Button) findViewById(R.id.btn_all);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_add_1 = (Button) findViewById(R.id.btn_add_1);
        tv_classList.setOnClickListener(this);
        btn_all.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_add_1.setOnClickListener(this);
        mPullToRefreshGridView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
        mPullToRefreshGridView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, and both call the same full reload; there is no
        // paging.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setShowIndicator(false);
        mListView = mPullToRefreshGridView.getRefreshableView();


        // Puts the list into the refreshing state, which in this pull-to-refresh library calls the
        // refresh listener and so performs the first load.
        mPullToRefreshGridView.setRefreshing();
        goodsList = new ArrayList<MenuListResp>();
        goods = new int[10];


        mAdapter = new AddGoodsGridAdapter(this, goodsList);
        // The callback is left empty; the selection is read from mAdapter.mList only when Add is
        // pressed.
        onAddChange = new AddGoodsGridAdapter.AddGoodsClicklintener() {
            @Override
            public void onaddChecked(List<AddMenuReq> mList) {

            }
        };
        mAdapter.setUpDownClickLintener(onAddChange);
        mListView.setAdapter(mAdapter);

        // The list that is actually sent to the server, filled either by Select All or by copying
        // the adapter's selection.
        mAddMenuReqs = new ArrayList<>();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中");
    }


    /**
     * True from Select All until Cancel, Add or any reload; it decides whether Add sends
     * mAddMenuReqs as built or rebuilds it from the adapter.
     */
    private boolean isAll = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_classlist:
                // The dialog builds its entries from the cached classes, so it opens only after
                // getShopManagerClassify has stored them.
                if (GlobalCache.getInst().getShopClassify() != null) {
                    getClassListDialog().show();
                }
                break;

            // Every loaded row is marked checked with allCheck 1 and gets a request with quantity
            // 5. For example, 3 loaded goods give 3 requests, each with num 5. The adapter's mList
            // is not updated here.
            case R.id.btn_all:
                mAddMenuReqs.clear();
                if (goodsList != null && goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        goodsList.get(j).allCheck = 1;
                        MenuListResp menuListResp = goodsList.get(j);
                        AddMenuReq addMenuReq = new AddMenuReq();
                        addMenuReq.setNum(5);
                        addMenuReq.setGoodsId(menuListResp.getComGoodsId());
                        mAddMenuReqs.add(addMenuReq);
                    }
                }
                isAll = true;
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_cancel:
                if (goodsList != null && goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        // The value 2 marks a row as unchecked.
                        goodsList.get(j).allCheck = 2;
                    }
                }
                // Both selection sources are cleared, so neither path of Add can send items picked
                // before the cancel.
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                mAddMenuReqs.clear();
                isAll = false;
                break;

            case R.id.btn_add_1:
                // The prebuilt list is sent even when it is empty. return skips the adapter path,
                // and isAll is reset so the next Add reads the adapter again.
                if (isAll){
                    mProgressDialog.show();
                    addMenu(mAddMenuReqs);
                    isAll = false;
                    return;
                }

                List<AddMenuReq> list1 = mAdapter.mList;
                // The list is cleared before copying, so items left over from an earlier Select
                // All are not sent along with the adapter's picks.
                mAddMenuReqs.clear();
                mAddMenuReqs.addAll(list1);
                if (mAddMenuReqs.size() > 0) {
                    mProgressDialog.show();
                    addMenu(mAddMenuReqs);
                } else {
                    ToastUtils.showShort("请选择菜品！");
                }
                break;
        }
    }

    /**
     * Builds the dialog only once, from the cache as it is at that moment; classes cached later do
     * not appear in the dialog that is kept.
     */
    private Dialog getClassListDialog() {
        if (mClassListDialog == null) {
            final List<ClassifyResp> shopClassify = GlobalCache.getInst().getShopClassify();
            final ArrayList<String> className = new ArrayList<>();
            for (int i = 0; i < shopClassify.size(); i++) {
                className.add(shopClassify.get(i).getClassName());
            }

            ShopAdapter adapter = new ShopAdapter(this, className);

            mClassListDialog = DialogFactory.getTrainSingleDialog(this, adapter, new IConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    // position indexes both className and shopClassify because both were filled in
                    // the same order. setRefreshing then reloads the list with the new filter.
                    tv_classList.setText(className.get(position));
                    classId = "" + shopClassify.get(position).getClassId();
                    mPullToRefreshGridView.setRefreshing();
                }

                @Override
                public void onCancel(int position) {

                }
            });
        }
        return mClassListDialog;
    }

    public void getShopId() {
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            // If there is no current shop, shopId keeps its previous value.
            shopId = mCurrentShop.getCurrentShopId() + "";
        }
    }

    private void doRequest() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            // Ending the refresh here stops the pull indicator from spinning after the request is
            // skipped.
            mPullToRefreshGridView.onRefreshComplete();
            return;
        }
        getShopId();

        GoodsListAPI api = new GoodsListAPI(this, shopId, classId + "", new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // The response only ends the refresh indicator; goodsList is left unchanged.
                mPullToRefreshGridView.onRefreshComplete();
            }
        });
        api.executeRequest(0);

    }


    /**
     * 添加菜品
     */
    private void AddGoodsData() {
        if (isLoading) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshGridView.onRefreshComplete();
            return;
        }

        // Strips the final separator, for example "12,15," becomes "12,15".
        goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = mCurrentShop.getCurrentShopId() + "";
            partnerId = mCurrentShop.getPartnerId();
        }
        AddgoodsNewAPI api = new AddgoodsNewAPI(this, shopId, partnerId, goodsIds, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // Error 0 counts as success: result code 0 goes back to the caller with an empty
                // intent, and the screen closes.
                if (response.error == 0) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    finish();

                }

            }
        });
        api.executeRequest(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getShopManagerList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getShopManagerList();
    }

    private String mToken;

    /**
     * Takes the token from the cached user; if no user is cached, the token from an earlier call
     * is sent, or null if there was none.
     */
    private void getShopManagerList() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(this, "http://api.shop.example:9999/goods/allGoods", new TypeToken<ServerModel<List<MenuListResp>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mPullToRefreshGridView.onRefreshComplete();
                List<MenuListResp> data = (List<MenuListResp>) serverModel.getData();
                // The list is rebuilt from scratch, and isAll is cleared because requests built by
                // Select All may no longer match the rows shown.
                goodsList.clear();
                isAll = false;
                for (MenuListResp menuListResp : data) {
                    // With classId "7", only items whose class id prints as 7 are kept; with an
                    // empty classId, all items are kept.
                    if (classId.isEmpty() || classId.equals("" + menuListResp.getComGoodsClassId())) {
                        goodsList.add(menuListResp);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mPullToRefreshGridView.onRefreshComplete();
                // On a server error the list is emptied. On onFail below, the rows already shown
                // are kept.
                goodsList.clear();
                isAll = false;
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                mPullToRefreshGridView.onRefreshComplete();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }

    /**
     * Stores the class list in GlobalCache so that tapping tv_classlist can open the class dialog.
     * A failed transport gives no feedback.
     */
    private void getShopManagerClassify() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(this, "http://api.shop.example:9999/goods/selectClass", new
                TypeToken<ServerModel<List<ClassifyResp>>>() {}.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {

                List<ClassifyResp> data = (List<ClassifyResp>) serverModel.getData();
                GlobalCache.getInst().setShopClassify(data);
            }

            @Override
            public void onError(ServerModel serverModel) {
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Sends the whole selection in a single request: Gson turns the list into a JSON array string
     * that goes in the list parameter, next to the token. Every outcome dismisses the progress
     * dialog shown by onClick.
     */
    private void addMenu(List<AddMenuReq> list) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }


        Gson gson = new Gson();
        String s = gson.toJson(list).toString();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", s);

        new Action().post(this, "http://api.shop.example:9999/goods/addGoods", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mProgressDialog.dismiss();
                ShopManagerShopList shopManagerShopList = new ShopManagerShopList();
                // isRefresh asks subscribers to this event to reload their goods list before this
                // screen finishes.
                shopManagerShopList.isRefresh = true;
                EventBus.getDefault().post(shopManagerShopList);
                AddGoodsActivity.this.finish();
                ToastUtils.showShort("添加成功");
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
        });
    }
}
