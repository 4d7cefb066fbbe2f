/*
 * Exercises RequestQueue against a local HttpServer that echoes each request back as its reply
 * body, so a test can read what was actually sent. Two request subclasses act as their own
 * listeners. Each callback appends "name what;" to a shared log and keeps the reply body or
 * failure code. The thread check in that log path proves every callback ran on the main looper.
 * waitForFinish polls until "finish" appears, pumping the main looper so that callbacks posted
 * from the worker thread actually run.
 */
package com.hs.nohttp.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hs.cloudscancode.model.net.BasicRequest;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.LoginBasicRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The legacy request queue performs the call off the main thread and reports start, result and
 * finish on the main thread: a POST carries the request's JSON object, a GET only its url, and an
 * HTTP error or an unreachable server ends in onFailed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestQueueTest {

    /**
     * Binding to port 0 lets the OS pick a free port for each test; base is built from the actual
     * port once the server has started.
     */
    private HttpServer server;
    private String base;
    /**
     * The call log and the fields body and failedCode are written by the callbacks and read by the
     * assertions.
     */
    private final StringBuilder calls = new StringBuilder();
    private String body;
    private int failedCode;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Echo format is method, URI, Content-Type header and body, separated by spaces; a
                // missing header prints as "null" and an empty body as nothing.
                String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + read(exchange.getRequestBody());
                byte[] reply = echo.getBytes("UTF-8");
                // Only the path /broken returns 500, giving an HTTP error without stopping the
                // server.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsTheJsonObjectAndReportsTheReplyOnTheMainThread() {
        BasicRequest request = new Recorder(base + "/lvtu/api/v1/upticket/upTicketList");
        request.setBody(null);
        // The first argument is the "what" code every callback receives, and the request is also
        // passed as its own listener.
        new RequestQueue().add(3, request, request);
        waitForFinish();

        assertEquals("start 3;succeed 3;finish 3;", calls.toString());
        // classId is absent from the body because org.json's put with a null value removes the key
        // instead of storing null.
        assertEquals("POST /lvtu/api/v1/upticket/upTicketList application/json; charset=utf-8 {\"shopId\":\"12\",\"pageNo\":1}", body);
    }

    @Test
    public void getCarriesOnlyTheUrl() {
        LoginRecorder request = new LoginRecorder(base + "/train/login.action?action=login&account=a1");
        request.setBody(null);
        new RequestQueue().add(0, request, request);
        waitForFinish();

        assertEquals("start 0;succeed 0;finish 0;", calls.toString());
        // A GET sends no Content-Type and no body, hence "null" followed by an empty body after
        // the last space.
        assertEquals("GET /train/login.action?action=login&account=a1 null ", body);
    }

    @Test
    public void httpErrorAndUnreachableServerEndInOnFailed() {
        BasicRequest request = new Recorder(base + "/broken");
        request.setBody(null);
        new RequestQueue().add(1, request, request);
        waitForFinish();
        assertEquals("start 1;failed 1;finish 1;", calls.toString());
        assertEquals(500, failedCode);

        // Stopping the server makes the same port refuse connections, which is the unreachable
        // case; the log is cleared so the second call is checked alone.
        server.stop(0);
        calls.setLength(0);
        request = new Recorder(base + "/lvtu/api/v1/upticket/upTicketList");
        request.setBody(null);
        new RequestQueue().add(2, request, request);
        waitForFinish();
        assertEquals("start 2;failed 2;finish 2;", calls.toString());
    }

    private void waitForFinish() {
        // Waits at most 500 × 20 ms, about 10 s, then returns even without "finish", leaving the
        // assertion to fail.
        for (int i = 0; i < 500 && calls.indexOf("finish") < 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Callbacks are posted to the main looper, which Robolectric does not run by itself,
            // so it is idled after each sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void record(String call, int what) {
        // Any callback delivered on the worker thread fails here.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        calls.append(call).append(' ').append(what).append(';');
    }

    private class Recorder extends BasicRequest {
        Recorder(String url) {
            super(null, url);
        }

        @Override
        public JSONObject getObject() throws JSONException {
            JSONObject obj = super.getObject();
            obj.put("shopId", "12");
            // org.json's put with null drops the key, so the sent body has only shopId and pageNo.
            obj.put("classId", null);
            obj.put("pageNo", 1);
            return obj;
        }

        @Override
        public void onStart(int what) {
            record("start", what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            record("succeed", what);
            body = response.get();
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            record("failed", what);
            failedCode = responseCode;
        }

        @Override
        public void onFinish(int what) {
            record("finish", what);
        }
    }

    private class LoginRecorder extends LoginBasicRequest {
        LoginRecorder(String url) {
            super(null, url);
        }

        @Override
        public void onStart(int what) {
            record("start", what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            record("succeed", what);
            body = response.get();
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            record("failed", what);
        }

        @Override
        public void onFinish(int what) {
            record("finish", what);
        }
    }

    /**
     * Reads the whole stream through a 1 KB buffer and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
