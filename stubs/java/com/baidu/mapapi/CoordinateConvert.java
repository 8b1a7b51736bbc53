/*
 * Stand-in for the Baidu Map SDK 1.x CoordinateConvert: GCJ-02 (国测局) to BD-09 (百度) by the
 * public conversion formula, the result packed in a Bundle that bundleDecode turns back into a
 * GeoPoint. GCJ-02 is defined only inside China: a point outside it (as 0,0, a missing position)
 * is passed on unchanged.
 */
package com.baidu.mapapi;

import android.os.Bundle;

public class CoordinateConvert {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static Bundle fromGcjToBaidu(GeoPoint gcj) {
		double lat = gcj.getLatitudeE6() / 1e6;
		double lon = gcj.getLongitudeE6() / 1e6;
		if (lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
			double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
			double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
			lon = z * Math.cos(theta) + 0.0065;
			lat = z * Math.sin(theta) + 0.006;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("lat", (int) Math.round(lat * 1e6));
		bundle.putInt("lon", (int) Math.round(lon * 1e6));
		return bundle;
	}

	public static GeoPoint bundleDecode(Bundle bundle) {
		return new GeoPoint(bundle.getInt("lat"), bundle.getInt("lon"));
	}
}
