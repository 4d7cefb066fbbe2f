/*
 * Shows a paged list of abnormal orders for the shop held in GlobalCache, using pull-to-refresh. A
 * refresh gesture sets pageno and calls Sorting, which builds a signature from the sorted request
 * parameters. Sorting then calls getData, which posts JSON on a background thread and stores the
 * parsed AbnormalModel in the model field. It then sends a message to mhandler, which updates
 * mList on the thread that created the activity. pageno, shopId, partnerId, sign and model are
 * shared fields, so each step reads what the step before it wrote.
 */
package com.hs.cloudscancode.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.AbnormalAdapter;
import com.hs.cloudscancode.model.AbnormalModel;
import com.hs.cloudscancode.model.entity.AbnormalData;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.OrderNew;
import com.hs.cloudscancode.utils.HttpsUtil;
import com.hs.cloudscancode.utils.Md5Util;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AbnormalOrderActivtity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private String shopId;
    private String partnerId;
    private TextView time, order_number, money, inquire;
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<OrderNew> orderNewList;
    private ArrayList<AbnormalData> mList;
    private ListView mListView;
    private AbnormalAdapter mAdapter;
    private AbnormalModel model;
    /**
     * The 1-based page index sent as pageIndex. A pull down resets it to 1, and a pull up adds 1.
     */
    private int pageno = 1;
    private String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal);

        showBackBtn();
        setTitle("异常订单");
        intentView();

    }

    private void intentView() {
        time = (TextView) findViewById(R.id.time);
        order_number = (TextView) findViewById(R.id.order_number);
        money = (TextView) findViewById(R.id.money);
        inquire = (TextView) findViewById(R.id.inquire);

        mList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        // PULL_FROM_START enables only the pull-down gesture, so onPullDownToRefresh is the usual
        // entry point for loading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Puts the list into its refreshing state at startup, so the first page can load without a
        // user gesture.
        mPullToRefreshListView.setRefreshing();
        mAdapter = new AbnormalAdapter(this, mList);
        mAdapter.setOnCityClickListener(new AbnormalAdapter.OnCityClickListener() {
            @Override
            public void onOrderClick(String result, String OrderId) {
                // Result "0" removes a row. OrderId is parsed as the row's position in mList, not
                // as an order id.
                if (result.equals("0")) {
                    mList.remove(mList.get(Integer.parseInt(OrderId)));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds sign and then starts the request. shopId and partnerId keep their earlier values when
     * there is no current shop.
     */
    private void Sorting() {
        sign = "";
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = mCurrentShop.getCurrentShopId() + "";
            partnerId = mCurrentShop.getPartnerId() + "";
        }
        HashMap<String, String> maptest = new HashMap<String, String>();

        maptest.put("partnerId", partnerId);
        maptest.put("shopId", shopId);
        maptest.put("pageSize", "10");
        maptest.put("pageIndex", pageno + "");

        // The keys sort to pageIndex, pageSize, partnerId, shopId. On page 1 the string becomes
        // pageIndex="1"&pageSize="10"&partnerId="…"&shopId="…"&, with each value quoted and a
        // trailing "&".
        Collection<String> keyset = maptest.keySet();
        List<String> list = new ArrayList<String>(keyset);
        //排序
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            sign += list.get(i) + "=" + "\"" + maptest.get(list.get(i)) + "\"" + "&";
        }
        // Keeps characters 8 to 15 of the Md5Util.MD5 result, an 8-character signature. It must
        // stay in step with the parameters sent in getData.
        sign = Md5Util.MD5(sign).substring(8, 16);
        getData();
    }

    /**
     * 异常订单
     */
    private void getData() {
        // The network call runs off the UI thread. Every path, including exceptions, sends message
        // 0 or 1 so that the refresh indicator is always stopped.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10/index.php/Home/Service/query_exception_order";
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("partnerId", partnerId);
                    jSONObject.put("shopId", shopId);
                    jSONObject.put("pageIndex", pageno);
                    jSONObject.put("pageSize", 10);
                    jSONObject.put("sign", sign);
                    String s = jSONObject + "";
                    String result = HttpsUtil.postJson(url, "", jSONObject);
                    // model is assigned before the message is sent, so handleMessage reads the
                    // response that matches this request.
                    model = JSON.parseObject(result, AbnormalModel.class);
                    if (!result.equals("")) {
                        if (model.errcode == 0) {
                            mhandler.sendEmptyMessage(0);
                        } else {
                            mhandler.sendEmptyMessage(1);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Created as a field of the activity, so it handles messages on the activity's thread and can
     * touch the views. Message 0 means success, and message 1 means failure or an empty response.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mPullToRefreshListView.onRefreshComplete();
                    // Page 1 replaces the list, and later pages append to it. For example, two
                    // pages of 10 leave 20 rows.
                    if (pageno == 1) {
                        mList.clear();
                    }
                    mList.addAll(model.data);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down always reloads from the first page.
        pageno = 1;
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Sorting();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull up asks for the next page of 10. A failed page still leaves pageno increased.
        pageno = pageno + 1;
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
        Sorting();
    }
}
