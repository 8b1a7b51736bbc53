/*
 * Registers a new account by phone number: the user first requests an SMS verification code, then
 * submits the phone number, the code, a nickname and the password typed twice. The code request is
 * signed and posted through StringAsyncTask, which is given mHandler and GETCODE; the handler
 * reads the reply and, on success, starts a one-second countdown that keeps the button disabled.
 * The countdown saves its remaining seconds and a timestamp in static LoginConstant fields, so
 * initAll can resume it when the screen is opened again. Registration runs through RegisterData
 * and HttpAsyncTask; on success it stores the phone number, sets the activity result and closes
 * the registration and login screens recorded in LoginConstant.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.LoginRegister.Data.RegisterData;
import com.vallavex.qiye.Module.SpecialOffers.Data.SpecialOffersData;
import com.vallavex.qiye.sdrxyy.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * Serves as the click listener for the four buttons and as the touch listener for the scroll view,
 * whose touches go to the gesture detector.
 */
public class RegisterForPhoneUI extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
	private Context mContext;
	private final String CODE_N = "免费获取验证码";//获取验证码按钮正常显示字符
	private final String CODE_WAIT = "秒后重新获取";//获取验证码等待时间
	private final String CODE_LOADING = "获取中…";//获取验证码时提示
	private final int GETCODE = 1;
	//对象属性
	Button btn_GetCode;//获取验证码
	EditText et_Tel,et_Code,et_NickName,et_Pwd,et_Pwd_Again;
	ScrollView scrollView;
	//控件监听
	private GestureDetector mGestureDetector = null;
	//数据
	RegisterData registerRequest = null;
	/**
	 * Seconds left in the running countdown, copied from LoginConstant.codeTime when getCodeTime
	 * starts and lowered by one on each tick.
	 */
	int time = 0;
	/**
	 * Phone number read by the last button press; the registration success callback and the
	 * find-password dialog action both use it, and the code request resets it to null when the
	 * field is empty.
	 */
	private String phoneTel = null;
	

	@Override
	protected void onResume() {
		super.onResume();
		// The detector is created here, so the touch methods depend on onResume having run;
		// onDestroy sets it back to null.
		if(mGestureDetector == null){
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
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
		// Drops the pending countdown Runnable and any queued GETCODE reply, so neither reaches
		// the views after destruction.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_phone_btn_back:
			finish();
			CommonTool.closeAnimation(this);
			break;
		case R.id.login_register_phone_btn_menu:
			// Also finishes the registration control screen recorded in LoginConstant, then clears
			// the reference so a later path does not finish it again.
			if(LoginConstant.mRegisterControlActivity != null){
				LoginConstant.mRegisterControlActivity.finish();
				LoginConstant.mRegisterControlActivity = null;
			}
			finish();
			CommonTool.closeAnimation(this);
			break;
		case R.id.login_register_phone_btn_getcode:
			phoneTel = et_Tel.getText().toString().trim();
			if( isEmptyAndShowToast( phoneTel,"请输入手机号码" ) ){
				phoneTel = null;
				break;
			}else{
				//检测手机号码是否正确
				Pattern regex = Pattern.compile("^1[3-9]\\d{9}$");
				Matcher matcher = regex.matcher(phoneTel);
				if( !matcher.matches()){
					CommonTool.showToastTip(mContext, "请输入正确的手机号码");
					break;
				}
			}
			String sourceId_Code = getString(R.string.baike_id);
			String id_Code = CommonTool.getUUID(mContext);
			String ip_Code = CommonTool.getIp()==null?"":CommonTool.getIp();
			
			// The signed list includes privateKey, while the posted list replaces it with ip and
			// sign; each key array pairs with its value array by index, so their orders must stay
			// aligned.
			String[] keys_Sign_Code = new String[]{
													"capchaSource","capchaType","id","mobileType",
													"phone","sourceId","privateKey"};
			String[] value_Sign_Code = new String[]{
													"Xbk","Register",id_Code,"android",
													phoneTel,sourceId_Code,"YOUR_PRIVATE_KEY"
			};
			
			String sign_Code = LoginConstant.getSign("http://passport.example/mobile/mobilecapcha.do", keys_Sign_Code, value_Sign_Code);
			
			String[] keys_Post_Code = new String[]{
					"phone","capchaSource","capchaType","id","mobileType",
					"sourceId","ip","sign"};
			String[] value_Post_Code = new String[]{
						phoneTel,"Xbk","Register",id_Code,"android",
						sourceId_Code,ip_Code,sign_Code
			};
			
			List<NameValuePair> postList_Code = LoginConstant.getNvps(keys_Post_Code, value_Post_Code);
			
			// The button stays disabled and shows the loading text until handleMessage either
			// restores it or starts the countdown.
			new StringAsyncTask(mContext, mHandler, GETCODE,postList_Code).execute(new String[]{"https://passport.example/mobile/mobilecapcha.do"});
			btn_GetCode.setClickable(false);
			btn_GetCode.setText(CODE_LOADING);
			break;
		case R.id.login_register_phone_btn_register:
			String tel = et_Tel.getText().toString().trim();
			String code = et_Code.getText().toString().trim();
			String nickName = et_NickName.getText().toString().trim();
			String pwd = et_Pwd.getText().toString().trim();
			String pwdAgain = et_Pwd_Again.getText().toString().trim();
			String userPsw,userPswAgain;
			phoneTel = tel;
			if( isEmptyAndShowToast( tel,"请输入手机号码" ) ){
				break;
			}
			
			// Here the number only has to be a global phone number of exactly 11 characters; the
			// empty branch lets valid input fall through to the remaining checks.
			if (PhoneNumberUtils.isGlobalPhoneNumber(phoneTel) && phoneTel.length() == 11) {	
				//判别之后是否符合电话规则
			}else{
				CommonTool.showToastTip(mContext, "请输入正确的手机号码");
				break;
			}
			if( isEmptyAndShowToast( code,"请输入验证码" ) ){
				break;
			}
			if(isEmptyAndShowToast(nickName, "请输入昵称")){
				break;
			}
			if( !isEmptyAndShowToast( pwd,"请输入密码" ) ){
				userPsw = pwd;
			}else{
				break;
			}
			if( !isEmptyAndShowToast( pwdAgain,"请确认密码" ) ){
				userPswAgain = pwdAgain;
			}else{
				break;
			}
			
			// Both fields were trimmed, so leading or trailing spaces do not count as a mismatch.
			if(!userPsw.equals(userPswAgain)){
				CommonTool.showToastTip(mContext, "两次密码不匹配");
				break;
			}
			
			// Dialog 0 is built by LoginConstant.getDialog through onCreateDialog, and each of the
			// three callbacks below removes it.
			controlDialog(0, true);
			
			registerRequest = new RegisterData(mContext);
			registerRequest.register(tel, pwd,nickName, code);
			
			new HttpAsyncTask(mContext,new OnUICallback() {
				
				@Override
				public void onProgress(int what, String error) {
					controlDialog(0, false);
					CommonTool.showToastTip(mContext, error);
				}
				
				@Override
				public void onGetResult(AbstractRequest result) {
					controlDialog(0, false);
					HashMap<String, String> hashMap = ((RegisterData)result).getValueMap();
					if(hashMap != null){
						// Status -1 opens the already-registered dialog, and a missing status or 1
						// counts as success; any other status only closes the progress dialog.
						if(hashMap.get("status") != null && hashMap.get("status").equals("-1")){
							showDialog(1);
						}else if(hashMap.get("status") == null || hashMap.get("status").equals("1")){
							CommonTool.setGlobal("User", "userEmail", phoneTel, mContext);
							CommonTool.showToastLongTip(mContext, "注册成功！");
							SpecialOffersData.setIsRefreshIndex(true,RegisterForPhoneUI.this);
							Intent intentR = new Intent();
							intentR.putExtra("NewRegister_ok", true);
							setResult(RESULT_OK, intentR);
							if(hashMap != null) hashMap.clear();
							if(LoginConstant.mRegisterControlActivity != null){
								LoginConstant.mRegisterControlActivity.finish();
								LoginConstant.mRegisterControlActivity = null;
							}
							// If a login screen is recorded, it is finished and cleared; otherwise
							// TabActivity.goMainActivity is called.
							if(LoginConstant.mLoginActivity != null){
								LoginConstant.mLoginActivity.finish();
								LoginConstant.mLoginActivity = null;
							}else{
								TabActivity.goMainActivity();
							}
							TabActivity.notifyOnChange();
							RegisterForPhoneUI.this.finish();
							CommonTool.closeAnimation(RegisterForPhoneUI.this);
						}
					}
				}
				
				@Override
				public void onCancel() {
					controlDialog(0, false);
				}
			}).execute(registerRequest);;
			break;
		default:
			break;
		}
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Relies on onResume having created the detector.
    	return mGestureDetector.onTouchEvent(event);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same closing animation as the back button and consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			CommonTool.closeAnimation(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	//***************************************************************************************************
	//*******************************************    CallBack    ****************************************
	//***************************************************************************************************
	
	@Override
	public void createView() {
		setContentView(R.layout.ui_loginregister_register_phone);
		// The application context is used for toasts and requests, while dialogs are built on the
		// activity itself.
		mContext = getApplicationContext();
		initAll();
	}
	
	@Override
	public void initViewData() {
	}
	
	private Handler mHandler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCODE:
				String strCode = (String) msg.obj;
				String[] keys_Code = new String[]{"leftTimes","nextGetTiming","validMinutes"};
				HashMap<String, String> hashMap= LoginConstant.getContentFromJson(mContext, strCode, keys_Code);
				if(hashMap == null){
					btn_GetCode.setClickable(true);
					btn_GetCode.setText(CODE_N);
					break;
				}
				// Status -8 shows the already-registered dialog; because -8 is not 1, the next
				// check also restores the button.
				if(hashMap.get("status") != null && hashMap.get("status").equals("-8")){
					showDialog(1);
				}
				// Any status other than 1 restores the button, while a missing status is treated
				// like success and goes on to the countdown.
				if(hashMap.get("status") != null && !hashMap.get("status").equals("1")){
					btn_GetCode.setClickable(true);
					btn_GetCode.setText(CODE_N);
					break;
				}
				String nextGetTiming = hashMap.get(keys_Code[1]);
				String validMinutes = hashMap.get(keys_Code[2]);
				// The server's nextGetTiming sets the countdown length, so "60" gives 60 seconds;
				// parseInt throws on text that is not a number.
				if(nextGetTiming != null) LoginConstant.codeTime = Integer.parseInt(nextGetTiming.trim());
				if(validMinutes != null) CommonTool.showToastTip(mContext, "验证码有效期为" + validMinutes + "分钟");
				getCodeTime();
				hashMap.clear();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// Both actions remove dialog 1 so that it is rebuilt next time. Login finishes this
			// screen and the control screen, while find-password records this activity in
			// LoginConstant and opens FindPwd01UI with the phone number.
			return LoginConstant.showRegisterDialog(this, "该号码已注册", "登录", new View.OnClickListener(){
				public void onClick(View v){
					if(LoginConstant.mRegisterControlActivity != null){
						LoginConstant.mRegisterControlActivity.finish();
						LoginConstant.mRegisterControlActivity = null;
					}
					removeDialog(1);
					RegisterForPhoneUI.this.finish();
					CommonTool.closeAnimation(RegisterForPhoneUI.this);
				}
			},"找回密码",new View.OnClickListener(){
				public void onClick(View v){
					removeDialog(1);
					LoginConstant.mRegisterForPhoneActivity = RegisterForPhoneUI.this;
					Intent in = new Intent();
					in.putExtra("TEL", phoneTel);
					in.setClass(RegisterForPhoneUI.this, FindPwd01UI.class);
					RegisterForPhoneUI.this.startActivity(in);
				}
			});
		}
		// Reached for every id other than 1, such as the progress dialog 0.
		return LoginConstant.getDialog(this, id);
	}
	
	
	//***************************************************************************************************
	//********************************************   Method    ******************************************
	//***************************************************************************************************
	
	
	
	private void initAll(){
		initView(R.id.login_register_phone_btn_back);
        initView(R.id.login_register_phone_btn_menu);
        initView(R.id.login_register_phone_btn_register);
        btn_GetCode = (Button) initView(R.id.login_register_phone_btn_getcode);
        long out_Time = System.currentTimeMillis();
        // Whole seconds since the last countdown tick. For example, with codeTime 60 and a tick 20
        // seconds ago, c is 20, codeTime becomes 40 and the countdown resumes from 40. After a
        // finished countdown the timestamp is 0, so c is very large and the normal label is shown.
        int c = (int) ((out_Time-LoginConstant.out_RegisterForPhoneActivity)/1000);
        if(c > LoginConstant.codeTime - 1 ){
        	btn_GetCode.setText(CODE_N);
        }else{
        	LoginConstant.codeTime = LoginConstant.codeTime - c;
        	getCodeTime();
        }
        
        scrollView = (ScrollView) findViewById(R.id.login_register_phone_scrollview);
        scrollView.setOnTouchListener(this);
        
		et_Tel = (EditText) findViewById(R.id.login_register_phone_et_tel);
		et_Code = (EditText) findViewById(R.id.login_register_phone_et_code);
		et_NickName = (EditText) findViewById(R.id.login_register_phone_et_nickName);
		et_Pwd = (EditText) findViewById(R.id.login_register_phone_et_pwd);
		et_Pwd_Again = (EditText) findViewById(R.id.login_register_phone_et_pwd_again);
	}
	
	/**
	 * Looks up the view, registers this activity as its click listener and returns it, so the
	 * caller can cast it, as done for the get-code button.
	 */
	private View initView(int id){
		View view = findViewById(id);
		view.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Returns true and shows toastMsg when CommonTool.isEmpty reports the text as empty; callers
	 * then break out of their case.
	 */
	private boolean isEmptyAndShowToast(String message,String toastMsg){
		if(CommonTool.isEmpty(message)){
			CommonTool.showToastTip(mContext, toastMsg);
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void controlDialog(int id,boolean isShow){
    	if(isShow){
    		showDialog(id);
    	}else{
    		removeDialog(id);
    	}
	}

	/**
	 * Shows the full time at once, then each one-second tick lowers it and saves the value and the
	 * time of the tick to LoginConstant. At 1, the next tick restores the button, resets codeTime
	 * to ALLTIME and the timestamp to 0. Starting from 3, the label reads 3, 2, 1, then returns to
	 * normal after about three seconds.
	 */
	private void getCodeTime(){
		time = LoginConstant.codeTime;
		btn_GetCode.setClickable(false);
		btn_GetCode.setText(time+CODE_WAIT);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(time > 1){
					time--;
					LoginConstant.codeTime = time;
					LoginConstant.out_RegisterForPhoneActivity = System.currentTimeMillis();
					btn_GetCode.setText(time+CODE_WAIT);
					mHandler.postDelayed(this, 1000);
				}else{
					btn_GetCode.setClickable(true);
					btn_GetCode.setText(CODE_N);
					LoginConstant.codeTime = LoginConstant.ALLTIME;
					LoginConstant.out_RegisterForPhoneActivity = 0;
				}
			}
		}, 1000);
	}
	
}
