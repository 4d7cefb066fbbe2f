/*
 * Loads and shows one transfer plan, looked up by the document number passed in the intent, and
 * picks which action buttons to show from the status values the list screen sends. onCreate binds
 * the views, sets up the toolbar, then reads the extras, which set mType and button visibility. It
 * then attaches the shared mList to the adapter and requests the detail; a successful response
 * fills mData and refills mList in place. Voiding or cancelling both go through cancelOrder, which
 * on success posts ListRefreshBean so the list screen reloads, then closes this screen. Both
 * network calls dismiss mProgressDialog in every callback, so it must be assigned before either
 * request starts.
 */
package com.hs.cloudscancode.TurnMeal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.adapter.TurnMealDetailAdapter;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.TurnMeal.eventbus.ListRefreshBean;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.dto.request.TurnMealDetailReq;
import com.minonor.dto.response.TurnMealDetailGoodsResp;
import com.minonor.dto.response.TurnMealDetailResp;
import com.minonor.dto.response.WareHouseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TurnMealDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mTb;
    private TextView mTvTitle;
    private Button mBtChange;
    private TextView mTvOutName;
    private TextView mTvReceiveName;
    private Button mBtCancel;
    private Button mBtConfirm;
    private TextView mTvDetailNumName;
    private RecyclerView mRvDetail;
    /**
     * Both status values come from intent extras, and an absent extra reads as 0.
     */
    private int mBusinessStatus;
    private int mDocumentStatus;
    private String mDocumentNo;
    private TurnMealDetailAdapter mTurnMealDetailAdapter;
    private List<TurnMealDetailGoodsResp> mList;
    private ProgressDialog mProgressDialog;
    private String mFlag;
    /**
     * Stays null until a detail request succeeds with data; the change button does nothing while
     * it is null.
     */
    private TurnMealDetailResp mData;
    /**
     * 1 means the plan can be voided, 2 means receipt can be confirmed or cancelled, and 3 means
     * read-only; it stays 0 when no branch in initParm matches, and then the confirm button does
     * nothing.
     */
    private int mType;
    private TextView mTvTime;
    private String mCreateTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_meal_detail);
        // Only on API 19 and later, the extra flag is OR-ed into the window attributes so flags
        // already set are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
        }
        init();
    }

    /**
     * initView must run first, because setToolBar uses mTb and initParm writes to views and sets
     * their listeners.
     */
    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initView() {

        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtChange = (Button) findViewById(R.id.bt_change);
        mTvOutName = (TextView) findViewById(R.id.tv_out_name);
        mTvReceiveName = (TextView) findViewById(R.id.tv_receive_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
        mTvDetailNumName = (TextView) findViewById(R.id.tv_detail_num_name);
        mRvDetail = (RecyclerView) findViewById(R.id.rv_detail);
        mBtCancel.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
        mBtChange.setOnClickListener(this);
    }

    /**
     * The button layout is chosen only from the extras, before the detail arrives. Example:
     * documentStatus 0, businessStatus 2, flag "1" gives mType 2, which shows cancel and "confirm
     * receipt". A null or other flag matches neither branch, so mType stays 0 and the buttons keep
     * their layout defaults.
     */
    private void initParm() {
        Intent intent = getIntent();
        mDocumentNo = intent.getStringExtra("documentNo");
        mBusinessStatus = intent.getIntExtra("businessStatus", 0);
        mDocumentStatus = intent.getIntExtra("documentStatus", 0);
        mFlag = intent.getStringExtra("flag");
        mCreateTime = intent.getStringExtra("createTime");
        if (!TextUtils.isEmpty(mCreateTime)) {
            mTvTime.setText(mCreateTime);
        }
        if (mDocumentStatus == 0) {
            if (mBusinessStatus == 1) {
                mType = 3;
                setVisibleView(3);
                // mBtChange is hidden on every path for status 0 or 1; only other document
                // statuses leave it as the layout sets it.
                mBtChange.setVisibility(View.GONE);
            } else {
                mBtChange.setVisibility(View.GONE);
                if ("0".equals(mFlag)) {
                    mType = 1;
                    setVisibleView(1);
                } else if ("1".equals(mFlag)) {
                    mType = 2;
                    setVisibleView(2);
                }
            }
        } else if (mDocumentStatus == 1) {
            mBtChange.setVisibility(View.GONE);
            mType = 3;
            setVisibleView(3);
        }
        // The adapter holds this same list instance, and setData fills it in place rather than
        // replacing it.
        mList = new ArrayList<>();
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mTurnMealDetailAdapter = new TurnMealDetailAdapter(mList);
        mRvDetail.setAdapter(mTurnMealDetailAdapter);
        // Assigned before the request because every callback of getTurnMealDetailData dismisses
        // it.
        mProgressDialog = DialogUtils.getProgressDialog(this);
        getTurnMealDetailData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:

                // For mType 1 the confirm button asks "void?" and then updates the status. For
                // mType 2 it opens TurnMealActivity with location 2 and the document number. For
                // other types it does nothing.
                if (mType == 1) {
                    AlertDialog.Builder cancel = new AlertDialog.Builder(this)
                            .setMessage("是否作废？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A fresh dialog is assigned because cancelOrder's callbacks
                                    // dismiss mProgressDialog.
                                    mProgressDialog = DialogUtils.getProgressDialog(TurnMealDetailActivity.this);
                                    cancelOrder();

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                    AlertDialog alertDialog = cancel.create();
                    alertDialog.show();
                } else if (mType == 2) {
                    Intent intent = new Intent(this, TurnMealActivity.class);
                    intent.putExtra("location", 2);
                    intent.putExtra("documentNo", mDocumentNo);
                    startActivity(intent);
                }
                break;
            case R.id.bt_change:
                // Copies the receiving store and its manager from the loaded detail into a
                // WareHouseResp. It is posted as a sticky event, so a subscriber that registers
                // after this still receives it.
                if (mData != null) {
                    WareHouseResp wareHouseResp = new WareHouseResp();
                    wareHouseResp.id = mData.instoreId;
                    wareHouseResp.storeName = mData.instoreName;
                    wareHouseResp.leaderId = mData.inManagerId;
                    wareHouseResp.leaderName = mData.inManagerName;
                    wareHouseResp.leaderPhone = mData.inManagerPhone;

                    EventBus.getDefault().postSticky(wareHouseResp);


                    List<TurnMealDetailGoodsResp> goodsList = mData.goodsList;
                    ArrayList<GoodsListBean> listBeans = new ArrayList<>();

                    // TurnMealActivity opens only when the plan has at least one goods line. With
                    // an empty or null goods list, the sticky store event is still posted but
                    // nothing opens. Each line becomes a GoodsListBean holding its sku id and
                    // count; for example, two lines give two beans.
                    if (goodsList != null && goodsList.size() > 0) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            TurnMealDetailGoodsResp turnMealDetailGoodsResp = goodsList.get(i);
                            GoodsListBean goodsListBean = new GoodsListBean();
                            goodsListBean.setId(turnMealDetailGoodsResp.skuId);
                            goodsListBean.setNum(turnMealDetailGoodsResp.skuNum);
                            listBeans.add(goodsListBean);
                        }
                        Intent intent = new Intent(this, TurnMealActivity.class);
                        intent.putExtra("location", 1);
                        intent.putExtra("rideDate", mData.outDutyDate);
                        intent.putExtra("name", mData.inManagerName);
                        intent.putExtra("goodsList", listBeans);
                        // Along with the goods, TurnMealActivity receives isChange 1 and the plan
                        // number taken from the loaded detail.
                        intent.putExtra("isChange", 1);
                        intent.putExtra("orderNo", mData.appropriationOutstorePlanNo);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.bt_cancel:
                // Shown only when mType is 2. After confirmation it sends the same status update
                // that voiding sends.
                AlertDialog.Builder cancel = new AlertDialog.Builder(this)
                        .setMessage("是否取消？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mProgressDialog = DialogUtils.getProgressDialog(TurnMealDetailActivity.this);
                                cancelOrder();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                AlertDialog alertDialog = cancel.create();
                alertDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * 设置toolbar
     */
    private void setToolBar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true); // 设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();    //退出当前Activity
            }
        });
    }

    /**
     * Type 1 shows only the confirm button, relabelled as void. Type 2 shows cancel and confirm,
     * with confirm labelled "confirm receipt". Type 3 hides all three buttons. Any other value
     * leaves visibility unchanged.
     */
    private void setVisibleView(int type) {
        if (type == 1) {
            mBtCancel.setVisibility(View.GONE);
            mBtConfirm.setVisibility(View.VISIBLE);
            mBtChange.setVisibility(View.GONE);
            mBtConfirm.setText("作废");
        } else if (type == 2) {
            mBtCancel.setVisibility(View.VISIBLE);
            mBtConfirm.setVisibility(View.VISIBLE);
            mBtChange.setVisibility(View.GONE);
            mBtConfirm.setText("确认收货");
        } else if (type == 3) {
            mBtCancel.setVisibility(View.GONE);
            mBtConfirm.setVisibility(View.GONE);
            mBtChange.setVisibility(View.GONE);

        }
    }

    /**
     * The request body is TurnMealDetailReq built from the document number, serialized by Gson.
     * The TypeToken makes Action parse the data as TurnMealDetailResp. If the data is null, the
     * screen stays empty and mData stays null.
     */
    private void getTurnMealDetailData() {
        Gson gson = new Gson();
        String params = gson.toJson(new TurnMealDetailReq(mDocumentNo));

        String url = "http://203.0.113.1:8081/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanDetail";
        new Action().post(this, url, new TypeToken<ServerModelJson<TurnMealDetailResp>>() {
        }.getType(), params, new OnResponseJsonListener<ServerModelJson>() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                mData = (TurnMealDetailResp) serverModel.getData();
                if (mData != null) {
                    setData(mData);
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // Shows the server's error description; mData is left as it was.
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });

    }

    /**
     * Sends the document number with status value 1. The void and cancel paths call this
     * identically, so they send the same update.
     */
    private void cancelOrder() {
        Gson gson = new Gson();
        String params = gson.toJson(new TurnMealDetailReq(mDocumentNo, 1));

        String url = "http://203.0.113.1:8081/oms/appropriation/outstoreplan.action?action=updateAppropriationOutstorePlanDocumentStatus";

        new Action().post(this, url, new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener<ServerModelJson>() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                // A plain (non-sticky) post; TurnMealListActivity is still registered beneath this
                // screen, so it receives the post and auto-refreshes.
                EventBus.getDefault().post(new ListRefreshBean(true));
                finish();

            }

            @Override
            public void onError(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * The names are set even when null. The rows are replaced only when the response has at least
     * one goods line, so an empty list keeps the current rows (on first load, none). The time
     * shown comes from the intent, not from this response.
     */
    private void setData(TurnMealDetailResp data) {
        mTvOutName.setText(data.outManagerName);
        mTvReceiveName.setText(data.inManagerName);

        List<TurnMealDetailGoodsResp> list = data.goodsList;


        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            mTurnMealDetailAdapter.notifyDataSetChanged();
        }


    }
}
