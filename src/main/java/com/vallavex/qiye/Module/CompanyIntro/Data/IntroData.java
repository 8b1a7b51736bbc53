/*
 * Requests the company introduction and keeps its name, intro and docidcn in a ContactInfo. It
 * also writes the phone and docidcn into the "qiye" shared config before infoData is set.
 */
package com.vallavex.qiye.Module.CompanyIntro.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业介绍。企业电话与资质文档标识另存入配置"qiye"的"tel"与"doc"，供会员卡与企业资质页使用。
 * 请求失败时infoData为null，配置不变。
 */
public class IntroData extends AbstractRequest {

	public ContactInfo infoData = null;
	private Context mContext;

	public IntroData(Context context, int baikeId) {
		super(COMPANY_CONTACTINFO_URL + "&baikeid=" + baikeId);
		mContext = context;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取企业信息失败");
		// "value" is required; without it getJSONObject throws before the config is touched.
		JSONObject value = json.getJSONObject("value");
		ContactInfo info = new ContactInfo();
		info.name = value.optString("name");
		info.intro = value.optString("intro");
		info.docidcn = value.optString("docidcn");
		// The phone goes only into the config, not into infoData; a missing tel stores an empty
		// string.
		CommonTool.setGlobal("qiye", "tel", value.optString("tel"), mContext);
		CommonTool.setGlobal("qiye", "doc", info.docidcn, mContext);
		infoData = info;
	}
}
