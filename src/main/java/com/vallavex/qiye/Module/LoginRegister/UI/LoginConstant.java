/*
 * Holds state and helpers shared by the login, registration and password-recovery screens. Static
 * fields keep references to open activities and the resend countdown, so a later screen can finish
 * earlier ones. The helpers convert parallel key/value arrays into request parameters or maps,
 * build an MD5 request signature, build the progress dialog, parse the server's JSON status
 * replies into a flat map, and build a dialog with up to two buttons.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录，注册页面常量类
 */
public class LoginConstant {
	
	//	注册手机界面
	public static RegisterForPhoneUI mRegisterForPhoneActivity = null;
	//	注册、找回密码控制界面
	public static RegisterControlUI mRegisterControlActivity = null;
	//	登录界面
	public static LoginUI mLoginActivity = null;
	//	找回密码界面
	public static FindPwd01UI mFindPwd01Activity = null;
	
	//	退出时间
	public static long out_RegisterForPhoneActivity = 0;
	
	//	手机号码
	public static final String TEL_TOAST_01 = "请输入手机号码";
	/**
	 * Toast texts shown when a required field is empty or invalid.
	 */
	public static final String TEL_TOAST_02 = "请输入正确的手机号码";
	
	//	昵称
	public static final String NICK_TOAST = "请输入昵称"; 
	
	//	密码
	public static final String PWD_TOAST_01 = "请输入密码";
	public static final String PWD_TOAST_02 = "请确认密码";
	public static final String PWD_NOT_MATCH = "两次密码不匹配";
	
	//	验证码
	public static final String CODE_TOAST = "请输入验证码";
	
	//	一分钟，(秒)
	public static final int ALLTIME = 60;
	/**
	 * Seconds before a code may be requested again; starts at ALLTIME (60) and is overwritten by
	 * the server's nextGetTiming value.
	 */
	public static int codeTime = ALLTIME;
	
	//	地址（签名仍按http地址计算，见FindPwd02UI）
	public static final String URL_GETCODE = "https://passport.portal.example/mobile/mobilecapcha.do";
	/**
	 * Posting goes to these https addresses, while signatures are computed over separate address
	 * strings passed to getSign.
	 */
	public static final String URL_CHANGEPWD = "https://passport.portal.example/mobile/getPwd.do";

	/**
	 * 正则表达式 - 手机号码
	 */
	public static final String strPhone = "^1[3-9]\\d{9}$";

	
	/**
	 * 将数组合并成NVPS
	 * @param params
	 * @param values
	 * @return
	 */
	public static List<NameValuePair> getNvps(String params[],String values[]){
		// Returns an empty list when either array is null, params is empty or the lengths differ,
		// so a mismatch silently sends no parameters.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if(params == null || values == null)return nvps;
		int len = params.length;
		
		if(len == 0 || len != values.length) return nvps;
		
		for(int i = 0;i < len;i++){
			nvps.add(new BasicNameValuePair(params[i], values[i]));
		}
		
		return nvps;
	}
	
	/**
	 * 将数组合并成Map
	 * @param params
	 * @param values
	 * @return
	 */
	public static Map<String, String> getMap(String params[],String values[]){
		// Same guards as getNvps; a repeated key keeps the value at its last position.
		Map<String, String> map = new HashMap<String, String>();
		if(params == null || values == null)return map;
		int len = params.length;
		
		if(len == 0 || len != values.length) return map;
		
		for(int i = 0;i < len;i++){
			map.put(params[i], values[i]);
		}
		
		return map;
	}
	
	/**
	 * 将NVPS转换成Map
	 * @param nvp
	 * @return
	 */
	public static Map<String, String> getMap(List<NameValuePair> nvp){
		// Each element must be a BasicNameValuePair because of the cast below; the arrays are then
		// merged by getMap(String[], String[]).
		int len = nvp.size();
		String[] params = new String[len];
		String[] values = new String[len];
		
		for(int i = 0;i < len;i++){
			BasicNameValuePair bnvp = (BasicNameValuePair) nvp.get(i);
			params[i] = bnvp.getName();
			values[i] = bnvp.getValue();
		}
		return getMap(params, values);
	}
	
	/**
	 * 获取签名
	 * @param url
	 * @param keys
	 * @param values
	 * @return
	 */
	public static String getSign(String url,String[] keys,String[] values){
		
		// Null, empty or mismatched arrays yield a null signature instead of an exception.
		if(url == null || keys == null || values == null) return null;
		
		if(keys.length < 1 || values.length < 1) return null;
		
		if(keys.length != values.length) return null;
		
		int length = keys.length;
		// Builds a query-style string; for example, url U with keys {a,b} and values {1,2} gives
		// "U?a=1&b=2".
		StringBuffer sbURLCheck = new StringBuffer(url);
		sbURLCheck.append("?");
		for(int i = 0;i < length;i++){
			
			sbURLCheck.append(keys[i]);
			sbURLCheck.append("=");
			sbURLCheck.append(values[i]);
			sbURLCheck.append("&");
		}
		// Drops the trailing '&' left by the loop; the length check above guarantees at least one
		// pair.
		sbURLCheck.deleteCharAt(sbURLCheck.length() - 1);
		
		// The hash covers the order of the keys exactly, so the server must join them in the same
		// order.
		String sign = CommonTool.getMD5Str(sbURLCheck.toString());
		Log.d("sign", sign);
		return sign;
	}
	
