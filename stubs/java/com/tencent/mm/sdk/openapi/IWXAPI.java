/*
 * Stand-in for the WeChat SDK IWXAPI: the app's link to WeChat, made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean isWXAppInstalled();

	/** True when WeChat took the request. */
	boolean sendReq(BaseReq req);

	/** True when the Intent carried a response, which then went to the handler's onResp. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
