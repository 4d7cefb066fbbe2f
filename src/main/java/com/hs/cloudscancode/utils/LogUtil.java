/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.hs.cloudscancode.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "cloudscancode";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
