/*
 * Static helpers over a WeiboAuthorizeInfo row and DBManager. Two predicates read binding_state
 * and the token's age. The other methods write the bound or used flags for one user and plat_id
 * through DBManager. statusUpdateDB also resets the in-memory object, so the caller's row shows as
 * unbound without reloading, and statusUnbindCheck only routes a row tap to the handler.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.os.Handler;

/** 平台绑定状态的判断与修改 */
public class getStatus {

	/** 未绑定 */
	public static boolean statusUnbind(Context context, WeiboAuthorizeInfo obj) {
		// Any value other than 1 counts as unbound, including the 0 that statusUpdateDB writes.
		return obj.binding_state != 1;
	}

	/** 授权已过期（有效期为0的不过期） */
	public static boolean statusOutDate(WeiboAuthorizeInfo obj) {
		// access_token_time is in milliseconds and access_token_life in seconds. For example, time
		// 1,000,000 and life 3600 expire once the clock passes 4,600,000. A life of 0 or less
		// never expires.
		return obj.access_token_life > 0
				&& System.currentTimeMillis() > obj.access_token_time + obj.access_token_life * 1000;
	}

	/** 授权过期：解除该平台的绑定，需重新授权 */
	public static void statusUpdateDB(Context context, WeiboAuthorizeInfo obj, String userId) {
		DBManager.getInstance(context).unbind(userId, obj.plat_id);
		// The object is cleared as well as the database, so the list redraws from it at once.
		obj.binding_state = 0;
		obj.be_used = 0;
		obj.icon = WeiboIcon.getNIcon(obj.plat_id);
	}

	/** 开启该平台，成功时返回true */
	public static boolean statusBeUsed(Context context, WeiboAuthorizeInfo obj, String userId) {
		return DBManager.getInstance(context).setUsed(userId, obj.plat_id, 1);
	}

	/** 关闭该平台，成功时返回true */
	public static boolean statusUnUsed(Context context, int plat_id, String userId) {
		return DBManager.getInstance(context).setUsed(userId, plat_id, 0);
	}

	/** 解除绑定（图标由调用者换成未绑定的） */
	public static void statusUnUbind(Context context, WeiboAuthorizeInfo obj, String userId, int icon) {
		DBManager.getInstance(context).unbind(userId, obj.plat_id);
	}

	/** 点击平台一行：已绑定的弹出解绑对话框（100017），未绑定的提示先绑定（100019） */
	public static void statusUnbindCheck(WeiboAuthorizeInfo obj, Handler handler) {
		// The info object travels as msg.obj, so the handler knows which platform row was tapped.
		handler.sendMessage(handler.obtainMessage(obj.binding_state == 1 ? 100017 : 100019, obj));
	}
}
