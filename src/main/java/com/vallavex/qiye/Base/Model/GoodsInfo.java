package com.vallavex.qiye.Base.Model;

/**
 * 商品信息
 *
 */
public class GoodsInfo {
	/**
	 * 商品ID号
	 */
	public int id;
	
	/**
	 * 商品价格
	 */
	public double price;
	
	/**
	 * 商品标题
	 */
	public String title;
	
	/**
	 * 商品图片链接
	 */
	public String picurl;
	
	/**
	 * 商品查看链接
	 */
	public String ecurl;
}
