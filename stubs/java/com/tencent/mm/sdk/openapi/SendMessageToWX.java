/*
 * Stand-in for the WeChat SDK SendMessageToWX: the request that shares a message to a chat
 * (SCENE_SESSION) or to the friends' circle (SCENE_TIMELINE).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int SCENE_SESSION = 0;
		public static final int SCENE_TIMELINE = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
