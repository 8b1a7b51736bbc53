/*
 * Stand-in for the Baidu Map SDK 1.x MKAddrInfo: the address that MKSearch.reverseGeocode
 * delivers, filled from android.location.Geocoder.
 */
package com.baidu.mapapi;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
}
