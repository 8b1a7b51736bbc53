/*
 * Plain holder for one question in a Q&A thread; id identifies it and reply_total counts its
 * replies.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 咨询问题
 */
public class WendaQuestion {
	public int id;
	
	/**
	 * 提问人昵称
	 */
	public String usernick;
	
	public String question;
	
	/**
	 * 提问时间
	 */
	public String question_time;
	
	/**
	 * 来源
	 */
	public String referer;
	
	/**
	 * "1" 表示已编辑
	 */
	public String isedit;
	
	/**
	 * 回复数
	 */
	public int reply_total;
}
