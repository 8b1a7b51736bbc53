/*
 * Request for a manual update check: the URL carries package name, channel and version code.
 * parseRemaingInfo builds updataInfo from the reply.
 */
package com.vallavex.qiye.Module.About.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.MantullyUpdataInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动检测新版本。status为1表示有新版本，此时value中是新版本的信息。请求失败时updataInfo为null。
 */
public class AboutData extends AbstractRequest {

	public MantullyUpdataInfo updataInfo = null;

	public AboutData(Context context, String packageName, String channel, int versionCode) {
		// Parameters are appended with "&", so UPDATE_MANUAL_URL already carries a query.
		super(UPDATE_MANUAL_URL + "&packagename=" + packageName + "&channel=" + channel
				+ "&versioncode=" + versionCode);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = new JSONObject(str);
		MantullyUpdataInfo info = new MantullyUpdataInfo();
		// A missing status reads as 0, meaning no update.
		info.status = json.optInt("status");
		if (info.status == 1) {
			// The value object and the version name and download URL keys are required:
			// getJSONObject and getString throw, and updataInfo is then never assigned. The
			// optString fields default to an empty string.
			JSONObject value = json.getJSONObject("value");
			info.updateContent = value.optString("updateContent");
			info.serverVersionName = value.getString("serverVersionName");
			info.downloadURL = value.getString("downloadURL");
			info.appName = value.optString("appName");
		}
		updataInfo = info;
	}
}
