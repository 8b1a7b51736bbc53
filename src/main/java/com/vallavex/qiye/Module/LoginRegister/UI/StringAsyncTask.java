/*
 * Posts form fields to the URL in params[0] on a background thread and passes the reply text to
 * the Handler when done; the what code lets one Handler tell several tasks apart.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Utils.HttpUtils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 在后台以表单POST提交到地址params[0]，把返回的文字以msg.obj交给Handler（what为调用者给定），
 * 请求失败时msg.obj为null。
 */
public class StringAsyncTask extends AsyncTask<String, Void, String> {
	private Context mContext;
	private Handler mHandler;
	private int mWhat;
	private List<NameValuePair> mPostList;

	public StringAsyncTask(Context context, Handler handler, int what, List<NameValuePair> postList) {
		mContext = context;
		mHandler = handler;
		mWhat = what;
		mPostList = postList;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Only params[0] is used; the post list is turned into a map by LoginConstant.getMap,
			// and an ErrorMsg becomes a null result.
			return HttpUtils.getInst().getString(mContext, params[0], LoginConstant.getMap(mPostList), "utf-8");
		} catch (ErrorMsg e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread, and the message is sent even when result is null.
		Message msg = mHandler.obtainMessage(mWhat, result);
		mHandler.sendMessage(msg);
	}
}
