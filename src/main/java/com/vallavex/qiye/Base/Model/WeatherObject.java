/*
 * Plain holder for three days of weather text and the car-wash index, all kept as display-ready
 * strings.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 三天天气与洗车指数
 */
public class WeatherObject {
	/**
	 * 今天日期，如“2014年05月03日”
	 */
	public String date;
	
	/**
	 * 今天星期
	 */
	public String week;
	
	/**
	 * 今天、明天、后天的天气描述
	 */
	public String desc1;
	public String desc2;
	public String desc3;
	
	/**
	 * 今天、明天、后天的气温
	 */
	public String temp1;
	public String temp2;
	public String temp3;
	
	/**
	 * 洗车指数
	 */
	public String xiche;
}
