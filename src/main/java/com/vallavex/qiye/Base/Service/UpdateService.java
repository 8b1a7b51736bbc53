/*
 * Downloads a new APK to external storage using the static ApkUpdateInfo values, shows progress in
 * a notification, and on success hands the file to the system installer. onStart prepares the
 * notification on the main thread. A worker thread then runs download, replaces the notification
 * with the result and stops the service. The downloading flag turns further start requests into
 * no-ops while this instance is running.
 */
package com.vallavex.qiye.Base.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.vallavex.qiye.Base.Model.ApkUpdateInfo;
import com.vallavex.qiye.sdrxyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：下载新版本安装包，通知栏显示进度，下载完成后交给系统安装
 */
public class UpdateService extends Service {

	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	/**
	 * One id serves both the progress and the failure notification, so each one replaces the one
	 * before.
	 */
	private int notificationID = 20130101;
	/**
	 * Set once and never cleared; stopSelf ends this instance, so a later start gets a new one
	 * with the flag false.
	 */
	private boolean downloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (downloading)
			return;
		downloading = true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = "开始下载" + ApkUpdateInfo.appName;
		// The ongoing flag keeps the progress entry from being swiped away; it is cancelled
		// explicitly once the download ends.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		showProgress(0);

		// ApkUpdateInfo must be filled before the service starts. The target is
		// downloadDir/packageName.apk under external storage, and the file is overwritten on each
		// download.
		final File dir = new File(Environment.getExternalStorageDirectory(), ApkUpdateInfo.downloadDir);
		final File apk = new File(dir, ApkUpdateInfo.packageName + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(ApkUpdateInfo.downloadURL, dir, apk);
				// The progress notification is removed on both outcomes before the result is
				// shown.
				notificationManager.cancel(notificationID);
				if (ok) {
					// 交给系统安装
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// A service has no activity task of its own, so starting an activity from here
					// needs FLAG_ACTIVITY_NEW_TASK.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} else {
					Notification failed = new Notification();
					failed.icon = R.drawable.icon;
					failed.tickerText = "下载失败";
					failed.flags |= Notification.FLAG_AUTO_CANCEL;
					failed.setLatestEventInfo(UpdateService.this, ApkUpdateInfo.appName, "下载失败", contentIntent);
					notificationManager.notify(notificationID, failed);
				}
				stopSelf();
			}
		}).start();
	}

	private void showProgress(int percent) {
		notification.setLatestEventInfo(this, ApkUpdateInfo.appName, "已下载" + percent + "%", contentIntent);
		notificationManager.notify(notificationID, notification);
	}

	private boolean download(String downloadURL, File dir, File apk) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			dir.mkdirs();
			conn = (HttpURLConnection) new URL(downloadURL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			// This is -1 when the server sends no length; the total > 0 test below then skips
			// every update and the notification stays at 0%.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[4096];
			int len;
			long done = 0;
			int shown = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// 每下载5%更新一次通知
				if (total > 0 && done * 100 / total >= shown + 5) {
					shown = (int) (done * 100 / total);
					showProgress(shown);
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(UpdateService.class.getName(), "下载失败", e);
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				Log.e(UpdateService.class.getName(), e.getMessage(), e);
			}
			if (conn != null)
				conn.disconnect();
		}
	}
}
