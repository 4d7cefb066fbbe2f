/*
 * Pages through the order query: the filter form, page number and page size are flattened into one
 * JSON body, executeRequest queues this object as its own listener, and the reply is parsed into
 * an OrderNewsModel. Flag 1 delivers the model to the caller's listener. Any other outcome becomes
 * a code -1 response with the server's msg, an empty message, or the network-unavailable text.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.OrderNewsModel;
import com.hs.cloudscancode.model.entity.SearchOrderQueryForm;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 功能：订单明细查询接口
 */
public class OrderQueryAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/bootorder/orderNews";

    private SearchOrderQueryForm form;
    private int pageNo;
    private int pageSize;

    private OrderNewsModel model;

    public OrderQueryAPI(Activity activity, SearchOrderQueryForm form, int pageNo, int pageSize, BasicResponse
            .RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.form = form;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        // A null form serializes to the text null, which JSONObject rejects with a JSONException,
        // so setBody reports a FAIL response.
        JSONObject obj = super.getObject();
        // 查询条件的字段平铺在参数中
        JSONObject formObj = new JSONObject(JSON.toJSONString(form));
        // Copies every top-level key of the serialized form into the body, so {"a":1} with page 2
        // of 20 becomes {"a":1,"pageNo":2,"pageSize":20}. fastjson leaves out null fields, so
        // unset filters are not sent.
        for (Iterator<String> keys = formObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            obj.put(key, formObj.get(key));
        }
        // Written after the copy, so the paging values win over any form key of the same name.
        obj.put("pageNo", pageNo);
        obj.put("pageSize", pageSize);
        return obj;
    }

    // 请求接口
    private static String getHttpUrl() {
        return "http://203.0.113.10:8080/lvtu/api/v1" + INTERFACE;
    }
    // 执行请求
    public void executeRequest(int WHAT) {
        setBody(mListener);
        // WHAT is handed back to the callbacks, so one listener can tell apart pages requested at
        // the same time.
        BaseApplication.getInst().getRequestQueue().add(WHAT, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), OrderNewsModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<OrderNewsModel>(-1, model.msg));
            }
        } catch (Exception e) {
            // A reply that fails to parse, including an empty one, is reported as code -1 with an
            // empty message.
            mListener.onComplete(new BasicResponse<>(-1, ""));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int
            responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(-1, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
