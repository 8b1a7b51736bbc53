/*
 * Runs on the caller's thread over a copy of the adapter's list. For each bound and enabled
 * platform it builds a ModuleShareRunnable with that platform's endpoints and runs it in place.
 * Platforms are therefore posted one after another, and each reports through the same callback.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

import com.vallavex.qiye.Module.Share.UI.Adapter.ShareListAdapter;

import java.util.ArrayList;

/** 把文字（有图片时连同图片）依次发到列表中每个已绑定且开启的平台，各平台的结果经回调报告 */
public class ModuleShare2 implements Runnable {

	private Context context;
	private ShareListAdapter adapter;
	private String content, picUrl, picPath;
	private SocialBaseActivity.WeiboCallback callback;

	public ModuleShare2(Context context, ShareListAdapter adapter, String content, String picUrl,
			String picPath, SocialBaseActivity.WeiboCallback callback) {
		this.context = context;
		this.adapter = adapter;
		this.content = content;
		this.picUrl = picUrl;
		this.picPath = picPath;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Iterating a copy keeps the loop stable if the adapter's list changes while the posts
		// run.
		for (WeiboAuthorizeInfo obj : new ArrayList<WeiboAuthorizeInfo>(adapter.weiboData)) {
			if (obj.binding_state != 1 || obj.be_used != 1)
				continue;
			// Only plat_id 0 to 3 are handled, and any other value is skipped; Renren uses the
			// single-URL constructor because status and photo share one REST address.
			switch (obj.plat_id) {
			case 0:
				new ModuleShareRunnable(context, callback, WeiboUIConstant.SINA_UPLOAD_API
						+ "statuses/upload.json", WeiboUIConstant.SINA_API + "statuses/update.json",
						picUrl, picPath, content, obj, 0).run();
				break;
			case 1:
				new ModuleShareRunnable(context, callback, WeiboUIConstant.RENREN_API, picUrl,
						picPath, content, obj, true, 1).run();
				break;
			case 2:
				// Tencent's upload endpoint takes a picture URL instead of a file.
				new ModuleShareRunnable(context, callback, WeiboUIConstant.TENCENT_API + "t/add_pic_url",
						WeiboUIConstant.TENCENT_API + "t/add", picUrl, picPath, content, obj, 2).run();
				break;
			case 3:
				new ModuleShareRunnable(context, callback, WeiboUIConstant.WANGYI_API
						+ "statuses/upload.json", WeiboUIConstant.WANGYI_API + "statuses/update.json",
						picUrl, picPath, content, obj, 3).run();
				break;
			}
		}
	}
}
