/*
 * Posts one page of a shop's exception orders to a fixed URL and turns the JSON reply into a
 * BasicResponse for the caller's listener. The constructor stores the query values, and getObject
 * adds them to the base request body. executeRequest queues this object as both request and
 * response listener, so the queue later calls onSucceed or onFailed on this instance. Each reply
 * or network failure ends in an onComplete call.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.hs.cloudscancode.model.ShopIdModel;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：异常订单
 */
public class AbnormalAPI extends BasicRequest {
    private static final String INTERFACE = "/Service/query_exception_order";

    private final BasicResponse.RequestListener mListener;

    private BasicModel model;
    private String shopId;
    private String partnerId;
    private int pageIndex;
    private String sing;

    public AbnormalAPI(Activity activity,
                       String shopId,
                       String partnerId,
                       int pageIndex,
                       String sing,
                       BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.shopId = shopId;
        this.partnerId = partnerId;
        mListener = listener;
        this.pageIndex=pageIndex;
        this.sing=sing;
    }

    @Override
    public JSONObject getObject() throws JSONException{
        JSONObject object = super.getObject();
        object.put("shopId", shopId);
        object.put("partnerId", partnerId);
        // Page size is fixed at 10; the caller chooses only pageIndex.
        object.put("pageSize", 10);
        object.put("pageIndex", pageIndex);
        object.put("sing",sing);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10/index.php/Home/Service/query_exception_order";
    }

    /**
     * The request object itself is passed as the listener, and `what` is handed to the queue so
     * that callbacks can be told apart.
     */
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
            // The reply is parsed as ShopIdModel and held through its BasicModel type. A flag of 1
            // hands the model over as success; any other flag becomes FAIL with the server's msg.
            model = JSON.parseObject(response.get(), ShopIdModel.class);
            if (model.flag == 1) {

                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception while reading or parsing the reply, including reading flag from a null
            // parse result, is reported as FAIL with an empty description.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every network-level failure maps to the same localized message, whatever the response
        // code or exception.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
