/*
 * Stand-in for the Baidu Map SDK 1.x location manager (BMapManager.getLocationManager()): while
 * the BMapManager is started, the fixes of Android's LocationManager from the gps and network
 * providers go, on the main thread, to every LocationListener registered here.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context mContext;
	private final List<LocationListener> mListeners = new ArrayList<LocationListener>();
	private long mMinTime = 0;
	private boolean mStarted = false;

	private final android.location.LocationListener mFixListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// A copy, since a listener may remove itself while it is called.
			for (LocationListener listener : new ArrayList<LocationListener>(mListeners)) {
				listener.onLocationChanged(location);
			}
		}
	};

	MKLocationManager(Context context) {
		mContext = context;
	}

	/**
	 * The shorter of the two intervals (seconds) becomes the shortest time between two fixes, from
	 * the next start() on.
	 */
	public void setNotifyInternal(int maxSeconds, int minSeconds) {
		mMinTime = Math.min(maxSeconds, minSeconds) * 1000L;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		mListeners.remove(listener);
	}

	void start() {
		if (!mStarted) {
			mStarted = listen(mContext, mFixListener, mMinTime);
		}
	}

	void stop() {
		if (mStarted) {
			unlisten(mContext, mFixListener);
			mStarted = false;
		}
	}

	/**
	 * Asks Android for fixes from gps and network; false when neither provider is there.
	 */
	static boolean listen(Context context, android.location.LocationListener listener, long minTime) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean listening = false;
		for (String provider : PROVIDERS) {
			try {
				lm.requestLocationUpdates(provider, minTime, 0, listener, Looper.getMainLooper());
				listening = true;
			} catch (IllegalArgumentException e) {
				// no such provider on this device
			} catch (SecurityException e) {
				// location permission withheld
			}
		}
		return listening;
	}

	static void unlisten(Context context, android.location.LocationListener listener) {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
	}

	/**
	 * The newest last known fix of gps and network, or null.
	 */
	static Location lastKnown(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : PROVIDERS) {
			try {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (IllegalArgumentException e) {
			} catch (SecurityException e) {
			}
		}
		return newest;
	}
}
