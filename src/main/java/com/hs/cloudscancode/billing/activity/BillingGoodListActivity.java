/*
 * Shows goods grouped by category, with a category list on the left and a sectioned goods list on
 * the right, and keeps the two lists in step while the user scrolls or taps. After the views and
 * toolbar are set up, initParm builds both adapters over the shared cateBeanList and then calls
 * getGoodsList. That method posts the user's token to the server. On success it groups the
 * returned goods by class name into cateBeanList and refreshes both adapters. Quantity changes
 * come back through the right adapter's callback, and the total shown in mTvNum is always
 * re-summed from the goodsNumber fields of mGoodsList.
 */
package com.hs.cloudscancode.billing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.MyStandardCompileGoodsPinnerAdapterChange;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyStandardCompileResp;
import com.minonor.dto.response.MyStandardResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to taps on the left category list and to scrolling of the right list, using each to
 * drive the other list's selection.
 */
public class BillingGoodListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener{
    private Toolbar mTb;
    private TextView mTvTitle,mTvAllNum,mTvNum;
    private ListView lv_left;
    private LeftListAdapter leftAdapter;//左侧商品分类栏
    private PinnedHeaderListView pinnedListView;
    private ArrayList<MyStandardCompileResp> mGoodsList;
    private MyStandardCompileGoodsPinnerAdapterChange mAdapter;
    /**
     * Shared by leftAdapter and mAdapter, so adding to it in onSuccess and then calling
     * notifyDataSetChanged updates both lists; each bean's flag marks the category currently
     * highlighted.
     */
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList = new ArrayList<>();
    /**
     * Distinct category names in the order they first appear in the server response; index i here
     * is also the index of the matching bean in cateBeanList.
     */
    private ArrayList<String> mShopClassify;//店铺商品分类
    private Button mBtClear,mBtSave;
    /**
     * Set false by a left-list tap so that the next onScroll call is skipped once and does not
     * override the tapped category.
     */
    private boolean isScroll = true;
    /**
     * Section index of the right list's first visible row, as computed in onScroll.
     */
    int x = 0;
    /**
     * Section last pushed to the left adapter; when it equals x, onScroll does no work.
     */
    int y = 0;
    /**
     * Position the left list jumps to when the highlighted row reaches either of its visible
     * edges; it starts at 0.
     */
    int z = 0;
    private ProgressDialog mProgressDialog;
    private String mToken;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them; it
     * maps goods id to the last quantity reported, and onSuccess clears it.
     */
    private  static Map<Integer, Integer> map = new HashMap<>();
    private int shopAll;
    /**
     * Quantities from this list are copied onto matching server items in onSuccess, but only when
     * it is non-null and non-empty.
     */
    private ArrayList<MyStandardResp> mGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_good_list);
        // Adds a flag to the window attributes on API 19 and later, before the views are built.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }
        init();
    }

    /**
     * The order matters: initView fills the view fields that setToolbar and initParm then use.
     */
    private void init(){
        initView();
        setToolbar();
        initParm();
    }
    private void initView(){
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        lv_left = (ListView) findViewById(R.id.lv_classify);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.sticky_lv);
        mTvAllNum = (TextView)findViewById(R.id.tv_all_num);
        mTvNum = (TextView)findViewById(R.id.tv_num);
        mBtClear = (Button) findViewById(R.id.bt_clear);
        mBtSave = (Button)findViewById(R.id.bt_save);
    }

    private void initParm() {
        // The dialog must exist before showProgreess, which does nothing while mProgressDialog is
        // null.
        mProgressDialog = new ProgressDialog(this);
        showProgreess("加载中，请稍后");

        mShopClassify = new ArrayList<>();
        leftAdapter = new LeftListAdapter<MyStandardCompileResp>(this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);
        mGoodsList = new ArrayList<>();
        // The right adapter gets both the shared category list and leftAdapter, so it can work
        // with the left list directly.
        mAdapter = new MyStandardCompileGoodsPinnerAdapterChange(this,cateBeanList, leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);

        mAdapter.setUpDownClickLintener(new MyStandardCompileGoodsPinnerAdapterChange.AddClicklintener() {
            @Override
            public void onaddChecked(int id,int num) {//id为商品的Id，用于区分每个商品
                // Keeps only the latest quantity per goods id; remove followed by put has the same
                // result as a single put.
                if(map.containsKey(id)) {
                    map.remove(id);
                    map.put(id, num);
                }else{
                    map.put(id, num);
                }
                // The total comes from each item's goodsNumber in mGoodsList, not from the map;
                // for example, items with 2, 0 and 3 show 5.
                shopAll = 0;
                for (int i=0;i<mGoodsList.size();i++)
                {
                    MyStandardCompileResp myStandardResp = mGoodsList.get(i);
                    shopAll = shopAll + myStandardResp.goodsNumber;
                }

                mTvNum.setText(shopAll+"");

            }

        });

        // mGoodsList was created empty just above, so this shows 0 until the server data arrives.
        shopAll = 0;
        for (int i=0;i<mGoodsList.size();i++)
        {
            MyStandardCompileResp myStandardResp = mGoodsList.get(i);
            shopAll = shopAll + myStandardResp.goodsNumber;
        }

        mTvNum.setText(shopAll+"");

        //清空
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets every loaded item's quantity to 0, then redraws the list so its rows show
                // the cleared counts.
                if (mGoodsList!=null&&mGoodsList.size()>0){
                    for (int j=0;j<mGoodsList.size();j++){
                        mGoodsList.get(j).goodsNumber=0;
                    }
                }
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                mTvNum.setText("0");

            }
        });

        //保存
        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with no extras attached to the intent.
                Intent intent = new Intent(BillingGoodListActivity.this,BillingDetailActivity.class);
                startActivity(intent);
            }
        });
        getGoodsList();
    }


    //设置Toolbar
    private void setToolbar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 显示加载窗口
     *
     * @param msg
     */
    public void showProgreess(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }
    /**
     * 获取餐品信息列表
     */
    private void getGoodsList() {
        LoginResp loginResp = GlobalCache.getInst().getUser();
        // With no cached user, mToken keeps its previous value (null on first use), and the
        // request is still sent with it.
        if (loginResp != null) {
            mToken = loginResp.getToken();
        }
        HttpParams params = new HttpParams();
        params.put("token", mToken);
        new Action().post(this,
                "http://server.example:9999/goods/selectTempGoods",
                new TypeToken<ServerModel<List<MyStandardCompileResp>>>() {
                }.getType(),
                params, new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        // Old data is cleared first so that a repeat response does not duplicate
                        // items or categories.
                        mProgressDialog.dismiss();
                        mGoodsList.clear();
                        mShopClassify.clear();
                        map.clear();
                        List<MyStandardCompileResp> myStandardCompileList = (List<MyStandardCompileResp>) serverModel.getData();
                        // Copies a quantity onto a server item only when an entry in mGoods
                        // matches both its id and its name; if several entries match, the last one
                        // wins.
                        if (myStandardCompileList.size()>0 && mGoods != null &&mGoods.size()>0){
                            for (int i = 0;i<myStandardCompileList.size(); i++){
                                MyStandardCompileResp myStandardCompileResp = myStandardCompileList.get(i);
                                for (int j=0;j<mGoods.size(); j++){
                                    MyStandardResp myStandardResp = mGoods.get(j);
                                    if (myStandardCompileResp.getComGoodsId() == myStandardResp.getGoodsId() &&
                                            myStandardCompileResp.getComGoodsName().equals(myStandardResp.getGoodsName())){
                                        myStandardCompileResp.goodsNumber = myStandardResp.getNum();
                                    }
                                }

                            }
                        }
                        for (int i=0;i<myStandardCompileList.size();i++)
                        {
                            MyStandardCompileResp myStandardCompileResp = myStandardCompileList.get(i);
                            shopAll = shopAll + myStandardCompileResp.goodsNumber;
                        }

                        mTvNum.setText(shopAll+"");

                        // Collects category names without duplicates, in first-seen order; for
                        // example, classes A, B, A give [A, B].
                        for (int i=0;i<myStandardCompileList.size();i++) {
                            MyStandardCompileResp myStandardCompileResp = myStandardCompileList.get(i);
                            if (!mShopClassify.contains(myStandardCompileResp.getComGoodsClassName())) {
                                mShopClassify.add(myStandardCompileResp.getComGoodsClassName());//获取全部的商品分类
                            }
                        }
                        // Builds one bean per category. With items whose classes are A, B, A,
                        // category 0 holds items 0 and 2, category 1 holds item 1, and mGoodsList
                        // becomes item0, item2, item1.
                        for (int i=0;i<mShopClassify.size();i++)
                        {
                            CategoryBean<MyStandardCompileResp> cb = new CategoryBean<MyStandardCompileResp>();
                            cb.setBuyNum(0);
                            // Only the first category starts highlighted, which matches the right
                            // list opening at its top.
                            if (i == 0)
                            {
                                cb.setFlag(true);
                            }

                            ArrayList<MyStandardCompileResp> mLists = new ArrayList<>();
                            String shopClassifyReality = mShopClassify.get(i);
                            for (int j=0;j<myStandardCompileList.size();j++) {
                                if (shopClassifyReality.equals(myStandardCompileList.get(j).getComGoodsClassName())){
                                    mLists.add(myStandardCompileList.get(j));
                                    // Both indexes are set to the category position, which ties
                                    // each item to its section.
                                    myStandardCompileList.get(j).groupIndexId = i;
                                    myStandardCompileList.get(j).indexId = i;
                                }
                            }

                            // Appending category by category puts mGoodsList in the same order as
                            // the rows of the sectioned list.
                            mGoodsList.addAll(mLists);//对商品进行顺序排列

                            cb.setList(mLists);
                            cb.setTypeName(mShopClassify.get(i));
                            cateBeanList.add(cb);
                        }
                        mAdapter.notifyDataSetChanged();
                        leftAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        // Every outcome dismisses the dialog; on errors the server's message is
                        // shown as a toast.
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
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //此处可以根据两个Listview的item数量来进行设置
                if(pinnedListView.getLastVisiblePosition() ==pinnedListView.getCount()-1){
                    lv_left.setSelection(130);
                }
                if(pinnedListView.getFirstVisiblePosition()==0){
                    lv_left.setSelection(0);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A left tap sets isScroll false. This skips one callback and then re-arms it, so the
        // scroll caused by that tap does not re-select a category.
        if(isScroll){
            for (int i = 0; i < cateBeanList.size(); i++) {
                // Highlights only the section that holds the right list's first visible row and
                // clears all the other flags.
                if(i == mAdapter.getSectionForPosition(pinnedListView.getFirstVisiblePosition())){
                    cateBeanList.get(i).setFlag(true);
                    x = i;
                }else{
                    cateBeanList.get(i).setFlag(false);
                }
            }
            // Refreshes the left adapter only when the section changes. If the new highlight sits
            // at the left list's first or last visible row, the left list jumps to z so the row
            // stays in view.
            if(x!=y){
                leftAdapter.setData(cateBeanList,true);
                y = x;
                if(y==lv_left.getLastVisiblePosition()){
                    lv_left.setSelection(z);
                }
                if(x==lv_left.getFirstVisiblePosition()){
                    lv_left.setSelection(z);
                }
                // Fires when everything except the last row of the right list is visible, and
                // moves the left list to the same fixed position used when scrolling stops at the
                // bottom.
                if(firstVisibleItem+visibleItemCount==(totalItemCount-1)){
                    lv_left.setSelection(130);
                }
            }
        }else{
            isScroll = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.lv_classify:
                // Suppresses the next onScroll, so the jump below keeps this tapped category
                // highlighted.
                isScroll = false;
                for (int j = 0; j < cateBeanList.size(); j++) {
                    CategoryBean cb = cateBeanList.get(j);
                    if (j == i) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                leftAdapter.setData(cateBeanList,true);
                // 左侧列表点击时右侧显示指定数据
                int rightSection = 0;
                // Each earlier section takes its item count plus one header row. For example,
                // sections of 3 and 5 items put category 2 at (3+1)+(5+1)=10.
                for (int j = 0; j < i; j++) {
                    rightSection = rightSection + mAdapter.getCountForSection(j) + 1;
                }
                pinnedListView.setSelection(rightSection);
                break;
            default:
                break;

        }
    }
}
