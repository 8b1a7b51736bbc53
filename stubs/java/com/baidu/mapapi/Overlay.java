/*
 * Stand-in for the Baidu Map SDK 1.x Overlay: a layer of a MapView, drawn over the (undrawn) map
 * and offered each tap.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** True when this layer took the tap. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	/** Draws the drawable with its bounds' origin at (x, y); no shadows are drawn. */
	protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
		if (shadow || drawable == null) {
			return;
		}
		canvas.save();
		canvas.translate(x, y);
		drawable.draw(canvas);
		canvas.restore();
	}
}
