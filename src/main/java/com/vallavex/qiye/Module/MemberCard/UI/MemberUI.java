/*
 * Shows a membership card screen for the company whose id is read into baikeId. Each resume asks
 * the server for the membership type. Depending on the answer it draws a logged-out card, opens
 * LoginUI, or fetches the user's member record and shows the approved card, a rejection page, a
 * pending page, or a notice that leads to the apply form. Every request runs through
 * JsonAsyncTask, which downloads JSON in the background (for applications it builds a signed
 * request in submitApply) and posts the parsed object to the Handler from setHandler, tagged
 * MSG_MEMBERTYPE, MSG_INFO or MSG_APPLY. Each page is swapped into dataIncludeEmptyView by
 * initSliding. The call buttons read a stored company phone number and either offer to dial it or
 * offer to fetch company data through IntroData.
 */
package com.vallavex.qiye.Module.MemberCard.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.VipInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.HttpUtils;
import com.vallavex.qiye.Base.View.DataIncludeEmptyView;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.CompanyIntro.Data.IntroData;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginUI;
import com.vallavex.qiye.sdrxyy.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberUI extends BaseActivity implements View.OnClickListener{
	/**
	 * Replaced in createView by the menu name set there, and reused as the title of every page
	 * except the apply form.
	 */
	private String TITLE_CN = "会员卡";
	private final static String TITLE_EN = null;
	/**
	 * Status used when the member-info reply has no value object; the result switch treats it the
	 * same as UNKNOW.
	 */
	private static final int NO_APPLY = 4;//未申请
	/**
	 * Holds the "type" field of the member-type reply: 1 draws the logged-out card, and 2 or 3
	 * lead to the login check.
	 */
	private int memberType = MEMBERTYPE_UNLOGIN;//默认未登录
	private static final int MEMBERTYPE_UNLOGIN = 1;// 未登陆
	private static final int MEMBERTYPE_UNVERIFY = 2;// 已登陆未认证
	private static final int MEMBERTYPE_VERIFY = 3;// 已登陆已认证
	/**
	 * Review states compared against VipInfo.getVip_Status() in the MSG_INFO branch.
	 */
	private static final int UNKNOW = -1;//未知
	private static final int FAIL = 0;//失败
	private static final int PASS = 1;//通过
	private static final int DEAL_NO = 2;//不予处理
	private static final int DEAL_ING = 3;//处理中
	/**
	 * Set on every MSG_INFO reply; initVip_info_Deal reads it again to choose between the two
	 * pending texts.
	 */
	private int apply_State = UNKNOW;

	/**
	 * Message codes tell the handler which reply arrived; JsonAsyncTask also checks MSG_APPLY to
	 * take the submitApply path.
	 */
	private static final int MSG_MEMBERTYPE = 0;
	private static final int MSG_INFO = 1;
	private static final int MSG_APPLY = 2;

	private static final String URL_NOTIFY = "http://www1.portal-api.example/api.php?m=baike&a=get_qiye_vip_type&datatype=json";
	private static final String URL_VIPINFO = "http://www1.portal-api.example/api.php?m=app_car&a=get_member_info";
	/**
	 * Only the base address; submitApply adds the query and signature.
	 */
	private static final String URL_APPLY = "http://www1.portal-api.example/api.php";
	
	private HeadView headView;
	private DataIncludeEmptyView dataIncludeEmptyView;
	// 申请时用到
	private EditText et_Name;
	private EditText et_Tel;
	private EditText et_Note;
	/**
	 * Rebuilt on each onResume, and every JsonAsyncTask posts its reply to it.
	 */
	private Handler handler;
	private String baikeId;	
	private String userId; //用户id
	private VipInfo vipInfo;
	/**
	 * One-shot flag: it is set when LoginUI is opened, so that coming back still logged out shows
	 * the logged-out card instead of reopening login in a loop.
	 */
	private boolean loginShown = false;//已为会员卡打开过登录页面

	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-read on each resume so a login made in LoginUI is picked up before any request is
		// built.
		userId = CommonTool.getGlobal("User", "userId",getApplicationContext());		
		
		setHandler();
		
		// Resets the whole content view to the loading state, so any page shown before the pause
		// is discarded.
		initLoading();
		
		boolean fromFlag = false;
		// Any failure reading the extra is ignored and counts as false.
		try {
			fromFlag = getIntent().getBooleanExtra("fromVIP", false);
		} catch (Exception e) {
		}
		
		//是否是从登录页面跳转过来的
		if (fromFlag) {
			// When this activity's own intent carries fromVIP=true, the member-type query is
			// skipped and member info is requested directly.
			getVIPInfo();
		}else{
			String notifyUrl = URL_NOTIFY + "&baike_id=" + baikeId;// 所属企业Id
			new JsonAsyncTask(handler, MSG_MEMBERTYPE).execute(new String[]{notifyUrl});// 获取会员类型
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result reloads the member type; requestCode and resultCode are not checked.
		if (data != null) {
			if (dataIncludeEmptyView != null) {
				dataIncludeEmptyView.showLoadView();
			}
			String notifyUrl = URL_NOTIFY + "&baike_id=" + baikeId;// 所属企业Id
			new JsonAsyncTask(handler, MSG_MEMBERTYPE).execute(new String[]{notifyUrl});// 获取会员类型
		}
	}

	private void setHandler() {
		// The no-argument Handler binds to the current thread's Looper, which is the main thread
		// in onResume, so handleMessage may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Object object = msg.obj;
				JSONObject json = null;

				if (msg.what == MSG_MEMBERTYPE) {// 常规
					json = (JSONObject) object;
					// A null reply means the download, the parsing or the request failed; the
					// empty view offers a retry through the refresh listener from initLoading.
					if (json == null) {
						dataIncludeEmptyView.showEmptyView();
						CommonTool.showToastTip(MemberUI.this, "获取数据失败");
						return;
					}
					try {
						JSONObject values = json.getJSONObject("value");	
						if (values == null){
							dataIncludeEmptyView.showEmptyView();
							CommonTool.showToastTip(MemberUI.this, "获取数据失败");
							return;
						}						
						memberType = values.getInt("type");						
						
						//判断是否为VIP
						if (memberType == MEMBERTYPE_UNLOGIN){//未登录
							//显示未登陆样式会员卡
							initVip_info_Pass(R.drawable.vip_card_login_no);
						}
						else if (memberType == MEMBERTYPE_UNVERIFY || memberType == MEMBERTYPE_VERIFY){//已登陆
							
							// Trace: type 2, logged out, loginShown false: the flag is set and
							// LoginUI starts. On return, onResume queries again and, still logged
							// out with the flag set, the flag is cleared and the logged-out card
							// is drawn.
							if (CommonTool.isLogin(getApplicationContext())) {//已登陆
								loginShown = false;
								getVIPInfo();								
							}
							else if (loginShown) {//从登录页面未登录返回：显示未登录样式会员卡，不再打开登录页面
								loginShown = false;
								initVip_info_Pass(R.drawable.vip_card_login_no);
							}
							else{
								//登录
								loginShown = true;
								Intent intent = new Intent();
								intent.setClass(MemberUI.this, LoginUI.class);
								intent.putExtra("fromVIP", true);
								startActivity(intent);
							}
						}						
					} catch (JSONException e) {
						e.printStackTrace();
						dataIncludeEmptyView.showEmptyView();
						CommonTool.showToastTip(MemberUI.this, "获取数据失败");
					}
				}
				if (msg.what == MSG_APPLY) {// 会员申请
					json = (JSONObject) object;
					if (json != null) {
						try {
							// Status 1 means the application was accepted, so member info is
							// fetched again to show the new state; any other status shows the
							// server's msg text.
							int status = json.getInt("status");
							if(status != 1){
								CommonTool.showToastTip(MemberUI.this, json.getString("msg"));
								return;
							}
							// 重新获取会员信息
							getVIPInfo();
						} catch (Exception e) {
							e.printStackTrace();
							CommonTool.showToastTip(MemberUI.this, "申请失败，请重新申请");
						}
					} else {
						CommonTool.showToastTip(MemberUI.this, "申请失败，请重新申请");
					}
				}
				if (msg.what == MSG_INFO) {// 获取信息
					json = (JSONObject) object;
					if (json != null) {
						JSONObject value;
						// Defaults to NO_APPLY, so a reply without a value object leads to the
						// apply notice.
						int status  = NO_APPLY;
						try {
							value = json.getJSONObject("value");	
							if (value == null){
								status  = NO_APPLY;
							} else{
								vipInfo = new VipInfo();								
								vipInfo.setMemberData(value);
								status = vipInfo.getVip_Status();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// If parsing fails, the status comes from whichever VipInfo is held,
							// possibly one from an earlier reply; with none, it stays NO_APPLY.
							if (vipInfo != null) {
								status = vipInfo.getVip_Status();
							}
						}
						apply_State = status;
					} else {
						dataIncludeEmptyView.showEmptyView();
						CommonTool.showToastTip(MemberUI.this, "获取数据失败");
						return;
					}

					// Status values outside the listed cases leave the current view unchanged.
					switch (apply_State) {
					case PASS: // 审核成功						
						initVip_info_Pass(R.drawable.vip_card_login_yes);
						break;
					case FAIL: // 审核失败
						initVip_info_Fail();
						break;
					// Both states share one page; initVip_info_Deal picks the text from
					// apply_State.
					case DEAL_NO: // 不予处理或处理中，申请卡已经提交的界面
					case DEAL_ING: // 不予处理或处理中，申请卡已经提交的界面
						initVip_info_Deal();
						break;
					case NO_APPLY: // 未申请
					case UNKNOW: // 未知
						initVip_Notify();
						break;
					}
				}
			}
		};
	}
	
	private void initLoading(){	
		// Inflating the layout again replaces every earlier view, so headView and
		// dataIncludeEmptyView must be looked up again each time.
		this.setContentView(R.layout.ui_membercard_vip);
		//标题
		headView = (HeadView) this.findViewById(R.id.layout_nav);
		headView.setTitle(TITLE_CN, TITLE_EN);
		headView.showLeftMenu();

		//加载
		dataIncludeEmptyView = (DataIncludeEmptyView)findViewById(R.id.layoutEmptyNet);
		// Retrying from the empty view repeats the member-type query, the same entry point as
		// onResume.
		dataIncludeEmptyView.setOnRefreshNoDataListener(new DataIncludeEmptyView.OnRefreshNoDataListener() {
			@Override
			public void onRefresh() {
				dataIncludeEmptyView.showLoadView();
				String url = URL_NOTIFY + "&baike_id=" + baikeId;// 所属企业Id
				new JsonAsyncTask(handler, MSG_MEMBERTYPE).execute(new String[]{url});// 获取会员类型
			}
		});
		dataIncludeEmptyView.showLoadView();
	}

	// 引导
	private void initVip_Notify() {
		// The apply button on this page is wired to onClick, which opens the form.
		View view = initSliding(R.layout.ui_membercard_vip_notify, TITLE_CN);
		TextView tv = (TextView) view.findViewById(R.id.txt_tip);
		tv.setText(R.string.vip_notify_text);
		tv.setTextSize(16f);
		setView(view, R.id.vip_notify_btn_apply);
	}

	/**
	 * The EditText fields are only set once this form is shown; the submit handler in onClick
	 * reads them and relies on this.
	 */
	private void initVip_Apply() {
		View view = initSliding(R.layout.ui_membercard_vip_apply, "会员申请");
		// 申请会员按钮
		setView(view, R.id.vip_apply_btn_submit);
		// 输入框
		et_Name = (EditText) view.findViewById(R.id.vip_apply_et_name);
		et_Tel = (EditText) view.findViewById(R.id.vip_apply_et_tel);
		et_Note = (EditText) view.findViewById(R.id.vip_apply_et_note);
	}

	//审核通过显示VIP卡
	private void initVip_info_Pass(int imageId) {
		View view = initSliding(R.layout.ui_membercard_vip_info_pass, TITLE_CN);

		// 在图片上面标注文字
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(imageId);// 图片
		if (bd != null) {
			Bitmap bit = bd.getBitmap();
			Bitmap mBitmap;
			if (vipInfo != null) {
				int colorType = Color.rgb(0x9a,0x72, 0x25); // 卡类型颜色
				int colorName = Color.rgb(0x9a,0x72, 0x25);  // 名称颜色
				int colorTime = Color.rgb(0xb9,0x93, 0x4b); // 有效期颜色
				int colorNum = Color.rgb(0xb9,0x93, 0x4b);   // 卡号颜色
				String cardType = "移动通" + vipInfo.getCardname();// 卡类型文字
				String endTime = vipInfo.getVip_EndTime();// 有效期
				// The prefix is added only to a non-blank value; a null value stays null and
				// drawVIPCard then skips that label.
				if (endTime != null && endTime.trim().length() > 0) {
					endTime = "有效期：" + endTime;
				}
				String cardNum = vipInfo.getCardnum(); // 卡号
				if (cardNum != null && cardNum.trim().length() > 0) {
					cardNum = "NO." + vipInfo.getCardnum();
				}
				mBitmap = drawVIPCard(bit, cardType, colorType, getString(R.string.app_name),
						colorName, endTime, colorTime, cardNum, colorNum);
			} else {
				int colorType = Color.rgb(0x00, 0x00, 0x00); // 卡类型颜色
				int colorName = Color.rgb(0x00, 0x00, 0x00);  // 名称颜色
				int colorTime = Color.rgb(0x00, 0x00, 0x00); // 有效期颜色
				int colorNum = Color.rgb(0x00, 0x00, 0x00);   // 卡号颜色
				mBitmap = drawVIPCard(bit, "移动通卡", colorType, getString(R.string.app_name),
						colorName, null, colorTime, null, colorNum);
			}
			ImageView iv_card = (ImageView) view.findViewById(R.id.vip_info_pass_iv_image);
			iv_card.setScaleType(ImageView.ScaleType.FIT_XY);// 铺满整个控件
			iv_card.setImageBitmap(mBitmap);
		}		
	}

	//审核失败
	private void initVip_info_Fail() {
		View view = initSliding(R.layout.ui_membercard_vip_info_fail, TITLE_CN);
		
		TextView tv_failreason_content = (TextView) view.findViewById(R.id.txt_tip);
		// The server's reason is shown only when it is non-blank; otherwise the generic apology
		// text is used.
		if (vipInfo != null) {
			if(vipInfo.getFailReason() != null){
				String reason = vipInfo.getFailReason();
		        if(reason.trim().length() > 0){
					// Made visible explicitly in this branch alone; the other branches only set
					// the text.
					tv_failreason_content.setVisibility(View.VISIBLE);
					tv_failreason_content.setText(reason);
		        }else{
		        	tv_failreason_content.setText(R.string.vip_info_fail_sorry);
		        }
			}else{
				tv_failreason_content.setText(R.string.vip_info_fail_sorry);
			}			
		}else{
			tv_failreason_content.setText(R.string.vip_info_fail_sorry);
		}
		

		// 拨打客服电话
		setView(view, R.id.vip_info_fail_btn_call);
		// 重新申请
		setView(view, R.id.vip_info_fail_btn_reapply);
	}

	//处理中
	private void initVip_info_Deal() {
		View view = initSliding(R.layout.ui_membercard_vip_info_deal, TITLE_CN);		
		TextView tv_explain = (TextView) view.findViewById(R.id.txt_tip);
		tv_explain.setTextSize(16f);
		if (apply_State == DEAL_NO) {
			tv_explain.setText(R.string.vip_info_fail_deal_no);
		}
		else{
			tv_explain.setText(R.string.vip_info_fail_deal_ing);
		}
		// 拨打客服电话
		setView(view, R.id.vip_info_deal_btn_call);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}

	// 获取会员信息
	private void getVIPInfo() {
		// Without this, string concatenation would put the literal text "null" into the userid
		// parameter.
		if (userId == null)
			userId = "";
		String infoUrl = "";
		infoUrl = URL_VIPINFO//
		+ "&baikeid=" + baikeId//
		+ "&userid=" + userId//
		+ "&datatype=json";
		new JsonAsyncTask(handler, MSG_INFO).execute(new String[]{infoUrl});
	}
	
	private View setView(View parentView, int id) {
		// Registers the activity as the listener; onClick tells the buttons apart by view id.
		View view = parentView.findViewById(id);
		view.setOnClickListener(this);
		return view;
	}

	/**
	 * 处理图片
	 * 
	 * @param cardType
	 *            卡名称
	 * @param endTime
	 *            过期时间
	 * @param number
	 *            卡号
	 * @return 新的bitmap
	 */
	private Bitmap drawVIPCard(Bitmap bit,//
			String cardType, int colorType,//
			String name, int colorName,//
			String endTime, int colorTime,//
			String number, int colorNum) {
		// 获得Bitmap的宽高等参数
		int width = bit.getWidth();
		// Offsets are in raw pixels and are not scaled for screen density.
		int height = bit.getHeight();

		// 计算位图的显示偏移量
		int left = 20;
		int right = 20;
		int top = 25;
		int bottom = 35;
		int wy = 1; // 边缘厚度
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// 复制位图, 修改内容
		Bitmap mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);// 实例化画布
		// The source resource bitmap is copied onto a new mutable ARGB_8888 bitmap, which the
		// canvas can draw on.
		canvas.drawBitmap(bit, 0, 0, mPaint);// 将原来图片画到新的画布上

		// 在图片上面标注文字
		Rect r2 = new Rect();
		if (cardType != null){
			// 写卡类型
			int typeLen = cardType.length();
			int typeFont = 22;
			mPaint.setTextSize(typeFont);
			mPaint.setColor(Color.WHITE);
			mPaint.getTextBounds(cardType, 0, typeLen, r2);
			// Every label is drawn twice: white first, then the given colour shifted wy px right
			// and down, which gives a white edge. The baseline is top+22=47 at x=20.
			canvas.drawText(cardType, left, top + typeFont, mPaint);
			//加厚
			mPaint.setColor(colorType);
			canvas.drawText(cardType, left + wy, top + typeFont + wy, mPaint);
		}

		// 写卡号，与卡类型同一基线
		if (number != null) {
			int numFont = 18;
			mPaint.setTextSize(numFont);
			mPaint.setColor(Color.WHITE);
			// r2 holds the card-type bounds, so the number starts 15 px after the type text on the
			// same baseline, 47. If cardType is null, r2 stays empty and the number starts at
			// x=35.
			canvas.drawText(number, left + r2.right + 15, top + 22, mPaint);
			//加厚
			mPaint.setColor(colorNum);
			canvas.drawText(number, left + r2.right + 15 + wy, top + 22 + wy, mPaint);
		}

		// 写期限
		int endTimeRect = 0;
		Rect r1 = new Rect();
		if (endTime != null) {
			int endTimeLen = endTime.length();
			int endTimeFont = 18;
			mPaint.setTextSize(endTimeFont);
			mPaint.setColor(Color.WHITE);
			mPaint.getTextBounds(endTime, 0, endTimeLen, r1);
			// Right-aligns the end date 20 px from the edge: with width 600 and bounds right 150,
			// endTimeRect is 170 and x is 430, on baseline height-35.
			endTimeRect = r1.right + right;
			canvas.drawText(endTime, width - endTimeRect, height - bottom, mPaint);
			//加厚
			mPaint.setColor(colorTime);
			canvas.drawText(endTime, width - endTimeRect + wy, height - bottom + wy, mPaint);
		}
			
		// 卡名称
		int nameFont = 27;
		mPaint.setTextSize(nameFont);
		mPaint.setColor(Color.WHITE);

		int nameLen = name.length();
		Rect r3 = new Rect();
		mPaint.getTextBounds(name, 0, nameLen, r3);
		// Places the name to the left of the end date: with width 600, name bounds right 100 and
		// endTimeRect 170, x is 600-100-170-20=310. With no end date, endTimeRect is 0 and the
		// name ends 20 px from the right edge.
		canvas.drawText(name, width - r3.right - endTimeRect - right, height - bottom, mPaint);
		//加厚
		mPaint.setColor(colorName);
		canvas.drawText(name, width - r3.right - endTimeRect - right + wy, height - bottom + wy, mPaint);
		
		// 顺时针旋转90度
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		// The rotated copy is height wide and width tall; the ImageView stretches it with FIT_XY.
		bit = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
		return bit;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 0 is the progress dialog removed by the callbacks in loadDataOrProcessData; id 1 is
		// the prompt shown by the call buttons when no phone number is stored.
		case 0:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("正在加载……");
			((ProgressDialog) dialog).setIndeterminate(true);//进度是否为不明确的
			break;
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage( "没有获取到企业客服电话，是否网络获取");
			builder.setPositiveButton("是",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// Shows the progress dialog before the fetch starts; every callback of that
					// fetch removes it.
					MemberUI.this.showDialog(0);
					loadDataOrProcessData(getApplicationContext());
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which) {
				}});
			dialog = builder.create();
			break;
		// Unknown ids return null, so no dialog is shown.
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * 替换当前显示的内容视图并设置标题
	 * 
	 * @param layoutId
	 * @param titleCN
	 * @return 新加载的视图
	 */
	private View initSliding(int layoutId, String titleCN) {
		// Removes the previous page before adding the new one, so the container holds exactly one
		// page at a time.
		dataIncludeEmptyView.removeShowView();
		View view = LayoutInflater.from(MemberUI.this).inflate(layoutId, null);
		dataIncludeEmptyView.addShowView(view);
		dataIncludeEmptyView.showView();
		headView.setTitle(titleCN, TITLE_EN);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_notify_btn_apply:
		case R.id.vip_info_fail_btn_reapply:
			initVip_Apply();
			break;
		case R.id.vip_apply_btn_submit:
			// Name and phone are required after trimming; the remark may be empty.
			String name = et_Name.getText().toString().trim();
			String phone = et_Tel.getText().toString().trim();
			String remark = et_Note.getText().toString().trim();

			if (TextUtils.isEmpty(name)) {
				CommonTool.showToastTip(getApplicationContext(), "必须填写姓名");
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				CommonTool.showToastTip(getApplicationContext(), "必须填写手机号");
				break;
			}

			String applyUrl = URL_APPLY;
			// Order matters: doInBackground passes mStr[0], [1] and [2] to submitApply as name,
			// tel and remark.
			String[] params = { name, phone, remark };
			new JsonAsyncTask(handler, MSG_APPLY, params).execute(new String[]{applyUrl});// 会员申请
			break;
		case R.id.vip_info_deal_btn_call:
		case R.id.vip_info_fail_btn_call:
			// null means the number was never stored, which leads to the fetch prompt; a stored
			// blank value only shows a toast.
			String telphone = CommonTool
					.getGlobal("qiye", "tel", this);
			// 没有企业电话从网上获取
			if (telphone == null) {
				showDialog(1);// 提醒
				return;
			}

			if (telphone.trim().length() > 0 && !(telphone.equals(""))) {
				showCallDialog(telphone); // 立即拨打
			} else {
				CommonTool.showToastTip(getApplicationContext(), "暂时没有企业电话");
			}
			break;
		default:
			break;
		}
	}

	// 是否拨打电话
	private void showCallDialog(final String telphone) {
		if (telphone != null) {
			String message = "是否拨付客服电话\n" + telphone;
			AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
			mDialog.setTitle("提示");
			mDialog.setMessage(message);
			mDialog.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials immediately without the dialer screen, which needs
							// the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + telphone));
							MemberUI.this.startActivity(intent);
						}
					});
			mDialog.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			mDialog.create().show();
		}
	}
	
	/**
	 * Downloads one URL in the background and hands the parsed JSONObject, or null on any failure,
	 * to the handler under msgWhat.
	 */
	private class JsonAsyncTask extends AsyncTask<String, Void, JSONObject> {
		private Handler mHandler = null;
		private int msgWhat = -1;
		private String[] mStr;
		
		public JsonAsyncTask(Handler pHandler, int pMsgWhat) {
			mHandler = pHandler;
			msgWhat = pMsgWhat;
		}

		/**
		 * Required for MSG_APPLY tasks, since doInBackground reads three entries from mStr.
		 */
		public JsonAsyncTask(Handler pHandler, int pMsgWhat, String[] pStr) {
			mHandler = pHandler;
			msgWhat = pMsgWhat;
			mStr = pStr;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jsonObject = null;
			if (params == null) {
				return jsonObject;
			}

			try {
				String strUrl = params[0];
				String downloadData;
				if(msgWhat == MSG_APPLY){//申请
					downloadData = submitApply(strUrl, mStr[0], mStr[1], mStr[2]);
				}else{
					downloadData = HttpUtils.getInst().getString(MemberUI.this, strUrl, null);
				}
				
				// A null download, a JSONException or an ErrorMsg all leave jsonObject null, which
				// the handler treats as a failed request.
				if (downloadData != null) {
					try {
						jsonObject = new JSONObject(downloadData);
					} catch (JSONException e) {
						Log.e(CommonTool.class.getName(), e.getMessage(),e.fillInStackTrace());
						Log.e(CommonTool.class.getName(), "JSONData is Null: "+ jsonObject);
					}
				}
			} catch (ErrorMsg e) {			
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}

	// 提交申请
	private String submitApply(String strUrl, String name, String tel,
			String remark) throws ErrorMsg {
		String strRet = null;
		// Returning null makes the task post a null result, which the handler shows as a failed
		// application.
		if (name == null || tel == null)
			return strRet;

		String url = strUrl;
		String mark = remark;
		StringBuilder sbUrl = new StringBuilder(url); // 获取url字符串
		sbUrl.append("?m=app_car&a=apply_member&datatype=json");
		sbUrl.append("&baikeid=");
		sbUrl.append(baikeId);
		sbUrl.append("&name=");
		sbUrl.append(name);
		sbUrl.append("&userid=");
		sbUrl.append(userId);
		sbUrl.append("&telephone=");
		sbUrl.append(tel);
		// A blank remark becomes "" so the signed string and the sent map contain the same value.
		if (mark == null || mark.trim().length() <= 0) {
			mark = "";
		}
		sbUrl.append("&remark=");
		sbUrl.append(mark);
		// The fixed suffix is appended after all parameters, so it is part of the string hashed
		// into sign.
		sbUrl.append("SIGN_SALT_PLACEHOLDER");

		// 计算验证字
		String sign = CommonTool.getMD5Str(sbUrl.toString());
		String[] params = { "m", "a", "datatype", "baikeid", "name", "userid",
				"telephone", "remark", "sign" };
		String[] values = { "app_car", "apply_member", "json", baikeId, name,
				userId, tel, mark, sign };
		Map<String, String> map = CommonTool.getMap(params, values);
		// Sends the parameter map to the base URL; its response string becomes the task's JSON
		// input.
		strRet = HttpUtils.getInst().getString(MemberUI.this, url, map, null);
		return strRet;
	}
	
	public void loadDataOrProcessData(Context context) {
		// The request runs only when the network check passes.
		boolean isNetOkay = CommonTool.checkNetWorkStatus(context, Constant.REQUEST_CODE);
		if (isNetOkay) {
			AbstractRequest request = new IntroData(context,Constant.getInst().BAIKEID);
			// Each callback closes progress dialog 0. The result is not read here, so a later
			// press on a call button reads the stored phone number again.
			new HttpAsyncTask(context, new OnUICallback() {
				public void onProgress(int pProgress, String pObj) {
					removeDialog(0);
					showToast(pObj);
				}

				/*** 任务完成后获取结果 */
				public void onGetResult(AbstractRequest pResult) {
					removeDialog(0);
				}

				/**** 任务取消处理 */
				public void onCancel() {
					removeDialog(0);
				}
			}).execute(request);
		}
	}

	@Override
	public void createView() {
		// Must run before any request, since every URL and the signed application include baikeId.
		baikeId = getString(R.string.app_baike_id);
		//设置栏目名称
		super.setMenuTitle("会员卡");
		// menuName is read right after setMenuTitle; this value becomes the title of every page
		// except the apply form.
		TITLE_CN = menuName;
	}
	
	@Override
	public void initViewData() {
				
	}
}
