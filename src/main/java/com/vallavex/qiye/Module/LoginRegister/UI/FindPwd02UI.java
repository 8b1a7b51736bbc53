/*
 * Second step of password recovery: it receives the phone number from the launching Intent, asks
 * the server for an SMS code as soon as the view is built, and then sends the code with the new
 * password. Both requests are built the same way. A signature is computed over a fixed key list
 * via LoginConstant.getSign, the form is posted through StringAsyncTask, and the reply comes back
 * to mHandler, tagged CHANGEPWD or GETCODE. On success the handler finishes the earlier
 * login/register screens held in LoginConstant's static fields and clears those references, so
 * they and this screen share that state.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.Utils.StringUtils;
import com.vallavex.qiye.sdrxyy.R;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class FindPwd02UI extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Application context, set in createView before getCode runs; it is passed to toasts, UUID
	 * lookup and the async tasks.
	 */
	private Context mContext;
	
	/**
	 * Message 'what' tags that tell mHandler which request a reply belongs to.
	 */
	private final int CHANGEPWD = 1;
	private final int GETCODE = 2;
	
	//	滑动手势
	private GestureDetector mGestureDetector = null;
	
	/**
	 * Phone number from the "TEL" extra; getCode, the password request and the masked display text
	 * all read it.
	 */
	private String phoneTel = null;
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mGestureDetector == null){
			// Created lazily here and dropped in onDestroy, so onTouchEvent relies on onResume
			// having run.
			mGestureDetector = new GestureDetector(new OverrideGestureListener(FindPwd02UI.this));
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

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a progress dialog; controlDialog shows and removes it around the
		// password request.
		return LoginConstant.getDialog(FindPwd02UI.this, id);
	}

	@Override
	public void createView() {
		setContentView(R.layout.ui_loginregister_findpwd_02);
		// mContext and phoneTel must be set before getCode, because the code request uses both,
		// and the layout must already be inflated for its status text.
		mContext = getApplicationContext();
		Intent it = getIntent();
		phoneTel = it.getStringExtra("TEL");
		
		getCode();
		
		this.initAll();
	}

	@Override
	public void initViewData() {
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			//	返回
			case R.id.login_findpwd_02_btn_back:{
				closeActivity();
			}
			break;
			//	设置密码
			case R.id.login_findpwd_02_btn_setpwd:{
				EditText et_Code = (EditText) findViewById(R.id.login_findpwd_02_et_code);
				EditText et_Pwd = (EditText) findViewById(R.id.login_findpwd_02_et_pwd);
				EditText et_Pwd_Again = (EditText) findViewById(R.id.login_findpwd_02_et_pwd_again);
				
				String code = et_Code.getText().toString().trim();
				String pwd = et_Pwd.getText().toString().trim();
				String pwdAgain = et_Pwd_Again.getText().toString().trim();
				
				// Because || short-circuits, only the first empty field's toast is shown; for
				// example, an empty code hides any password warnings.
				if(		isEmptyAndShowToast(code, LoginConstant.CODE_TOAST) ||
						isEmptyAndShowToast(pwd, LoginConstant.PWD_TOAST_01) || 
						isEmptyAndShowToast(pwdAgain, LoginConstant.PWD_TOAST_02)
						){
					break;
				}
				if(!pwd.equals(pwdAgain)){
					CommonTool.showToastTip(mContext, LoginConstant.PWD_NOT_MATCH);
					break;
				}
				
				String strSourceId = getString(R.string.baike_id);
				String strId = CommonTool.getUUID(mContext);
				String strMobileType = "android";
				// The signed keys differ from the posted ones: the secret key is appended last
				// only for hashing, and the post carries the resulting sign instead, plus capcha
				// and ip, which are not signed.
				String[] keys_Sign = new String[]{"id","mobileType","password","phone","sourceId","privateKey"};
				String[] value_Sign = new String[]{strId,strMobileType,pwd,phoneTel,strSourceId,"YOUR_PRIVATE_KEY"};
				String strMd5Check = LoginConstant.getSign("http://passport.portal.example/mobile/getPwd.do", keys_Sign, value_Sign);
				
				String[] keys = new String[]{"phone","capcha","password","sourceId","id","mobileType","ip","sign"};
				String[] values = new String[]{phoneTel,code,pwd,strSourceId,strId,strMobileType,
						CommonTool.getIp() == null ? "" : CommonTool.getIp(),
						strMd5Check};
				List<NameValuePair> postList = LoginConstant.getNvps(keys, values);
				new StringAsyncTask(mContext, mHandler, CHANGEPWD, postList).execute(LoginConstant.URL_CHANGEPWD);
				// The progress dialog stays up until mHandler's CHANGEPWD branch removes it.
				controlDialog(0,true);
			}
			break;
			//	重新获取验证码
			case R.id.login_findpwd_02_btn_regetcode:{
				getCode();
				TextView tv_reGetCode = (TextView) findViewById(R.id.login_findpwd_02_btn_regetcode);
				// Hidden while a new request is pending; the GETCODE branch shows it again if
				// sending fails.
				tv_reGetCode.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * 触摸屏幕事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, which may close the screen on a swipe.
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 键盘按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is consumed so the screen closes through closeActivity, which also clears the
			// first step's static reference.
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void getCode(){
		String sourceId = getString(R.string.baike_id);
		String id = CommonTool.getUUID(mContext);
		String[] keys_Sign_Code = new String[]{"capchaSource","capchaType","id","mobileType","phone","sourceId","privateKey"};
		// Signed values follow the same order as keys_Sign_Code, since getSign joins them pairwise
		// in array order.
		String[] value_Sign_Code = new String[]{"Xbk","FindPassword",id,"android",phoneTel,sourceId,"YOUR_PRIVATE_KEY"};
		String sign_Code = LoginConstant.getSign("http://passport.portal.example/mobile/mobilecapcha.do", keys_Sign_Code, value_Sign_Code);
		
		String[] keys_Post_Code = new String[]{"capchaSource","capchaType","id","mobileType","phone","sourceId","ip","sign"};
		String[] value_Post_Code = new String[]{"Xbk","FindPassword",id,"android",phoneTel,sourceId,CommonTool.getIp() == null ? "" : CommonTool.getIp(),sign_Code};
		List<NameValuePair> postList_Code = LoginConstant.getNvps(keys_Post_Code, value_Post_Code);
		new StringAsyncTask(mContext, mHandler, GETCODE, postList_Code).execute(LoginConstant.URL_GETCODE);
		
		TextView tv_intro = (TextView) findViewById(R.id.login_findpwd_02_text);
		// Placeholder text until the GETCODE reply replaces it with a sent or failed message.
		tv_intro.setText("正在获取验证码…");
	}
	
	private void initAll(){
		initView(R.id.login_findpwd_02_btn_back);
		initView(R.id.login_findpwd_02_btn_setpwd);
		initView(R.id.login_findpwd_02_btn_regetcode);
	}
	
	private void initView(int id){
		View view = findViewById(id);
		view.setOnClickListener(this);
	}
	
	/**
	 * 关闭页面动画
	 */
	private void closeActivity(){
		if(LoginConstant.mFindPwd01Activity != null){
			// Only the static reference is cleared here; that activity itself is not finished,
			// unlike in the success path of mHandler.
			LoginConstant.mFindPwd01Activity = null;
		}
		this.finish();
		CommonTool.closeAnimation(FindPwd02UI.this);
	}
	
	private void controlDialog(int id,boolean flag){
		if(flag){
			showDialog(id);
		}else{
			removeDialog(id);
		}
	}
	
	private boolean isEmptyAndShowToast(String str,String toast){
		// Returns true after showing the toast when str is empty, so callers can stop at the first
		// missing field.
		boolean flag = false;
		if(StringUtils.isEmpty(str)){
			CommonTool.showToastTip(mContext, toast);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Receives StringAsyncTask results on the main thread; msg.obj holds the raw response text
	 * parsed by getContentFromJson.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CHANGEPWD: {
					String str = (String) msg.obj;
					HashMap<String, String> hashMap_Chage = LoginConstant.getContentFromJson(mContext, str, null);
					// The dialog is removed before either failure check, so it closes on every
					// reply.
					controlDialog(0,false);
					if(hashMap_Chage == null){
						 showToast("修改密码失败");
						 break;
					}
					// A non-null map always holds "status", and only "1" counts as success.
					if(hashMap_Chage.get("status") == null || !hashMap_Chage.get("status").equals("1")){
						 showToast("修改密码失败");
						 break;
					}
					
					hashMap_Chage.clear();
					
					// On success the earlier screens of the flow are finished and their static
					// references nulled, so the user returns past the whole register and recovery
					// chain.
					if(LoginConstant.mRegisterControlActivity != null){
						LoginConstant.mRegisterControlActivity.finish();
						LoginConstant.mRegisterControlActivity = null;
					}
					if(LoginConstant.mRegisterForPhoneActivity != null){
						LoginConstant.mRegisterForPhoneActivity.finish();
						LoginConstant.mRegisterForPhoneActivity = null;
					}
					if(LoginConstant.mFindPwd01Activity != null){
						LoginConstant.mFindPwd01Activity.finish();
						LoginConstant.mFindPwd01Activity = null;
					}
					CommonTool.showToastTip(mContext, "密码设置成功");
					FindPwd02UI.this.finish();
					CommonTool.closeAnimation(FindPwd02UI.this);
				}
				break;
				case GETCODE:{
					TextView tv_intro = (TextView) findViewById(R.id.login_findpwd_02_text);
					String strCode = (String) msg.obj;
					String[] keys_Code = new String[]{"leftTimes","nextGetTiming","validMinutes"};
					HashMap<String, String> hashMap_Code = LoginConstant.getContentFromJson(mContext, strCode, keys_Code);
					
					// A null map means no reply, unparsable JSON or a missing status; the retry
					// button is shown again.
					if(hashMap_Code == null){
						 TextView tv_reGetCode = (TextView) findViewById(R.id.login_findpwd_02_btn_regetcode);
						 tv_reGetCode.setVisibility(View.VISIBLE);
						 tv_intro.setText("验证码短信发送失败");
						break;
					}
					
					if(hashMap_Code.get("status") != null && !hashMap_Code.get("status").equals("1")){
						TextView tv_reGetCode = (TextView) findViewById(R.id.login_findpwd_02_btn_regetcode);
						tv_reGetCode.setVisibility(View.VISIBLE);
						tv_intro.setText("验证码短信发送失败");
						showToast(hashMap_Code.get("msg"));
						break;
					}
					String nextGetTiming = hashMap_Code.get(keys_Code[1]);
					String validMinutes = hashMap_Code.get(keys_Code[2]);
					
					if(nextGetTiming != null){
						// Server-given wait before another code may be requested, stored in the
						// shared LoginConstant.codeTime that replaces the 60-second default.
						LoginConstant.codeTime = Integer.parseInt(nextGetTiming.trim());
					}
					
					if(validMinutes != null){
						CommonTool.showToastTip(mContext, "验证码有效期为" + validMinutes + "分钟");
					}
					
					// Masks the middle of an 11-digit number, for example 13812345678 becomes
					// 138****5678.
					String str_Tel = phoneTel.substring(0, 3) + "****" + phoneTel.substring(7, 11);
					tv_intro.setText("验证码短信已发送到手机" + str_Tel);
					hashMap_Code.clear();
				}
				break;
			}
		}
	};
	
}
