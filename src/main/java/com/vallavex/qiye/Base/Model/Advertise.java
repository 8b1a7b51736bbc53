package com.vallavex.qiye.Base.Model;

/**
 * 广告消息
 */
public class Advertise {
	/**
	 * 消息ID
	 */
	public int noticeID;
	
	/**
	 * 消息标题
	 */
	public String title;
	
	/**
	 * 消息所属应用包名
	 */
	public String packagename;
	
	/**
	 * 新消息条数
	 */
	public int count;
	
	/**
	 * 新消息ID串，形如",3,7"
	 */
	public String serids;
}
