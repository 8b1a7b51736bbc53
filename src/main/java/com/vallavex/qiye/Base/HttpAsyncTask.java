/*
 * Runs an AbstractRequest off the UI thread. doInBackground chooses POST or GET by whether form
 * values are set, parses the body into the request, and stores any failure text in a field.
 * onPostExecute reads that field on the UI thread and reports to the callback. The request object
 * itself is what gets filled in and passed back.
 */
package com.vallavex.qiye.Base;

import android.content.Context;
import android.os.AsyncTask;

import com.vallavex.qiye.Base.BaseActivity.OnUICallback;
import com.vallavex.qiye.Base.Utils.HttpUtils;

import org.json.JSONException;

/**
 * 在后台线程中执行一个AbstractRequest并把结果交回界面。
 * 成功时调用onGetResult；失败时先以onProgress(错误码, 可读的错误信息)报告，再以onGetResult交回请求，
 * 使界面结束刷新、恢复按钮；被取消时只调用onCancel。
 */
public class HttpAsyncTask extends AsyncTask<AbstractRequest, Void, AbstractRequest> {

	private final Context mContext;
	private final OnUICallback mCallback;
	/**
	 * Written only in doInBackground and read in onPostExecute; AsyncTask makes the background
	 * write visible to the UI thread.
	 */
	private String mErrorMsg = null;

	public HttpAsyncTask(Context context, OnUICallback callback) {
		mContext = context;
		mCallback = callback;
	}

	@Override
	protected AbstractRequest doInBackground(AbstractRequest... params) {
		AbstractRequest request = params[0];
		try {
			String result;
			// A non-null map, even an empty one, selects the form POST overload; null selects GET.
			if (request.getRequestMapValues() != null) {
				result = HttpUtils.getInst().getString(mContext, request.getUrl(), request.getRequestMapValues(), "utf-8");
			} else {
				result = HttpUtils.getInst().getString(mContext, request.getUrl(), "utf-8");
			}
			// 被取消的任务不再写入请求：调用方可能已用同一请求对象发起了新的任务
			if (!isCancelled()) {
				request.read(result);
			}
		} catch (ErrorMsg e) {
			mErrorMsg = e.getMessage();
		} catch (JSONException e) {
			// JSON errors from readReply or from a subclass parser become a fixed parse-error
			// text.
			mErrorMsg = "数据解析出错";
		}
		return request;
	}

	@Override
	protected void onPostExecute(AbstractRequest request) {
		if (mCallback == null) {
			return;
		}
		// The error is reported before onGetResult, so the callback already knows the failure when
		// it handles the result.
		if (mErrorMsg != null) {
			mCallback.onProgress(DataProcessor.SERVER_RET_ERROR, mErrorMsg);
		}
		mCallback.onGetResult(request);
	}

	@Override
	protected void onCancelled() {
		if (mCallback != null) {
			mCallback.onCancel();
		}
	}
}
