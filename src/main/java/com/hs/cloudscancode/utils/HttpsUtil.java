/*
 * Sends one blocking POST on the caller's thread and returns the response body as UTF-8 text. A
 * non-null json is sent as the JSON body and params are then ignored; otherwise params is sent as
 * a form body. Any status other than 200, and any exception, gives "" after the stack trace is
 * printed, so callers cannot tell an empty reply from a failure.
 */
package com.hs.cloudscancode.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST请求, 在调用者的线程中执行
 */
public class HttpsUtil {

	/**
	 * json不为null时以JSON包体提交, 否则提交params; 失败返回""
	 */
	public static String postJson(String url, String params, JSONObject json) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 10 seconds, and each applies separately to connecting and to each
			// read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			String body;
			if (json != null) {
				body = json.toString();
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			} else {
				// A null params sends an empty form body and does not fail.
				body = params == null ? "" : params;
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Only exactly 200 counts as success, so a 201 or 204 reply also returns "".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			// The whole body is buffered before decoding, so a multi-byte UTF-8 character split
			// across two 4096-byte reads is still decoded correctly.
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
