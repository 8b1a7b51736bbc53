/*
 * Holds a located city name together with its latitude and longitude.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 当前定位位置
 */
public class CurrentLocation {
	/**
	 * 城市名，不带“市”
	 */
	public String city;
	
	public double latitude;
	
	public double longitude;
}
