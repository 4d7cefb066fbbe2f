/*
 * Cuts a date-time string at its first space and keeps the date part.
 */
package com.hs.cloudscancode.utils;

/**
 * 时间工具
 */
public class TimeUtils {

	/**
	 * "yyyy-MM-dd HH:mm:ss" 去掉时分秒, 返回 "yyyy-MM-dd"
	 */
	public static String clearHHMMSS(String time) {
		if (time == null) {
			return null;
		}
		int index = time.indexOf(' ');
		// "2020-01-02 10:00:00" gives "2020-01-02"; a string with no space comes back unchanged.
		return index < 0 ? time : time.substring(0, index);
	}
}
