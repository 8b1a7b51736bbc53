/*
 * Describes one HTTP call. A subclass supplies the URL and, for a POST, the form values. A
 * background task fetches the body and passes it to read, which hands it to the subclass's
 * parseRemaingInfo. That method can call readReply to turn a reply whose status is not 1 into an
 * ErrorMsg.
 */
package com.vallavex.qiye.Base;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求的基类：子类给出地址与参数，并在parseRemaingInfo中解析返回内容。
 * 有requestMapValues时以UTF-8表单POST提交，否则为GET。
 */
public abstract class AbstractRequest implements DataProcessor {

	private String url;

	/**
	 * POST表单参数，null表示GET请求
	 */
	protected Map<String, String> requestMapValues = null;

	public AbstractRequest() {
	}

	public AbstractRequest(String url) {
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getRequestMapValues() {
		return requestMapValues;
	}

	public void setRequestMapValues(Map<String, String> requestMapValues) {
		this.requestMapValues = requestMapValues;
	}

	/**
	 * 将返回的全部内容交给子类解析，状态值由子类自行读取
	 */
	public void read(String str) throws ErrorMsg, JSONException {
		parseRemaingInfo(str);
	}

	/**
	 * 读出返回的JSON；状态值不为1时以服务器的msg报错，没有msg时用fallback
	 */
	protected static JSONObject readReply(String str, String fallback) throws ErrorMsg, JSONException {
		JSONObject json = new JSONObject(str);
		// optInt yields 0 when status is missing or not a number, so such replies are rejected as
		// well; for example {"status":0,"msg":"x"} throws ErrorMsg("x"), and {"status":0} throws
		// the fallback text.
		if (json.optInt("status") != 1) {
			throw new ErrorMsg(json.optString("msg", fallback));
		}
		return json;
	}

	protected abstract void parseRemaingInfo(String str) throws ErrorMsg, JSONException;
}
