/*
 * Draws one bitmap scaled to fit the view, then multiplied by a ZoomState's zoom, with the state's
 * pan point of the image placed at the view centre. ZoomState is an inner class, so its
 * notifyObservers redraws the ImageZoomView that created it. Nothing is drawn until both an image
 * and a state are set.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可缩放的图片控件：图片按 ZoomState 的缩放倍数和中心位置绘制，倍数 1 时整张图适应控件大小
 */
public class ImageZoomView extends View {
	private Bitmap mBitmap;
	private ZoomState mState;
	private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		mState = state;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null || mState == null) {
			return;
		}
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		// Fit scale times zoom. A 400x300 view and an 800x400 bitmap give min(0.5, 0.75) = 0.5,
		// and zoom 2 makes it 1.0.
		float scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh) * mState.getZoom();
		// 图片上 (panX, panY) 处对准控件中心
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.scale(scale, scale);
		// Pan values are fractions of the bitmap size, so 0.5 and 0.5 put the bitmap's middle at
		// the view centre.
		canvas.translate(-mState.panX * bw, -mState.panY * bh);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.restore();
	}

	/**
	 * 缩放倍数和中心位置（占图片宽高的比例），改动后调用 notifyObservers 重绘
	 */
	public class ZoomState {
		private float zoom = 1f;
		/**
		 * Default pan 0.5 and 0.5 with zoom 1 show the whole image centred.
		 */
		private float panX = 0.5f, panY = 0.5f;

		public float getZoom() {
			return zoom;
		}

		public void setZoom(float zoom) {
			this.zoom = zoom;
		}

		public void setPanX(float panX) {
			this.panX = panX;
		}

		public void setPanY(float panY) {
			this.panY = panY;
		}

		public void notifyObservers() {
			invalidate();
		}
	}
}
