/*
 * Receives WeChat SDK callbacks when WeChat returns to the app after a send. onCreate and
 * onNewIntent pass the intent to the API from WeixinSend, which calls back onResp. onResp shows
 * the outcome as a toast and closes the activity, which only shows an empty full-size layout.
 */
package com.vallavex.qiye.hdwiki.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Share.Data.WeixinSend;
import com.vallavex.qiye.sdrxyy.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 接收和显示让微信处理后返回应用程序的提示信息
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Set in onCreate and reused by onNewIntent, so onCreate must run first.
	 */
	private IWXAPI api;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeixinSend weixinSend = WeixinSend.getWeixinSend(getApplicationContext());
		api = weixinSend.getAPI();
        api.handleIntent(getIntent(), this);
        FrameLayout view = new FrameLayout(this);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(fl);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        setContentView(view);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent returning the newest intent rather than the one that first launched the
		// activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		/*
		 * 0 表示成功，-2：用户取消，-4：用户拒绝，其余按发送失败处理
		 */ 
		String result;
		// For example, -2 shows the cancel message, while any code other than 0, -2 or -4, such as
		// -1, falls to the failure message.
		switch (resp.errCode) {
			case 0:
				result = "发送成功";
				break;
			case -2:
				result = "发送取消";
				break;
			case -4:
				result = "发送被拒绝";
				break;
			default:
				result = "发送失败";
				break;
		}
		
		CommonTool.showToastTip(getApplicationContext(), result);
		
		// The toast uses the application context, so it does not rely on this activity, which is
		// closed here.
		finish();
	}

}
