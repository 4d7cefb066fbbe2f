/*
 * Looks up the shops of one partner: the partner id becomes the JSON body, executeRequest queues
 * this object as request and listener, and the reply is parsed into a ShopIdModel. The caller's
 * listener gets the model when flag is 1 and a code -1 response otherwise. That response carries
 * the server's msg, an empty message for an unparsable body, or the network-unavailable text.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.ShopIdModel;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：查询商户店铺接口
 */
public class ShopIdAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/shop/shopIdList";

    private String partnerId;

    private ShopIdModel model;

    public ShopIdAPI(Activity activity, String partnerId, BasicResponse
            .RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.partnerId = partnerId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("partnerId", partnerId);
        // The body is {"partnerId":"3"}; a null partnerId leaves {}.
        return obj;
    }

    // 请求接口
    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1" + INTERFACE;
    }
    // 执行请求
    public void executeRequest(int WHAT) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(WHAT, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), ShopIdModel.class);
            // Any flag other than 1, including a missing flag, ends as a failure response.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<ShopIdModel>(-1, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(-1, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int
            responseCode, long networkMillis) {
        // Every transport error gives the same network-unavailable text; the exception and
        // response code are not passed on.
        mListener.onComplete(new BasicResponse<>(-1, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
