package com.vallavex.qiye.Base.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Service.AdvertiseDataProcess;
import com.vallavex.qiye.Base.Service.AdvertisePullService;

/**
 * 定时广播：广告拉取服务没有运行时启动它
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constant.HD_MSG_ACTION_JUDGE_NAME.equals(intent.getAction())
				&& !AdvertiseDataProcess.isServiceRunning(context)) {
			context.startService(new Intent(context, AdvertisePullService.class));
		}
	}
}
