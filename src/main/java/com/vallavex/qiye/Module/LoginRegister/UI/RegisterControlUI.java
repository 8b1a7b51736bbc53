/*
 * Shows a choice between phone and email registration, which createView lays out and whose three
 * buttons it wires to onClick. Starting either registration screen first puts this activity in
 * LoginConstant.mRegisterControlActivity, and onDestroy clears that field only if it still points
 * here. The back button and the back key both finish with the closing animation, and touches go to
 * a gesture detector created in onResume.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.sdrxyy.R;

/**
 * 注册控制器类
 */
public class RegisterControlUI extends BaseActivity implements
		OnClickListener {
	private GestureDetector mGestureDetector = null;

	@Override
	protected void onResume() {
		super.onResume();
		// The detector is created once and reused on later resumes until onDestroy clears it.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(
					new OverrideGestureListener(this));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGestureDetector = null;
		// The field is cleared only if it still holds this instance, so another instance stored
		// there is left in place.
		if (LoginConstant.mRegisterControlActivity == this) {
			LoginConstant.mRegisterControlActivity = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_control_btn_back:
			finish();
			CommonTool.closeAnimation(this);
			break;
		case R.id.login_register_control_phone: // 手机注册
			gotoAnotherActivity(RegisterForPhoneUI.class);
			break;
		case R.id.login_register_control_email: // 邮箱注册
			gotoAnotherActivity(RegisterForEmailUI.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 添加手势监听
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里重写返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(this);
		}
		// After finish the key is still passed to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	private void initAll() {
		initView(R.id.login_register_control_btn_back);
		initView(R.id.login_register_control_phone);
		initView(R.id.login_register_control_email);
	}

	private void initView(int id) {
		View view = findViewById(id);
		view.setOnClickListener(this);
	}

	private void gotoAnotherActivity(Class<?> c) {
		// Stored before the new activity starts.
		LoginConstant.mRegisterControlActivity = this;
		Intent mIntent = new Intent();
		mIntent.setClass(this, c);
		startActivity(mIntent);
	}

	@Override
	public void createView() {
		setContentView(R.layout.ui_loginregister_register_control);
		initAll();
	}

	@Override
	public void initViewData() {
		
	}
}
