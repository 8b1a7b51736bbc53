/*
 * Stand-in for the WeChat SDK BaseResp: WeChat's answer to a request, read by IWXAPI.handleIntent
 * from the extras "errCode" (int: 0 done, -2 cancelled, -4 refused, other failed).
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
}
