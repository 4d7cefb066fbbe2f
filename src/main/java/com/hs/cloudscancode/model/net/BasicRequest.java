/*
 * Base for the POST API calls: a subclass adds its parameters by extending getObject, and setBody
 * writes them as the JSON body. The subclass then queues itself as both the request and the
 * response listener.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.hs.nohttp.rest.OnResponseListener;
import com.hs.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：接口请求基类, 以POST提交 getObject() 的JSON; 子类同时作为自己的响应监听
 */
public abstract class BasicRequest extends StringRequest implements OnResponseListener<String> {

    public BasicRequest(Activity activity, String url) {
        super(url, "POST");
    }

    // 请求参数, 子类在此基础上添加字段
    public JSONObject getObject() throws JSONException {
        return new JSONObject();
    }

    // 设置请求包体
    public void setBody(BasicResponse.RequestListener listener) {
        try {
            // A JSONException is reported to the listener as a FAIL response with an empty message
            // instead of being thrown.
            setDefineRequestBody(getObject().toString(), "application/json");
        } catch (JSONException e) {
            listener.onComplete(new BasicResponse<>(BasicResponse.FAIL, ""));
        }
    }
}
