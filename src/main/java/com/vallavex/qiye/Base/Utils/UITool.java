/*
 * Static helpers that tell the ad service whether the app is closed and that handle the back key
 * on the main screen.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallavex.qiye.Base.Constant;

public class UITool {

	/**
	 * 通知广告服务应用是否已关闭：状态存入配置，并发出广播
	 */
	public static void sendBroadCastToService(Context context, boolean isClosed) {
		// The state is saved before the broadcast, so a receiver that reads the config sees the
		// new value.
		CommonTool.setGlobal(Constant.SHARED_CONFIG, Constant.IS_APPLICATION_HAVE_CLOSED,
				String.valueOf(isClosed), context);
		Intent intent = new Intent(Constant.NOTIFY_ACTION);
		// The extra uses the same key as the saved setting, so receivers can read either one.
		intent.putExtra(Constant.IS_APPLICATION_HAVE_CLOSED, isClosed);
		context.sendBroadcast(intent);
	}

	/**
	 * 主界面按返回键：退出应用
	 */
	public static void onBackButtonPressedAtTabIndex(Activity activity) {
		sendBroadCastToService(activity, true);
		// 结束主界面，其中的各页面随之结束
		activity.finish();
	}
}
