/*
 * Pairs a weather city's display name with the code used to look up its weather.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 天气城市
 */
public class City {
	private String cityName;
	
	/**
	 * 天气城市代码
	 */
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
