/*
 * Stand-in for the WeChat SDK WXMediaMessage: a message to share, here a web page with its title,
 * description and thumbnail (JPEG bytes).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;
}
