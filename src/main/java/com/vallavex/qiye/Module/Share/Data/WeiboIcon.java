/*
 * Maps platform ids 0 to 3 to drawable resource ids: getNIcon returns a platform's _n icon and
 * getBIcon its _b icon, and any other id gives 0. The resource fields are static but not final, so
 * a lookup returns whatever they hold at call time. Instances carry icon_n and icon_d, both -1
 * until set.
 */
package com.vallavex.qiye.Module.Share.Data;

import com.vallavex.qiye.sdrxyy.R;

import java.io.Serializable;

/** 平台微博图标的定义
 * 	微博table list缓存信息展示中引用，创建平台微博时，进行对图标的定义
 * */
public class WeiboIcon implements Serializable{

	private static final long serialVersionUID = -2894642459448323152L;
	/**
	 * 认证平台的名称,新浪微博 0, 人人网 1, 腾讯微博 2, 网易微博 3
	 */
	
	// 认证图标
	/** 新浪微博图标默认认证 */
	public static int sina_icon_n = R.drawable.weibo_sina_n;
	/** 人人网微博图标默认认证 */
	public static int renren_icon_n = R.drawable.weibo_renren_n;
	/** 腾讯微博图标默认认证 */
	public static int tencet_icon_n = R.drawable.weibo_tencent_n;
	/** 网易微博图标默认认证 */
	public static int wangyi_icon_n = R.drawable.weibo_wangyi_n;

	// 没认证图标
	/** 新浪微博默认不认证 */
	public static int sina_icon_b = R.drawable.weibo_sina_b;
	/** 人人网微博图标默认不认证 */
	public static int renren_icon_b = R.drawable.weibo_renren_b;
	/** 腾讯微博图标默认不认证 */
	public static int tencet_icon_b = R.drawable.weibo_tencent_b;
	/** 网易微博图标默认不认证 */
	public static int wangyi_icon_b = R.drawable.weibo_wangyi_b;

	/****************** 处理认证或者未认证图标 ***************/
	/*
	 * icon_n :  认证信息定义
	 * icon_d :  上次认证信息的存储
	 */
	public WeiboIcon() {
		super();
	}
	
	/** 认证 */
	public int icon_n = -1;
	/** 默认 */
	public int icon_d = -1;

	/**
	 * Example: getNIcon(2) returns tencet_icon_n, and getNIcon(7) returns 0.
	 */
	public static int getNIcon(int platid){
		int icon = 0;
		switch (platid) {
		case 0:
			icon = WeiboIcon.sina_icon_n;
			break;
		case 1:
			icon = WeiboIcon.renren_icon_n;
			break;
		case 2:
			icon = WeiboIcon.tencet_icon_n;
			break;
		case 3:
			icon = WeiboIcon.wangyi_icon_n;
			break;
		}
		return icon;
	}
	/**
	 * Same ids as getNIcon, mapped to the _b set.
	 */
	public static int getBIcon(int platid){
		int icon = 0;
		switch (platid) {
		case 0:
			icon = WeiboIcon.sina_icon_b;
			break;
		case 1:
			icon = WeiboIcon.renren_icon_b;
			break;
		case 2:
			icon = WeiboIcon.tencet_icon_b;
			break;
		case 3:
			icon = WeiboIcon.wangyi_icon_b;
			break;
		}
		return icon;
	}

}
