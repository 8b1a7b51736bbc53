/*
 * Static check of whether a location provider is switched on.
 */
package com.vallavex.qiye.Base.Utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

	/**
	 * GPS或网络定位是否开启；设备没有该定位方式时抛出IllegalArgumentException
	 */
	public static boolean isEnabled(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Short-circuits: when GPS is on, the network provider is never queried.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
