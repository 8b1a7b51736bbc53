/*
 * Static helpers for network state, list emptiness and recording the screen size.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.List;

public class AndroidUtils {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkValidate(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network can be active but not yet connected, so both checks are needed.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 记录屏幕分辨率
	 */
	public static void setAppMetrics(Activity activity, ApplicationEx app) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These are pixel sizes for the orientation at the moment of the call, stored on the
		// shared application object.
		app.screenWidth = dm.widthPixels;
		app.screenHeight = dm.heightPixels;
	}
}
