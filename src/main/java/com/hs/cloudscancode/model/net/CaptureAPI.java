/*
 * Uploads a scanned payment code to a fixed URL, together with the amount, type, date and sign,
 * plus the cached shop and partner ids. The constructor takes the two ids from GlobalCache at
 * construction time and stores the rest. getObject adds all the values to the base request body,
 * and executeRequest queues this instance so that the network callbacks arrive here.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.nohttp.rest.Response;
import com.minonor.dto.response.OrderListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：扫码上传扫码数据
 */
public class CaptureAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;
    private String total;
    private String authCode;
    private int type;
    private String date;
    private String sign;
    private String shopId;//店铺ID
    private String partnerId;//用户id
    private OrderListModel model;

    public CaptureAPI(Activity activity, int type, String total, String authCode, String date, String sign, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;

        // The ids are read once, here, so a shop switched later in GlobalCache is not reflected in
        // this request.
        CurrentShop shop = GlobalCache.getInst().getCurrentShop();
        // With no cached shop, both ids stay null, and org.json drops keys put with null values,
        // so shopId and partnerId are then absent from the body.
        if (shop != null) {
            this.shopId = shop.getCurrentShopId() + "";
            this.partnerId = shop.getPartnerId() + "";
        }
        this.total = total;
        this.partnerId = partnerId;
        this.authCode = authCode;
        this.type = type;
        this.date = date;
        this.sign = sign;
    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("total", total);
        // type is sent as a JSON number, while total and the ids are sent as strings.
        object.put("type", type);
        object.put("authCode", authCode);
        object.put("partnerId", partnerId);
        object.put("shopId", shopId);
        object.put("date", date);
        object.put("sign", sign);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10/index.php/Home/Test/face_to_face";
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
