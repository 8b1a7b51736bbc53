/*
 * Pairs a Handler message number with its payload for WeiboUIConstant.sendMessage.
 */
package com.vallavex.qiye.Module.Share.Data;

/** 一次平台请求的结果：what为界面Handler的消息号，obj为消息携带的内容 */
public class WeiboResult {

	int what;
	Object obj;

	WeiboResult(int what, Object obj) {
		this.what = what;
		this.obj = obj;
	}
}
