/*
 * Shows the login screen, with an account field, a drop-down of suggested email completions, a
 * password field, a remember-email checkbox and links to registration and password recovery. The
 * field's click handler and its text watcher both rebuild the suggestions into the shared list,
 * and the ListView's item click reads from that same list. Pressing login checks that the account
 * is an email or mobile number and shows a progress dialog through showDialog/onCreateDialog. It
 * then runs a LoginData request on an HttpAsyncTask, and the callback removes the dialog and, on
 * success, saves the email and leaves for the main tab screen. The "fromVIP" intent extra changes
 * how back navigation and a successful login leave this screen.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.VipInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.LoginRegister.Data.LoginData;
import com.vallavex.qiye.Module.LoginRegister.UI.Adapter.LoginEmailAdapter;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUI extends BaseActivity implements OnClickListener {
	
	static final String TAG = "LoginUI";
	/**
	 * Dialog id shared by showDialog, onCreateDialog and every removeDialog call, so all of them
	 * must use this same value.
	 */
	private static final int LOGIN = 0; //登录
	LoginData loginRequest = null;
	
    /**
     * Read from the "fromVIP" extra. When true, back returns to the main tab screen and a
     * successful login notifies TabActivity and finishes instead of calling goMainActivity.
     */
    private boolean vipFlag = false;
	private EditText edittextEmail;  
    private EditText edittextPass;  
    /**
     * Natural width of the label, measured once in loginPage and passed to every LoginEmailAdapter
     * built for the suggestions.
     */
    private int tv_email_name_width;
    private TextView tv_email_name;
    private Button buttonLogin;     
    private Button buttonregister;
    private ListView listview;
    private int height;
    private LinearLayout ll;
    private LoginEmailAdapter adapter;
    private CheckBox cb_remember_email;
    private Pattern regex = null;
    private Handler handler;
    /**
     * Domain suffixes appended to the part before '@' to build suggestions, kept in this order in
     * the drop-down.
     */
    private final String[] emails = { "@163.com","@sina.com","@qq.com","@126.com","@yahoo.com.cn","@gmail.com","@hotmail.com" };
    /**
     * Backing list for the suggestion adapter. It is cleared and refilled in place, so the adapter
     * and the item click always see the latest contents.
     */
    private List<String> list = new ArrayList<String>();
    private HeadView headView = null;
    private VipInfo vipInfo;
    
    private String mHDUserCookie = null;
    private String mUserId = null;
    private String mUserIdEn = null;
    private String mUserNick = null;
  //用户名  
    private final String check = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
 
  	/**
  	 * Set to the submitted account when a login starts, then written to preferences and the global
  	 * store after success.
  	 */
  	private String publicEmail = null;
  	/**
  	 * Message for the next progress dialog, read by onCreateDialog. When it is null the default
  	 * loading text is used.
  	 */
  	private String loadingMessage = null;

	@Override
	public void createView() {
    	// Compiled once here and reused by every login click.
    	regex = Pattern.compile(check);
    	try {
    		// Any failure reading the extra leaves the screen in non-VIP mode.
    		vipFlag = this.getIntent().getBooleanExtra("fromVIP", false);
    	}catch(Exception e){
    		e.printStackTrace();
    		this.vipFlag = false;
    	}
        loginPage();// 登录页面
	}
    

	@Override
	public void initViewData() {
		
	}


    private void loginPage() {
    	View mainView = LayoutInflater.from(this).inflate(R.layout.ui_loginregister_login, null);
		setContentView(mainView);
        DisplayMetrics dm = new DisplayMetrics();  
     	getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // Screen height in pixels, used only to size the filler layout below the field.
        height = dm.heightPixels;
        
        tv_email_name = (TextView)mainView.findViewById(R.id.tv_email_name);
        // Measuring with UNSPECIFIED specs gives the label a measured width before the view has
        // been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		int h = View.MeasureSpec.makeMeasureSpec(0,  
		        View.MeasureSpec.UNSPECIFIED);  
		tv_email_name.measure(w, h);
		tv_email_name_width = tv_email_name.getMeasuredWidth();
        listview = (ListView)findViewById(R.id.emaillist);
        ll = (LinearLayout) findViewById(R.id.ll_tianchong);
        // The filler under the suggestions gets 50.4% of the screen height; for example 1920 px ×
        // 0.504 = 967.68, cast down to 967.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height*0.504f));
        ll.setLayoutParams(params);
        listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same list object the adapter was built from, so the list must
				// not change between showing the suggestions and the tap.
				edittextEmail.setText(list.get(position));
				// Hiding must come after setText, because setText fires the text watcher, which
				// rebuilds the list and makes it visible again.
				listview.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
        	
        });
        
        edittextEmail = (EditText)mainView.findViewById(R.id.login_email_edittext);
        // The saved email is filled in only when "checkedstate" is true.
        final SharedPreferences settings = getSharedPreferences("emailset", Context.MODE_PRIVATE);  
	    if(settings.getBoolean("checkedstate", false)){  
	    	edittextEmail.setText(settings.getString("email", ""));//进入界面的时候如果有记住邮箱并且保存了邮箱则自动填入  
	    }  
	    //如果登陆失败用于保留email;
	    if(publicEmail != null){
	        edittextEmail.setText(publicEmail);
	    }
        edittextEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edittextEmail.setCursorVisible(true);
				// Suggestions appear on click only while remembering the email is off.
				if(settings.getBoolean("checkedstate", false) == false){//如果没有记住邮箱的情况就显示列表
					String content = edittextEmail.getText().toString();  					  
					list.clear();  
					  if(!content.contains("@")){
						  if(!CommonTool.isEmpty(content))
							  list.add(content);
						  for(int i=0;i<emails.length;i++){  
							  list.add(content +emails[i]);  
						  }
					  }else {
						String end = content.substring(content.indexOf("@"));
						for(int i=0;i<emails.length;i++){ 
							if (emails[i].startsWith(end))
								list.add(content.substring(0, content.indexOf("@")) + emails[i]); 
						}  
					  }
					if(list.size() != 0){  
						adapter = new LoginEmailAdapter(LoginUI.this, list,tv_email_name_width);
						listview.setAdapter(adapter);  
						listview.setVisibility(View.VISIBLE);
						ll.setVisibility(View.VISIBLE);
					}  
					else{
						listview.setVisibility(View.GONE);
						ll.setVisibility(View.GONE);
					}
				}
			}
		});
        edittextEmail.addTextChangedListener(new TextWatcher() {  
        	// Length of the text just before each edit, so afterTextChanged can tell whether the
        	// length changed.
        	int l = 0;
        	@Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            }  
      
            public void beforeTextChanged(CharSequence s, int start,
            	      int count, int after) {  
            	int location = edittextEmail.getSelectionStart();
            	l = s.length();
            }  
      
            @Override  
            public void afterTextChanged(Editable s) {  
                String content = s.toString(); 
                // The list is rebuilt only when the length changed, so an edit that keeps the same
                // length leaves the suggestions as they were. This handler runs whatever the
                // remember setting is.
                if(l != content.length()){
                	list.clear();  
					  if(!content.contains("@")){
						  if(!CommonTool.isEmpty(content))
							  list.add(content);
						  for(int i=0;i<emails.length;i++){  
							  list.add(content +emails[i]);  
						  }
					  }else {
						// Everything from the first '@' on, e.g. "@q", compared as a prefix
						// against each suffix.
						String end = content.substring(content.indexOf("@"));
						for(int i=0;i<emails.length;i++){ 
							if (emails[i].startsWith(end))
								list.add(content.substring(0, content.indexOf("@")) + emails[i]); 
						}  
					  }
					if(list.size() != 0){  
						adapter = new LoginEmailAdapter(LoginUI.this, list,tv_email_name_width);
						listview.setAdapter(adapter);  
						listview.setVisibility(View.VISIBLE);
						ll.setVisibility(View.VISIBLE);
					}  
					else{
						listview.setVisibility(View.GONE);
						ll.setVisibility(View.GONE);
					}
                }
            }  
        });  
        
        edittextPass = (EditText)mainView.findViewById(R.id.login_pass_edittext);
        edittextPass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edittextPass.setCursorVisible(true);
			}
		});
		 
	    buttonLogin = (Button)mainView.findViewById(R.id.login_button);
	    buttonregister = (Button)mainView.findViewById(R.id.register_button);
	    cb_remember_email = (CheckBox)mainView.findViewById(R.id.cb_email_remember);
	    // The checkbox starts from the saved state. Its value is stored only after a successful
	    // login.
	    cb_remember_email.setChecked(settings.getBoolean("checkedstate", false));
	    headView = (HeadView)mainView.findViewById(R.id.layout_nav);
	    headView.setTitle("登录", "Login");
	    headView.showLeftMenu();
	    // Only in VIP mode does the header's back button get a handler, which goes to the main tab
	    // screen and closes this one.
	    if (vipFlag) {
	    	headView.getLeftButton(R.drawable.icon_btn_back).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TabActivity.goMainActivity();
					LoginUI.this.finish();
					CommonTool.closeAnimation(LoginUI.this);
				}
			});
	    }
	    buttonLogin.setOnClickListener(this);
	    buttonregister.setOnClickListener(this); 
	    // Next on the email field moves focus to the password field, and Done on the password
	    // field hides the soft keyboard.
	    setEditorActionListener(edittextEmail, edittextPass);
	    setEditorActionListener(edittextPass, null);
	    TextView forgetPwd = (TextView)mainView.findViewById(R.id.login_forgetpwd);
	    forgetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginUI.this, FindPwd01UI.class);
				startActivity(intent);
			}
		});
	}
	 
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  //友盟统计
	}
   
    private void showLoadingDialog(String message) {
    	loadingMessage = message;
    	// showDialog calls onCreateDialog only the first time for an id. Because every callback
    	// uses removeDialog, each login builds a fresh dialog with the current message.
    	showDialog(LoginUI.LOGIN);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public Dialog onCreateDialog(int id){
    	ProgressDialog dialog = null;
        // Any other id returns null, so no dialog is shown for it.
        if (id == LoginUI.LOGIN) {
        	String msg = "正在加载……";
        	if(this.loadingMessage != null){
        		msg = this.loadingMessage;
        	}
            dialog = new ProgressDialog(this);
            dialog.setMessage(msg);
            dialog.setIndeterminate(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
        	});
        } 
        return dialog;
	}
    
    
    /**
     * 响应用户按键动作 用户按下返回键的时候进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
        	// The first back press only closes an open suggestion list and its filler.
        	if(listview.getVisibility()==View.VISIBLE){
        		listview.setVisibility(View.GONE);
        		ll.setVisibility(View.GONE);
        		return true;
        	} 
        	// In VIP mode back goes to the main tab screen rather than the default back handling.
        	if(vipFlag){
	            TabActivity.goMainActivity();
	            finish();
	            CommonTool.closeAnimation(this);
	            return true;
	        }
        }
        return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.login_button://登录

		    String email = edittextEmail.getText().toString().trim();// 用户名
			// Both fields must be non-empty after trimming before any format check runs.
			if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(edittextPass.getText().toString().trim())) {
				Matcher matcher = regex.matcher(email);
				boolean isMatcher = matcher.matches();
				if (isMatcher == false) { 
					// Fallback for mobile numbers: 11 digits, a 1, a digit from 3 to 9, then 9
					// digits, e.g. 13812345678.
					Pattern p = Pattern.compile("^1[3-9]\\d{9}$");  
					Matcher m = p.matcher(email);  
					isMatcher = m.matches(); 
				}
				if( isMatcher == false) {
					CommonTool.showToastLongTip(getApplicationContext(), "账号必须是邮箱或者手机号，请重新输入");
				} else {
					String strInputEmail = edittextEmail.getText().toString().trim();// 用户名
					String strInputPass = edittextPass.getText().toString().trim();// 密码	
					
					showLoadingDialog("正在登录……");
										
					// Kept so the success callback stores the account that was actually submitted.
					publicEmail = strInputEmail;
					
					
					loginRequest = new LoginData(getApplicationContext());
					
					// login sets up the request data first, and the task below then runs this same
					// request object.
					loginRequest.login(strInputEmail, strInputPass);
					
					new HttpAsyncTask(getApplicationContext(), new OnUICallback(){

						@Override
						public void onProgress(int process, String msg) {
							// Any progress message is shown as a toast and the dialog is removed.
							CommonTool.showToastTip(getApplicationContext(), msg);
							removeDialog(LoginUI.LOGIN);
						}

						@Override
						public void onGetResult(final AbstractRequest result ) {
							removeDialog(LoginUI.LOGIN);
							// The result is the loginRequest passed to execute, so this cast
							// matches it.
							Map<String, String> resultMap = ((LoginData)result).getValueMap();
							if(null != resultMap) {
								// A status other than "1" takes the empty branch, and the success
								// path runs when status is "1" or absent. A null map does nothing.
								if(resultMap.get("status") != null && !resultMap.get("status").equals("1")) {
									
								}else{
									CommonTool.setGlobal("User", "userEmail", publicEmail, LoginUI.this);
									// The checkbox state and the email are saved together, so on
									// the next launch the field is prefilled only if the box was
									// checked.
									getSharedPreferences("emailset", Context.MODE_PRIVATE).edit().putBoolean("checkedstate", cb_remember_email.isChecked()).putString("email", publicEmail).commit();
									CommonTool.showToastLongTip(LoginUI.this, "登录成功！");	//弹出提示信息
									if(vipFlag){
										TabActivity.notifyOnChange();
										finish();								
									}else {
										TabActivity.goMainActivity();
									}
								}

							}
						}

						@Override
						public void onCancel() {
							// A cancelled task only removes the progress dialog.
							Log.d("sssss", "onCancel");
							removeDialog(LoginUI.LOGIN);
						}
						
					}).execute(loginRequest);
				
				}
			} else {
				CommonTool.showToastTip(this, "请输入账号或密码");
			}

		    break;
		case R.id.register_button://注册
			MobclickAgent.onEvent(v.getContext(), "BUTTON_REG_CLICK"); //友盟统计
			// In VIP mode this activity is put in a static field other classes can read. Otherwise
			// the field is cleared so no earlier screen is left in it.
			if (vipFlag) {
				LoginConstant.mLoginActivity = this;
			} else {
				LoginConstant.mLoginActivity = null;
			}
			Intent intent = new Intent();
			intent.setClass(v.getContext(), RegisterControlUI.class);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
	
	
	/**
	 * Links the IME actions of et1: Next moves focus to et2 when it is not null, and Done hides
	 * the keyboard for et1's window.
	 */
	private void setEditorActionListener(final EditText et1, final EditText et2) {
		if(et1!=null){
			et1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					switch (actionId) {
					case EditorInfo.IME_ACTION_NEXT:
						if (et2 != null) {
							et2.requestFocus();
						}
						break;
					case EditorInfo.IME_ACTION_DONE:
						InputMethodManager imm = (InputMethodManager) LoginUI.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et1.getWindowToken(),
								0);
						break;
					}
					// Returning false lets the default editor action handling run as well.
					return false;
				}
			});
		}
		
	}


	
}
