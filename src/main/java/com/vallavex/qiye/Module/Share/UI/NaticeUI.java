/*
 * Screen shown after an authorization succeeds. It reads the token, expiry and a type code from
 * the launching Intent, fills in a default recommendation text for the matching service and
 * requests the user's account info. When a share button is pressed, it posts that text.
 * initViewData must run before createView, because loadView and the share handlers use the intent,
 * type and obj it sets up. Posting and the optional Natice* request run on worker threads and
 * report back through the WeiboCallback methods, whose results reach mHandler for toasts and
 * closing the screen. A draggable switch sets isChecked, which decides whether the Natice* request
 * is sent.
 */
package com.vallavex.qiye.Module.Share.UI;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Share.Data.ModuleGetInfo;
import com.vallavex.qiye.Module.Share.Data.ModuleShareRunnable;
import com.vallavex.qiye.Module.Share.Data.MyTextWatcher;
import com.vallavex.qiye.Module.Share.Data.NaticeSina;
import com.vallavex.qiye.Module.Share.Data.NaticeTencent;
import com.vallavex.qiye.Module.Share.Data.NaticeWangyi;
import com.vallavex.qiye.Module.Share.Data.ShareListData;
import com.vallavex.qiye.Module.Share.Data.SocialBaseActivity;
import com.vallavex.qiye.Module.Share.Data.SocialUtility;
import com.vallavex.qiye.Module.Share.Data.WeiboAuthorizeInfo;
import com.vallavex.qiye.Module.Share.Data.WeiboResult;
import com.vallavex.qiye.Module.Share.Data.WeiboUIConstant;
import com.vallavex.qiye.sdrxyy.R;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONException;

