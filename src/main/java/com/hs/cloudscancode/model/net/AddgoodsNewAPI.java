/*
 * Adds goods to a shop by posting the shop id, partner id and goods id string to a fixed URL. It
 * then reports the parsed GoodsListModel or an error to the listener. The constructor only stores
 * values, and getObject extends the base request body with them when the request is built.
 * executeRequest queues this instance, so its own onSucceed or onFailed handles the reply.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.GoodsListModel;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：添加商品接口
 */
public class AddgoodsNewAPI extends BasicRequest {

    private static final String INTERFACE = "/shopgoods/addgoods";

    private final BasicResponse.RequestListener mListener;

    private GoodsListModel model;
    private String shopId;//店铺ID
    private String partnerId;//用户id
    /**
     * Passed through as one string; any joining of several ids must be done by the caller.
     */
    private String goodsIds;

    public AddgoodsNewAPI(Activity activity, String shopId, String partnerId, String goodsIds, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.shopId=shopId;
        this.partnerId=partnerId;
        this.goodsIds=goodsIds;

    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("shopId", shopId);
        object.put("partnerId", partnerId);
        // These keys are added after super.getObject(), so any base-body keys with the same names
        // are overwritten.
        object.put("goodsIds", goodsIds);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1/shopgoods/addgoods";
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
            // A flag of 1 yields a success response carrying the model; any other flag yields FAIL
            // with the server's msg text.
            model = JSON.parseObject(response.get(), GoodsListModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors, or a null parse result when flag is read, become FAIL with the text
            // "error".
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, "error"));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
