/*
 * Uploads a crash log to a fixed URL with the platform, device details and app version. The
 * constructor stores the log content and version. getObject builds the body from them and from
 * values read from Build when the request is built. executeRequest queues this instance as its own
 * response listener.
 */
package com.hs.cloudscancode.model.net;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.hs.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：上传崩溃日志
 */
public class CrashAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private final String content;//日志内容
    private final String app_version;//app版本号
    private final String phone_ser;
    private final String phone_type;

    public CrashAPI(Activity activity, String phone_type, String phone_ser, String content, String app_version, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());

        this.phone_type = phone_type;
        this.phone_ser = phone_ser;
        this.content = content;
        this.app_version = app_version;
        mListener = listener;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The reply is only logged under the tag shown; the listener is not told of success.
            Log.d("GGGGGGG", response.toString());


        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Only a network failure reaches the listener, as FAIL with the localized
        // network-unavailable text.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10/index.php/Test/collect_crash_log";
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // The platform is always the literal "android".
        object.put("plat_from", "android");
        // The device model and manufacturer are read from android.os.Build each time getObject
        // runs.
        object.put("phone_type", Build.MODEL);
        object.put("phone_ser", Build.MANUFACTURER);
        object.put("content", content);
        object.put("app_version", app_version);
        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }


    /**
     * Non-static inner class. The JSONObject goes to the raw BasicResponse(T) constructor, so it
     * becomes the model and error is SUCCESS.
     */
    public class CrashAPIResponse extends BasicResponse {
        public CrashAPIResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
        }

    }
}
