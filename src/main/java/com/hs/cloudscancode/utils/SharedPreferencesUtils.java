/*
 * Stores objects in SharedPreferences as Java-serialized bytes encoded as Base64 text, and reads
 * them back. putObject writes with apply, so the write reaches disk asynchronously. A read that
 * fails for any reason returns the caller's default.
 */
package com.hs.cloudscancode.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以Java序列化(Base64)在SharedPreferences中保存对象, 对象须实现Serializable
 */
public class SharedPreferencesUtils {

	public static void putObject(SharedPreferences prefs, String key, Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			// Encoding and decoding both use Base64.DEFAULT, so they match; if serialization
			// throws, nothing is written and the earlier value stays.
			prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有保存或读取失败时返回defaultObject
	 */
	public static Object getObject(SharedPreferences prefs, String key, Object defaultObject) {
		String value = prefs.getString(key, null);
		// A key that was never stored returns the default without any decoding.
		if (value == null) {
			return defaultObject;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			// Corrupt text, or stored bytes that no longer deserialize into a known class, also
			// give the default.
			return defaultObject;
		}
	}
}
