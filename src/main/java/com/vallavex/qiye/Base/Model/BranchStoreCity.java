/*
 * Plain holder for the name of a city that has branch stores.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 有分店的城市
 */
public class BranchStoreCity {
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
