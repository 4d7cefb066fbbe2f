/*
 * Shows the goods that can be returned as a two-pane list and tracks the total quantity chosen. On
 * create, the activity builds its views, toolbar and adapters, then posts the user's token to
 * fetch the goods. The response is grouped by class name into cateBeanList, which both adapters
 * share. The left ListView lists the categories and the right PinnedHeaderListView lists the items
 * under pinned section headers. Scroll callbacks keep the highlighted category in step with the
 * right list, and taps on the left jump the right list to that section.
 */
package com.hs.cloudscancode.refund.activity;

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

public class RefundGoodListsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
    private ProgressDialog mProgressDialog;
    private Toolbar mTb;
    private TextView mTvTitle;
    private String mToken;
    private MyStandardCompileGoodsPinnerAdapterChange mAdapter;
    private LeftListAdapter leftAdapter;
    private ListView lv_left;
    private ArrayList<MyStandardResp> mGoods;
    private ArrayList<String> mShopClassify;
    private PinnedHeaderListView pinnedListView;
    /**
     * Flat list of every loaded item, rebuilt in category order on each load, so the running total
     * is summed over it.
     */
    private ArrayList<MyStandardCompileResp> mGoodsList;
    private int shopAll;
    private TextView mTvAllNum;
    private TextView mTvNum;
    /**
     * Static, so every instance of this activity shares it and it outlives any one screen; it maps
     * a goods id to the last quantity reported by the adapter and is cleared on each successful
     * load.
     */
    private static Map<Integer, Integer> map = new HashMap<>();
    private Button mBtClear;
    private Button mBtSave;
    private int mLocation;
    private int mType;
    private int mStyle;
    /**
     * The same list instance is passed to both adapters, so appending to it and then notifying
     * either adapter is enough to show new data.
     */
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_good_lists);
        // The translucent status flag is only applied on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        init();
    }

    private void init() {
        initView();
        setToolbar();
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        lv_left = (ListView) findViewById(R.id.lv_classify);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.sticky_lv);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mBtClear = (Button) findViewById(R.id.bt_clear);
        mBtSave = (Button) findViewById(R.id.bt_save);
    }

    /**
     * Adapters are attached to empty lists first and filled later by getGoodsList. mLocation is
     * read further down, but the save listener only reads it when clicked, so setting it after the
     * listener is registered is enough.
     */
    private void initParm() {
        mProgressDialog = new ProgressDialog(this);
        showProgreess("加载中，请稍后");
        mShopClassify = new ArrayList<>();

        leftAdapter = new LeftListAdapter<MyStandardCompileResp>(this, cateBeanList);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(this);

        mGoodsList = new ArrayList<MyStandardCompileResp>();
        mAdapter = new MyStandardCompileGoodsPinnerAdapterChange(this,cateBeanList,leftAdapter);
        pinnedListView.setAdapter(mAdapter);
        pinnedListView.setOnScrollListener(this);

        //让数量增加
        mAdapter.setUpDownClickLintener(new MyStandardCompileGoodsPinnerAdapterChange.AddClicklintener() {
            @Override
            public void onaddChecked(int id, int num) {
                // Removing before putting gives the same result as a plain put; the newest
                // quantity for the id replaces any older one.
                if (map.containsKey(id)) {   //移除
                    map.remove(id);
                    map.put(id, num);
                } else {
                    map.put(id, num);
                }

                // The total is rebuilt from each item's goodsNumber in mGoodsList, not from map,
                // so it only changes if the adapter has already updated that field.
                shopAll = 0;
                for (int i = 0; i < mGoodsList.size(); i++) {
                    MyStandardCompileResp tmp = mGoodsList.get(i);
                    shopAll += tmp.goodsNumber;
                }
                mTvNum.setText(""+shopAll);
            }
        });

        // mGoodsList is still empty here, so this always shows 0 until the response arrives.
        shopAll = 0;
        for (int i = 0; i < mGoodsList.size(); i++) {
            MyStandardCompileResp tmp = mGoodsList.get(i);
            shopAll += tmp.goodsNumber;
        }
        mTvNum.setText(""+shopAll);

        //清空
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing zeroes every item's quantity but leaves map and shopAll as they were;
                // only the label is forced to 0.
                if(mGoodsList != null && mGoodsList.size() > 0) {
                    for (int j = 0; j < mGoodsList.size(); j++) {
                        mGoodsList.get(j).goodsNumber = 0;
                    }
                }
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                mTvNum.setText("0");
            }
        });

        //保存
        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step flow: from the default screen (location 0), save reopens this activity
                // with location 1; from that second screen, save moves on to RefundActivity.
                if(mLocation == 1) {
                    Intent intent = new Intent(RefundGoodListsActivity.this,RefundActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RefundGoodListsActivity.this,RefundGoodListsActivity.class);
                    intent.putExtra("location",1);
                    startActivity(intent);
                }
            }
        });
        // A missing extra defaults to 0, which selects the second of the two titles.
        mLocation = getIntent().getIntExtra("location",0);
        if(mLocation == 1) {
            mTvTitle.setText("冷链退货商品");
        } else {
            mTvTitle.setText("常温退货商品");
        }
        getGoodsList();
    }

    private void setToolbar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showProgreess(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    private void getGoodsList() {
        // With no cached user, mToken keeps its previous value, null on first use, and that is
        // what gets posted.
        LoginResp user = GlobalCache.getInst().getUser();
        if(user != null) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        new Action().post(this, "http://api.example:9999/goods/selectTempGoods",
                new TypeToken<ServerModel<List<MyStandardCompileResp>>>() {
                }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                mProgressDialog.dismiss();
                // The lists and map are reset before the response is applied, but cateBeanList is
                // appended to below without being cleared here.
                mGoodsList.clear();
                mShopClassify.clear();
                map.clear();
                List<MyStandardCompileResp> data = (List) serverModel.getData();
                // Copies a known quantity onto each fetched item whose goods id and name both
                // match an entry in mGoods; this is skipped when mGoods is null or empty.
                if(data.size() > 0 && mGoods != null && mGoods.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        MyStandardCompileResp myStandardCompileResp = data.get(i);
                        for (int j = 0; j < mGoods.size(); j++) {
                            MyStandardResp myStandardResp = mGoods.get(j);
                            if (myStandardCompileResp.getComGoodsId() == myStandardResp.getGoodsId() && myStandardCompileResp.getComGoodsName().equals(myStandardResp.getGoodsName())) {
                                myStandardCompileResp.goodsNumber = myStandardResp.getNum();
                            }
                        }
                    }
                }
                int i = 0;
                // Each item's goodsNumber is added onto the current value of shopAll, which this
                // method does not reset first.
                for (i = 0; i < data.size(); i++) {
                    MyStandardCompileResp myStandardCompileResp = data.get(i);
                    shopAll += myStandardCompileResp.goodsNumber;
                }
                mTvNum.setText(""+shopAll);
                // Collects the distinct class names in first-appearance order; contains() is a
                // linear scan, so this is quadratic in the item count.
                for(i = 0; i < data.size(); i++) {
                    MyStandardCompileResp myStandardCompileResp = data.get(i);
                    if(!mShopClassify.contains(myStandardCompileResp.getComGoodsClassName())) {
                        mShopClassify.add(myStandardCompileResp.getComGoodsClassName());
                    }
                }

                //左侧数据处理
                for(i = 0; i < mShopClassify.size(); i ++) {
                    CategoryBean<MyStandardCompileResp> categoryBean = new CategoryBean<>();
                    categoryBean.setBuyNum(0);
                    if(i == 0) {
                        categoryBean.setFlag(true);
                    }
                    ArrayList<MyStandardCompileResp> producListDatas = new ArrayList<>();
                    String s = mShopClassify.get(i);
                    for(int j = 0; j < data.size(); j++) {
                        if(s.equals(data.get(j).getComGoodsClassName())) {
                            producListDatas.add(data.get(j));
                            // Both index fields are set to the category position, which links an
                            // item back to its left-hand entry.
                            data.get(j).groupIndexId = i;
                            data.get(j).indexId = i;
                        }
                    }
                    // Appending per category keeps mGoodsList in the same order the right list
                    // shows its sections.
                    mGoodsList.addAll(producListDatas);
                    categoryBean.setList(producListDatas);
                    categoryBean.setTypeName(mShopClassify.get(i));
                    cateBeanList.add(categoryBean);
                }
                mAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Both failure paths dismiss the dialog and leave whatever data was loaded before
                // untouched.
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

    //----------------------------右侧的listview监听---------------------------------
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                break;

            // Once scrolling stops, reaching the last right-hand row or the first row moves the
            // left list to a fixed position.
            case SCROLL_STATE_IDLE: // 当屏幕停止滚动时
                //判断是否滑到listview的结尾
                if (pinnedListView.getLastVisiblePosition() == (pinnedListView.getCount() - 1)) {
                    lv_left.setSelection(130);
                }
                //判断滚动到顶部
                if (pinnedListView.getFirstVisiblePosition() == 0) {
                    lv_left.setSelection(0);
                }
                break;

            case SCROLL_STATE_TOUCH_SCROLL: // 当用户正在屏幕滑动时
                break;
        }
    }

    private boolean isScroll = true;
    int x = 0;
    int y = 0;
    int z = 0;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isScroll is false only for the first scroll callback after a left-hand tap; that
        // callback is skipped so the tapped category is not overwritten, and the flag is set back
        // to true for later ones.
        if (isScroll) {
            for (int i = 0; i < cateBeanList.size(); i++) {
                // The category that owns the right list's first visible row becomes the only
                // flagged entry; x records its index.
                if (i == mAdapter.getSectionForPosition(pinnedListView.getFirstVisiblePosition())) {
                    cateBeanList.get(i).setFlag(true);
                    x = i;
                } else {
                    cateBeanList.get(i).setFlag(false);
                }
            }
            // y holds the last highlighted index, so the left adapter is only refreshed when the
            // section at the top actually changes.
            if (x != y) {
                leftAdapter.setData(cateBeanList, true);
                y = x;
                //判断滚动到底部
                if(y == lv_left.getLastVisiblePosition()){
                    lv_left.setSelection(z);
                }
                //判断滚动到顶部
                if(x == lv_left.getFirstVisiblePosition()){
                    lv_left.setSelection(z);
                }

                //判断右侧接近底部
                if((firstVisibleItem + visibleItemCount == totalItemCount -1)){
                    lv_left.setSelection(130);
                }
            }

        } else {
            isScroll = true;
        }

    }
    //----------------------------左侧的listview监听---------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the category list are handled; any other source falls through.
        switch (parent.getId()) {
            case R.id.lv_classify: //左边listview的点击事件
                isScroll = false;
                CategoryBean<MyStandardCompileResp> cb;
                for (int i = 0; i < cateBeanList.size(); i++) {
                    cb = cateBeanList.get(i);
                    if (i == position) {
                        cb.setFlag(true);
                    } else {
                        cb.setFlag(false);
                    }
                }
                leftAdapter.setData(cateBeanList, true);

                // Each earlier section takes its item count plus one header row. Example: with
                // sections of 3 and 5 items, tapping position 2 gives (3+1)+(5+1)=10, the row of
                // the third header.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection = rightSection + mAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(rightSection); //左侧listview选中，右侧做了相应的移动
                break;
        }

    }
}
