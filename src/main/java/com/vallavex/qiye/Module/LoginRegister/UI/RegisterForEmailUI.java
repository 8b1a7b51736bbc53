/*
 * Screen for signing up with an email address, nickname and password. As the user types in the
 * email field, it builds completions from a fixed list of domain suffixes and shows them in a list
 * above a filler layout. The back key hides an open suggestion list before it closes the screen.
 * The register button checks that all three fields are filled and that the email matches a
 * pattern, then sends a RegisterData request through HttpAsyncTask. On success it saves the email
 * globally, sets a result and closes the other registration and login screens held in
 * LoginConstant.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.LoginRegister.Data.RegisterData;
import com.vallavex.qiye.Module.LoginRegister.UI.Adapter.LoginEmailAdapter;
import com.vallavex.qiye.Module.SpecialOffers.Data.SpecialOffersData;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterForEmailUI extends BaseActivity implements OnClickListener {

	RegisterData registerRequest = null;
	private Context mContext;
	private Pattern regex;
	private int tv_email_name_width;
	private int height;
	private LoginEmailAdapter adapter;
	/**
	 * Suggestions appear in this order; only a suffix starting with what follows the typed "@" is
	 * offered.
	 */
	private final String[] emails = { "@163.com", "@sina.com", "@qq.com",
			"@126.com", "@yahoo.com.cn", "@gmail.com", "@hotmail.com" };
	private ListView listview;
	/**
	 * Shared by the adapter and the item click handler; it is cleared and refilled in place, so a
	 * position from the list view indexes the current suggestions.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Filler view shown and hidden together with the suggestion list.
	 */
	private LinearLayout ll;

	@Override
	protected void onResume() {
		super.onResume();

		// Created once per activity and released in onDestroy; onTouchEvent forwards every touch
		// to it.
		if (mGestureDetector == null)
			mGestureDetector = new GestureDetector(new OverrideGestureListener(
					this));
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press only hides the suggestions and consumes the key; a second press
			// closes the screen.
			if(listview.getVisibility() == View.VISIBLE){
				listview.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
				ret = true;
			}else{
				finish();
				CommonTool.closeAnimation(RegisterForEmailUI.this);
				ret = true;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Optional surrounding whitespace, a local part starting with a word character, domain labels
	 * joined by "-" or ".", and an alphabetic final label; "a.b@x-y.com" matches, while "a@b"
	 * fails because it lacks a dotted final label.
	 */
	private final String check = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";// 正则表达式，验证邮箱格式
	/**
	 * Last submitted email; registerPage puts it back in the field, and a successful registration
	 * stores it globally.
	 */
	private String publicEmail = null;
	private GestureDetector mGestureDetector = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_back:
			finish();
			CommonTool.closeAnimation(RegisterForEmailUI.this);
			break;
		case R.id.register_btn_menu:
			// The registration control activity is held statically; nulling it after finish stops
			// a later path from finishing it again.
			if(LoginConstant.mRegisterControlActivity != null){
				LoginConstant.mRegisterControlActivity.finish();
				LoginConstant.mRegisterControlActivity = null;
			}
			finish();
			CommonTool.closeAnimation(RegisterForEmailUI.this);
			break;
		default:
			break;
		}
	}

	/**
	 * The id must exist in the current layout, or the listener call fails on a null view.
	 */
	private void initView(int id) {
		View view = findViewById(id);
		view.setOnClickListener(RegisterForEmailUI.this);
	}

	private void registerPage() {
		initView(R.id.register_btn_back);
		initView(R.id.register_btn_menu);
		
		DisplayMetrics dm = new DisplayMetrics();     
		   getWindowManager().getDefaultDisplay().getMetrics(dm); 
		   // Screen height sizes the filler at 0.504 of it; for example 1920 pixels gives (int)
		   // 967.68 = 967.
		   height = dm.heightPixels;

		final EditText reg_edittextEmail = (EditText) findViewById(R.id.reg_email_edittext);
		final EditText reg_edittextNick = (EditText) findViewById(R.id.reg_nick_edittext);
		final TextView reg_email_textview = (TextView) findViewById(R.id.reg_email_textview);
		// Measuring with no constraints gives the label's natural width, which is passed to each
		// LoginEmailAdapter.
		int w = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		reg_email_textview.measure(w, h);
		tv_email_name_width = reg_email_textview.getMeasuredWidth();
		listview = (ListView) this.findViewById(R.id.reg_emaillist);
		ll = (LinearLayout) this.findViewById(R.id.reg_ll_tianchong);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height * 0.504f));
		ll.setLayoutParams(params);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position indexes list, which is valid because the adapter was built from this
				// same list.
				reg_edittextEmail.setText(list.get(position));
				listview.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
		});

		if (publicEmail != null)
			reg_edittextEmail.setText(publicEmail);

		reg_edittextEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = reg_edittextEmail.getText().toString();
				list.clear();

				if (!content.contains("@")) {
					for (int i = 0; i <  emails.length; i++) {
						list.add(content + emails[i]);
					}
				} else {
					// 筛选相关邮箱
					String end = content.substring(content.indexOf("@"));
					for (int i = 0; i < emails.length; i++) {
						if (emails[i].startsWith(end)) {
							list.add(content.substring(0, content.indexOf("@")) + emails[i]);
						}
					}
				}

				if (list.size() != 0) {
					adapter = new LoginEmailAdapter(mContext, list, tv_email_name_width);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
					ll.setVisibility(View.VISIBLE);
				} else {
					listview.setVisibility(View.GONE);
					ll.setVisibility(View.GONE);
				}
			}
		});		

		reg_edittextEmail.addTextChangedListener(new TextWatcher() {

			// Text length before each edit; afterTextChanged rebuilds suggestions only when the
			// length changed, so an edit that keeps the same length leaves the list as it was.
			int l = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				l = s.length();// 保存上次输入框中的字符长度
			}

			@Override
			public void afterTextChanged(Editable s) {
					String content = s.toString();
					
					
					// Repeats the tap handler's suggestion logic so typing and tapping give the
					// same list.
					if (l != content.length()) {
						list.clear();

						if (!content.contains("@")) {
							for (int i = 0; i < emails.length; i++) {
								list.add(content + emails[i]);
							}
						} else {
								// 筛选相关邮箱
								String end = content.substring(content.indexOf("@"));
								for (int i = 0; i < emails.length; i++) {
									if (emails[i].startsWith(end)) {
										list.add(content.substring(0,
												content.indexOf("@"))
												+ emails[i]);
									}
								}
						}

						if (list.size() != 0) {
							adapter = new LoginEmailAdapter(mContext, list, tv_email_name_width);
							listview.setAdapter(adapter);
							listview.setVisibility(View.VISIBLE);
							ll.setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.GONE);
							ll.setVisibility(View.GONE);
						}
					}
			}
		});
		reg_edittextNick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping makes the cursor visible.
				reg_edittextNick.setCursorVisible(true);
			}
		});
		
		final EditText edittextPass = (EditText) findViewById(R.id.reg_pass_edittext);
		edittextPass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edittextPass.setCursorVisible(true);
			}
		});
		Button buttonNewRegister = (Button) findViewById(R.id.reg_button);
		buttonNewRegister.setOnClickListener(new OnClickListener() {
			private String strInputEmail;

			@Override
			public void onClick(View v) {
				// All three fields must be non-empty; otherwise the message at the else branch is
				// shown and nothing is sent.
				if (!TextUtils.isEmpty(reg_edittextEmail.getText())
						&& !TextUtils.isEmpty(reg_edittextNick.getText())
						&& !TextUtils.isEmpty(edittextPass.getText())) {
					strInputEmail = reg_edittextEmail.getText().toString()
							.trim();
					// The trimmed text is matched, and the pattern itself also allows surrounding
					// whitespace.
					Matcher matcher = regex.matcher(strInputEmail);
					if (!matcher.matches()) {
						CommonTool.showToastTip(mContext, "邮箱格式不正确，请重新输入");
					} else {
						String strInputNick = reg_edittextNick.getText().toString().trim();
						String strInputPass = edittextPass.getText().toString().trim();
						// Saved before the request so the success callback can store the email
						// that was sent.
						publicEmail = strInputEmail;
						registerRequest = new RegisterData(mContext);
						// The request is filled here and then run by HttpAsyncTask, which hands
						// the same object back to onGetResult, where it is cast to RegisterData.
						registerRequest.register(strInputEmail, strInputPass, strInputNick, null);
						new HttpAsyncTask(mContext, new BaseActivity.OnUICallback() {

							@Override
							public void onProgress(int what, String str) {
								CommonTool.showToastTip(mContext, str);
							}

							@Override
							public void onGetResult(AbstractRequest request) {
								RegisterData registerData = (RegisterData) request;
								Map<String, String> resultMap = registerData.getValueMap();
								// A missing result map ends the callback without any message.
								if (resultMap == null)
									return;

								// A missing status is treated as success, the same as "1"; any
								// other status ends the callback silently.
								if (resultMap.get("status") == null
										|| resultMap.get("status").equals("1")) {
									CommonTool.setGlobal("User", "userEmail", publicEmail, mContext);
									CommonTool.showToastLongTip(mContext, "注册成功！");
									SpecialOffersData.setIsRefreshIndex(true, RegisterForEmailUI.this);
									Intent intentR = new Intent();
									// The extra and RESULT_OK tell the calling activity that
									// registration succeeded.
									intentR.putExtra("NewRegister_ok", true);
									RegisterForEmailUI.this.setResult(RESULT_OK, intentR);
									
									if(LoginConstant.mRegisterControlActivity != null){
										LoginConstant.mRegisterControlActivity.finish();
										LoginConstant.mRegisterControlActivity = null;
									}
									
									// If a login screen is open it is closed, which returns to
									// what lies under it; otherwise the app goes to the main
									// activity.
									if(LoginConstant.mLoginActivity != null){
										LoginConstant.mLoginActivity.finish();
										LoginConstant.mLoginActivity = null;
									}else{
										TabActivity.goMainActivity();
									}
									TabActivity.notifyOnChange();
									RegisterForEmailUI.this.finish();
									CommonTool.closeAnimation(RegisterForEmailUI.this);
								}
							}

							@Override
							public void onCancel() {

							}
						}).execute(registerRequest);
					}
				} else {
					CommonTool.showToastLongTip(mContext, "请输入邮箱、昵称或密码");
				}
			}
		});
	}

	@Override
	public void createView() {
		// The application context is used for toasts, the request and the adapter.
		mContext = this.getApplicationContext();
		setContentView(R.layout.ui_loginregister_register);

		// The pattern must be compiled before registerPage attaches the register listener, which
		// uses regex.
		regex = Pattern.compile(check);
		registerPage();
	}

	@Override
	public void initViewData() {

	}
}
