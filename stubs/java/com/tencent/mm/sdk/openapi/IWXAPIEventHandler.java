/*
 * Stand-in for the WeChat SDK IWXAPIEventHandler: receives what IWXAPI.handleIntent reads from an
 * Intent that WeChat started.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
