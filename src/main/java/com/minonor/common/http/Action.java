/*
 * Sends requests through OkGo and turns each reply into listener callbacks. Each method builds a
 * request from ActionService with a converter for the given Type, adapts it to an RxJava
 * Observable, maps the OkGo Response to its parsed body, and subscribes a ResponseObservable or
 * ResponseJsonObservable, which calls onSuccess, onError or onFail. The ServerModel methods send
 * HttpParams built by the caller. The ServerModelJson methods send form fields built by
 * encryptReq, which adds paging and the stored login token.
 */
package com.minonor.common.http;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.orhanobut.hawk.Hawk;
import com.minonor.dto.response.LoginResp;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 描述：http适配器,接受response抛出异常
 */
public class Action<T> extends ActionService {

    /**
     * Holds the token from the last encryptReq call on this instance, so when no login is stored
     * it keeps the earlier value, or null on a fresh Action.
     */
    private String mToken;

    /**
     * 上传POST请求
     */
    public void post(Context context, String url, Type object, HttpParams params, final OnResponseListener onResponseListener) {
        PostRequest basicPostRequest = postRequest(context,url, object);
        Observable<Response<ServerModel>> observable = (Observable<Response<ServerModel>>) basicPostRequest
                .params(params)
                .adapt(new ObservableResponse<ServerModel>());
        // A null parsed body, which the converters return for a null Type, makes RxJava 2's map
        // raise an error, so the listener gets onFail instead of onSuccess.
        observable.map(new Function<Response<ServerModel>, ServerModel>() {
            @Override
            public ServerModel apply(@NonNull Response<ServerModel> response) throws Exception {
                return response.body();
            }
        }).subscribe(new ResponseObservable(onResponseListener));
    }

    /**
     * 采用Json方式提交参数
     * @param context
     * @param url
     * @param object
     * @param onResponseJsonListener
     */
    public void post(Context context, String url, Type object, String data, int pageSize, int pageindex, final OnResponseJsonListener onResponseJsonListener) {
        PostRequest basicPostRequest = postJsonRequest(context,url, object);
        Observable<Response<ServerModelJson>> observable = (Observable<Response<ServerModelJson>>) basicPostRequest
                .params(encryptReq(data, pageSize,pageindex))
                .adapt(new ObservableResponse<ServerModelJson>());
        observable.map(new Function<Response<ServerModelJson>, ServerModelJson>() {
            @Override
            public ServerModelJson apply(@NonNull Response<ServerModelJson> response) throws Exception {
                return response.body();
            }
        }).subscribe(new ResponseJsonObservable(onResponseJsonListener));
    }

    /**
     * 采用Json方式提交参数(默认每页20条，页数由1 开始)
     * @param context
     * @param url
     * @param object
     * @param data
     * @param onResponseJsonListener
     */
    public void post(Context context, String url, Type object, String data,final OnResponseJsonListener onResponseJsonListener) {
        PostRequest basicPostRequest = postJsonRequest(context,url, object);
        Observable<Response<ServerModelJson>> observable = (Observable<Response<ServerModelJson>>)basicPostRequest
                .params(encryptReq(data, 20,1))
                .adapt(new ObservableResponse<ServerModelJson>());
        observable.map(new Function<Response<ServerModelJson>, ServerModelJson>() {
            @Override
            public ServerModelJson apply(@NonNull Response<ServerModelJson> response) throws Exception {
                return response.body();
            }
        }).subscribe(new ResponseJsonObservable(onResponseJsonListener));
    }

    /**
     * 获取数据Get请求
     */
    public void get(Context context, String url, Type object, HttpParams params, final OnResponseListener onResponseListener) {
        // Uses the getRequest overload that attaches a converter, which sets no User-Agent header,
        // unlike the protected getRequest(String).
        GetRequest getRequest = getRequest(context, url, object);
        Observable<Response<ServerModel>> observable = (Observable<Response<ServerModel>>) getRequest
                .params(params)
                .adapt(new ObservableResponse<ServerModel>());
        observable.map(new Function<Response<ServerModel>, ServerModel>() {
            @Override
            public ServerModel apply(@NonNull Response<ServerModel> response) throws Exception {
                return response.body();
            }
        }).subscribe(new ResponseObservable(onResponseListener));
    }

    private HttpParams encryptReq(String param, int pageSize,int pageIndex){
        LoginResp userInfor = Hawk.get("LOGIN");
        if (userInfor != null) {
            mToken = userInfor.getToken();
        }

        HttpParams params =  new HttpParams();
        // A null data string is left out entirely rather than sent empty, while the other four
        // fields are always sent.
        if (param != null) params.put("data", param);
        params.put("framework", "android");
        params.put("pageIndex",pageIndex);
        params.put("pageSize", pageSize);
        params.put("token",mToken);
        return params;
    }


}
