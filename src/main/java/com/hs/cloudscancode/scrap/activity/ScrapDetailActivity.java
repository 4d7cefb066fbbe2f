/*
 * Shows the details of one scrap order, fetched by the order number that arrives in the launching
 * Intent. onCreate runs init, which binds the views, installs the toolbar and then starts the
 * network request. The success callback stores the parsed ScrapDetailResp in mScrapDetailData,
 * hands its image list to setBanner, and passes the order with its first goods entry to setData.
 * The error and failure callbacks only dismiss the progress dialog, and the error path also toasts
 * the server's message.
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
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.common.utils.DialogUtils;
import com.minonor.common.utils.GlideImageLoder;
import com.minonor.common.utils.GsonUtils;
import com.minonor.dto.request.ScrapDetailReq;
import com.minonor.dto.response.ScrapDetailImagesResp;
import com.minonor.dto.response.ScrapDetailResp;
import com.minonor.dto.response.ScrapDetailShopResp;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ScrapDetailActivity extends AppCompatActivity {

    private Toolbar mTb;
    private TextView mTvTitle;
    private Banner mBannerList;
    private TextView mTvTime;
    private TextView mTvState;
    private TextView mTvRideDate;
    private TextView mTvSupplier;
    private TextView mTvShopName;
    private TextView mTvCount;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvRemark;
    private ProgressDialog mProgressDialog;

    /**
     * Order number read from the "orderNo" extra; it is null when the extra is missing and is then
     * sent as-is in the request.
     */
    private String mOrderNo;

    /**
     * Last successful detail response; it stays null until onSuccess receives non-null data.
     */
    private ScrapDetailResp mScrapDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps every flag already set on the window and only adds the translucent
            // status flag.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        init();
    }

    /**
     * Order matters: views must be bound before the toolbar setup uses mTb, and before the request
     * whose callbacks write into the TextViews.
     */
    private void init() {
        initView();
        setToolBar();
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBannerList = (Banner) findViewById(R.id.banner_list);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvSupplier = (TextView) findViewById(R.id.tv_supplier);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
    }

    private void initParm() {
        mOrderNo = getIntent().getStringExtra("orderNo");
        // The dialog is created before the request on the next line starts, so that request's
        // callbacks can dismiss it.
        mProgressDialog = DialogUtils.getProgressDialog(this);
        getScrapDetailData();
    }

    private void setBanner(List<ScrapDetailImagesResp> prImages) {
        // Final because the click listener below captures it to open the full-screen viewer over
        // the same URLs.
        final ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < prImages.size(); i++) {
            ScrapDetailImagesResp scrapDetailImagesResp = prImages.get(i);
            // Null entries and empty image strings are skipped, so the banner can hold fewer
            // pictures than prImages; three entries with one null and one empty yield a single
            // URL.
            if (scrapDetailImagesResp != null) {
                String imageStr = scrapDetailImagesResp.images;
                if (!TextUtils.isEmpty(imageStr)) {
                    // Relative image names are prefixed with the fixed image host to form full
                    // URLs.
                    imageStr = "http://images.example/" + imageStr;
                    images.add(imageStr);
                }
            }
        }
        Banner banner = (Banner) findViewById(R.id.banner_list);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoder());
        //设置图片集合
        banner.setImages(images);
        //设置是否自动轮播
        banner.isAutoPlay(false);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The viewer opens at the clicked banner position, which indexes into images
                // because the banner was given that same list.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(images)//图片地址集合
                        .setPosition(position)//默认显示第几张
                        .setDownloadPath("pictureviewer")//图片下载目录
                        .setIsShowNumber(true)//是否显示数字,如1/9
                        .needDownload(true)//是否显示下载按钮
                        .setPlacrHolder(R.drawable.ic_error)//占位符
                        .build();
                ImagePagerActivity.startActivity(ScrapDetailActivity.this, config);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void setToolBar() {
        //设置toolBar替换actionBar
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        //设置返回按钮事件
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation just closes this screen.
                finish();
            }
        });
    }

    private void getScrapDetailData() {
        // The request body is the JSON form of a ScrapDetailReq carrying the order number.
        String params = GsonUtils.gsonToJSonString(new ScrapDetailReq(mOrderNo));
        Action action = new Action();
        // The TypeToken gives the parser the full generic type, which is what lets getData be cast
        // to ScrapDetailResp below.
        action.post(this, "http://203.0.113.10:8081/oms/oms/purchaseReturn.action?action=purRetDetil", new TypeToken<ServerModelJson<ScrapDetailResp>>() {
        }.getType(), params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(final ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                mScrapDetailData = (ScrapDetailResp) serverModel.getData();
                if (mScrapDetailData != null) {
                    List<ScrapDetailImagesResp> prImages = mScrapDetailData.prImages;
                    // The banner is only set up when there is at least one image entry; otherwise
                    // it stays empty.
                    if (prImages != null && prImages.size() > 0) {
                        setBanner(prImages);
                    }
                    List<ScrapDetailShopResp> purRetGoods = mScrapDetailData.purRetGoods;
                    // Only the first goods entry is shown. When the goods list is empty or its
                    // first entry is null, setData is skipped, so none of the text fields are
                    // filled, not even time or supplier.
                    if (purRetGoods != null && purRetGoods.size() > 0) {
                        ScrapDetailShopResp scrapDetailShopResp = purRetGoods.get(0);
                        if (scrapDetailShopResp != null) {
                            setData(mScrapDetailData, scrapDetailShopResp);
                        }
                    }
                }
            }

            @Override
            public void onError(final ServerModelJson serverModel) {
                mProgressDialog.dismiss();
                // Only this path gives the user feedback; onFail below just closes the dialog.
                ToastUtils.showShort(serverModel.getErrDesc());
            }

            @Override
            public void onFail() {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Fills the text fields from the order and one goods line; dutyDate is passed through
     * TimeUtils.clearHHMMSS before display.
     */
    private void setData(ScrapDetailResp scrapDetailData, ScrapDetailShopResp scrapDetailShopResp) {
        String dutyDateStr = TimeUtils.clearHHMMSS(scrapDetailData.dutyDate);
        mTvTime.setText(scrapDetailData.createTime);
        mTvRideDate.setText(dutyDateStr);
        mTvSupplier.setText(scrapDetailData.supplierName);
        mTvShopName.setText(scrapDetailShopResp.goodsName);
        // Quantity is shown with a prefix and a unit, so a returnNum of 3 gives "X3份".
        mTvCount.setText("X" + scrapDetailShopResp.returnNum + "份");
        mTvName.setText(scrapDetailData.teamManagerName);
        mTvPhone.setText(scrapDetailData.teamManagerPhone);
        mTvRemark.setText(scrapDetailData.remark);
        // A documentStatus of "0" with an applyStatus of "0" shows not reviewed. A documentStatus
        // of "0" with any other applyStatus, null included, shows approved. A documentStatus of
        // "1" shows rejected, and any other value leaves mTvState unchanged. Putting the constant
        // first in equals keeps a null status from throwing.
        if ("0".equals(scrapDetailData.documentStatus)) {
            if ("0".equals(scrapDetailData.applyStatus)) {
                mTvState.setText("未审核");
            } else {
                mTvState.setText("审核通过");
            }
        } else if ("1".equals(scrapDetailData.documentStatus)) {
            mTvState.setText("审核不通过");
        }
    }
}
