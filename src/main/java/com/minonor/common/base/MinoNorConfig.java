/*
 * Holds app-wide constants: a log tag and a debug-driven log-printing switch.
 */
package com.minonor.common.base;

/**
 * 描述：全局变量
 */
public class MinoNorConfig {
	public static final String TAG = "MINONOR";

	public final static boolean APP_DEBUG = true;
	/** 日志开关 */
	public static final boolean LOG_PRINT = APP_DEBUG ? true : false;

}
