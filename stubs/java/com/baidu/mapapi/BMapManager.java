/*
 * Stand-in for the Baidu Map SDK 1.x BMapManager: a plain stand-in for the map engine. It holds
 * the context and the location manager; start() and stop() switch location fixes from Android's
 * LocationManager on and off. There is no server, so the key is not checked.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	final Context mContext;
	private final MKLocationManager mLocationManager;

	public BMapManager(Context context) {
		mContext = context;
		mLocationManager = new MKLocationManager(context);
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return mLocationManager;
	}

	public void start() {
		mLocationManager.start();
	}

	public void stop() {
		mLocationManager.stop();
	}

	public void destroy() {
		mLocationManager.stop();
	}
}
