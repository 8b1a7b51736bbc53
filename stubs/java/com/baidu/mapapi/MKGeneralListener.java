/*
 * Stand-in for the Baidu Map SDK 1.x MKGeneralListener: the engine's network and key-permission
 * callbacks. The stand-in has no server, so it checks no key and never calls them.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
