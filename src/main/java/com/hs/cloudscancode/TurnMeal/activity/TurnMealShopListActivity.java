/*
 * Loads goods from the server, groups them by class name into categories and shows them as a left
 * category list beside a right pinned-header goods list. The user sets quantities, and the goods
 * with quantities above zero are saved. onCreate sets up the views and a progress dialog, initView
 * wires both adapters to the shared cateBeanList, and getGoodsList fills that list and notifies
 * both adapters on success. Scrolling the right list highlights the matching left category, and
 * tapping a category scrolls the right list; isScroll keeps the tap-driven scroll from being
 * overridden at once. Save posts the non-zero quantities as JSON, then opens MyStandardActivity
 * and finishes.
 */
package com.hs.cloudscancode.TurnMeal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.MyStandardCompileGoodsPinnerAdapterChange;
import com.hs.cloudscancode.adapter.ShopClassifyAdapter;
import com.hs.cloudscancode.ui.activity.MyStandardActivity;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.MyStandardBean;
import com.minonor.dto.request.MyStandardCompileSaveBean;
import com.minonor.dto.request.SaveStandardReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyStandardCompileResp;
import com.minonor.dto.response.MyStandardResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurnMealShopListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    private String sign;
    @InjectView(R.id.lv_classify)
    ListView lv_left;//左侧分类
    @InjectView(R.id.sticky_lv)
    PinnedHeaderListView pinnedListView;
    private LeftListAdapter leftAdapter;
    private MyStandardCompileGoodsPinnerAdapterChange mAdapter;
    private String member_id = "1";
    private String member_type = "4";

    private String timestamp = "";
    private String token = "";
    private String framework = "android";
    private String pageSize = "10";
    private String pageIndex = "1";
    @InjectView(R.id.bt_clear)
    Button mBtClear;
    @InjectView(R.id.bt_save)
    Button mBtSave;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.bt_create_standard)
    Button mBtCreateStandard;
    /**
     * Distinct goods class names in first-seen order; index i here equals the index of the
     * matching category in cateBeanList.
     */
    private ArrayList<String> mShopClassify;
    private ArrayList<MyStandardCompileResp> mSmallList;
    @InjectView(R.id.ll_data)
    LinearLayout mLlData;
    @InjectView(R.id.rl_null_data)
    RelativeLayout mRlNullData;
    private ShopClassifyAdapter mClassifyAdapter;
    /**
     * All goods, flattened in category order; it holds the same objects as the category lists, so
     * quantities set through the adapters are seen by the totals, clear and save.
     */
    private ArrayList<MyStandardCompileResp> mGoodsList;
    private MyStandardBean mMyStandardBean;
    /**
     * The restore step in onSuccess only acts when this list has entries.
     */
    private ArrayList<MyStandardResp> mGoods;
    private String mToken;
    /**
     * Sum of goodsNumber across the goods, shown in mTvNum.
     */
    private int shopAll;
    @InjectView(R.id.tv_null_title)
    TextView mTvNullTitle;
    private String mName;
    @InjectView(R.id.tv_all_num)
    TextView mTvAllNum;
    @InjectView(R.id.tv_num)
    TextView mTvNum;
    @InjectView(R.id.toolbar_Biling_list)
    Toolbar mToolbarBilingList;
    @InjectView(R.id.rl_botton)
    RelativeLayout mRlBotton;
    @InjectView(R.id.bt_train_change)
    Button mBtTrainChange;
    private ProgressDialog mProgressDialog;
    private MyStandardCompileSaveBean mMyStandardCompileSaveBean;
    /**
     * Maps a position reported by the adapter callback to the last number reported for it. It is
     * static, so it is shared across instances of this activity, and it is cleared on each
     * successful load.
     */
    private static Map<Integer, Integer> map = new HashMap<>();
    /**
     * Shared by the left and right adapters; both must be notified after it changes.
     */
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList = new ArrayList<>();
    private boolean isScroll = true;
    /**
     * x is the section highlighted on the latest onScroll, y is the section the left list was last
     * refreshed for, and z is the position passed to the left list's setSelection.
     */
    int x = 0;
    int y = 0;
    int z = 0;
    private int mLocation;

    /**
     * Code 1 shows the errDesc from mMyStandardBean and code 3 the errDesc from
     * mMyStandardCompileSaveBean, each with a fallback toast when the bean or its errDesc is null.
     * Code 2 opens MyStandardActivity and finishes. Every branch dismisses mProgressDialog, so it
     * must be created before a message arrives.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mMyStandardBean != null && mMyStandardBean.errDesc != null) {
                        Toast.makeText(TurnMealShopListActivity.this, mMyStandardBean.errDesc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TurnMealShopListActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
                case 2:
                    mProgressDialog.dismiss();
                    Intent intent = new Intent(TurnMealShopListActivity.this, MyStandardActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    if (mMyStandardCompileSaveBean != null && mMyStandardCompileSaveBean.errDesc != null) {
                        Toast.makeText(TurnMealShopListActivity.this, mMyStandardCompileSaveBean.errDesc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TurnMealShopListActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
            }
        }
    };
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_standard);
        ButterKnife.inject(this);
        mTvTitle.setText("转餐商品");
        mBtTrainChange.setVisibility(View.INVISIBLE);
        mBtClear.setVisibility(View.VISIBLE);
        mBtSave.setVisibility(View.VISIBLE);
        mLlData.setVisibility(View.INVISIBLE);
        mRlBotton.setVisibility(View.VISIBLE);
        mRlNullData.setVisibility(View.INVISIBLE);
        mProgressDialog = new ProgressDialog(TurnMealShopListActivity.this);
        showProgreess("加载中，请稍后");
        init();
    }

    private void init() {
        setToolbar();
        initView();
    }

    /**
     * The adapters are built on the still-empty cateBeanList, so they show nothing until
     * getGoodsList fills it and notifies them.
     */
    private void initView() {
        mShopClassify = new ArrayList<>();
        mSmallList = new ArrayList<>();
        //左侧分类
        leftAdapter = new LeftListAdapter<MyStandardCompileResp>(TurnMealShopListActivity.this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);

        //右侧菜品数据
        mGoodsList = new ArrayList<>();
        mAdapter = new MyStandardCompileGoodsPinnerAdapterChange(this, cateBeanList, leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);

        // Records the reported number in map, then recomputes the total from mGoodsList rather
        // than from map. For example, goods holding 2 and 3 give 5.
        mAdapter.setUpDownClickLintener(new MyStandardCompileGoodsPinnerAdapterChange.AddClicklintener() {
            @Override
            public void onaddChecked(int postion, int number) {
                if (map.containsKey(postion)) {
                    map.remove(postion);
                    map.put(postion, number);
                } else {
                    map.put(postion, number);
                }
                shopAll = 0;
                for (int i = 0; i < mGoodsList.size(); i++) {
                    MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
                    shopAll = shopAll + myStandardCompileResp.goodsNumber;
                }
                mTvNum.setText(shopAll + "");
            }
        });
        // mGoodsList is still empty here, so the label starts at 0.
        shopAll = 0;
        for (int i = 0; i < mGoodsList.size(); i++) {
            MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
            shopAll = shopAll + myStandardCompileResp.goodsNumber;
        }
        mTvNum.setText(shopAll + "");
        // Zeroes every goodsNumber in place and refreshes the right list. It does not clear map or
        // recount shopAll; it writes "0" to the label directly.
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (int j = 0; j < mGoodsList.size(); j++) {
                        mGoodsList.get(j).goodsNumber = 0;
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mTvNum.setText("0");
            }
        });
        // Builds one request entry for each good with a positive quantity. For example, quantities
        // 0, 2 and 1 give two entries. With no entries, it only shows a toast and sends no
        // request.
        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SaveStandardReq> saveStandardReqs = new ArrayList<>();
                saveStandardReqs.clear();
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
                        if (myStandardCompileResp.goodsNumber > 0) {
                            SaveStandardReq standardReq = new SaveStandardReq();
                            standardReq.setGoodsId(myStandardCompileResp.getComGoodsId());
                            standardReq.setNum(myStandardCompileResp.goodsNumber);
                            saveStandardReqs.add(standardReq);
                        }
                    }
                }
                if (saveStandardReqs.size() > 0) {
                    showProgreess("保存中，请稍后");
                    saveStandard(saveStandardReqs);
                } else {
                    ToastUtils.showShort("总数量不能为0！");
                }

            }
        });

        mGoods = new ArrayList<>();
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");

        // Runs last, so the adapters and listeners are already set when the response callbacks use
        // them.
        getGoodsList();


    }

    /**
     * Clears the toolbar title and makes the navigation icon finish the activity.
     */
    private void setToolbar() {
        mToolbarBilingList.setTitle("");
        setSupportActionBar(mToolbarBilingList);
        mToolbarBilingList.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbarBilingList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //显示加载框
    public void showProgreess(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }

    }


    /**
     * Takes the token from the cached user. With no user, mToken keeps its earlier value, which is
     * null on the first call, and the request is still sent with it.
     */
    private void getGoodsList() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);

        Action<ServerModel<List<MyStandardCompileResp>>> action = new Action<>();
        action.post(this, "http://api.example:9999/goods/selectTempGoods", new TypeToken<ServerModel<List<MyStandardCompileResp>>>() {
                }.getType(), httpParams,
                new OnResponseListener<ServerModel<List<MyStandardCompileResp>>>() {
                    @Override
                    public void onSuccess(ServerModel<List<MyStandardCompileResp>> listServerModel) {
                        // The flat list, the class names and map are cleared before rebuilding.
                        mProgressDialog.dismiss();
                        mGoodsList.clear();
                        mShopClassify.clear();
                        map.clear();

                        List<MyStandardCompileResp> data = listServerModel.getData();
//                            将原本勾选的置为原来的
                        if (data.size() > 0 && mGoods != null && mGoods.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                MyStandardCompileResp myStandardCompileResp = data.get(i);
                                for (int j = 0; j < mGoods.size(); j++) {
                                    MyStandardResp myStandardResp = mGoods.get(j);
                                    if (myStandardCompileResp.getComGoodsId() == myStandardResp.getGoodsId()) {
                                        if (myStandardCompileResp.getComGoodsName().equals(myStandardResp.getGoodsName())) {
                                            myStandardCompileResp.goodsNumber = myStandardResp.getNum();
                                        }
                                    }
                                }
                            }
                        }
                        // Adds the loaded quantities to shopAll, so the restored amounts show in
                        // the total.
                        for (int i = 0; i < data.size(); i++) {
                            MyStandardCompileResp myStandardCompileResp = data.get(i);
                            shopAll = shopAll + myStandardCompileResp.goodsNumber;
                        }
                        mTvNum.setText(shopAll + "");

                        // Collects the distinct class names in order of first appearance. For
                        // example, classes A, B, A, C give [A, B, C].
                        for (int i = 0; i < data.size(); i++) {//所有商品
                            MyStandardCompileResp branchGoodsBean = data.get(i);
                            if (!mShopClassify.contains(branchGoodsBean.getComGoodsClassName())) {//分类集合中是否包含此分类
                                mShopClassify.add(branchGoodsBean.getComGoodsClassName());
                            }
                        }
                        // Builds one CategoryBean per class name. Only the first category is
                        // flagged as highlighted. Each good gets its category index as
                        // groupIndexId and indexId. For example, with [A, B, C], goods of class A
                        // get index 0 and are appended to mGoodsList first.
                        for (int i = 0; i < mShopClassify.size(); i++) {//将分类打到实体类中，创建实体类并装载
                            CategoryBean<MyStandardCompileResp> cb = new CategoryBean<>();
                            cb.setBuyNum(0);
                            if (i == 0) {
                                cb.setFlag(true);
                            }
                            ArrayList<MyStandardCompileResp> list = new ArrayList<>();
                            String s = mShopClassify.get(i);
                            for (int j = 0; j < data.size(); j++) {//循环所有数据，满足指定分类条件的添加到次分类下
                                if (s.equals(data.get(j).getComGoodsClassName())) {
                                    list.add(data.get(j));
                                    data.get(j).groupIndexId = i;
                                    data.get(j).indexId = i;
                                }
                            }
                            // Appending per category keeps mGoodsList in the same order as the
                            // goods rows of the right list.
                            mGoodsList.addAll(list);
                            cb.setList(list);
                            cb.setTypeName(mShopClassify.get(i));
                            cateBeanList.add(cb);
                        }
                        // Both adapters read cateBeanList, so both are notified; the data area is
                        // then made visible.
                        mAdapter.notifyDataSetChanged();
                        leftAdapter.notifyDataSetChanged();
                        mLlData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ServerModel<List<MyStandardCompileResp>> listServerModel) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(listServerModel.getErrormsg());
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("服务器异常，请稍后重试！");
                    }
                });

    }

    /**
     * Serializes the entries with Gson and sends them as the "list" parameter, together with the
     * token taken from the cached user.
     */
    private void saveStandard(List<SaveStandardReq> list) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        Gson gson = new Gson();
        String toJson = gson.toJson(list).toString();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", toJson);

        Action<ServerModel> action = new Action<>();
        action.post(this, "http://api.example:9999/goods/saveStandard", new TypeToken<ServerModel>() {
                }.getType(), httpParams,
                new OnResponseListener<ServerModel>() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("保存成功");
                        Intent intent = new Intent(TurnMealShopListActivity.this, MyStandardActivity.class);
                        startActivity(intent);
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
                });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (pinnedListView.getLastVisiblePosition() == (pinnedListView.getCount() - 1)) {
                    lv_left.setSelection(130);
                }
                if (pinnedListView.getFirstVisiblePosition() == 0) {
                    lv_left.setSelection(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (isScroll) {
            for (int i = 0; i < cateBeanList.size(); i++) {
                if (i == mAdapter.getSectionForPosition(pinnedListView.getFirstVisiblePosition())) {
                    cateBeanList.get(i).setFlag(true);
                    x = i;
                } else {
                    cateBeanList.get(i).setFlag(false);
                }
            }
            // only refresh the left list when the highlighted section changes
            if (x != y) {
                leftAdapter.setData(cateBeanList, true);
                y = x;
                if (y == lv_left.getLastVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                if (x == lv_left.getFirstVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                // This matches when the last visible row is the one just before the final row.
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                    lv_left.setSelection(130);
                }
            }
        } else {
            isScroll = true;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_classify:
                isScroll = false;
                for (int i = 0; i < cateBeanList.size(); i++) {
                    CategoryBean cb = cateBeanList.get(i);
                    if (i == position) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                leftAdapter.setData(cateBeanList, true);
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += mAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(rightSection);
            default:
                break;
        }
    }
}
