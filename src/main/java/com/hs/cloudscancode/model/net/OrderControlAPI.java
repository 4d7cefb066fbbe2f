/*
 * Fetches one page of orders for the current shop from the order-list endpoint and reports the
 * outcome through the supplied listener. The constructor captures the paging inputs, and getObject
 * turns them into the JSON body. executeRequest queues the object as both the request and its own
 * response callback. onSucceed and onFailed then wrap the parsed model or an error code in a
 * BasicResponse for the listener.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.nohttp.rest.Response;
import com.minonor.dto.response.OrderListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderControlAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/bootorder/orderList";

    private String shopId;
    private String step;
    private int pageNo;

    private OrderListModel model;

    public OrderControlAPI(Activity activity, String shopId, String step, int pageNo, BasicResponse
            .RequestListener listener) {
        // The URL is built statically before any field is set, so every instance posts to the same
        // endpoint.
        super(activity, getHttpUrl());
        this.mListener = listener;
        // The shopId field comes from the cached current shop, not from the constructor argument;
        // if no shop is cached it stays null and is sent as such.
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            this.shopId = mCurrentShop.getCurrentShopId() + "";
        }
        this.step = step;
        this.pageNo = pageNo;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // Page size is fixed at ten and numbers go out as strings; the filter fields are sent
        // empty so the server applies no search criteria.
        obj.put("pageSize", "10");
        obj.put("shopId", shopId);
        obj.put("step", step);
        obj.put("pageNo", pageNo+"");
        obj.put("orderNo","");
        obj.put("queryOrderDateBeg", "");
        obj.put("queryOrderDateEnd","");
        obj.put("orderDeliveryDate","");
        obj.put("orderMemberName","");
        obj.put("orderMemberPhone","");
        return obj;
    }

    // 请求接口
    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1" + INTERFACE;
    }
    // 执行请求
    public void executeRequest(int WHAT) {
        // setBody must run before queuing so the body reflects getObject; WHAT is handed back
        // unchanged to the callbacks below.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(WHAT, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), OrderListModel.class);
            // A reply that parses but has no result counts as a failure with an empty message,
            // just like a parse exception.
            if (model != null && model.getResult() != null) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int
            responseCode, long networkMillis) {
        // Any transport failure maps to code -1 with the localized network-unavailable text,
        // whatever the HTTP code or exception was.
        mListener.onComplete(new BasicResponse<>(-1, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
