/*
 * Full-screen viewer for one image URL passed as the imgURL extra. createView starts
 * ArtImageDownloadTask, which shows the progress view, fetches the bitmap through HttpUtils in the
 * background and, on success, sets the image with a new ZoomState and the pinch listener; a failed
 * fetch shows a toast and closes the screen. The flag extra decides whether a delete button
 * appears.
 */
package com.vallavex.qiye.Module.Common.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.HttpUtils;
import com.vallavex.qiye.Base.View.ImageZoomView;
import com.vallavex.qiye.Module.Share.Data.WeiboShareUtilty;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

public class InfoImgDetailUI extends BaseActivity {
	/**
	 * Values for the flag extra; any value other than DEFAULT shows the delete button.
	 */
	public final static int DEFAULT = 1;
	public final static int ORTHER = 2;


	ImageZoomView mZoomView;
	ImageZoomView.ZoomState mZoomState;
	ImageSimpleZoomListener mZoomListener;
	View pb;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(InfoImgDetailUI.this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Centres the pan at 0.5 and 0.5 with zoom 1, then notifies observers so the view redraws; it
	 * needs mZoomState, which only exists after a successful download.
	 */
	private void resetZoomState() {
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void createView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_common_image_show);
		pb = findViewById(R.id.art_show_iv_loading_pb);
		mZoomView = (ImageZoomView) findViewById(R.id.art_show_iv);
		findViewById(R.id.ui_common_imge_show_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						CommonTool.closeAnimation(InfoImgDetailUI.this);
					}
				});
		Bundle bundle = getIntent().getExtras();
		// Without extras the screen closes at once; with extras but no imgURL nothing is
		// downloaded.
		if (bundle != null) {

			String imgURL = bundle.getString("imgURL");
			if (imgURL != null) {
				mZoomView.setTag(imgURL);
				new ArtImageDownloadTask().execute(mZoomView);
			}
			
			// A missing flag reads as 0, which differs from DEFAULT, so the delete button shows.
			if(bundle.getInt("flag") != DEFAULT){
				Button btn = (Button) findViewById(R.id.ui_common_imge_show_delete);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					
					@SuppressWarnings("static-access")
					@Override
					public void onClick(View v) {
						WeiboShareUtilty.ConfirmDialog(v.getContext(),"删除图片", "即将删除图片,请确认", "删除", "取消",DEFAULT); 
					}
				});
			}
		} else {
			CommonTool.showToastTip(this, "读取图片出错,请稍后再试:(");
			finish();
			CommonTool.closeAnimation(InfoImgDetailUI.this);
		}
	}

	@Override
	public void initViewData() {

	}

	/**
	 * Pinch zoom: the distance between two fingers is stored when the second finger goes down, and
	 * each move multiplies zoom by 5 raised to the relative change in that distance; a distance
	 * going from 100 to 120 gives diff 0.2 and a factor of 5^0.2 ≈ 1.38.
	 */
	class ImageSimpleZoomListener implements View.OnTouchListener {
		private ImageZoomView.ZoomState mState;
		private float mGap;

		public void setZoomState(ImageZoomView.ZoomState state) {
			mState = state;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			// Only two-finger events change zoom, but true is returned for every event so the view
			// keeps receiving the gesture.
			if (event.getPointerCount() == 2) {
				float x1 = event.getX(event.getPointerId(0));
				float y1 = event.getY(event.getPointerId(0));

				float x2 = event.getX(event.getPointerId(1));
				float y2 = event.getY(event.getPointerId(1));
				float gap = getGap(x1, x2, y1, y2);

				switch (action) {
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					mGap = gap;
					break;
				case MotionEvent.ACTION_MOVE:
					float diff = (gap - mGap) / mGap;
					mState.setZoom(mState.getZoom()
							* (float) Math.pow(5, diff));
					mState.notifyObservers();
					mGap = gap;
					break;
				}
			}
			return true;
		}

		/**
		 * Straight-line distance between the two points.
		 */
		private float getGap(float x1, float x2, float y1, float y2) {
			return (float) Math.pow(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2), 0.5f);
		}
	}

	public class ArtImageDownloadTask extends
			AsyncTask<ImageZoomView, Void, Bitmap> {
		private ImageZoomView view;

		@Override
		protected Bitmap doInBackground(ImageZoomView... params) {
			// publishProgress runs onProgressUpdate on the UI thread, hiding the image and showing
			// the spinner before the fetch.
			publishProgress();
			Bitmap bmp = null;
			ImageZoomView view = params[0];
			Activity activity = (Activity) view.getContext();

			if (view.getTag() != null) {
				String imgURL = (String) view.getTag();
				try {
					bmp = HttpUtils.getInst().getBitmapFromUrl(imgURL, activity);

				} catch (ErrorMsg e) {
					e.printStackTrace();
				}
			}
			// Stored in the field for onPostExecute, which clears it after use.
			this.view = view;
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			pb.setVisibility(View.GONE);
			if (result != null) {
				view.setImage(result);
				mZoomView.setVisibility(View.VISIBLE);
				mZoomState = mZoomView.new ZoomState();
				mZoomView.setZoomState(mZoomState);
				mZoomListener = new ImageSimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomView.setOnTouchListener(mZoomListener);
				resetZoomState();
			} else {
				CommonTool.showToastTip(InfoImgDetailUI.this, "读取图片出错,请稍后再试:(");
				finish();
			}
			view = null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			pb.setVisibility(View.VISIBLE);
			mZoomView.setVisibility(View.GONE);
		}
	}
}