public class NaticeUI extends SocialBaseActivity implements View.OnClickListener,
		View.OnTouchListener, SocialBaseActivity.WeiboCallback {

	/**
	 * Account record passed to every share runnable; its uid and access_token are filled per
	 * service in initViewData and loadView.
	 */
	private WeiboAuthorizeInfo obj;
	private Button back, titleShare, control, btnShare;
	private EditText editText;
	private ImageView iv;
	private FrameLayout fl;
	private String access_token;
	private long access_token_life;
	private long access_token_time;
	private String user_id;
	private Intent intent;
	private TextView blognatice_textview, textCount;
	private int type;
	/**
	 * True while the switch sits on the right; when true, the share button also starts the
	 * matching Natice* worker.
	 */
	private boolean isChecked = true;

	// 处理结果
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is created with the activity on the main thread, so messages sent from
			// worker threads are handled here on the UI thread.
			switch (msg.what) {
			// 分享失败，返回
			case 10001:
				dismisProgress();
				showToast("分享失败");
				finish();
				break;
			// 绑定失败，返回
			case 10006:
				showToast("绑定失败");
				finish();
				break;
			default:
				break;

			// 分享成功，返回
			case 10000:
				dismisProgress();
				showToast("分享成功");
				finish();
				break;
			case 10005:
				showToast("绑定成功");
				break;
			// Closes the progress and the screen without a toast.
			case 100010:
				dismisProgress();

				finish();
				break;
			case 100018:
				// 显示提示信息
				showToast((String) msg.obj);
				break;
			// 关注官方微博的提示
			case 100019:
				showToast("关注百科头条成功");
				break;
			// msg.obj must be a String; it is placed before the fixed text.
			case 100020:
				showToast((String) msg.obj + ",收听百科网成功");
				break;

			case 100021:
				showToast("关注互动百科成功");
				break;
			}

		}
	};

	@Override
	public void createView() {
		setTheme(R.style.Theme_Foo);
		setContentView(R.layout.ui_share);
		initNaticeView();
		// Must follow initNaticeView, because loadView writes into editText, textCount and
		// blognatice_textview, which are found there.
		loadView(intent, type);
	}

	@Override
	public void initViewData() {
		isChecked = true;
		// Logged-in users are identified by their stored user id and others by a device UUID; the
		// id goes to every account-info request.
		if (SocialUtility.isLogin(this)) {
			user_id = SocialUtility.getGlobal("User", "userId", this);
		} else {
			user_id = SocialUtility.getUUID(this);
		}
		// getBundleData runs before obj is built, so obj.access_token below receives the token
		// from the Intent.
		intent = getBundleData();
		obj = new WeiboAuthorizeInfo();
		obj.plat_name = "";
		obj.access_token = access_token;
	}

	void loadView(Intent intent, int type) {
		// The type selects the service. Each case sets the default text, shows the characters left
		// (a 30-character text gives "110/140") and starts that service's info request. Any other
		// type, including the default 0 when the extra is missing, shows a toast and closes the
		// screen.
		switch (type) {
		case 10001:
			editText.setText("我刚刚安装了@百科头条 客户端，真不错！推荐给大家:)");
			blognatice_textview.setText("同时关注百科头条");
			textCount.setText(140 - editText.getText().toString().length()
					+ "/140");
			String uid = intent.getStringExtra("uid");
			obj.uid = uid;
			ModuleGetInfo.getSinaInfo(mHandler, this, intent, access_token,
					uid, access_token_life, access_token_time, user_id);
			break;
		case 10002:
			editText.setText("我刚刚安装了@互动百科(600002743)  客户端，真不错！推荐给大家:)");
			blognatice_textview.setText("同时关注互动百科公共主页");
			textCount.setText(140 - editText.getText().toString().length()
					+ "/140");
			// Only this service gets its token URL-decoded, and the decoded form replaces the one
			// stored in obj.
			String decodedToken = URLDecoder.decode(access_token);
			obj.access_token = decodedToken;
			ModuleGetInfo.getRenrenInfo(mHandler, this, intent, decodedToken,
					access_token_life, access_token_time, user_id);
			break;
		case 10003:
			editText.setText("我刚刚安装了@xbaike123 客户端，真不错！推荐给大家:)");
			blognatice_textview.setText("同时收听百科网官方微博");
			textCount.setText(140 - editText.getText().toString().length()
					+ "/140");
			String openid = intent.getStringExtra("openid");
			obj.uid = openid;
			ModuleGetInfo.getTencentInfo(mHandler, this, intent, access_token,
					openid, access_token_life, access_token_time, user_id);
			break;
		case 10004:
			editText.setText("我刚刚安装了@互动百科 客户端，真不错！推荐给大家:)");
			blognatice_textview.setText("同时关注互动百科官方微博");
			textCount.setText(140 - editText.getText().toString().length()
					+ "/140");
			ModuleGetInfo.getWangyiInfo(mHandler, this, intent, access_token,
					access_token_life, access_token_time, user_id);
			break;
		default:
			showToast("授权失败，请重新授权");
			finish();
			break;
		}
	}

	protected Intent getBundleData() {
		Intent intent = getIntent();
		if (intent == null) {
			showToast("授权失败，请重新授权");
		}
		// Long.valueOf throws NumberFormatException when "expires_in" is missing or not a decimal
		// number.
		access_token = intent.getStringExtra("access_token");
		access_token_life = Long
				.valueOf(intent.getStringExtra("expires_in"));
		// A missing time defaults to -1 and a missing type to 0.
		access_token_time = intent.getLongExtra("access_token_time", -1);
		type = intent.getIntExtra("type", 0);
		return intent;
	}

	protected void initNaticeView() {
		back = (Button) findViewById(R.id.title_left_back_button);
		titleShare = (Button) findViewById(R.id.title_right_share_button);
		btnShare = (Button) findViewById(R.id.b_blognatice_share);
		editText = (EditText) findViewById(R.id.et_blognatice);
		iv = (ImageView) findViewById(R.id.iv_control_back);
		fl = (FrameLayout) findViewById(R.id.fl_bolgnatice);
		control = (Button) findViewById(R.id.b_control_button);
		textCount = (TextView) findViewById(R.id.tv_wordnum);
		blognatice_textview = (TextView) findViewById(R.id.blognatice_textview);

		// 监听事件
		control.setOnTouchListener(this);
		control.setOnClickListener(this);
		back.setOnClickListener(this);
		titleShare.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		editText.addTextChangedListener(new MyTextWatcher(editText, textCount));

		// The image is measured with an unspecified size to get its natural width, which bounds
		// the switch drag in onTouch.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		iv.measure(w, h);
		/* 获取图片的宽度 */
		screenWidth = iv.getMeasuredWidth();
		layout_left = fl.getWidth();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The switch starts on the right, matching isChecked being true.
		params.gravity = Gravity.RIGHT
				| Gravity.CENTER_VERTICAL;
		params.rightMargin = 1;
		control.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_button:
			finish();
			CommonTool.closeAnimation(social_activity);
			break;
		case R.id.title_right_share_button:
		case R.id.b_blognatice_share:
			// The progress is shown before the type switch. Each service gets its own endpoints
			// and an index from 0 to 3, and posts on a new thread.
			showProgress();
			Runnable runnable;
			switch (type) {
			case 10001:
				// The Natice* worker starts separately from the post, so the two requests run in
				// parallel.
				if (isChecked) {
					new NaticeSina(this, access_token, this).start();
				}
				runnable = new ModuleShareRunnable(this, this,
						"https://upload.api.weibo.com/2/statuses/upload.json",
						"https://api.weibo.com/2/statuses/update.json", null, null,
						editText.getText().toString(), obj,
						0);
				new Thread(runnable).start();
				break;
			case 10002:
				// This service uses a single endpoint and a different constructor with an extra
				// true argument.
				runnable = new ModuleShareRunnable(this, this,
						"https://api.renren.com/restserver.do", null, null, editText
								.getText().toString(), obj, true,
						1);
				new Thread(runnable).start();
				break;
			case 10003:
				if (isChecked) {
					new NaticeTencent(this, obj.uid, access_token, this)
							.start();
				}
				runnable = new ModuleShareRunnable(this, this,
						"https://open.t.qq.com/api/t/add_pic_url",
						"https://open.t.qq.com/api/t/add", null, null, editText
								.getText().toString(), obj,
						2);
				new Thread(runnable).start();
				break;
			case 10004:
				if (isChecked) {
					new NaticeWangyi(this, access_token, this).start();
				}
				runnable = new ModuleShareRunnable(this, this,
						"https://api.t.163.com/statuses/upload.json",
						"https://api.t.163.com/statuses/update.json", null, null, editText
								.getText().toString(), obj,
						3);
				new Thread(runnable).start();
				break;
			}
			break;
		case R.id.b_control_button:
			// Each press flips isChecked and moves the switch: to the left with a 1-pixel left
			// margin for off, to the right with a 1-pixel right margin for on.
			if (isChecked) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.LEFT
							| Gravity.CENTER_VERTICAL;
					params.leftMargin = 1;
					control.setLayoutParams(params);
				isChecked = false;
			} else {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.RIGHT
						| Gravity.CENTER_VERTICAL;
				params.rightMargin = 1;
				control.setLayoutParams(params);
				isChecked = true;
			}
			break;
		}
	}

	/**
	 * Holds the measured width of iv from initNaticeView; onTouch keeps the switch's right edge
	 * within it.
	 */
	private int screenWidth; // 开关可移动的最大宽度（像素）
	private int layout_left; // 容器的宽度（像素）
	int layoutLeft = 0;
	int viewLeft = 0;
	int lastX = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:

			// The switch moves by the finger's raw x change since the last event; with left 10 and
			// dx -15, l = -5 is clamped to 0 and r is set to the switch width.
			int dx = (int) event.getRawX() - lastX;
			if (layoutLeft == 0) {
				layoutLeft = layout_left;
			}

			int l = v.getLeft() + dx;
			int t = v.getTop();
			int r = v.getRight() + dx;
			int b = v.getBottom();

			// 下面判断移动是否超出范围
			if (l < 0) {
				l = 0;
				r = l + v.getWidth();
			}
			if (r > screenWidth) {
				r = screenWidth;
				// When the right edge passes screenWidth, the switch is pinned so its right edge
				// sits there.
				l = r - v.getWidth();
			}
			viewLeft = l;
			v.layout(l, t, r, b);
			// lastX is updated on each move so the next dx is measured from this event.
			lastX = (int) event.getRawX();
			break;

		default:
			break;
		}

		// Returning false lets the click listener still receive the tap that toggles isChecked.
		return false;
	}

	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onErrorUI(JSONException e) {
	}

	@Override
	public void onCompleteUI(WeiboResult respose) {
		WeiboUIConstant.sendMessage(mHandler, respose);
	}

	@Override
	public void onReadData(String json, int type) {
		ShareListData.read(json, type, this);
	}
}
