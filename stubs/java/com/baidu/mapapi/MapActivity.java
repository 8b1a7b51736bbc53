/*
 * Stand-in for the Baidu Map SDK 1.x MapActivity: a plain Activity that hosts a MapView. The
 * stand-in MapView draws no tiles, so there is nothing to bind to the engine.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();

	protected void initMapActivity(BMapManager manager) {
	}
}
