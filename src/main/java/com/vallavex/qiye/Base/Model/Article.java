/*
 * Serializable holder for one article that is passed between screens. type and art_id together
 * decide whether a tap opens a detail page or advertise_url.
 */
package com.vallavex.qiye.Base.Model;

import java.io.Serializable;

/**
 * 文章（资讯、优惠）
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 文章ID，-1 表示没有详细页
	 */
	public int art_id;
	
	public String art_title;
	
	public String art_summary;
	
	public String art_content;
	
	/**
	 * 浏览次数
	 */
	public int art_views;
	
	/**
	 * 发布时间，秒数字符串
	 */
	public String art_public_time;
	
	/**
	 * 列表小图链接
	 */
	public String art_small_image_url;
	
	/**
	 * 优惠图片链接
	 */
	public String art_image_url;
	
	/**
	 * 0 打开文章详细，其他打开 advertise_url
	 */
	public int type;
	
	public String advertise_url;
	
	/**
	 * 图片加载状态
	 */
	public int art_is_fav_show;

	public int getArt_id() {
		return art_id;
	}

	/**
	 * Only art_id and this field have accessors; the other fields are read and written directly.
	 */
	public void setArt_is_fav_show(int art_is_fav_show) {
		this.art_is_fav_show = art_is_fav_show;
	}
}
