/*
 * Membership card state parsed from the member-info reply. setMemberData fills every field in one
 * call, and the getters expose them to the screens.
 */
package com.vallavex.qiye.Base.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡信息
 */
public class VipInfo {
	/**
	 * 审核状态：0 失败，1 通过，2 不予处理，3 处理中，4 未申请，-1 未知
	 */
	private int vip_Status = -1;
	
	/**
	 * 卡类型名称
	 */
	private String cardname;
	
	/**
	 * 有效期
	 */
	private String vip_EndTime;
	
	/**
	 * 卡号
	 */
	private String cardnum;
	
	/**
	 * 审核失败原因
	 */
	private String failReason;

	/**
	 * 从会员信息接口的 value 中读取；没有 status 时抛出 JSONException，状态保持未知
	 */
	public void setMemberData(JSONObject value) throws JSONException {
		// status is read first with getInt, so a missing or non-numeric status throws before any
		// other field changes, and the earlier card data stays as it was.
		vip_Status = value.getInt("status");
		// optString gives an empty string for a missing field, so after a successful call these
		// fields are never null.
		cardname = value.optString("cardname");
		vip_EndTime = value.optString("endtime");
		cardnum = value.optString("cardnum");
		failReason = value.optString("failreason");
	}

	public int getVip_Status() {
		return vip_Status;
	}

	public String getCardname() {
		return cardname;
	}

	public String getVip_EndTime() {
		return vip_EndTime;
	}

	public String getCardnum() {
		return cardnum;
	}

	public String getFailReason() {
		return failReason;
	}
}
