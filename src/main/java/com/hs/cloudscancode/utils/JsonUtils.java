/*
 * Null-tolerant readers for org.json objects. Each one checks isNull first, so a missing key or a
 * JSON null gives null or the supplied default instead of the JSONException the plain getters
 * throw. A value that is present but of the wrong type still throws.
 */
package com.hs.cloudscancode.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static JSONArray getJsonArray(JSONObject obj, String key) throws JSONException {
		boolean isNull = obj.isNull(key);
		if (isNull) {
			return null;
		}

		return obj.getJSONArray(key);
	}

	public static String getJsonString(JSONObject obj, String key) throws JSONException {
		boolean isNull = obj.isNull(key);
		if (isNull) {
			return null;
		}

		return obj.getString(key);
	}

	public static JSONObject getJsonObj(JSONObject obj, String key) throws JSONException {
		boolean isNull = obj.isNull(key);
		if (isNull) {
			return null;
		}

		return obj.getJSONObject(key);
	}

	public static int getInt(JSONObject obj, String key, int defValue) throws JSONException {
		// For example, {"a":null} with a default of 3 returns 3, and so does an object with no "a"
		// key.
		return !obj.isNull(key) ? obj.getInt(key) : defValue;
	}

	public static double getDouble(JSONObject obj, String key, double defValue) throws JSONException {
		return !obj.isNull(key) ? obj.getDouble(key) : defValue;
	}
}
