/*
 * Builds "【title】summary url", passes it with the app name to TextTools.getSendMessage with a
 * limit of 140, and opens ShareListUI with that text, the image URL and whether an image URL is
 * present.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vallavex.qiye.Module.Share.UI.ShareListUI;

/** 文章的分享按钮：以“应用名：【标题】摘要 链接”为分享内容打开分享界面，有图片时带上图片地址 */
public class SocialShare {

	public static void clickShareBtn(Context context, View v, String title, String summary,
			String url, int id, String imgurl, String appName) {
		String message = "【" + title + "】" + summary + " " + url;
		Intent intent = new Intent(context, ShareListUI.class);
		intent.putExtra("content", TextTools.getSendMessage(140, appName, message));
		intent.putExtra("imgurl", imgurl);
		// picok is false for a null or empty imgurl.
		intent.putExtra("picok", !TextUtils.isEmpty(imgurl));
		context.startActivity(intent);
	}
}
