/*
 * Collects one scrap report and submits it as a purchase-return document. The ride date is taken
 * from a per-user cache, or fetched from the server and cached when absent. The supplier comes
 * from a server list and the goods from a list requested with the chosen supplier's id. Picking a
 * supplier clears the chosen goods, so goods can only be chosen after a supplier. commit checks
 * every field, posts the request, then on success broadcasts ScrapListRefresh and closes. Every
 * network call creates a fresh progress dialog in mProgressDialog, and each of its callbacks
 * dismisses it.
 */
package com.hs.cloudscancode.scrap.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.scrap.eventbus.ScrapListRefresh;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GsonUtils;
import com.minonor.common.utils.PickerUtils;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.ScrapPurRetGoodsReq;
import com.minonor.dto.request.ScrapReq;
import com.minonor.dto.request.ScrapShopReq;
import com.minonor.dto.request.SupplierReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.RideDateResp;
import com.minonor.dto.response.ScrapShopListResp;
import com.minonor.dto.response.SupplierResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;
import org.greenrobot.eventbus.EventBus;

/**
 * 新建报损：出乘日期、供应商、报损商品、数量、备注，提交后通知报损列表刷新
 */
public class ScrapActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mTb;
    private TextView mTvTitle;
    private TextView mTvRideDate;
    private TextView mTvSupplier;
    private TextView mTvShopName;
    private EditText mEtCount;
    private EditText mEtRemark;
    private Button mBtCommit;
    private ProgressDialog mProgressDialog;

    /**
     * Last supplier list received; picker indexes refer to it, and it is replaced on every fetch.
     */
    private List<SupplierResp> mSupplierRespList;
    private SupplierResp mSupplierResp; //已选择的供应商
    /**
     * Last goods list received for the current supplier; the goods picker's index points into it.
     */
    private List<ScrapShopListResp> mShopList;
    private ScrapShopListResp mShopResp; //已选择的报损商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check; OR-ing keeps the
        // window's existing flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        init();
    }

    /**
     * Views must be bound first because setToolBar uses mTb and initParm writes into mTvRideDate.
     */
    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvSupplier = (TextView) findViewById(R.id.tv_supplier);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mEtCount = (EditText) findViewById(R.id.et_count);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mBtCommit = (Button) findViewById(R.id.bt_commit);

        mTvRideDate.setOnClickListener(this);
        mTvSupplier.setOnClickListener(this);
        mTvShopName.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

    private void initParm() {
        LoginResp user = GlobalCache.getInst().getUser();
        // With no logged-in user, nothing is filled and no request is made; the date can still be
        // chosen in the picker.
        if (user != null) {
            //查找缓存中的出乘日期
            RideDateBean rideDateBean = CacheManager.queryRideDate(user.getEmpName());
            if (rideDateBean != null) {
                mTvRideDate.setText(rideDateBean.getRideDate());
            } else {
                // Asynchronous: the field stays empty until the reply arrives, and stays empty if
                // that request fails.
                queryRideDate();
            }
        }
    }

    private void setToolBar() {
        //设置toolBar替换actionBar
        mTb.setTitle("");
        // setSupportActionBar must run before getSupportActionBar below, which would otherwise
        // return null.
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        //设置返回按钮事件
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ride_date:
                PickerUtils.getDataPicker(mTvRideDate, this);
                break;
            case R.id.tv_supplier:
                // The dialog is created before the request, and each of the three callbacks
                // dismisses it.
                mProgressDialog = DialogUtils.getProgressDialog(this);
                getSupplier();
                break;
            case R.id.tv_shop_name:
                // The goods request is keyed by supplier id, so it cannot be sent before a
                // supplier is chosen.
                if (mSupplierResp == null) {
                    ToastUtils.showShort("请选择供应商");
                    return;
                }
                mProgressDialog = DialogUtils.getProgressDialog(this);
                getScrapShop();
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    /**
     * Shared by both selectors; the index the listener receives is a position in names, which is
     * built in the same order as the source list.
     */
    private void showPicker(List<String> names, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = PickerUtils.onOptionPicker(names, this);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

    /**
     * 获取供应商，选择后清空已选商品
     */
    private void getSupplier() {
        String params = GsonUtils.gsonToJSonString(new SupplierReq("1"));
        new Action().post(this, "http://203.0.113.10:8081/oms/base/supplier.action?action=queryList", new TypeToken<ServerModelJson<List<SupplierResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // The TypeToken passed to post tells the parser to build SupplierResp elements,
                // which is what makes this unchecked cast hold.
                mSupplierRespList = (List<SupplierResp>) serverModel.getData();
                // Both null and empty count as no suppliers; the dialog is already dismissed and
                // no picker opens.
                if (mSupplierRespList == null || mSupplierRespList.size() == 0) {
                    ToastUtils.showShort("暂无供应商");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (int i = 0; i < mSupplierRespList.size(); i++) {
                    names.add(mSupplierRespList.get(i).supplierName);
                }
                showPicker(names, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The index maps straight back into mSupplierRespList because names was
                        // filled in the same order.
                        mSupplierResp = mSupplierRespList.get(index);
                        mTvSupplier.setText(item);
                        // Clears the goods choice so a product from the previous supplier cannot
                        // be submitted under the new one.
                        mShopResp = null;
                        mTvShopName.setText("");
                    }
                });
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
     * 获取所选供应商的商品
     */
    private void getScrapShop() {
        // mSupplierResp is non-null here because onClick returns early when no supplier is chosen.
        String params = GsonUtils.gsonToJSonString(new ScrapShopReq(mSupplierResp.id));
        new Action().post(this, "http://203.0.113.10:8081/oms/base/basesku.action?action=getSkuList", new TypeToken<ServerModelJson<List<ScrapShopListResp>>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // Replaced on each fetch, so the picker index below always points into the newest
                // list.
                mShopList = (List<ScrapShopListResp>) serverModel.getData();
                if (mShopList == null || mShopList.size() == 0) {
                    ToastUtils.showShort("暂无商品");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (int i = 0; i < mShopList.size(); i++) {
                    names.add(mShopList.get(i).name);
                }
                showPicker(names, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mShopResp = mShopList.get(index);
                        mTvShopName.setText(item);
                    }
                });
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
     * 提交报损
     */
    private void commit() {
        // Read from the view, so a cached, fetched or picked date is treated the same.
        String rideDate = mTvRideDate.getText().toString().trim();
        String count = mEtCount.getText().toString().trim();
        if (TextUtils.isEmpty(rideDate)) {
            ToastUtils.showShort("请选择出乘日期");
            return;
        }
        if (mSupplierResp == null) {
            ToastUtils.showShort("请选择供应商");
            return;
        }
        if (mShopResp == null) {
            ToastUtils.showShort("请选择商品");
            return;
        }
        // Only a positive whole number passes: "0" or an empty field shows the prompt, while "3"
        // goes on.
        if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
            ToastUtils.showShort("请输入数量");
            return;
        }
        // The report always carries exactly one goods row, built from the chosen product and
        // count.
        List<ScrapPurRetGoodsReq> purRetGoods = new ArrayList<>();
        ScrapPurRetGoodsReq goodsReq = new ScrapPurRetGoodsReq();
        goodsReq.skuId = mShopResp.id;
        goodsReq.returnNum = Integer.parseInt(count);
        purRetGoods.add(goodsReq);
        // The document date is the device's current date in yyyy-MM-dd, separate from the ride
        // date.
        String documentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //单据类型2(采购退货)、餐种1、库房类型1；不带图片
        ScrapReq scrapReq = new ScrapReq("2", documentDate, mSupplierResp.id + "", mSupplierResp.supplierName, "1",
                mEtRemark.getText().toString().trim(), "1", rideDate, "", purRetGoods);
        mProgressDialog = DialogUtils.getProgressDialog(this);
        new Action().post(this, "http://203.0.113.10:8081/oms/oms/purchaseReturn.action?action=purRetAddApp", new TypeToken<ServerModelJson>() {
        }.getType(), GsonUtils.gsonToJSonString(scrapReq), new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("操作成功");
                // Posted before finish so that a subscribed list screen learns to reload; nothing
                // is posted on error or failure.
                EventBus.getDefault().post(new ScrapListRefresh(true));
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
     * 获取出乘日期
     */
    private void queryRideDate() {
        // Sent with an empty body; no progress dialog is shown, so the screen stays usable while
        // it runs.
        new Action().post(this, "http://203.0.113.10:8081/oms/settlement.action?action=getWorkTime", new TypeToken<ServerModelJson<RideDateResp>>() {
        }.getType(), "", new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                RideDateResp rideDateResp = (RideDateResp) serverModel.getData();
                LoginResp user = GlobalCache.getInst().getUser();
                // Caches and shows the date only when the reply has data and the user has a name;
                // otherwise the field stays empty and commit will ask for a date.
                if (rideDateResp != null && user != null && !TextUtils.isEmpty(user.getEmpName())) {
                    RideDateBean rideDateBean = new RideDateBean();
                    rideDateBean.setUserName(user.getEmpName());
                    rideDateBean.setRideDate(rideDateResp.dutyDate);
                    CacheManager.addRideDate(rideDateBean);
                    mTvRideDate.setText(rideDateResp.dutyDate);
                }
            }

            // Errors and failures are silent; the user can still set the date with the picker.
            @Override
            public void onError(ServerModelJson serverModel) {
            }

            @Override
            public void onFail() {
            }
        });
    }
}
