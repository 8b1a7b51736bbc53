/*
 * Wraps one IWXAPI for the process and sends a web page to WeChat, as a chat message or to Moments
 * depending on sendFreinds. sendWeixin fills a webpage message with the URL, title, summary and
 * optional thumbnail. It returns null on success, or a user-facing message when WeChat is not
 * installed or sendReq returns false.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 分享网页到微信（好友或朋友圈）。进程内只有一个实例，分享对话框和WXEntryActivity共用同一个IWXAPI。
 */
public class WeixinSend {

	private static WeixinSend weixinSend;

	private IWXAPI api;

	private WeixinSend() {
		// Runs once, on the first call to getWeixinSend.
		api = WXAPIFactory.createWXAPI();
	}

	/**
	 * 不保留context；工作线程中也会调用，所以同步
	 */
	public static synchronized WeixinSend getWeixinSend(Context context) {
		// Creating the instance lazily inside the synchronized method stops two threads from
		// building two instances.
		if (weixinSend == null) {
			weixinSend = new WeixinSend();
		}
		return weixinSend;
	}

	public IWXAPI getAPI() {
		return api;
	}

	/**
	 * 发送网页消息
	 * 
	 * @param category 消息类别，目前只发送网页
	 * @param imgPath 未使用
	 * @param sendFreinds true发到朋友圈，false发给好友
	 * @return null表示调用ok，否则是给用户的提示
	 */
	public String sendWeixin(int category, String url, String title, String summary, String imgPath, Bitmap bmp,
			boolean sendFreinds) {
		if (!api.isWXAppInstalled()) {
			return "您还没有安装微信，无法分享";
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = summary;
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 85; the bitmap is not scaled here, so its size sets the size of
			// thumbData.
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = sendFreinds ? SendMessageToWX.Req.SCENE_TIMELINE : SendMessageToWX.Req.SCENE_SESSION;
		// A false return from sendReq becomes the retry message.
		if (!api.sendReq(req)) {
			return "微信分享失败，请稍后再试";
		}
		return null;
	}
}
