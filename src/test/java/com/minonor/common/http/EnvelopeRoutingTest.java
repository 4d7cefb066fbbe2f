/*
 * Feeds raw reply bodies through JsonConvert or JsonParamConvert and then into ResponseObservable
 * or ResponseJsonObservable, recording which listener method each outcome reaches. Both listeners
 * append to one shared call log and keep the last model they received, so each test checks the
 * accumulated sequence after every body. convert builds a 200 OkHttp Response around the body and
 * runs the converter inside Observable.fromCallable. Because no scheduler is involved, everything
 * completes synchronously during subscribe.
 */
package com.minonor.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.Converter;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The path a reply takes from the converter to the screen's listener, for both envelopes:
 * success → onSuccess, failure flag → onError with the server's message, empty body → onError
 * "服务器无返回", unparsable body or HTTP error → onFail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeRoutingTest {

    /**
     * Shared by both listeners; each test checks the whole sequence so far, so an extra or missing
     * call shifts every later assertion.
     */
    private final StringBuilder calls = new StringBuilder();
    private ServerModel<List<Map<String, Object>>> model;
    private ServerModelJson<List<String>> jsonModel;

    private final OnResponseListener<ServerModel<List<Map<String, Object>>>> listener =
            new OnResponseListener<ServerModel<List<Map<String, Object>>>>() {
                @Override
                public void onSuccess(ServerModel<List<Map<String, Object>>> serverModel) {
                    calls.append("success;");
                    model = serverModel;
                }

                @Override
                public void onError(ServerModel<List<Map<String, Object>>> serverModel) {
                    calls.append("error;");
                    model = serverModel;
                }

                @Override
                public void onFail() {
                    calls.append("fail;");
                }
            };

    private final OnResponseJsonListener<ServerModelJson<List<String>>> jsonListener =
            new OnResponseJsonListener<ServerModelJson<List<String>>>() {
                @Override
                public void onSuccess(ServerModelJson<List<String>> serverModel) {
                    calls.append("success;");
                    jsonModel = serverModel;
                }

                @Override
                public void onError(ServerModelJson<List<String>> serverModel) {
                    calls.append("error;");
                    jsonModel = serverModel;
                }

                @Override
                public void onFail() {
                    calls.append("fail;");
                }
            };

    /**
     * The anonymous TypeToken subclass carries the full generic type, so the converter builds
     * List<Map<String, Object>> rather than raw types.
     */
    private void form(String body) {
        convert(new JsonConvert(new TypeToken<ServerModel<List<Map<String, Object>>>>() {
        }.getType()), body).subscribe(new ResponseObservable(listener));
    }

    /**
     * Same path for the other envelope, which is read through resultCode and desc/errDesc rather
     * than success and errormsg.
     */
    private void json(String body) {
        convert(new JsonParamConvert(new TypeToken<ServerModelJson<List<String>>>() {
        }.getType()), body).subscribe(new ResponseJsonObservable(jsonListener));
    }

    @Test
    public void formEnvelopeRoutesByTheSuccessFlag() {
        form("{\"success\":1,\"errorcode\":\"0\",\"errormsg\":\"\",\"data\":[{\"goodsId\":7,\"name\":\"水\"}]}");
        assertEquals("success;", calls.toString());
        // Gson's own types for untyped values: callers cast numbers to Double
        assertEquals(7.0, model.getData().get(0).get("goodsId"));
        assertEquals("水", model.getData().get(0).get("name"));

        form("{\"success\":0,\"errorcode\":\"10001\",\"errormsg\":\"该车次已被绑定\",\"data\":[]}");
        assertEquals("success;error;", calls.toString());
        assertEquals("10001", model.getErrorcode());
        assertEquals("该车次已被绑定", model.getErrormsg());

        // An empty body still reaches onError with a model built on the spot: errorcode "0", the
        // no-reply message and null data.
        form("");
        assertEquals("success;error;error;", calls.toString());
        assertEquals("服务器无返回", model.getErrormsg());
        assertEquals("0", model.getErrorcode());
        assertNull(model.getData());

        // A body that is not JSON makes the converter throw, and the thrown error reaches onFail
        // rather than onError.
        form("<html>502 Bad Gateway</html>");
        assertEquals("success;error;error;fail;", calls.toString());

        // An error emitted before any conversion, as for an HTTP failure, also goes to onFail.
        Observable.<ServerModel>error(new IOException("HTTP 500")).subscribe(new ResponseObservable(listener));
        assertEquals("success;error;error;fail;fail;", calls.toString());
    }

    @Test
    public void jsonEnvelopeRoutesByTheResultCode() {
        json("{\"resultCode\":1,\"returnCode\":1,\"desc\":\"确认成功\",\"errDesc\":\"\",\"data\":[\"a\",\"b\"]}");
        assertEquals("success;", calls.toString());
        assertEquals("确认成功", jsonModel.getDesc());
        assertEquals(2, jsonModel.getData().size());

        json("{\"resultCode\":0,\"returnCode\":1,\"errDesc\":\"单据已作废\",\"data\":null}");
        assertEquals("success;error;", calls.toString());
        assertEquals("单据已作废", jsonModel.getErrDesc());

        json("");
        assertEquals("success;error;error;", calls.toString());
        assertEquals("服务器无返回", jsonModel.getErrDesc());

        // Truncated JSON fails to parse, so it takes the same onFail path as non-JSON text.
        json("{\"resultCode\":");
        assertEquals("success;error;error;fail;", calls.toString());

        Observable.<ServerModelJson>error(new IOException("HTTP 404")).subscribe(new ResponseJsonObservable(jsonListener));
        assertEquals("success;error;error;fail;fail;", calls.toString());
    }

    /** Runs the converter the way OkGo does before the body reaches the observer. */
    private static <T> Observable<T> convert(final Converter<T> converter, String body) {
        // The response is only built in memory; its URL is never contacted, and the code is always
        // 200 so routing depends on the body alone.
        final Response response = new Response.Builder()
                .request(new Request.Builder().url("http://api.example:9999/emp/myHome").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
        // fromCallable runs the converter at subscribe time on the calling thread, which is why
        // assertions right after subscribe already see the result.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try {
                    return converter.convertResponse(response);
                } catch (Exception e) {
                    // Callable may only throw Exception, so a non-Exception Throwable from the
                    // converter is wrapped to still arrive as an onError signal.
                    throw e;
                } catch (Throwable t) {
                    throw new Exception(t);
                }
            }
        });
    }
}
