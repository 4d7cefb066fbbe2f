/*
 * Turns a response body into a ServerModelJson using Convert.fromJson and the Type given at
 * construction; ActionService attaches it to the JSON-style POST requests, whose results go to
 * ResponseJsonObservable.
 */
package com.minonor.common.http;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：将服务器返回的JSON文本转换为对象
 */
public class JsonParamConvert implements Converter<ServerModelJson> {
    private Type type;

    public JsonParamConvert(Type type) {
        this.type = type;
    }

    public ServerModelJson convertResponse(Response response) throws Throwable {
        return parseType(response, type);
    }

    private ServerModelJson parseType(Response response, Type type) throws JsonConvertException {
        if (type == null)
            return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null)
            return null;
        ServerModelJson data = null;
        try {
            String json = responseBody.string();
            // 若服务器无返回，则返回默认错误
            if (StringUtils.isEmpty(json)) {
                Log.e("JsonConvert", "Response JSON is empty!");
                data = new ServerModelJson();
                data.setErrDesc("服务器无返回");
                data.setReturnCode(0);
                data.setResultCode(0);
                return data;
            }

            // If the Type does not describe a ServerModelJson, this cast throws, and the catch
            // below rethrows it as a JsonConvertException.
            data = (ServerModelJson) Convert.fromJson(json, type);
        } catch (Exception e) {
            throw new JsonConvertException("数据解析失败: " + e.getMessage());
        }
        response.close();

        return data;

    }

}
