/*
 * Plain holder for one reply in a Q&A thread, kept as display strings.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 咨询回复
 */
public class WendaAnswer {
	/**
	 * 回复人昵称
	 */
	public String answer_nick;
	
	public String answer;
	
	/**
	 * 回复时间
	 */
	public String answer_time;
	
	/**
	 * 来源
	 */
	public String referer;
	
	/**
	 * "1" 表示已编辑
	 */
	public String isedit;
}
