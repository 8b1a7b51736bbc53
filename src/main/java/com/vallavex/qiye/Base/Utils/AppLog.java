/*
 * Holds a static on/off switch for logging, set through enableLogging.
 */
package com.vallavex.qiye.Base.Utils;

/**
 * 日志开关
 */
public class AppLog {

	private static boolean loggingEnabled = false;

	public static void enableLogging(boolean enable) {
		loggingEnabled = enable;
	}
}
