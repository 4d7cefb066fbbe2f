/*
 * Sends a paged, filtered order-list request and turns the JSON reply into an OrderListModel for a
 * listener. The constructor stores the filters, getObject adds them to the base request body, and
 * executeRequest queues this object as both the request and its own response handler. Success, a
 * null parse, a parse error and a network failure all report back through the listener's
 * onComplete.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.nohttp.rest.Response;
import com.minonor.dto.response.OrderListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：订单筛选接口
 */
public class FilterControlAPI extends BasicRequest {

    private static final String INTERFACE = "/bootorder/orderList";

    private String shopId;
    private OrderListModel model;
    private String step;
    private String orderNo;//订单号
    private String queryOrderDateBeg;//订单开始日期
    private String queryOrderDateEnd;//订单结束日期
    private String orderMemberName;//采购商名
    private String orderMemberPhone;//采购商电话
    private int pageNo;

    /**
     * Receives every result. It is set once in the constructor and used by both onSucceed and
     * onFailed.
     */
    private final BasicResponse.RequestListener mListener;


    public FilterControlAPI(Activity activity, String shopId, String step, int pageNo,String orderNo, String queryOrderDateBeg, String queryOrderDateEnd, String orderMemberName, String orderMemberPhone, BasicResponse.RequestListener listener) {
        // The URL comes from a static method because the super call must run before any instance
        // field is set.
        super(activity, getHttpUrl());
        mListener = listener;
        this.shopId = shopId;
        this.step = step;
        this.pageNo = pageNo;
        this.orderNo=orderNo;
        this.queryOrderDateBeg=queryOrderDateBeg;
        this.queryOrderDateEnd=queryOrderDateEnd;
        this.orderMemberName=orderMemberName;
        this.orderMemberPhone=orderMemberPhone;
    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // Paging values go as strings, so page 3 is sent as "3" with a fixed size of "10". The
        // delivery date is always sent empty.
        object.put("pageSize", "10");
        object.put("shopId", shopId);
        object.put("step", step);
        object.put("pageNo", pageNo + "");
        // With org.json, putting a null value removes the key, so a null filter is left out of the
        // body instead of being sent as null.
        object.put("orderNo", orderNo);
        object.put("queryOrderDateBeg", queryOrderDateBeg);
        object.put("queryOrderDateEnd", queryOrderDateEnd);
        object.put("orderDeliveryDate", "");
        object.put("orderMemberName", orderMemberName);
        object.put("orderMemberPhone", orderMemberPhone);
        return object;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1/bootorder/orderList";
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // Passing this twice makes the callbacks below handle the reply to this same request.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    /**
     * Nothing happens on start or finish. Results are handled only in onSucceed and onFailed.
     */
    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // A malformed body throws into the catch below. A null model also reports FAIL, with
            // an empty message in both cases.
            model = JSON.parseObject(response.get(), OrderListModel.class);
            if (model != null) {
                Log.d("GGGGGGG", response.toString());
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Unlike parse failures, a network failure carries the localized network-unavailable
        // message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
