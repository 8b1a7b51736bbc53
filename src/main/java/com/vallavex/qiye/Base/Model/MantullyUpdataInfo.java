package com.vallavex.qiye.Base.Model;

/**
 * 手动检测版本更新的返回
 */
public class MantullyUpdataInfo {
	/**
	 * 1 表示有新版本
	 */
	public int status;
	
	/**
	 * 更新内容
	 */
	public String updateContent;
	
	/**
	 * 新版本号
	 */
	public String serverVersionName;
	
	/**
	 * 新版本下载地址
	 */
	public String downloadURL;
	
	/**
	 * 应用名称
	 */
	public String appName;
}
