/*
 * Downloads one image URL into a cache directory on external storage and reports the outcome to
 * the Handler. The file name is the MD5 of the URL with a .png or .jpg ending. The same URL
 * therefore maps to the same file, and a non-empty cached file is reused without downloading
 * again.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.vallavex.qiye.Base.Utils.CommonTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 把要分享的图片下载到SD卡的缓存目录（已下载过的不再下载）。完成时Handler收到100013，obj为文件路径；
 * 下载失败时100014，SD卡不可用时100015。
 */
public class ThreadLoadPicture extends Thread {

	private Handler handler;
	private String url, dataRootDir, imageCacheDir;

	public ThreadLoadPicture(Context context, Handler handler, String url, String dataRootDir,
			String imageCacheDir) {
		this.handler = handler;
		this.url = url;
		this.dataRootDir = dataRootDir;
		this.imageCacheDir = imageCacheDir;
	}

	@Override
	public void run() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			handler.sendEmptyMessage(100015);
			return;
		}
		// Both directories are relative to the external storage root; mkdirs returns false when
		// they already exist, and that return is not checked.
		File dir = new File(new File(Environment.getExternalStorageDirectory(), dataRootDir),
				imageCacheDir);
		dir.mkdirs();
		// A URL ending in png gives the .png ending; any other ending gives .jpg.
		File file = new File(dir, CommonTool.getMD5Str(url) + (url.endsWith("png") ? ".png" : ".jpg"));
		try {
			// A missing file and an empty leftover both have length 0, so both are downloaded
			// again.
			if (file.length() == 0) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				try {
					SocialUtility.copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			}
			handler.sendMessage(handler.obtainMessage(100013, file.getPath()));
		} catch (IOException e) {
			// Removes the partial file so a later run does not reuse it as cached.
			file.delete();
			handler.sendEmptyMessage(100014);
		}
	}
}
