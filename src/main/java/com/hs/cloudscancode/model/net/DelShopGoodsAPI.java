/*
 * Removes goods from a shop by posting the shop id and goods id string to a fixed URL. It then
 * passes the parsed ShopIdModel, held as BasicModel, or an error to the listener. The constructor
 * stores the values, and getObject adds them to the base body. executeRequest queues this
 * instance, so onSucceed and onFailed handle the reply.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.hs.cloudscancode.model.ShopIdModel;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：删除店铺商品接口
 */
public class DelShopGoodsAPI extends BasicRequest {

    private static final String INTERFACE = "/shopgoods/delshopgoods";

    private final BasicResponse.RequestListener mListener;

    private BasicModel model;
    private String shopId;//店铺ID
    private String goodsIds;

    public DelShopGoodsAPI(Activity activity, String shopId, String goodsIds, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.goodsIds = goodsIds;
        this.shopId = shopId;
        mListener = listener;
    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("shopId", shopId);
        // org.json's put drops null values, so a null goodsIds leaves that key out of the body.
        object.put("goodsIds", goodsIds);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1/shopgoods/delshopgoods";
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
            model = JSON.parseObject(response.get(), ShopIdModel.class);
            // A null parse result skips every branch, and no callback is made.
            if (model != null) {
                Log.d("GGGGGGG", response.toString());
                // A flag of 1 means success and carries the model; any other flag becomes FAIL
                // with the server's msg.
                if (model.flag == 1) {

                    mListener.onComplete(new BasicResponse<>(model));
                } else {
                    mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
                }
            }
        } catch (Exception e) {
            // Parse exceptions become FAIL with an empty description.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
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
