/*
 * Stand-in for the Baidu Map SDK 1.x MapController: moves its MapView, which keeps the centre and
 * zoom (MapView.getMapCenter()). No tiles, so no animation.
 */
package com.baidu.mapapi;

public class MapController {
	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mMapView.moveTo(point, mMapView.mZoom);
	}

	public void animateTo(GeoPoint point) {
		mMapView.moveTo(point, mMapView.mZoom);
	}

	public void setZoom(int zoomLevel) {
		mMapView.moveTo(mMapView.mCenter, zoomLevel);
	}
}
