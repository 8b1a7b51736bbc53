/*
 * Collects a phone number for password recovery and hands it to FindPwd02UI. createView sets the
 * layout, restores any number passed in the TEL extra and wires the back and next buttons to
 * onClick. Next checks the number against an 11-digit mobile pattern, records this activity in
 * LoginConstant.mFindPwd01Activity, and starts the next screen with the number as TEL. The back
 * button and the back key both go through closeActivity, and touch events go to a GestureDetector
 * built in onResume.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.Utils.StringUtils;
import com.vallavex.qiye.sdrxyy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  找回密码的界面1/3
 * 
 * @ClassName: FindPwd01UI
 * 
 * @Description: 找回密码UI
 */
public class FindPwd01UI extends BaseActivity implements View.OnClickListener {
    private GestureDetector mGestureDetector = null;
    private String phoneTel = null;

    @Override
    protected void onResume() {
        super.onResume();
        // The detector is built once per activity instance, on the first resume, around an
        // OverrideGestureListener bound to this activity; onTouchEvent relies on it being set.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(new OverrideGestureListener(
                    this));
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
    }

    /**
     * 处理界面上所有的点击事件，按控件ID区分
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_findpwd_01_btn_back:
            // 返回键
            closeActivity();
            break;
        case R.id.login_findpwd_01_btn_next:
            EditText et_Tel = (EditText) findViewById(R.id.login_findpwd_01_et_tel);
            phoneTel = et_Tel.getText().toString().trim();
            if (StringUtils.isEmpty(phoneTel)) {
                CommonTool.showToastTip(getApplicationContext(), "请输入手机号码");
                return;
            } else {
                // 验证手机号
                Pattern regex = Pattern.compile("^1[3-9]\\d{9}$");
                Matcher matcher = regex.matcher(phoneTel);
                if (!matcher.matches()) {
                    CommonTool.showToastTip(getApplicationContext(), "请输入正确的手机号码");
                    // Clearing the number on a bad entry keeps an invalid value out of phoneTel.
                    phoneTel = null;
                    return;
                } else {
                    // 跳转到下一页
                    LoginConstant.mFindPwd01Activity = this;
                    Intent mIntent = new Intent();
                    mIntent.putExtra("TEL", phoneTel);
                    mIntent.setClass(this, FindPwd02UI.class);
                    startActivity(mIntent);
                }
            }
            break;
        }
    }

    /**
     * 
     * <b>Function:</b>触屏事件处理
     * 
     * @return
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)<br/>
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return (mGestureDetector.onTouchEvent(e));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // The back key is consumed here and routed through closeActivity, so it clears the same
        // shared reference and plays the same close animation as the back button; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    /**
     * 
     * @Title: initAll
     * @Description: 初始化View及数据
     * @return void
     */
    private void initAll() {

        initView(R.id.login_findpwd_01_btn_back);
        initView(R.id.login_findpwd_01_btn_next);
        if (phoneTel != null) {
            ((EditText) findViewById(R.id.login_findpwd_01_et_tel))
                    .setText(phoneTel);
        }

    }

    /**
     * 
     * @Title: initView
     * @Description: 控件初始化
     * @param i
     *            控件的Id
     * @return void
     */
    private void initView(int i) {
        View v = null;
        v = findViewById(i);
        v.setOnClickListener(this);
    }

    /**
     * 
     * @Title: closeActivity
     * @Description: 关闭时调用
     * @return void
     */
    private void closeActivity() {
        // Clears the reference held in LoginConstant.mRegisterForPhoneActivity before finishing;
        // the close animation runs after finish is requested.
        if (LoginConstant.mRegisterForPhoneActivity != null) {
            LoginConstant.mRegisterForPhoneActivity = null;
        }
        finish();
        CommonTool.closeAnimation(this);
    }

    @Override
    public void createView() {
        setContentView(R.layout.ui_loginregister_findpwd_01);
        // A number passed in TEL is kept in phoneTel so that initAll can put it into the input
        // field.
        phoneTel = getIntent().getStringExtra("TEL");
        initAll();
    }

    @Override
    public void initViewData() {
    }

}
