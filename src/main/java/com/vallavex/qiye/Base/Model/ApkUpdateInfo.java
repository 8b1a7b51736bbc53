package com.vallavex.qiye.Base.Model;

import android.content.Intent;

/**
 * 正在下载的新版本信息，由更新服务读取
 */
public class ApkUpdateInfo {
	/**
	 * 新版本下载地址
	 */
	public static String downloadURL;
	
	/**
	 * 应用包名
	 */
	public static String packageName;
	
	/**
	 * 新版本号
	 */
	public static String serverVersionName;
	
	/**
	 * 应用名称
	 */
	public static String appName;
	
	/**
	 * 下载目录
	 */
	public static String downloadDir;
	
	/**
	 * 启动更新服务的Intent
	 */
	public static Intent updateIntent;
}
