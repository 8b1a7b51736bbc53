package com.vallavex.qiye.Base.Model;

/**
 * 提交的预约信息
 */
public class BookQiyeInfo {
	/**
	 * 企业ID
	 */
	public int baikeid;
	
	/**
	 * 预约人姓名
	 */
	public String name;
	
	/**
	 * 预约时间，yyyy-MM-dd HH:mm
	 */
	public String time;
	
	/**
	 * 手机号
	 */
	public String telephone;
	
	/**
	 * 人数
	 */
	public int count;
	
	/**
	 * 备注
	 */
	public String remark;
}
