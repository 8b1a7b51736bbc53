/*
 * Stand-in for the Baidu Map SDK 1.x Projection: GeoPoint to screen pixels of its MapView and
 * back, linear in degrees around the map centre; at zoom z the world's 360 degrees span 256 * 2^z
 * pixels.
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	private double pixelsPerMicrodegree() {
		return 256 * Math.pow(2, mMapView.mZoom) / 360e6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double scale = pixelsPerMicrodegree();
		GeoPoint center = mMapView.mCenter;
		out.x = mMapView.getWidth() / 2 + (int) Math.round((in.getLongitudeE6() - center.getLongitudeE6()) * scale);
		out.y = mMapView.getHeight() / 2 - (int) Math.round((in.getLatitudeE6() - center.getLatitudeE6()) * scale);
		return out;
	}

	GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerMicrodegree();
		GeoPoint center = mMapView.mCenter;
		return new GeoPoint(center.getLatitudeE6() - (int) Math.round((y - mMapView.getHeight() / 2) / scale),
				center.getLongitudeE6() + (int) Math.round((x - mMapView.getWidth() / 2) / scale));
	}
}
