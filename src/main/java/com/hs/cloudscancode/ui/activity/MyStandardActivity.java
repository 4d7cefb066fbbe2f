/*
 * Shows the user's standard goods as two linked lists: a category column on the left and goods
 * grouped under pinned section headers on the right. onCreate binds the views and starts getData,
 * whose response is grouped by goods class name into cateBeanList, the one list both adapters
 * share, and also totalled into the quantity label. Scrolling the right list flags and refreshes
 * the matching left category, and tapping a left category scrolls the right list to that section;
 * the isScroll flag keeps these two paths from undoing each other. Two buttons open
 * MyStandardCompileActivity and close this screen.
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

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.front.baseService.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.MyStandardGoodsPinnerAdapter;
import com.hs.cloudscancode.adapter.ShopClassifyAdapter;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.MyStandardCompileBean;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyStandardResp;

import java.util.ArrayList;
import java.util.List;

public class MyStandardActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.bt_train_change)
    Button mBtTrainChange;
    @InjectView(R.id.toolbar_Biling_list)
    Toolbar mToolbarBilingList;
    @InjectView(R.id.lv_classify)
    ListView lv_left;//左边分类的listview
    @InjectView(R.id.sticky_lv)
    PinnedHeaderListView pinnedListView;//右边的listview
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
    /**
     * The right-hand adapter receives leftAdapter as well as the shared cateBeanList, so both
     * render from the same category objects.
     */
    private MyStandardGoodsPinnerAdapter mAdapter;//右
    private LeftListAdapter leftAdapter; // 左
    private ProgressDialog mProgressDialog;
    /**
     * Holds the full item list from the last getData response; the edit button passes a copy of it
     * on.
     */
    private List<MyStandardResp> mGoodList;
    private List<MyStandardResp> mMinList;
    /**
     * Running sum of getNum over the loaded goods, shown in mTvNum; it starts at 0.
     */
    private int shopAll;
    private String companyId;
    /**
     * These request fields are read only by doRequestNew, which puts each into the JSON body;
     * timestamp is refreshed there before every request.
     */
    private String member_id = "1";
    private String member_type = "4";
    private String timestamp = "";
    private String token = "";
    private String framework = "android";
    private String pageSize = "10";
    private String pageIndex = "1";
    private String sign;
    /**
     * Passed by reference to both adapters. Each CategoryBean's flag marks the selected category,
     * and onScroll and onItemClick leave exactly one flagged.
     */
    private List<CategoryBean<MyStandardResp>> cateBeanList = new ArrayList<>();
    /**
     * Cleared by a left-list click, so the next onScroll callback, caused by the programmatic
     * scroll, skips re-syncing and only sets the flag back.
     */
    private boolean isScroll = true;
    /**
     * x is the section index found on the latest scroll and y the one last applied to leftAdapter;
     * comparing them avoids refreshing the left list on every callback. z is never reassigned, so
     * selections made with it go to position 0.
     */
    int x = 0;
    int y = 0;
    int z = 0;
    /**
     * Written by doRequestNew's worker thread and read by the handler's case 1 for its error text.
     */
    private MyStandardCompileBean mMyStandardCompileBean;
    /**
     * Created during construction on the main thread, so handleMessage runs there even when
     * messages come from doRequestNew's worker thread. Message 0 dismisses the progress dialog.
     * Message 1 shows the parsed errDesc, or a generic text when none was parsed, and then
     * dismisses the dialog.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProgressDialog.dismiss();
                    break;
                case 1:
                    if (mMyStandardCompileBean != null && mMyStandardCompileBean.errDesc != null) {
                        Toast.makeText(MyStandardActivity.this, mMyStandardCompileBean.errDesc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyStandardActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Distinct goods class names in first-seen order; index i here is category i in cateBeanList.
     */
    private ArrayList<String> mShopClassify;
    private String mToken;
    private ShopClassifyAdapter mClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_standard);
        // Must follow setContentView because the views are looked up in that layout, and every
        // later line uses the injected fields.
        ButterKnife.inject(this);
        mTvTitle.setText("我的标配");
        mBtTrainChange.setVisibility(View.VISIBLE);

        // The data panels start hidden with the empty-state panel shown; getData's success
        // callback swaps them only when it receives a non-empty list.
        mBtClear.setVisibility(View.INVISIBLE);
        mBtSave.setVisibility(View.INVISIBLE);
        mLlData.setVisibility(View.INVISIBLE);
        mRlBotton.setVisibility(View.INVISIBLE);

        mRlNullData.setVisibility(View.VISIBLE);
        // The dialog must exist before showProgreess, which skips showing it when null; the
        // callbacks in getData dismiss it.
        mProgressDialog = new ProgressDialog(this);
        showProgreess("加载中，请稍后");
        init();
    }

    private void init() {
        setToolbar();
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        mShopClassify = new ArrayList<>();
        mGoodList = new ArrayList<>();
        mMinList = new ArrayList<>();

        // Both adapters wrap the same cateBeanList, so getData only has to fill that list and
        // notify each adapter.
        leftAdapter = new LeftListAdapter<>(this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);

        mAdapter = new MyStandardGoodsPinnerAdapter(this, cateBeanList, leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);


        // Location 0 opens the editor with no goods passed along, and this screen finishes so it
        // is not left on the back stack.
        mBtCreateStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyStandardActivity.this, MyStandardCompileActivity.class);
                intent.putExtra("location", 0);
                startActivity(intent);
                finish();
            }
        });
        mBtTrainChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the loaded goods into a new ArrayList, since mGoodList is typed as List
                // and the extra is put as an ArrayList. An empty list is sent when nothing was
                // loaded.
                ArrayList<MyStandardResp> goods = new ArrayList<MyStandardResp>();
                if (mGoodList != null && mGoodList.size() > 0) {
                    for (int i = 0; i < mGoodList.size(); i++) {
                        MyStandardResp myStandardResp = mGoodList.get(i);
                        goods.add(myStandardResp);
                    }
                }

                Intent intent = new Intent(MyStandardActivity.this, MyStandardCompileActivity.class);
                intent.putExtra("addGoods", goods);
                intent.putExtra("location", 1);
                startActivity(intent);
                finish();
            }
        });
        // Runs last so the adapters and listeners are in place before the response can fill
        // cateBeanList.
        getData();//请求我的标配的数据
    }

    /**
     * Does nothing when the dialog has not been created yet.
     */
    public void showProgreess(String msg) {
        //如果dialog不为空就显示msg特征的进程条
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    private void setToolbar() {
        // An empty title keeps the toolbar from showing the activity label next to mTvTitle.
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null here.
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


    private void getData() {
        // When no user is cached, mToken keeps its earlier value, which is null on the first call.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(MyStandardActivity.this, "http://api.example:9999/goods/myStandard", new TypeToken<ServerModel<List<MyStandardResp>>>() {
            }.getType(), httpParams, new OnResponseListener() {
                @Override
                public void onSuccess(ServerModel serverModel) {
                    mProgressDialog.dismiss();
                    // Unchecked cast that matches the TypeToken passed to post.
                    List<MyStandardResp> data = (List<MyStandardResp>) serverModel.getData();
                    // mGoodList is replaced, not appended to. Null data leaves it empty and skips
                    // both branches below, so the empty-state panel from onCreate stays visible.
                    mGoodList.clear();
                    if (data != null) {
                        mGoodList.addAll(data);
                    }
                    mShopClassify.clear();
                    if (data != null) {
                        if (data.size() > 0) {
                            //标配中有数据
                            mLlData.setVisibility(View.VISIBLE);
                            mRlBotton.setVisibility(View.VISIBLE);

                            mRlNullData.setVisibility(View.INVISIBLE);
                            // Collects each class name once, in the order first seen. Example:
                            // items with classes A, B, A give mShopClassify [A, B].
                            for (int i = 0; i < data.size(); i++) {
                                MyStandardResp myStandardResp = data.get(i);
                                if (!mShopClassify.contains(myStandardResp.getGoodsClassName())) {
                                    mShopClassify.add(myStandardResp.getGoodsClassName());
                                }
                            }

                            // Builds one CategoryBean per class name holding its matching goods.
                            // With A, B, A, category A holds items 0 and 2 and category B holds
                            // item 1; items 0 and 2 get groupIndexId and indexId 0, and item 1
                            // gets 1. Only the first category starts flagged as selected.
                            for (int i = 0; i < mShopClassify.size(); i++) {
                                CategoryBean cb = new CategoryBean<MyStandardResp>();
                                cb.setBuyNum(0);
                                if (i == 0) {
                                    cb.setFlag(true); //设置第一个类别被选中
                                }
                                ArrayList<MyStandardResp> producListDatas = new ArrayList<MyStandardResp>();
                                String s = mShopClassify.get(i);
                                //右边部分数据的插入
                                for (int j = 0; j < data.size(); j++) {
                                    if (s.equals(data.get(j).getGoodsClassName())) {
                                        producListDatas.add(data.get(j));
                                        data.get(j).groupIndexId = i;
                                        data.get(j).indexId = i;
                                    }
                                }

                                cb.setList(producListDatas);
                                cb.setTypeName(mShopClassify.get(i));
                                cateBeanList.add(cb);
                            }
                            // Both adapters read cateBeanList, so each must be told that it
                            // changed.
                            mAdapter.notifyDataSetChanged();
                            leftAdapter.notifyDataSetChanged();

                            // Adds every item's getNum to shopAll; items with 2, 3 and 1 show 6.
                            for (int i = 0; i < mGoodList.size(); i++) {
                                MyStandardResp myStandardResp = mGoodList.get(i);
                                shopAll = shopAll + myStandardResp.getNum();
                            }
                            mTvNum.setText(shopAll + "");
                        } else {
                            //标配中没有数据
                            mLlData.setVisibility(View.INVISIBLE);
                            mRlBotton.setVisibility(View.INVISIBLE);
                            mRlNullData.setVisibility(View.VISIBLE);

                        }
                    }
                }

                @Override
                public void onError(ServerModel serverModel) {
                    // Shows the server's error message and leaves the list and panels unchanged.
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(serverModel.getErrormsg());
                }

                @Override
                public void onFail() {
                    // Covers a failed request with a generic message.
                    mProgressDialog.dismiss();
                    ToastUtils.showShort("服务器异常，请稍后重试！");
                }
            });
    }


    /**
     * Sends the cached token to the class-list endpoint, with the response typed as a list of
     * ClassifyResp.
     */
    private void getClassifyData() {
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mToken = user.getToken();
        }
        //分类信息
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(MyStandardActivity.this, "http://api.example:9999/goods/selectClass", new TypeToken<ServerModel<List<ClassifyResp>>>() {
            }.getType(), httpParams, new OnResponseListener() {
                @Override
                public void onSuccess(ServerModel serverModel) {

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
     * Posts the list request on a new thread with HttpRequest.sendPost, which blocks, and reports
     * the outcome only through mhandler.
     */
    private void doRequestNew() {
        long time = System.currentTimeMillis();
        // Set on the calling thread before the thread starts, so run reads this value.
        timestamp = String.valueOf(time);

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "/user/myStandardList";

                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("member_id", member_id);   /* 用户id */
                    jSONObject.put("member_type", member_type); /*  用户类型*/
                    jSONObject.put("timestamp", timestamp); /*  时间戳*/
                    jSONObject.put("token", token);
                    jSONObject.put("framework", framework);   /* 平台 */
                    jSONObject.put("pageSize", pageSize);
                    jSONObject.put("pageIndex", pageIndex);
                    jSONObject.put("sign", sign);

                    String requestJson = jSONObject.toString();
                    String result = HttpRequest.sendPost(url, requestJson, "", true);
                    // An empty reply is treated as an error and sends message 1.
                    if (!result.equals("")) {
                        Gson gson = new Gson();
                        mMyStandardCompileBean = gson.fromJson(result, MyStandardCompileBean.class);
                        // Both resultCode and returnCode must be 1. Then message 0 is sent only
                        // when data is neither the text "null" nor empty. Any other code sends
                        // message 1.
                        if (mMyStandardCompileBean.resultCode == 1 && mMyStandardCompileBean.returnCode == 1) {
                            if (!mMyStandardCompileBean.data.equals("null") && !mMyStandardCompileBean.data.equals("")) {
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // When the right list stops at its last row, the category list is moved to position
            // 130; when it stops at its first row, the category list goes to position 0.
            case SCROLL_STATE_IDLE: //当停止滚动
                if (pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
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

        // Finds the section that holds the right list's first visible row, flags only that
        // category, and records its index in x.
        if (isScroll) {
            for (int i = 0; i < cateBeanList.size(); i++) {
                if (i == mAdapter.getSectionForPosition
                        (pinnedListView.getFirstVisiblePosition())) {
                    cateBeanList.get(i).setFlag(true);
                    x = i;
                } else {
                    cateBeanList.get(i).setFlag(false);
                }
            }

            // Refreshes the left list only when the section differs from the one last applied.
            if (x != y) {
                leftAdapter.setData(cateBeanList, true);
                y = x;
                // When the newly selected category is the last or the first visible row of the
                // left list, that list is moved to position z.
                if (y == lv_left.getLastVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                if (x == lv_left.getFirstVisiblePosition()) {
                    lv_left.setSelection(z);
                }
                // When the right list's visible rows reach one short of its end, the left list
                // jumps to position 130.
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                    lv_left.setSelection(130);
                }
            }
        } else {
            // Skips a single callback after a left-list click, then turns syncing back on.
            isScroll = true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only clicks from the category list are handled.
        switch (parent.getId()) {
            case R.id.lv_classify:
                // Keeps the scroll that setSelection triggers from re-selecting a category in
                // onScroll.
                isScroll = false;
                int i;
                for (i = 0; i < cateBeanList.size(); i++) {
                    CategoryBean<MyStandardResp> cb = cateBeanList.get(i);
                    if (i == position) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                leftAdapter.setData(cateBeanList, true);
                // Each earlier section contributes its item count plus one row. Example: with
                // sections of 3 and 2 goods, clicking position 2 gives (3+1)+(2+1)=7.
                int rightSection = 0;
                for (i = 0; i < position; i++) {
                    rightSection += mAdapter.getCountForSection(i) + 1;
                }

                pinnedListView.setSelection(rightSection);
                break;

            default:
                break;
        }
    }

}
