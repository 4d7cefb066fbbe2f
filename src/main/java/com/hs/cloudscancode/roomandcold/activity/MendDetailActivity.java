/*
 * Shows a replenishment order before it is submitted, then sends it to the server as a
 * room-temperature order (type 1) or a cold-chain plan (type 2). The goods list, total count and
 * type arrive as Intent extras. The header details (ride date, train, contact, station, dates and
 * supplier) arrive as a sticky MendInforBean through EventBus and are kept for the request. The
 * confirm button builds a request from both sources, turns it into JSON and posts it. On success
 * the app returns to RoomAndColdActivity, posts a sticky refresh event for the matching flow and
 * caches the ride date for the logged-in user. The change icon passes the same data to
 * MendInforActivity.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.eventbus.GoodsListBean;
import com.hs.cloudscancode.roomandcold.adapter.MendDetatilShopAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitGoodsIsRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitStockRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.MendInforBean;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.PickingReq;
import com.minonor.dto.request.PickingShopListReq;
import com.minonor.dto.request.RoomMendReq;
import com.minonor.dto.request.RoomMendShopReq;
import com.minonor.dto.response.GoodListsResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.SupplierResp;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补货详情
 */
public class MendDetailActivity extends AppCompatActivity {

    private Toolbar mTb;

    private TextView mTvTitle;
    private TextView mTvRideDate;
    private TextView mTvTrain;
    private TextView mTvName;
    private TextView mTvStation;
    private TextView mTvPhone;
    private TextView mTvMendDate;
    private TextView mTvDepartTime;

    private ImageView mIvChange;
    private TextView mTvTypeShop;
    private RecyclerView mRv;

    private TextView mTvAllNum;
    private Button mBtConfirm;

