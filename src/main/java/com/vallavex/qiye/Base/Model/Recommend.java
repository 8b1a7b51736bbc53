/*
 * Holds one recommended item's id, title, image address and link, plus an optional decoded bitmap;
 * every field starts null.
 */
package com.vallavex.qiye.Base.Model;

import android.graphics.Bitmap;

/**
 * 商品推荐实体类
 * 
 */
public class Recommend {

	/**
	 * 推荐id
	 */
	public String id = null;
	
	/**
	 * 推荐标题
	 */
	public String advertise_title = null;
	
	/**
	 * 推荐图片
	 */
	public String advertise_img  = null;
	
	/**
	 * 推荐连接
	 */
	public String advertise_url   = null;
	public Bitmap  bitmap         = null;
}
