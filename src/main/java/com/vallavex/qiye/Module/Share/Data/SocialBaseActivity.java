/*
 * Base for share screens: onCreate stores the instance in the static social_activity, resolves a
 * user id and passes it to the database, then lets the subclass build its UI in createView with
 * the keyboard kept hidden. social_activity is refreshed in onResume too, and the database and
 * back-key code read it instead of this. initBasedOnDB reloads the user's platform records and
 * recounts used and bound ones. One progress dialog is shown and dismissed on demand and closed in
 * onDestroy.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.vallavex.qiye.sdrxyy.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/** 这是一个基类的 Activity : 所有与分享有关的 Activtity 需要继承它 */
public abstract class SocialBaseActivity extends Activity {
	
	/**
	 * Filled by initBasedOnDB and null until it runs.
	 */
	protected List<WeiboAuthorizeInfo> mbloglistData;
	
	//当前被使用的平台数量（必须绑定成功，包括授权+自动绑定+手工绑定)。
	protected int BE_USED_PLATFORMCOUNT = 0;
	
	//当前被绑定的平台数量。
	protected int BE_BIND_PLATFORMCOUNT = 0;
	
	/**
	 * Holds the instance most recently created or resumed; during initViewData it is this, because
	 * onCreate set it just before.
	 */
	public static SocialBaseActivity social_activity;

	public Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		social_activity = this;
		// Window.FEATURE_NO_TITLE must be requested before any content is set, so it
		// comes before createView. initViewData also runs first, so userId is ready for
		// subclasses.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViewData();
		createView();
		hideInputMethod(null);
	}
	
	public String userId;
	public abstract void createView();
	/** 初始化用户 ID 并写入数据库 */
	public void initViewData() {
		// A logged-in user keeps the stored global id; otherwise SocialUtility supplies a UUID.
		if (SocialUtility.isLogin(social_activity))
			userId = SocialUtility.getGlobal("User", "userId", social_activity);
		else
			userId = SocialUtility.getUUID(social_activity);
		
		DBManager.getInstance(social_activity).insertBasic(userId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		social_activity = this;
	}

	protected void initBasedOnDB() {
		//重置平台计数
		BE_USED_PLATFORMCOUNT = 0;
		BE_BIND_PLATFORMCOUNT = 0;
		
		mbloglistData = DBManager.getInstance(social_activity).getInforDBList(userId);
		
		// The list must not be null. Example: be_used 1, 0, 1 and binding_state 1, 1, 0 give 2
		// used and 2 bound.
		for (int i = 0, len = mbloglistData.size(); i < len; i++) {
			WeiboAuthorizeInfo obj = mbloglistData.get(i);
			if (obj.be_used == 1)
				BE_USED_PLATFORMCOUNT++;
			if (obj.binding_state == 1)
				BE_BIND_PLATFORMCOUNT++;
		}
	}

	public void hideInputMethod(View view) {
		if (view != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window
		// gains focus, even with a null view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * One dialog is reused; calling this while it is showing does nothing.
	 */
	public void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		if (!progressDialog.isShowing())
		{
			progressDialog.setMessage("正在处理,请稍后...");
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}

	public void dismisProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window when the activity is
		// destroyed.
		dismisProgress();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// overridePendingTransition must follow finish, so the slide-out animation is set
			// right after it; returning true consumes the key.
			finish();
			closeAnimation(social_activity);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private ProgressDialog progressDialog;
	
	/***** 平台微博接口回调接口 ******/
	/** 平台微博接口回调 */
	public static interface WeiboCallback {
		void onReadData(String json, int type);
		void onIOException(IOException e);
		void onErrorUI(JSONException e);
		void onCompleteUI(WeiboResult result);
	}

	/** 当前的 Android 版本不大于 4 时采用默认的关闭动画 */
	public void closeAnimation(Activity activity) {
		// overridePendingTransition exists from API level 5, hence the check for SDK_INT above 4.
		if (Build.VERSION.SDK_INT > 4)
			activity.overridePendingTransition(0, R.anim.slide_right_out);
	}

}
