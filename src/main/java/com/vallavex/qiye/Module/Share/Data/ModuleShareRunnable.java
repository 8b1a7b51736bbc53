/*
 * Posts one text, with an optional picture, to the platform chosen by index and hands the raw
 * response to callback.onReadData with that index. share picks the endpoint and request form for
 * each platform. Sina, Renren and NetEase send a multipart upload when a non-empty local file
 * exists; Tencent sends a picture URL. Exceptions are reported through the callback and followed
 * by a failed ShareListData.result.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** 把一段文字（有图片时连同图片）发到一个平台，平台的返回经回调交给ShareListData读 */
public class ModuleShareRunnable implements Runnable {

	private SocialBaseActivity.WeiboCallback callback;
	private String uploadUrl, updateUrl, picUrl, picPath, text;
	private WeiboAuthorizeInfo obj;
	private int index;

	/**
	 * 新浪、腾讯、网易：有图片时用uploadUrl，否则用updateUrl。picUrl为网上的图片地址（腾讯微博用），
	 * picPath为本地图片文件（其余平台上传）。index为plat_id。
	 */
	public ModuleShareRunnable(Context context, SocialBaseActivity.WeiboCallback callback,
			String uploadUrl, String updateUrl, String picUrl, String picPath, String text,
			WeiboAuthorizeInfo obj, int index) {
		this.callback = callback;
		this.uploadUrl = uploadUrl;
		this.updateUrl = updateUrl;
		this.picUrl = picUrl;
		this.picPath = picPath;
		this.text = text;
		this.obj = obj;
		this.index = index;
	}

	/** 人人网：状态与照片都发到同一个REST地址，以method区分 */
	public ModuleShareRunnable(Context context, SocialBaseActivity.WeiboCallback callback,
			String restUrl, String picUrl, String picPath, String text, WeiboAuthorizeInfo obj,
			boolean rest, int index) {
		// uploadUrl and updateUrl both get the REST address; share posts both Renren methods to
		// updateUrl.
		this(context, callback, restUrl, restUrl, picUrl, picPath, text, obj, index);
	}

	@Override
	public void run() {
		try {
			// Any response body, success or error JSON, goes to onReadData; only a thrown
			// exception produces a failed result here.
			callback.onReadData(share(), index);
		} catch (IOException e) {
			callback.onIOException(e);
			callback.onCompleteUI(ShareListData.result(index, false, null));
		} catch (JSONException e) {
			callback.onErrorUI(e);
			callback.onCompleteUI(ShareListData.result(index, false, null));
		}
	}

	private String share() throws IOException, JSONException {
		String token = obj.access_token;
		// A missing or empty file counts as no picture, because File.length gives 0 for both, so a
		// 0-byte download falls back to a text-only post.
		String pic = picPath != null && new File(picPath).length() > 0 ? picPath : null;
		switch (index) {
		case 0:
			return SocialUtility.post(pic != null ? uploadUrl : updateUrl,
					SocialUtility.params("access_token", token, "status", text), "pic", pic);
		case 1:
			if (pic != null)
				return SocialUtility.post(updateUrl, SocialUtility.renren(token, "method",
						"photos.upload", "caption", text), "upload", pic);
			return SocialUtility.post(updateUrl, SocialUtility.renren(token, "method", "status.set",
					"status", text), null, null);
		case 2:
			// Tencent chooses by picUrl, not by the local file; params drops a null picUrl.
			return SocialUtility.post(picUrl != null ? uploadUrl : updateUrl, SocialUtility.tencent(
					token, obj.uid, "content", text, "pic_url", picUrl), null, null);
		default:
			// 网易微博先上传图片，再把得到的图片地址接在文字后面发出
			String status = text;
			if (pic != null) {
				String body = SocialUtility.post(uploadUrl, SocialUtility.params("access_token", token),
						"pic", pic);
				// optString gives an empty string when the field is absent, and the upload
				// response is then returned as is without posting the status.
				String image = new JSONObject(body).optString("upload_image_url");
				if (image.length() == 0)
					return body;
				// For example, text "hello" and image address X give "hello X".
				status = text + " " + image;
			}
			return SocialUtility.post(updateUrl, SocialUtility.params("access_token", token, "status",
					status), null, null);
		}
	}
}
