/*
 * Fetches order statistics for the shop stored in GlobalCache by posting its id to a fixed URL. It
 * then hands the parsed BottonDataModel, or an error, to the listener. The constructor reads the
 * cached shop once, and getObject adds that shop's id to the base body. executeRequest queues this
 * instance as its own response listener.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BottonDataModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：获取当前店铺的订单统计数据
 */
public class BottomDataAPI extends BasicRequest {

    private static final String INTERFACE = "/bootorder/orderortcount";
    private final BasicResponse.RequestListener mListener;
    private BottonDataModel model;

    private String shopId;
    private int pageNo;
    private String step;


    public BottomDataAPI(Activity activity, String shopId, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        // 店铺ID取自当前缓存的店铺，而非参数
        CurrentShop shop = GlobalCache.getInst().getCurrentShop();
        // With no current shop, shopId stays null. org.json's put removes the key for a null
        // value, so the body then carries no shopId at all.
        if (shop != null) {
            this.shopId = shop.getCurrentShopId() + "";
        }
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("shopId", shopId);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1/bootorder/orderortcount";
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // A flag of 1 passes the model on; any other flag gives FAIL with the server's msg.
            model = JSON.parseObject(response.get(), BottonDataModel.class);
            // When parsing returns null, neither branch runs, so the listener gets no callback for
            // that reply.
            if (model != null) {
                if (model.flag == 1) {
                    mListener.onComplete(new BasicResponse<>(model));
                } else {
                    mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
                }
            }
        } catch (Exception e) {
            // Exceptions while parsing become FAIL with the text "error".
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, "error"));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Network failures report FAIL with the localized network-unavailable text.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
