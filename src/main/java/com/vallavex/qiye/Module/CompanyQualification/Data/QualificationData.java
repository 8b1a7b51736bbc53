/*
 * Reads the same company-info reply as IntroData but keeps only docidcn. Since optString gives ""
 * for a missing key, a missing or empty docidcn leaves contactInfo null.
 */
package com.vallavex.qiye.Module.CompanyQualification.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.ContactInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取企业资质文档标识（企业介绍接口中的docidcn）。请求失败或企业没有资质文档时contactInfo为null。
 */
public class QualificationData extends AbstractRequest {

	public ContactInfo contactInfo = null;

	public QualificationData(Context context, int baikeId) {
		super(COMPANY_CONTACTINFO_URL + "&baikeid=" + baikeId);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取企业资质失败");
		String docidcn = json.getJSONObject("value").optString("docidcn");
		if (docidcn.length() > 0) {
			contactInfo = new ContactInfo();
			contactInfo.docidcn = docidcn;
		}
	}
}
