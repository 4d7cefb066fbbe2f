/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.hs.cloudscancode.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

	/**
	 * null或没有元素
	 */
	public static boolean isEmpty(List list) {
		return list == null || list.isEmpty();
	}
}
