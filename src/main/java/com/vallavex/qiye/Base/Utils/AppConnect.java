/*
 * Process-wide singleton holding the application context and the user id from the latest
 * getInstance call.
 */
package com.vallavex.qiye.Base.Utils;

import android.content.Context;

/**
 * 保存应用上下文及当前用户id
 */
public class AppConnect {

	private static AppConnect instance = null;

	private Context context;
	private String userId;

	private AppConnect(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppConnect getInstance(Context context, String userId) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		// Every call overwrites userId, even when the instance already exists.
		instance.userId = userId;
		return instance;
	}
}