    /**
     * Header details of the order. Only getMendInfor sets this, so it stays null until a sticky
     * MendInforBean is delivered.
     */
    private MendInforBean mMendInforBean;
    /**
     * Goods to submit, taken from the "goodList" extra. The adapter, the change screen and both
     * request builders all read this same list.
     */
    private ArrayList<GoodListsResp> mGoodList;
    private ProgressDialog mProgressDialog;
    /**
     * Total count from the "allNum" extra, shown as received with no recalculation from the goods
     * list.
     */
    private String mAllNum;
    private TextView mTvMendSupplier;
    private LinearLayout mLlMendSupplier;
    /**
     * Supplier copied from the latest MendInforBean and passed unchanged to MendInforActivity.
     */
    private SupplierResp mMendSupplier;
    /**
     * 1 selects the room-temperature flow and 2 the cold-chain flow. A missing extra gives 0,
     * which sets no title and makes the confirm button do nothing.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mend_detail);

        // From API 19 the translucent-status flag is OR-ed into the existing window flags, so the
        // flags already set are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | params.flags);
        }
        init();
    }


    private void init() {
        // Views must be looked up first, because setToolBar and initParm use the fields that
        // initView fills.
        initView();
        setToolBar();
        initParm();
    }

    private void initParm() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mGoodList = (ArrayList<GoodListsResp>) intent.getSerializableExtra("goodList");
        mAllNum = intent.getStringExtra("allNum");
        mTvAllNum.setText(mAllNum);

        // Only type 1 shows the supplier row. The cold-chain flow hides it and never fills its
        // text.
        if (mType == 1) {
            mTvTitle.setText("常温补货详情");
            mTvTypeShop.setText("常温商品");
            mLlMendSupplier.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            mTvTitle.setText("冷链补货详情");
            mTvTypeShop.setText("冷链商品");
            mLlMendSupplier.setVisibility(View.GONE);
        }

        // Registration comes after mType is read because a pending sticky MendInforBean is
        // delivered to getMendInfor when this activity registers, and that handler checks mType to
        // decide whether to fill the supplier label.
        EventBus.getDefault().register(this);
        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-posts the current header as the sticky MendInforBean, so a subscriber that
                // registers later can still read it.
                EventBus.getDefault().postSticky(mMendInforBean);
                // Keeps only the id and count of each non-null goods entry. For example, an entry
                // with id 7 and goodsNumber 3 becomes a GoodsListBean with id 7 and num 3. Null
                // entries are skipped.
                ArrayList<GoodsListBean> goodsList = new ArrayList<>();
                if (mGoodList != null && mGoodList.size() > 0) {
                    for (int i = 0; i < mGoodList.size(); i++) {
                        GoodListsResp goodListsResp = mGoodList.get(i);
                        if (goodListsResp != null) {
                            GoodsListBean goodsListBean = new GoodsListBean();
                            goodsListBean.setId(goodListsResp.id);
                            goodsListBean.setNum(goodListsResp.goodsNumber);
                            goodsList.add(goodsListBean);
                        }
                    }
                }
                Intent intent = new Intent(MendDetailActivity.this,MendInforActivity.class);
                intent.putExtra("type",mType);
                intent.putExtra("goodsList",goodsList);
                intent.putExtra("supplier",mMendSupplier);
                // The edit flag and document id from the header bean are passed along with the
                // type, goods and supplier.
                intent.putExtra("redact",mMendInforBean.getRedact());
                intent.putExtra("id",mMendInforBean.getId());

                startActivity(intent);
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created before the request is sent. Each of the three callbacks
                // dismisses it, so it closes whatever the outcome.
                mProgressDialog = DialogUtils.getProgressDialog(MendDetailActivity.this);
                if (mType == 1) {
                    roomMen(mMendInforBean, mGoodList);
                } else if (mType == 2) {
                    coldMend(mMendInforBean, mGoodList);
                }
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that the request builders read later.
        MendDetatilShopAdapter adapter = new MendDetatilShopAdapter(mGoodList);
        mRv.setAdapter(adapter);
    }

    /**
     * 常温补货提交请求
     */
    private void roomMen(MendInforBean mendInforBean, ArrayList<GoodListsResp> goodList) {
        // setMendQuestParm maps the header and goods into a RoomMendReq, which GsonUtils turns
        // into the JSON body.
        String param = GsonUtils.gsonToJSonString(setMendQuestParm(mendInforBean, goodList));

        // Posts the JSON and parses the reply as ServerModelJson. onSuccess goes on to
        // setMendSucceed, onError shows the server's error description, and onFail only closes the
        // dialog.
        new Action().post(this, "http://203.0.113.10:8081/oms/purchaseOrder.action?action=purchaseOrderAddOrEdit", new TypeToken<ServerModelJson>() {
        }.getType(), param, new OnResponseJsonListener() {

            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("补货成功");

                setMendSucceed();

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
     * 设置常温补货提交参数封装
     */
    private RoomMendReq setMendQuestParm(MendInforBean mendInforBean, ArrayList<GoodListsResp> goodList) {
        // Stays null unless there is at least one goods entry and a header bean, because every
        // field below needs both.
        RoomMendReq req = null;
        if (goodList != null && goodList.size() > 0 && mendInforBean != null) {
            // The document date is the device's current date in yyyy-MM-dd form, computed again on
            // every submit.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = new Date(System.currentTimeMillis());
            String currentDate = sdf.format(dt).toString();   //获取当前系统时间

            List<RoomMendShopReq> shopListReqs = new ArrayList<>();
            shopListReqs.clear();

            // Each non-null goods entry becomes one line item. settlementPrice is sent as the
            // selling price and vatPrice as the purchase price; the cold-chain builder sends no
            // purchase price.
            for (int i = 0; i < goodList.size(); i++) {
                GoodListsResp goodListsResp = goodList.get(i);
                if (goodListsResp != null) {
                    RoomMendShopReq shopReq = new RoomMendShopReq();
                    shopReq.sellingPrice = goodListsResp.settlementPrice;   //结算价
                    shopReq.skuBrand = goodListsResp.brand;   //品牌
                    shopReq.skuCode = goodListsResp.code;   //sku编码
                    shopReq.skuId = goodListsResp.id;   //商品sku
                    shopReq.skuName = goodListsResp.name;   //商品名称
                    shopReq.skuNum = goodListsResp.goodsNumber;   //商品数量
                    shopReq.skuSpecification = goodListsResp.specification;   //规格
                    shopReq.skuUnits = goodListsResp.units;   //商品单位
                    shopReq.purchasePrice = goodListsResp.vatPrice;

                    shopListReqs.add(shopReq);
                }
            }

            req = new RoomMendReq();
            // A redact value of 1 is treated as an edit. Any other value leaves id unset.
            if (mendInforBean.getRedact() == 1) {
                req.id = mendInforBean.getId();   //编辑时传入已有单据ID
            }
            req.mealsType = 1;   //餐种类型
            req.storeType = 1;
            req.documentType = 3;
            req.documentDate = currentDate;   //单据日期
            // The supplier id and name come from the header bean's supplier, so a room-temperature
            // header must carry a supplier before submit.
            req.supplierId = mendInforBean.getMendSupplier().id;   //供应商ID
            req.supplierName = mendInforBean.getMendSupplier().supplierName;   //供应商名称
            req.splitTy = mendInforBean.getCarriage();   //拆分方式
            req.sendToStation = mendInforBean.getStation();   //去向站
            req.targetTrainName = mendInforBean.getTrain();   //车次
            req.departureTime = mendInforBean.getDepartTime();   //发车时间
            req.departureDate = mendInforBean.getMendDate();   //发车日期
            req.dutyDate = mendInforBean.getRideDate();   //值乘日期
            req.orderSource = "LTCW";
            req.orderType = "2";

            req.purchaseOrderGoods = shopListReqs;   //商品信息

        }

        return req;
    }

    /**
     * 冷链补货提交请求
     */
    private void coldMend(MendInforBean mendInforBean, ArrayList<GoodListsResp> goodList) {

        Gson gson = new Gson();
        // Unlike the room-temperature path, this body is serialised with a plain Gson instance.
        String params = gson.toJson(setColdQuestParam(mendInforBean, goodList));

        // Handles the callbacks the same way roomMen does, but against the purchase-plan action.
        new Action().post(this, "http://203.0.113.10:8081/oms/purchasePlan.action?action=purchasePlanAddOrEdit", new TypeToken<ServerModelJson>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("补货成功");

                setMendSucceed();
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
     * 设置冷链待补货提交参数封装
     */
    private PickingReq setColdQuestParam(MendInforBean mendInforBean, ArrayList<GoodListsResp> goodList) {
        // Mirrors setMendQuestParm but fills a PickingReq with no supplier and no purchase price.
        // It returns null under the same condition: an empty or null goods list, or a missing
        // header.
        PickingReq pickingReq = null;
        if (goodList != null && goodList.size() > 0 && mendInforBean != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = new Date(System.currentTimeMillis());
            String currentDate = sdf.format(dt).toString();   //获取当前系统时间

            List<PickingShopListReq> shopListReqs = new ArrayList<>();   //商品列表参数
            shopListReqs.clear();

            for (int i = 0; i < goodList.size(); i++) {
                GoodListsResp goodListsResp = goodList.get(i);
                if (goodListsResp != null) {
                    PickingShopListReq shopReq = new PickingShopListReq();
                    shopReq.sellingPrice = goodListsResp.settlementPrice;   //销售价
                    shopReq.skuBrand = goodListsResp.brand;
                    shopReq.skuCode = goodListsResp.code;
                    shopReq.skuId = goodListsResp.id;
                    shopReq.skuName = goodListsResp.name;
                    shopReq.skuNum = goodListsResp.goodsNumber;
                    shopReq.skuSpecification = goodListsResp.specification;   //规格
                    shopReq.skuUnits = goodListsResp.units;

                    shopListReqs.add(shopReq);
                }
            }

            pickingReq = new PickingReq();
            if (mendInforBean.getRedact() == 1) {
                pickingReq.id = mendInforBean.getId();   //编辑时传入已有单据ID
            }
            pickingReq.sendToStation = mendInforBean.getStation();   //去向站
            pickingReq.dutyDate = mendInforBean.getRideDate();   //值乘日期
            pickingReq.orderType = 2;   //补货
            pickingReq.departureDate = mendInforBean.getMendDate();   //发车日期
            pickingReq.departureTime = mendInforBean.getDepartTime();   //发车时间
            pickingReq.mealsType = 0;   //餐种类型
            pickingReq.documentType = 1;   //交易单据类型
            pickingReq.splitTy = mendInforBean.getCarriage();   //拆分方式
            pickingReq.storeType = 1;   //库房类型
            pickingReq.targetTrainName = mendInforBean.getTrain();   //车次
            pickingReq.documentDate = currentDate;   //单据日期
            pickingReq.orderSource = "LTCW";

            pickingReq.purchasePlanGoods = shopListReqs;   //商品信息
        }
        return pickingReq;
    }

    /**
     * 补货完成跳转入口页
     */
    private void setMendSucceed() {
        // Starts RoomAndColdActivity without finishing this one, so this screen stays on the back
        // stack.
        Intent intent = new Intent(this,RoomAndColdActivity.class);
        startActivity(intent);
        // The refresh flag is posted sticky, so a subscriber that registers after this post still
        // receives it. Type 1 posts AwaitGoodsIsRefresh and type 2 posts AwaitStockRefresh.
        if (mType == 1) {
            EventBus.getDefault().postSticky(new AwaitGoodsIsRefresh(true));
        } else if (mType == 2) {
            EventBus.getDefault().postSticky(new AwaitStockRefresh(true));
        }
        // Runs after the navigation call. It reads mTvRideDate, which getMendInfor filled from the
        // header bean.
        saveRideDate();
    }

    /**
     * Stores the ride date currently shown, keyed by the logged-in employee name, through
     * CacheManager. Nothing is saved when no user is cached or the name is empty.
     */
    private void saveRideDate() {
        LoginResp loginResp = GlobalCache.getInst().getUser();
        if (loginResp != null) {
            String empName = loginResp.getEmpName();

            if (!TextUtils.isEmpty(empName)) {
                RideDateBean rideDateBean = new RideDateBean();
                rideDateBean.setUserName(empName);
                rideDateBean.setRideDate(mTvRideDate.getText().toString().trim());

                CacheManager.addRideDate(rideDateBean);
            }
        }
    }

    /**
     * Runs on the main thread, both for the pending sticky event at registration and for any new
     * MendInforBean posted while this activity is registered. Each call replaces the stored bean
     * and supplier and refreshes the labels; a null event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMendInfor(MendInforBean mendInforBean) {
        if (mendInforBean != null) {
            this.mMendInforBean = mendInforBean;
            mTvRideDate.setText(mendInforBean.getRideDate());
            mMendSupplier = mendInforBean.getMendSupplier();
            // The supplier label is filled only for type 1, matching the only case where its row
            // is visible.
            if (mType == 1) {
                mTvMendSupplier.setText(mendInforBean.getMendSupplier().supplierName);
            }

            // Carriage chooses the suffix added to the train name: 1 gives "小", 2 gives "大" and 3
            // gives "直连". For train K12 with carriage 2 the label reads "K12大". Any other value
            // leaves the train label unchanged.
            int carriage = mendInforBean.getCarriage();
            if (carriage == 1) {
                mTvTrain.setText(mendInforBean.getTrain() + "小");
            } else if (carriage == 2) {
                mTvTrain.setText(mendInforBean.getTrain() + "大");
            } else if (carriage == 3) {
                mTvTrain.setText(mendInforBean.getTrain() + "直连");
            }
            mTvName.setText(mendInforBean.getName());
            mTvPhone.setText(mendInforBean.getPhone());
            mTvStation.setText(mendInforBean.getStation());
            mTvMendDate.setText(mendInforBean.getMendDate());
            mTvDepartTime.setText(mendInforBean.getDepartTime());
        }
    }


    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvStation = (TextView) findViewById(R.id.tv_station);
        mTvMendDate = (TextView) findViewById(R.id.tv_mend_date);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mLlMendSupplier = (LinearLayout) findViewById(R.id.ll_mend_supplier);
        mTvMendSupplier= (TextView) findViewById(R.id.tv_mend_supplier);

        mIvChange = (ImageView) findViewById(R.id.iv_change);

        mTvTypeShop = (TextView) findViewById(R.id.tv_type_shop);
        mRv = (RecyclerView) findViewById(R.id.rv);

        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    private void setToolBar() {
        // The empty toolbar title leaves mTvTitle as the only visible heading. The navigation icon
        // set below closes the screen.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, pairing with the registration in initParm so that no further
        // header events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
