/*
 * Stand-in for the WeChat SDK WXWebpageObject: the web page that a WXMediaMessage carries.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
