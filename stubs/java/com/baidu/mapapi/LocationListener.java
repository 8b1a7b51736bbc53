/*
 * Stand-in for the Baidu Map SDK 1.x LocationListener: registered through
 * BMapManager.getLocationManager(), it receives the fixes of Android's LocationManager.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
