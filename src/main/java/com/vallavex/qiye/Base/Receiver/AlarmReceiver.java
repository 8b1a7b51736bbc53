/*
 * Handles two broadcasts. The periodic check starts the advertising pull service when it is not
 * running. A tap on an advertising notification records the shown message ids and reopens the main
 * screen. Any other action is ignored.
 */
package com.vallavex.qiye.Base.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Service.AdvertiseDataProcess;
import com.vallavex.qiye.Base.Service.AdvertisePullService;
import com.vallavex.qiye.Module.Common.UI.TabActivity;

/**
 * 定时广播：广告拉取服务没有运行时启动它；
 * 点击广告通知：记下已展示的消息id，回到主界面并刷新首页
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A periodic broadcast that arrives while the service is already running falls through to
		// the second test and does nothing.
		if (Constant.HD_MSG_ACTION_JUDGE_NAME.equals(intent.getAction())
				&& !AdvertiseDataProcess.isServiceRunning(context)) {
			context.startService(new Intent(context, AdvertisePullService.class));
		} else if (Constant.RECEIVE_CLICK_ADVERTISE_NOTICE.equals(intent.getAction())) {
			// serids 形如",3,7"，直接追加到历史id
			AdvertiseDataProcess.saveHistoryId(context, intent.getStringExtra("serids"));
			Intent main = new Intent(context, TabActivity.class);
			// The "notify" extra tells the main screen that it was opened from a notification.
			main.putExtra("notify", true);
			// 已打开的主界面回到前台，由 onNewIntent 跳到首页
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(main);
		}
	}
}
