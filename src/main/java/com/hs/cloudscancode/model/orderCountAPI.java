/*
 * Sends the current shop's id to the order-count endpoint and hands either the parsed
 * BottonDataModel or an error to a listener. The constructor reads the shop from GlobalCache, and
 * getObject adds that id to the JSON body that BasicRequest builds. executeRequest attaches the
 * listener and queues this object as both the request and its callback. onSucceed and onFailed
 * then turn the outcome into a BasicResponse for the same listener.
 */
package com.hs.cloudscancode.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.net.BasicRequest;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单数量接口，封装好方便调用
 */
public class orderCountAPI extends BasicRequest {

    private static final String INTERFACE = "/bootorder/orderrdcount";

    private final BasicResponse.RequestListener mListener;

    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1/bootorder/orderrdcount";
    }

    private String shopId;

    private String step;

    private int pageNo ;

    // shopId 参数未使用，店铺取自当前缓存的店铺
    public orderCountAPI(Activity context, String shopId, BasicResponse.RequestListener listener ) {
        super(context, getHttpUrl());
        mListener = listener;
        CurrentShop mCurrentShop=GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop !=null){
          // Concatenating with an empty string turns the int id into text, so 12 becomes "12".
          this.shopId=""+mCurrentShop.getCurrentShopId();
        }

    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        json.put("shopId", shopId);

        return json;
    }

    /**
     * requestCode comes back as what in the callbacks, and passing this object twice makes it both
     * the queued request and its response handler.
     */
    public void executeRequest(final int requestCode) {

        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    /**
     * Holds the most recent parsed reply and is overwritten on each success.
     */
    private BottonDataModel model;

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BottonDataModel.class);
            // A null parse result produces no callback at all.
            if (null != model) {
                // A flag of 1 means success; any other value forwards the server's msg under code
                // -1.
                if (model.flag == 1) {
                    mListener.onComplete(new BasicResponse<>(model));
                } else {
                    mListener.onComplete(new BasicResponse<>(-1, model.msg));
                }
            }
        } catch (Exception e) {
            // Any exception, from parsing or from the listener itself, lands here and reports -1
            // with an empty message.
            mListener.onComplete(new BasicResponse<>(-1, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure maps to -1 with the network-unavailable string, whatever the
        // responseCode was.
        mListener.onComplete(new BasicResponse<>(-1,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
