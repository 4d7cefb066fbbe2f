/*
 * Lets the user edit stock counts for the current goods list and send them to the server. onCreate
 * starts a pull-to-refresh, and onRefresh loads the categories and then the goods for the chosen
 * classId into goodsList, the list the adapter shows. Changes are sent through getChange in two
 * ways. Per-row batch callbacks from the adapter send the change and reload the list. The save
 * button sends every row, posts a refresh event and closes the screen. The init button only
 * overwrites each row's num locally, and each request reads the token from GlobalCache again.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.LotModifyListAdapter;
import com.hs.cloudscancode.eventbusbean.ShopManagerShopList;
import com.hs.cloudscancode.model.ShopGoodsListModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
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
import com.minonor.dto.request.BatchChangeReq;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the category label and both buttons, and as the refresh listener
 * of the pull-to-refresh list.
 */
public class LotModifyGoodsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    String TAB;
    private TextView tv_classList;
    private Dialog mClassListDialog;
    private ListView mListView;
    private Button btn_init;
    private Button btn_save;
    private PullToRefreshListView mPullToRefreshListView;
    private LotModifyListAdapter mAdapter;
    private ShopGoodsListModel model;
    private int shop = 1;
    private String shopId;

    private View mHeaderView;
    /**
     * Holds null until a category load or dialog choice sets it, and is sent as the classId
     * filter; the synthetic first category sets it to an empty string.
     */
    private String classId;

    private String mToken;
    /**
     * This is the same instance handed to the adapter and is never reassigned, so clear/addAll
     * followed by notifyDataSetChanged is how the visible rows change.
     */
    private ArrayList<ShopManagerListResp> goodsList;
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true after the user picks a category or a per-row batch save succeeds, so a later
     * category load keeps the current selection instead of resetting to the first entry.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotchangegoods);
        showBackBtn();
        setTitle("批量修改");

        tv_classList = (TextView) findViewById(R.id.tv_classlist);
        btn_init = (Button) findViewById(R.id.btn_init);
        btn_save = (Button) findViewById(R.id.btn_save);

        tv_classList.setOnClickListener(this);
        btn_init.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Starts in the refreshing state so onRefresh can load categories and goods when the
        // screen opens.
        mPullToRefreshListView.setRefreshing(true);

        goodsList = new ArrayList<>();
        mAdapter = new LotModifyListAdapter(this, goodsList);
        mListView.setAdapter(mAdapter);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中");

        //批量修改回调接口
        mAdapter.setOnBatchChangeListener(new LotModifyListAdapter.OnBatchChangeListener() {
            @Override
            public void onBatchChange(List<BatchChangeReq> list) {
                // Every outcome callback in getChange dismisses this dialog, so showing it here
                // keeps it balanced.
                mProgressDialog.show();
                // Mode 1 means a successful save reloads the list and the screen stays open.
                getChange(list,1);
            }
        });
    }

    //响应控件点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_classlist: //选择类别
                // Categories are cached only after a successful category load with data, so until
                // then tapping the label does nothing.
                if (GlobalCache.getInst().getShopClassify() != null) {
                    getClassListDialog().show();
                }
                break;
            case R.id.btn_init://批库存
                getInput();
                break;
            case R.id.btn_save://保存
                // Builds one request per row with its id and current num, including rows the user
                // never touched.
                List<BatchChangeReq> list = new ArrayList<>();
                list.clear();
                // With no rows, no request is sent and no progress dialog appears.
                if (goodsList != null && goodsList.size() > 0) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        ShopManagerListResp goodsListResp = goodsList.get(i);
                        BatchChangeReq req = new BatchChangeReq();
                        req.setId(goodsListResp.getId());
                        req.setNum(goodsListResp.getNum());
                        list.add(req);
                    }
                    mProgressDialog.show();
                    // Mode 2 means a successful save posts the refresh event and finishes the
                    // activity.
                    getChange(list,2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取类别列表
     */
    private Dialog getClassListDialog() {
        // The dialog is built once and cached, and the names and ids it uses are captured from
        // GlobalCache at that first call.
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
                    // className and shopClassify share the same order, so position 0 picks both
                    // the first label and its id.
                    tv_classList.setText(className.get(position));
                    classId = shopClassify.get(position).getClassId() + "";
                    // Clearing first keeps rows of the previous category from showing while the
                    // new filter loads.
                    goodsList.clear();
                    mPullToRefreshListView.setRefreshing();
                    isRefresh = true;

                }

                @Override
                public void onCancel(int position) {

                }
            });
        }

        return mClassListDialog;
    }

    //获得当前商铺Id
    public void getShopId() {
        // If there is no current shop, shopId keeps its previous value, which may be null.
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null)
            shopId = mCurrentShop.getCurrentShopId() + "";
    }

    //页面拉动，获取商品列表及分类
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both requests start together, and the category success handler calls getShopManagerList
        // again, so one refresh can load goods twice; the second load uses the classId just
        // resolved.
        getShopManagerList();
        getShopManagerClassify();
    }


    private void doRequest() {
        if (isLoading) return;

        // Without a network it shows a toast and ends the spinner so the list does not stay stuck
        // in the refreshing state.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);

            mPullToRefreshListView.onRefreshComplete();
        } else {
            getShopId();
            GoodsControlAPI api = new GoodsControlAPI(this, shopId, classId + "", new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse resp) {
                    if (resp.error == 0) {
                    }

                    mPullToRefreshListView.onRefreshComplete();
                }
            });

            api.executeRequest(0);
        }
    }

    //输入数量，初始化所有商品库存
    public void getInput() {
        final EditText editText = new EditText(this);
        // A number-only keyboard limits typing, but parseInt can still throw, for example on a
        // value larger than Integer.MAX_VALUE; the catch then shows the invalid-quantity toast.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle("初始化库存").setMessage("操作后库存初始化为输入数量").setIcon(
                android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String input = editText.getText().toString();
                        // Empty input closes the dialog with no change.
                        if (!StringUtils.isEmpty(input)) {
                            try {
                                for (int i = 0; i < goodsList.size(); i++) {
                                    // This changes local row data only; the values reach the
                                    // server only when the save button is pressed. For example,
                                    // input "00012" sets every row to 12.
                                    goodsList.get(i).setNum(Integer.parseInt(input));
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("请输入正确得数量");
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    //获取商品列表
    private void getShopManagerList() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null)
            mToken = user.getToken();
        HttpParams httpParams = new HttpParams();
        // The token stays null if no user was ever cached, and a later lookup that finds no user
        // keeps the last token.
        httpParams.put("token", mToken);
        // On the first refresh classId can still be null, because the category request has not
        // finished.
        httpParams.put("classId", classId);
        new Action().post(this, "http://api.example:9999/goods/selectAllGoods", new TypeToken<ServerModel<List<ShopManagerListResp>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mPullToRefreshListView.onRefreshComplete();
                List<ShopManagerListResp> data = (List<ShopManagerListResp>) serverModel.getData();
                // The server's list replaces the rows wholesale, not merged with existing ones.
                goodsList.clear();
                goodsList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mPullToRefreshListView.onRefreshComplete();
                // Errors reported by the server empty the list, while a network failure (onFail)
                // keeps the old rows on screen.
                goodsList.clear();
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                mPullToRefreshListView.onRefreshComplete();

                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });

    }

    private void getShopManagerClassify() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null)
            mToken = user.getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(this, "http://api.example:9999/goods/selectClass", new TypeToken<ServerModel<List<ClassifyResp>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mPullToRefreshListView.onRefreshComplete();
                List<ClassifyResp> data = (List<ClassifyResp>) serverModel.getData();
                List<ClassifyResp> classifyResps = new ArrayList<>();
                classifyResps.clear();
                // A synthetic first entry with an empty id stands for all goods; it sits at index
                // 0, so dialog position 0 and the default selection both pick it.
                ClassifyResp resp = new ClassifyResp();
                resp.setClassName("全部");
                resp.setClassId("");
                classifyResps.add(resp);
                // If the server returns no categories, the cache and the label stay unchanged and
                // goods still reload with the existing classId.
                if (data != null && data.size() > 0) {
                    classifyResps.addAll(data);
                    GlobalCache.getInst().setShopClassify(classifyResps);
                    // On the first load the label shows the synthetic entry and classId becomes
                    // "", so goods load unfiltered.
                    if (!isRefresh) {
                        tv_classList.setText(classifyResps.get(0).getClassName());
                        classId = classifyResps.get(0).getClassId() + "";
                    }
                }
                // Reloading after the categories resolve makes the goods request use the classId
                // set just above.
                getShopManagerList();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                mPullToRefreshListView.onRefreshComplete();
            }
        });

    }

    /**
     * 提交库存修改
     */
    private void getChange(List<BatchChangeReq> list, final int isBatch) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null)
            mToken = user.getToken();

        Gson gson = new Gson();
        // The request list is serialized to a JSON array string and sent as the single form field
        // "list".
        String batchChange = gson.toJson(list).toString();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", batchChange);
        new Action().post(this, "http://api.example:9999/goods/updateGoodsStock", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mProgressDialog.dismiss();
                // isBatch chooses what happens after a save: 1 reloads in place, 2 notifies other
                // screens and closes this one. Any other value only shows the toast.
                if (isBatch == 1) {
                    mPullToRefreshListView.setRefreshing();
                    isRefresh = true;
                } else if (isBatch == 2) {
                    ShopManagerShopList shopManagerShopList = new ShopManagerShopList();
                    shopManagerShopList.isRefresh = true;
                    // The event carries isRefresh=true so subscribers can reload their shop list
                    // before this activity finishes.
                    EventBus.getDefault().post(shopManagerShopList);
                    finish();
                }
                ToastUtils.showShort("修改成功");
            }

            @Override
            public void onError(ServerModel serverModel) {
                // The dialog is dismissed on every outcome, and local row edits remain so the user
                // can retry the save.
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