	/**
	 * Returns null for a null context or any id other than 0.
	 */
	public static Dialog getDialog(final Context c,int id){
		ProgressDialog dialog = null;
		
		if(c == null) return dialog;
		
		switch(id){
			case 0:{
				dialog = new ProgressDialog(c);
				dialog.setMessage("正在处理……");
				dialog.setIndeterminate(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
			}break;
		}
		return dialog;
	}
	
	/**
	 * 获取value值
	 * @param context
	 * @param downContent
	 * @return
	 */
	public static HashMap<String, String> getContentFromJson(Context context,String downContent,String[] keys){
		
         // The map stays null unless the reply parses and has a non-null "status"; callers treat
         // null as a failed request.
         HashMap<String, String> hashMap = null;
         
         int keyLen = 0;
         if(keys != null) keyLen = keys.length;
         
         JSONObject jsonobjNewRegister = null;
         try {
              if (downContent != null) {
                   jsonobjNewRegister = new JSONObject(downContent);
                   Log.d("ssss",jsonobjNewRegister.toString());
                   if (jsonobjNewRegister != null && !jsonobjNewRegister.isNull("status")) {
                        int status = jsonobjNewRegister.getInt("status");
                        hashMap = new HashMap<String, String>();
                        
                        hashMap.put("status", String.valueOf(status));
                        
                        if(status == 1){
                        	
                        	// When no keys are requested or "value" is absent, only "status" is
                        	// returned.
                        	if(keyLen == 0) return hashMap;
                        	
                        	if(jsonobjNewRegister.isNull("value")) return hashMap;
                        	
                        	JSONObject jsonobjValue = jsonobjNewRegister.getJSONObject("value");
                        	
                        	if(jsonobjValue == null) return null;
                        	
                        	// Copies only the requested keys whose values are non-null, as
                        	// strings.
                        	for(int i = 0;i < keyLen;i++){
                        		if(!jsonobjValue.isNull(keys[i])){
                        			String value = jsonobjValue.getString(keys[i]);
                        			hashMap.put(keys[i], value);
                        		}
                        	}
                        	
                        	// A nested value.value object is read with the same keys and
                        	// overwrites any matches from the outer level.
                        	if(!jsonobjValue.isNull("value")){
                        		JSONObject jsonobjValue_Value = jsonobjValue.getJSONObject("value");
                        		for(int i = 0;i < keyLen;i++){
                        			if(!jsonobjValue_Value.isNull(keys[i])){
                        				String value = jsonobjValue_Value.getString(keys[i]);
                        				hashMap.put(keys[i], value);
                        			}
                        		}
                        	}
                        	
                        }else{
                        	
                        	// On a non-1 status the server's "msg" is added when present, and
                        	// FindPwd02UI shows it as a toast.
                        	if(jsonobjNewRegister.isNull("msg")) return hashMap;
                        	
                        	String strMsg = jsonobjNewRegister.getString("msg");
                        	hashMap.put("msg", strMsg);
                        }
                   }
              }
         } catch (Exception e) {
              e.printStackTrace();
              // Any JSON error, such as text that is not an object or a "value" that is not an
              // object, discards partial results and returns null.
              hashMap = null;
         }
         return hashMap;
    }
	
	/**
	 * 当两个按钮同时显示时的对话框
	 * @param context
	 * @param text
	 * @param button01Text
	 * @param listener01
	 * @param button02Text
	 * @param listener02
	 * @return
	 */
	public static AlertDialog showRegisterDialog(final Context context,String text,String button01Text,View.OnClickListener listener01,String button02Text,View.OnClickListener listener02){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog is shown before its content is replaced with the custom layout, because the
		// view lookups below read that layout.
		AlertDialog ad = builder.show();
		ad.setContentView(R.layout.plug_loginregister_dialog);
		TextView textView = (TextView) ad.findViewById(R.id.login_register_dialog_text);
		if(text != null){
			textView.setText(text);
		}
		Button button01 = (Button) ad.findViewById(R.id.login_register_dialog_button01);
		Button button02 = (Button) ad.findViewById(R.id.login_register_dialog_button02);
		
		button01.setTextColor(Color.WHITE);
		button02.setTextColor(Color.WHITE);
		
		// Both buttons start hidden; each appears only with a listener and keeps its layout text
		// when no text is given.
		button01.setVisibility(View.GONE);
		button02.setVisibility(View.GONE);
	
		if(listener01 != null){
			button01.setVisibility(View.VISIBLE);
			if(button01Text != null){
				button01.setText(button01Text);
			}
			button01.setOnClickListener(listener01);
		}
		if(listener02 != null){
			button02.setVisibility(View.VISIBLE);
			if(button02Text != null){
				button02.setText(button02Text);
			}
			button02.setOnClickListener(listener02);
		}
		return ad;
	}
	
}
