/*
 * Carries request failures as exceptions. The constructor stores a raw key or text, and getMessage
 * translates it on every call through a static table that is filled when the class loads; init
 * replaces one entry from the app's resources.
 */
package com.vallavex.qiye.Base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求出错时抛出的异常：消息为错误键（如network.io.exception）时给出对应的可读文字，否则即为文字本身。
 */
public class ErrorMsg extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances and changed by init, so the text for "network" depends on whether
	 * init has already run.
	 */
	private static final Map<String, String> texts = new HashMap<String, String>();

	static {
		texts.put("network", "网络请求失败，请稍后重试");
		texts.put("network.serverError", "服务器出错，请稍后重试");
		texts.put("network.url.format", "请求地址有误");
		texts.put("network.uri.syntax", "请求地址有误");
		texts.put("network.encoding", "数据编码有误");
		texts.put("network.http.protocol", "网络协议出错");
		texts.put("network.conn.timeout", "网络连接超时，请检查网络");
		texts.put("network.socket.timeout", "网络响应超时，请稍后重试");
		texts.put("network.io.exception", "网络连接失败，请检查网络");
		texts.put("network.entity.to.bytearray", "读取数据失败");
		texts.put("network.entity.obtained", "读取数据失败");
		texts.put("network.entity.create.stream", "读取数据失败");
	}

	public ErrorMsg(String key) {
		super(key);
	}

	/**
	 * 以应用的网络错误提示作为未知错误键的文字
	 */
	public static void init(Context context) {
		// Replaces only the generic entry; the more specific network keys keep their built-in
		// texts.
		texts.put("network", context.getString(com.vallavex.qiye.sdrxyy.R.string.common_network_error_text));
	}

	@Override
	public String getMessage() {
		String key = super.getMessage();
		// For example new ErrorMsg("network.conn.timeout") returns the timeout text, while a
		// server message that is not a key comes back unchanged.
		String text = texts.get(key);
		return text != null ? text : key;
	}
}
