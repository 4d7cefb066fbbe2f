/*
 * Logs in by building the account and hashed password into the request URL at construction, then
 * queuing itself with itself as the callback. onSucceed parses a LoginModel and reports success
 * only when result equals "success". Every other path reports code -1 to the same listener.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.LoginModel;
import com.hs.cloudscancode.utils.LogUtil;
import com.hs.cloudscancode.utils.Md5Util;
import com.hs.nohttp.rest.Response;

public class LoginAPI extends LoginBasicRequest {
    // 请求监听
    private final BasicResponse.RequestListener mListener;
    private LoginModel model;

    public LoginAPI(Activity activity, String account, String password,
                    BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl(account,password));
        this.mListener = listener;
    }

    // 执行请求
    public void executeRequest(int WHAT) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(WHAT, this, this);
    }

    /**
     * The account is appended as given, so a null account becomes the text "null" in the query.
     * The password is replaced by Md5Util.MD5(password), lowercased.
     */
    public static String getHttpUrl(String telephone,String password){
        return "http://login.example:8080/train/"+"login.action?action=login" + "&account=" + telephone + "&password=" +Md5Util.MD5(password).toLowerCase();
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), LoginModel.class);
            // A null result or a null model throws here, and the catch reports the
            // network-unavailable text rather than the wrong-credentials message.
            if (model.result.equals("success")) {
                LogUtil.d(model.toString());
                mListener.onComplete(new BasicResponse<LoginModel>(model));
            }else{
                mListener.onComplete(new BasicResponse<LoginModel>(-1, "账号或密码错误"));
            }

        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<LoginModel>(-1, BaseApplication.getInst()
                    .getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int
            responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<LoginModel>(-1, BaseApplication.getInst()
                .getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {


    }
}
