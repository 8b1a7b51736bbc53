/*
 * Stand-in for the WeChat SDK WXAPIFactory: WeChat is not installed here, so the IWXAPI it makes
 * reports WeChat missing and can send nothing. handleIntent reads a response from the extras of an
 * Intent (see BaseResp), the way WeChat would start the app's WXEntryActivity with a result.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI() {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				return false;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
