/*
 * Holds the platform API roots, the platform names indexed by plat_id and the user-facing
 * messages, and forwards each WeiboResult to a Handler as one message, or two for a successful
 * share.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.os.Handler;

/** 分享界面用到的提示文字、平台名称与各平台接口的根地址 */
public class WeiboUIConstant {

	/** 各平台接口的根地址（新浪微博的图片上传另有一个） */
	static final String SINA_API = "https://api.weibo.com/2/";
	static final String SINA_UPLOAD_API = "https://upload.api.weibo.com/2/";
	static final String RENREN_API = "https://api.renren.com/restserver.do";
	static final String TENCENT_API = "https://open.t.qq.com/api/";
	static final String WANGYI_API = "https://api.t.163.com/";

	/** 平台名称，下标即plat_id */
	static final String[] names = { "新浪微博", "人人网", "腾讯微博", "网易微博" };

	public static final String[] msg = { "分享到", "成功", "失败", "请先绑定",
			"请先绑定微博账号", "请至少开启一个微博平台", "分享内容不能为空", "图片下载失败",
			"SD卡不可用，无法加载图片", "分享内容超出限制，当前字数：" };

	/** 把结果交给界面的Handler；分享成功时另发100010，界面据此数出全部平台都已发送 */
	public static void sendMessage(Handler handler, WeiboResult result) {
		handler.sendMessage(handler.obtainMessage(result.what, result.obj));
		// A successful share goes out twice: first as 10000, then as 100010 with the same platform
		// name.
		if (result.what == 10000)
			handler.sendMessage(handler.obtainMessage(100010, result.obj));
	}
}
