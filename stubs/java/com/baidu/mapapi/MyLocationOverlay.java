/*
 * Stand-in for the Baidu Map SDK 1.x MyLocationOverlay: while enabled it keeps the newest fix of
 * Android's LocationManager (gps and network; the last known one to start with) and gives it as
 * the user's position. Nothing is drawn and there is no compass.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;

public class MyLocationOverlay extends Overlay {
	private final Context mContext;
	private Location mFix;
	private boolean mEnabled = false;

	private final android.location.LocationListener mFixListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mFix = location;
		}
	};

	public MyLocationOverlay(Context context, MapView mapView) {
		mContext = context;
	}

	public void enableMyLocation() {
		if (!mEnabled) {
			Location last = MKLocationManager.lastKnown(mContext);
			if (last != null && (mFix == null || last.getTime() > mFix.getTime())) {
				mFix = last;
			}
			mEnabled = MKLocationManager.listen(mContext, mFixListener, 0);
		}
	}

	public void disableMyLocation() {
		if (mEnabled) {
			MKLocationManager.unlisten(mContext, mFixListener);
			mEnabled = false;
		}
	}

	public void enableCompass() {
	}

	public void disableCompass() {
	}

	/** The newest fix in microdegrees, or null when none came yet. */
	public GeoPoint getMyLocation() {
		if (mFix == null) {
			return null;
		}
		return new GeoPoint((int) (mFix.getLatitude() * 1e6), (int) (mFix.getLongitude() * 1e6));
	}
}
