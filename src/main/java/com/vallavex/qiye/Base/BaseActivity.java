/*
 * Abstract base for map-capable screens built on the map library's MapActivity. onCreate records
 * the instance in the static _activity, then calls the subclass's createView and initViewData in
 * that order, then hides the soft keyboard. request() runs an AbstractRequest on a new
 * HttpAsyncTask whose OnUICallback forwards progress, result and cancel to the overridable
 * onProgress, setDataForView and onCancel hooks. These hooks do nothing by default. Shared helpers
 * cover the title, logo, toast, progress dialog and back-key handling.
 */
package com.vallavex.qiye.Base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MapActivity;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public abstract class BaseActivity extends MapActivity {

	/**
	 * Starts null and nothing in this class fills it; closeAllActivity does nothing while it stays
	 * null.
	 */
	public static List<BaseActivity> activities = null;
	/**
	 * Reassigned in both onCreate and onResume, so it refers to whichever screen was most recently
	 * created or resumed.
	 */
	public static BaseActivity _activity;
	protected TextView mCommonButton;
	protected ImageView mCommonLogo;
	/**
	 * This class never assigns mCommonTitle, so the title helpers have no effect until a subclass
	 * sets it.
	 */
	protected TextView mCommonTitle;
	protected Handler mHandler = new Handler();
	public String menuName = null;
	
	private ProgressDialog progressDialog;
	private Object mObject;

	/**
	 * 隐藏标题栏
	 */
	public void hideCommonTitle() {
		// Uses INVISIBLE rather than GONE, so the title keeps its layout space.
		if (mCommonTitle != null && mCommonTitle.getVisibility() == View.VISIBLE) {
			mCommonTitle.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 */
	public void hideInputMethod(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Runs even for a null view; onCreate passes null, so there only this window-mode setting
		// applies.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 加载并创建view
	 */
	public abstract void createView();

	/**
	 * 更新界面数据
	 * @param request　更新完界面数据后，有可能会形成闭环，所以带此参数
	 */
	public void setDataForView(AbstractRequest request) {
		
	}
	
	public void onCancel() {
	}
	
	public void onProgress(int progress, String lenghtOfFile) {
		
	}
	
	/**
	 * 接口请求入口
	 * @param request
	 */
	protected void request(AbstractRequest request) {
		// A null request is ignored without a callback. Each call starts a separate task bound to
		// the application context rather than to this screen.
		if(request != null) {
			new HttpAsyncTask(getApplicationContext(), 
					new OnUICallback(){
			
						public void onProgress(int progress, String lenghtOfFile) {
							BaseActivity.this.onProgress(progress, lenghtOfFile);
						}
						
						public void onGetResult(AbstractRequest request) {
							BaseActivity.this.setDataForView(request);
						}
						
						public void onCancel() {
							BaseActivity.this.onCancel();
						};
				}).execute(request);
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		// createView runs before initViewData, so views exist by the time data is put into them.
		createView();
		initViewData();

		hideInputMethod(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_activity = this;
	}

	/**
	 * 顶栏按钮
	 * 
	 * @param resId
	 * @param listener
	 */
	public void showCommonButton(int resId, OnClickListener listener) {
	}
	
	/**
	 * 显示顶栏按钮
	 * 
	 * @param text
	 * @param listener
	 */
	public void showCommonButton(String text, OnClickListener listener) {
	}

	/**
	 * 批量设置每个view的数据
	 */
	public abstract void initViewData();

	/**
	 * 主logo
	 * 
	 */
	public void showCommonLogo() {
		if (mCommonLogo == null) {
			// The logo is looked up lazily and cached on first use; the second null check covers
			// layouts without R.id.common_logo.
			mCommonLogo = (ImageView) findViewById(R.id.common_logo);
		}
		if (mCommonLogo != null) {
			if (mCommonLogo.getVisibility() != View.VISIBLE) {
				mCommonLogo.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示标题信息
	 * 
	 * @param title
	 *            标题
	 */
	public void showCommonTitle(String title) {
		if (mCommonTitle != null) {
			mCommonTitle.setText(title);
		}
		if (mCommonTitle != null && mCommonTitle.getVisibility() != View.VISIBLE) {
			mCommonTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 自定义Toast
	 * 
	 * @param content
	 */
	public void showToast(String content) {
		Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 显示进度条
	 */
	public void showProgress() {
		// One dialog is reused per screen; its message, cancelability and style are reapplied only
		// when it is not already showing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("正在加载数据,请稍后..");
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}

	/**
	 * 隐藏进度条
	 */
	public void dismisProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 关闭所有activity
	 */
	public void closeAllActivity(){
		if (activities != null) {
			for (int i = 0; i < activities.size(); i++) {
				activities.get(i).finish();
			}
		}
	}
	
	/**
	 * 防止内存泄露异常
	 */
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving its destroyed window.
		dismisProgress();
	}

	/**
	 * 点击Android返回键关闭当前页面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		// Back always finishes this screen and reports the key as consumed, so the superclass
		// never sees it; other keys fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}

		return consume;
	}
	
	/**
	 * The intent extra "name" wins over the argument; e.g. with no such extra,
	 * setMenuTitle("Home") leaves menuName as "Home".
	 */
	public void setMenuTitle(String string)
	{
		//若能获取到菜单名称才显示，否则用默认写死的名称
		menuName=getIntent().getStringExtra("name");
		if(menuName==null)
		{
			menuName=string;
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Tells the map framework that no route is shown.
		return false; 
	}
	
	/**
	 * Receives the three events HttpAsyncTask reports; request() implements it by forwarding each
	 * event to the matching hook on this screen.
	 */
	public interface OnUICallback {
		public void onCancel();
		
		public void onGetResult(AbstractRequest request);
		
		public void onProgress(int progress, String lenghtOfFile);
		
	}
	
	/**
	 * A single untyped slot, overwritten on each call, with no checks on what is stored.
	 */
	public void setObject(Object object) {
		mObject = object;
	}
	
	public Object getObject() {
		return mObject;
	}
	
}
