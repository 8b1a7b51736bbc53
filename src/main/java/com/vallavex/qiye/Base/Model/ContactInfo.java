package com.vallavex.qiye.Base.Model;

/**
 * 企业联系信息
 */
public class ContactInfo {
	/**
	 * 企业名称
	 */
	public String name;
	
	/**
	 * 企业简介
	 */
	public String intro;
	
	/**
	 * 资质文档标识
	 */
	public String docidcn;
	
	/**
	 * 纬度、经度（度），0 表示没有位置
	 */
	public double lat;
	
	public double lon;
}
