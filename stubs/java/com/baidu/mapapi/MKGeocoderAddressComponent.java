/*
 * Stand-in for the Baidu Map SDK 1.x MKGeocoderAddressComponent: the parts of a reverse-geocoded
 * address that the app reads (the city).
 */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
