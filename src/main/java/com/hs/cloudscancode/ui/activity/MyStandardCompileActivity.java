/*
 * Shows a two-pane editor for the user's standard goods set: a category list on the left, and on
 * the right a sectioned goods list with a count per item. onCreate inflates and binds the views,
 * then initView wires the adapters and buttons and calls getGoodsList. Its success callback groups
 * the server goods by class name into cateBeanList, the list that both adapters share. Scrolling
 * the right list highlights the matching category, and tapping a category scrolls the right list,
 * with isScroll keeping the two from re-triggering each other. The save button sends every
 * positive count to the server and, on success, opens MyStandardActivity and closes this screen.
 */
package com.hs.cloudscancode.ui.activity;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.front.baseService.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.MyStandardCompileGoodsPinnerAdapterChange;
import com.hs.cloudscancode.adapter.ShopClassifyAdapter;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.MyStandardBean;
import com.minonor.dto.request.MyStandardCompileSaveBean;
import com.minonor.dto.request.MyStandardDataBean;
import com.minonor.dto.request.SaveStandardReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyStandardCompileResp;
import com.minonor.dto.response.MyStandardResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the item-click listener of lv_left and the scroll listener of
 * pinnedListView; both are registered in initView.
 */
public class MyStandardCompileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.bt_train_change)
    Button mBtTrainChange;
    @InjectView(R.id.toolbar_Biling_list)
    Toolbar mToolbarBilingList;
    @InjectView(R.id.lv_classify)
    ListView lv_left;           //左侧ListView

    @InjectView(R.id.sticky_lv)
    PinnedHeaderListView pinnedListView;
    @InjectView(R.id.tv_all_num)
    TextView mTvAllNum;
    @InjectView(R.id.tv_num)
    TextView mTvNum;
    @InjectView(R.id.bt_clear)
    Button mBtClear;
    @InjectView(R.id.bt_save)
    Button mBtSave;
    @InjectView(R.id.ll_data)
    LinearLayout mLlData;
    @InjectView(R.id.tv_null_title)
    TextView mTvNullTitle;
    @InjectView(R.id.bt_create_standard)
    Button mBtCreateStandard;
    @InjectView(R.id.rl_null_data)
    RelativeLayout mRlNullData;
    @InjectView(R.id.rl_botton)
    RelativeLayout mRlBotton;

    private ShopClassifyAdapter mClassifyAdapter;

    private MyStandardBean mMyStandardBean;
    private MyStandardCompileSaveBean mMyStandardCompileSaveBean;
    private MyStandardCompileGoodsPinnerAdapterChange mAdapter;
    private ArrayList<String> mShopClassify;
    private ArrayList<MyStandardCompileResp> mGoodsList;
    private ArrayList<MyStandardCompileResp> mSmallList;
    private ArrayList<MyStandardResp> mGoods;

    /**
     * Fixed envelope values that doRequestNew and saveData copy into each request JSON. timestamp
     * is overwritten with the current time in milliseconds on each of those calls, while sign and
     * companyId are sent as whatever they hold.
     */
    private String member_id = "1";
    private String member_type = "4";
    private String timestamp = "";
    private String token = "";
    private String framework = "android";
    private String pageSize = "10";
    private String pageIndex = "1";
    private String sign;
    private String companyId;

    private ProgressDialog mProgressDialog;
    private LeftListAdapter leftAdapter;
    private int mLocation;
    /**
     * Shared by reference with both leftAdapter and mAdapter. Filling it or changing a flag here
     * and then notifying an adapter is how both lists get redrawn.
     */
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList = new ArrayList<CategoryBean<MyStandardCompileResp>>();             //用于填充左侧ListView的数据源

    /**
     * False only between a category tap in onItemClick and the next onScroll call, so the scroll
     * caused by that tap does not re-run the highlight sync.
     */
    private boolean isScroll = true;
    private int shopAll;
    /**
     * In onScroll, x holds the section index found in the latest pass and y the index last pushed
     * to leftAdapter. The left list is refreshed only when they differ.
     */
    int x = 0;
    int y = 0;
    int z = 0;
    /**
     * Static, so one map is shared by every instance of this activity and outlives it.
     * getGoodsList clears it on each successful load, and the count listener keys it by goods id.
     */
    private static Map<Integer, Integer> map = new HashMap<>();

    private String mToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_standard);
        ButterKnife.inject(this);
        mTvTitle.setText("编辑我的标配");
        mBtTrainChange.setVisibility(View.INVISIBLE);
        mBtClear.setVisibility(View.VISIBLE);
        mBtSave.setVisibility(View.VISIBLE);
        // The data area stays hidden until the goods list arrives; getGoodsList's success callback
        // makes it visible.
        mLlData.setVisibility(View.INVISIBLE);
        mRlBotton.setVisibility(View.VISIBLE);
        mRlNullData.setVisibility(View.INVISIBLE);
        mProgressDialog = new ProgressDialog(this);
        // The dialog is shown before loading starts, and every getGoodsList callback dismisses it.
        showProgreess("加载中，请稍后");

        init();
    }

    private void init() {
        setToolbar();
        initView();
    }

    private void initView() {
        //ListView等控件添加数据源
        mShopClassify = new ArrayList<>();
        mSmallList = new ArrayList<>();
        //菜单
        leftAdapter = new LeftListAdapter(this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);
        //右侧分类列表
        mGoodsList = new ArrayList<>();
        // The right adapter gets both the shared category list and leftAdapter.
        mAdapter = new MyStandardCompileGoodsPinnerAdapterChange(this, cateBeanList,leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);//主要是监听这个list

        // Called back by the adapter when an item's count changes; it records the new count and
        // refreshes the total label.
        mAdapter.setUpDownClickLintener(new MyStandardCompileGoodsPinnerAdapterChange.AddClicklintener() {
            @Override
            public void onaddChecked(int goodsID, int goodsNumber) {
                // Either branch leaves goodsID mapped to the latest goodsNumber.
                if(map.containsKey(goodsID)){
                    map.remove(goodsID);
                    map.put(goodsID,goodsNumber);
                }else{
                    map.put(goodsID,goodsNumber);
                }
                // The total is recomputed from goodsNumber on every item in mGoodsList rather than
                // from map, so it shows whatever counts the adapter has stored on those items. For
                // example, counts 2, 0 and 3 display 5.
                shopAll = 0;
                for (int i = 0; i < mGoodsList.size(); i++) {
                    MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
                    shopAll = shopAll + myStandardCompileResp.goodsNumber;
                }
                //set添加总数量
                mTvNum.setText(shopAll + "");
            }
        });

        //添加总数量
        shopAll = 0;
        // mGoodsList was just created empty, so this loop yields 0 and the label shows 0 until
        // getGoodsList adds the loaded counts.
        for (int i = 0; i < mGoodsList.size(); i++) {
            MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
            shopAll = shopAll + myStandardCompileResp.goodsNumber;
        }
        //set添加总数量
        mTvNum.setText(shopAll + "");


        /*
        *清空数据
        */
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes the count on each item rather than removing items, so every goods row
                // stays listed. notifyDataSetChanged redraws the counts, the total label is set to
                // 0 directly, and map is left as it is.
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
                        myStandardCompileResp.goodsNumber = 0;
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mTvNum.setText("0");
            }
        });

        /*
        *保存数据
        * */

        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SaveStandardReq> saveStandardReqs = new ArrayList<>();
                saveStandardReqs.clear();
                // Only items with a count above zero become SaveStandardReq entries; counts 2, 0
                // and 5 give two entries. If none qualifies, no request is sent and a toast says
                // the total cannot be zero.
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        MyStandardCompileResp myStandardCompileResp = mGoodsList.get(i);
                        if(myStandardCompileResp.goodsNumber > 0){
                            SaveStandardReq standardReq = new SaveStandardReq();
                            standardReq.setGoodsId(myStandardCompileResp.getComGoodsId());
                            standardReq.setNum(myStandardCompileResp.goodsNumber);
                            saveStandardReqs.add(standardReq);
                        }
                    }
                }
                if(saveStandardReqs.size() > 0){
                    // The dialog is shown before the request and dismissed in each saveStandard
                    // callback.
                    showProgreess("保存中，请稍后");
                    saveStandard(saveStandardReqs);
                }else {
                    ToastUtils.showShort("总数量不能为0！");
                }
            }
        });

        //判断是否从新建标准进入的此页面
        Intent intent = getIntent();
        // A location extra of 1 means the caller passed chosen goods under addGoods. Any other
        // value, including the default 0 when the extra is missing, leaves mGoods null, so server
        // counts are kept as returned.
        mLocation = intent.getIntExtra("location", 0);
        if (mLocation == 1) {
            mGoods = (ArrayList<MyStandardResp>) intent.getSerializableExtra("addGoods");
        }

        // Loading starts only after the adapters and listeners above are in place, because its
        // callback notifies mAdapter and leftAdapter.
        getGoodsList();

    }

    private void setToolbar() {
        mToolbarBilingList.setTitle("");
        // The toolbar title is emptied before setSupportActionBar, so the heading comes only from
        // mTvTitle; the navigation icon's click finishes the activity.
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


    /**
     * Reuses the single dialog created in onCreate, updating its message; a call made before that
     * dialog exists does nothing because of the null check.
     */
    public void showProgreess(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    private void getGoodsList() {
        // The token comes from the cached login user. With no user, mToken keeps its previous
        // value, which is null on first use.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        // The TypeToken tells Action to parse data as a list of MyStandardCompileResp, which
        // onSuccess then casts back.
        new Action().post(this, "http://api.example:9999/goods/selectTempGoods", new TypeToken<ServerModel<List<MyStandardCompileResp>>>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {

                mProgressDialog.dismiss();

                // Empties the goods list, the class names and map before they are rebuilt from the
                // new data.
                mGoodsList.clear();
                mShopClassify.clear();
                map.clear();
                List<MyStandardCompileResp> data = (List<MyStandardCompileResp>) serverModel.getData();
                //有新建的数据
                if (data.size() > 0 && mGoods != null && mGoods.size() > 0) {
                    // Prefills counts for goods passed in through addGoods: a server item takes
                    // the num of an addGoods entry whose id and name both match. An entry with a
                    // matching id but a different name leaves the count untouched. This step is
                    // skipped when data is empty or mGoods is null or empty.
                    for (int i = 0; i < data.size(); i++) {
                        MyStandardCompileResp myStandardCompileResp = data.get(i);
                        for (int j = 0; j < mGoods.size(); j++) {
                            MyStandardResp myStandardResp = mGoods.get(j);
                            if (myStandardCompileResp.getComGoodsId() == myStandardResp.getGoodsId()) {
                                if(myStandardCompileResp.getComGoodsName().equals(myStandardResp.getGoodsName())){
                                    myStandardCompileResp.goodsNumber = myStandardResp.getNum();
                                }
                            }
                        }
                    }
                }
                //添加总数量
                for (int i = 0; i < data.size(); i++) {
                    // Adds each item's count onto shopAll, which initView left at 0 on the first
                    // load.
                    MyStandardCompileResp myStandardCompileResp = data.get(i);
                    shopAll = shopAll + myStandardCompileResp.goodsNumber;
                }
                //set添加总数量
                mTvNum.setText(shopAll + "");

                // Collects distinct class names in first-seen order, so classes A, B, A, C give
                // [A, B, C]. This order fixes both the category order on the left and the section
                // order on the right.
                for (int i = 0; i < data.size(); i++) {
                    MyStandardCompileResp myStandardCompileResp = data.get(i);
                    if (!mShopClassify.contains(myStandardCompileResp.getComGoodsClassName())) {
                        mShopClassify.add(myStandardCompileResp.getComGoodsClassName());
                    }
                }

                // Builds one CategoryBean per class name. Only the first starts flagged as
                // selected, each one's list holds the matching items, and each item records the
                // category index i in groupIndexId and indexId.
                for (int i = 0; i < mShopClassify.size(); i++) {
                    CategoryBean<MyStandardCompileResp> categoryBean = new CategoryBean<>();
                    categoryBean.setBuyNum(0);
                    if (i == 0) {
                        categoryBean.setFlag(true);
                    }
                    ArrayList<MyStandardCompileResp> producListDatas = new ArrayList<>();
                    String s = mShopClassify.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        if (s.equals(data.get(j).getComGoodsClassName())) {
                            producListDatas.add(data.get(j));
                            data.get(j).groupIndexId = i;
                            data.get(j).indexId = i;
                        }
                    }
                    // mGoodsList is filled category by category, so its order follows the sections
                    // in the right list rather than the server order.
                    mGoodsList.addAll(producListDatas);
                    categoryBean.setList(producListDatas);
                    categoryBean.setTypeName(mShopClassify.get(i));
                    cateBeanList.add(categoryBean);
                }
                // Both adapters read cateBeanList, so notifying both shows the new categories and
                // goods.
                mAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                mLlData.setVisibility(View.VISIBLE);
            }

            // Both failure paths close the dialog and show a toast: the server's error message in
            // onError, and fixed text in onFail.
            @Override
            public void onError(ServerModel serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrormsg() );
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }


    /*
    *获取编辑数据
    * */
    private void doRequestNew() {
        // The timestamp is taken on the calling thread before the worker starts, then sent in the
        // envelope.
        long time = System.currentTimeMillis();
        timestamp = String.valueOf(time);
        // The blocking HttpRequest.sendPost runs on a new thread. Results reach the UI only
        // through mhandler messages, and that Handler was built with the activity on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "/user/skuList";
                    JSONObject jsonObjectBody = new JSONObject();
                    jsonObjectBody.put("companyId", companyId);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("member_id", member_id);
                    jSONObject.put("member_type", member_type);
                    jSONObject.put("timestamp", timestamp);
                    jSONObject.put("token", token);
                    jSONObject.put("framework", framework);
                    jSONObject.put("pageSize", pageSize);
                    jSONObject.put("pageIndex", pageIndex);
                    jSONObject.put("sign", sign);
                    jSONObject.put("data", jsonObjectBody);
                    String s = jSONObject.toString();
                    String result = HttpRequest.sendPost(url, s, "", true);
                    // The result is parsed before the empty check. When both codes are 1 and data
                    // is non-empty, message 0 is posted; when both codes are 1 but data is empty,
                    // nothing is posted. A code other than 1, an empty result or any exception
                    // posts message 1.
                    mMyStandardBean = JSON.parseObject(result, MyStandardBean.class);
                    if (!result.equals("")) {
                        if (mMyStandardBean.resultCode == 1 && mMyStandardBean.returnCode == 1) {
                            if (!mMyStandardBean.data.equals("null") && !mMyStandardBean.data.equals("") && mMyStandardBean.data.size() > 0) {
                                mhandler.sendEmptyMessage(0);
                            }
                        } else {
                            mhandler.sendEmptyMessage(1);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                }

            }
        }.start();
    }

    /*
    * 保存编辑后的数据
    * */
    private void saveData() {
        long time = System.currentTimeMillis();
        timestamp = String.valueOf(time);
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "/user/saveStandard";
                    JSONArray jsonArray = new JSONArray();
                    // Reads mMyStandardBean.data, so it depends on doRequestNew having stored a
                    // parsed bean. Items with a count of zero or more are sent, unlike the
                    // positive-only list built by the save button.
                    List<MyStandardDataBean> data = mMyStandardBean.data;
                    for (int i = 0; i < data.size(); i++) {
                        MyStandardDataBean myStandardDataBean = data.get(i);
                        if (myStandardDataBean.goodsNumber >= 0) {
                            JSONObject jsonObjectBody = new JSONObject();
                            jsonObjectBody.put("skuId", myStandardDataBean.id);
                            jsonObjectBody.put("foodType", myStandardDataBean.foodType);
                            jsonObjectBody.put("name", myStandardDataBean.name);
                            jsonObjectBody.put("number", myStandardDataBean.goodsNumber);
                            jsonArray.add(jsonObjectBody);
                        }
                    }

                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("member_id", member_id);
                    jSONObject.put("member_type", member_type);
                    jSONObject.put("timestamp", timestamp);
                    jSONObject.put("token", token);
                    jSONObject.put("framework", framework);
                    jSONObject.put("pageSize", pageSize);
                    jSONObject.put("pageIndex", pageIndex);
                    jSONObject.put("sign", sign);
                    // Uses the same envelope fields as doRequestNew, with the item array as data.
                    jSONObject.put("data", jsonArray);
                    String s = jSONObject.toString();

                    String result = HttpRequest.sendPost(url, s, "", true);
                    mMyStandardCompileSaveBean = JSON.parseObject(result, MyStandardCompileSaveBean.class);
                    // Posts message 2 when both codes are 1 and 3 otherwise; exceptions also post
                    // 3.
                    if (!result.equals("")) {
                        if (mMyStandardCompileSaveBean.resultCode == 1 && mMyStandardCompileSaveBean.returnCode == 1) {
                            mhandler.sendEmptyMessage(2);
                        } else {
                            mhandler.sendEmptyMessage(3);
                        }
                    } else {
                        mhandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(3);
                }

            }
        }.start();
    }

    private void saveStandard(List<SaveStandardReq> list) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        // The request list travels as one JSON string in the list form field, next to the token.
        Gson gson = new Gson();
        String s = gson.toJson(list).toString();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", s);
        new Action().post(this, "http://api.example:9999/goods/saveStandard", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // On success the standards list opens, and finish removes this screen from the
                // back stack.
                mProgressDialog.dismiss();
                ToastUtils.showShort("保存成功");
                // 跳转到我的标准列表
                Intent intent = new Intent(MyStandardCompileActivity.this, MyStandardActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrormsg() );
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });

    }

    /**
     * 处理listView的OnScrollListener的方法
     */

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state acts. When the right list's last row is visible, the left list is
        // set to position 130; when its first row is visible, the left list goes to the top. If
        // the whole right list fits on screen, both conditions hold and the second call, selecting
        // 0, is the one that stands.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                if (pinnedListView.getLastVisiblePosition() == (pinnedListView.getCount() - 1)) {
                    lv_left.setSelection(130);
                }
                if (pinnedListView.getFirstVisiblePosition() == 0) {
                    lv_left.setSelection(0);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When isScroll is false, a category tap caused this scroll, so one pass is skipped and
        // syncing is turned back on.
        if (isScroll) {
            // Flags only the category whose section contains the right list's first visible row,
            // as computed by mAdapter.getSectionForPosition, and records its index in x.
            for (int i = 0; i < cateBeanList.size(); i++) {
                if (i == mAdapter.getSectionForPosition(pinnedListView.getFirstVisiblePosition())) {       //获取点击item中包含的右侧类的位置与之一一对应
                    cateBeanList.get(i).setFlag(true);
                    x = i;
                } else {
                    cateBeanList.get(i).setFlag(false);
                }
            }
            // Refreshes only when the section changed. Scrolling from section 1 into section 2
            // gives x 2 and y 1, so leftAdapter is updated and y becomes 2; further scrolling
            // within section 2 changes nothing.
            if (x != y) {
                leftAdapter.setData(cateBeanList, true);
                y = x;
                // When the highlighted category sits at either edge of the left list's visible
                // range, the left list is scrolled to position z.
                if (y == lv_left.getLastVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                if (x == lv_left.getFirstVisiblePosition()) {
                    lv_left.setSelection(z);
                }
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
                // Turns off the next scroll sync so the jump below does not overwrite the flags
                // set here.
                isScroll = false;
                //修改状态
                for (int i = 0; i < cateBeanList.size(); i++) {
                    CategoryBean<MyStandardCompileResp> cb = cateBeanList.get(i);
                    if (i == position) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                //通知左侧ListView更新数据
                leftAdapter.setData(cateBeanList, true);
                //获取右侧相应的列表位置
                int rightSection = 0;
                // The target row is the sum, over earlier sections, of each section's item count
                // plus one, the extra row matching that section's header. Sections with 3 and 4
                // items and a tap on position 2 give 4 + 5 = 9.
                for (int i = 0; i < position; i++) {
                    rightSection = rightSection + mAdapter.getCountForSection(i) + 1;
                }
                //ListView定位
                pinnedListView.setSelection(rightSection);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the messages posted by doRequestNew and saveData on the main thread. Messages 1 and
     * 3 show the parsed bean's errDesc, or a fallback text when it is absent. Message 2 opens the
     * standards list and finishes. Every acting case dismisses the dialog, and any other value, 0
     * included, falls to default.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mMyStandardBean != null && mMyStandardBean.errDesc != null) {
                        Toast.makeText(MyStandardCompileActivity.this, mMyStandardBean.errDesc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyStandardCompileActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
                case 2:    //保存成功
                    mProgressDialog.dismiss();
                    Intent intent = new Intent(MyStandardCompileActivity.this, MyStandardActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    if (mMyStandardCompileSaveBean != null && mMyStandardCompileSaveBean.errDesc != null) {
                        Toast.makeText(MyStandardCompileActivity.this, mMyStandardCompileSaveBean.errDesc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyStandardCompileActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }

    };
}
