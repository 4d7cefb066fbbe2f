/*
 * Subclasses pass a url whose query already carries every parameter, and the request always goes
 * out as GET; setBody adds nothing, whatever listener it gets.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.hs.nohttp.rest.OnResponseListener;
import com.hs.nohttp.rest.StringRequest;

/**
 * 类用途：登录请求基类, 参数都在url中, 以GET请求; 子类同时作为自己的响应监听
 */
public abstract class LoginBasicRequest extends StringRequest implements OnResponseListener<String> {

    public LoginBasicRequest(Activity activity, String url) {
        super(url, "GET");
    }

    // GET请求没有包体
    public void setBody(BasicResponse.RequestListener listener) {
    }
}
