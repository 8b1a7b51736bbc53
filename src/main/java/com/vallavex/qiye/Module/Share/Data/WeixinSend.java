package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 分享网页到微信（好友或朋友圈）。One instance per process, shared by the share dialog and
 * WXEntryActivity, which reads WeChat's answer through the same IWXAPI.
 */
public class WeixinSend {

	private static WeixinSend weixinSend;

	private IWXAPI api;

	private WeixinSend() {
		api = WXAPIFactory.createWXAPI();
	}

	/**
	 * The context is not kept; callers pass the application context. Called from worker threads
	 * too, hence synchronized.
	 */
	public static synchronized WeixinSend getWeixinSend(Context context) {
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
	 * @param imgPath 本地图片路径，bmp为null时用它做缩略图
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
		if (bmp == null && imgPath != null) {
			bmp = BitmapFactory.decodeFile(imgPath);
		}
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = sendFreinds ? SendMessageToWX.Req.SCENE_TIMELINE : SendMessageToWX.Req.SCENE_SESSION;
		if (!api.sendReq(req)) {
			return "微信分享失败，请稍后再试";
		}
		return null;
	}
}
