/*
 * Shows the share screen: editable text with a remaining-character count, an optional image
 * preview, and the list of platforms the user can bind or switch on before sending. Intent extras
 * supply the text, the image URL and a picok flag; the image loads on a background thread.
 * mHandler is the hub of the screen: the image loader, the text watcher, the adapter's rows, the
 * share action and the platform callback all receive it, and numbered messages drive toasts,
 * dialogs, the preview and closing. A send posts 100011 to reset the success counter, and each
 * 100010 counts one platform until the count equals the adapter's beUsedCount, which closes the
 * screen. onResume reloads the platform records and pushes them into the adapter.
 */
package com.vallavex.qiye.Module.Share.UI;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Module.Common.UI.InfoImgDetailUI;
import com.vallavex.qiye.Module.Share.Data.ImageTool;
import com.vallavex.qiye.Module.Share.Data.PlugDialogTip;
import com.vallavex.qiye.Module.Share.Data.ShareListData;
import com.vallavex.qiye.Module.Share.Data.SocialBaseActivity;
import com.vallavex.qiye.Module.Share.Data.TextTools;
import com.vallavex.qiye.Module.Share.Data.ThreadLoadPicture;
import com.vallavex.qiye.Module.Share.Data.WeiboAuthorizeInfo;
import com.vallavex.qiye.Module.Share.Data.WeiboResult;
import com.vallavex.qiye.Module.Share.Data.WeiboShareUtilty;
import com.vallavex.qiye.Module.Share.Data.WeiboUIConstant;
import com.vallavex.qiye.Module.Share.UI.Adapter.ShareListAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.io.IOException;

import org.json.JSONException;

public class ShareListUI extends SocialBaseActivity implements SocialBaseActivity.WeiboCallback {
	
	/**
	 * Width passed to ImageTool.getImage when the preview is decoded.
	 */
	private final static int PIC_WIDTH = 765;
	private ShareListAdapter mAdapter;
	private EditText ui_forward_input;
	private TextView forwardcount;
	private Button btn_send;

	private String mMessage = null;
	private String mFilePath = null;
	private String mImgUrl;
	private int sendSuccessCount = 0;

	
	private String content = null;
	/**
	 * Static, so the decoded preview outlives a single screen instance; 100013 replaces it and
	 * onDestroy recycles it.
	 */
	private static Bitmap bitmap;
	private boolean isPicOK = false;

	@Override
	public void createView() {
		setTheme(R.style.Theme_Foo);
		setContentView(R.layout.ui_share_list);
		initLayotTitle();
		initShareView();
	}

	@Override
	public void initViewData() {
		super.initViewData();
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no text or image to share, so the screen reports the failure and
		// closes.
		if (bundle == null) {
			showToast("打开页面失败");
			finish();
		} else {
			content = bundle.getString("content");
			mImgUrl = bundle.getString("imgurl");
			isPicOK = bundle.getBoolean("picok");
			// picok false drops the URL so no preview is loaded; a missing picok key reads as
			// false, with the same result.
			if(!isPicOK){
				mImgUrl=null;
			}
			initBasedOnDB();
		}
	}

	private void initLayotTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title_tv);
		tv_title.setText("分享");
		
		Button btn_back = (Button) findViewById(R.id.title_btn_back);
		btn_back.setBackgroundResource(R.drawable.art_tb_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				closeAnimation(social_activity);
			}
		});
		
	}

	private void initShareView() {
		ui_forward_input = (EditText) findViewById(R.id.ui_forward_input);
		forwardcount = (TextView) findViewById(R.id.ui_forward_words_count);
		ListView platformList = (ListView) findViewById(R.id.lv_mblog_count);
		mAdapter = new ShareListAdapter(this, mbloglistData, userId, mHandler);
		// Seeds the adapter with the enabled-platform total so that success counting works before
		// the user touches any toggle.
		mAdapter.beUsedCount = BE_USED_PLATFORMCOUNT;
		platformList.setAdapter(mAdapter);
		WeiboShareUtilty.ListHeightBasedItem(platformList);
		ImageView iv_send_pic = (ImageView) findViewById(R.id.IV_pic_send);
		ImageView imageView = (ImageView) findViewById(R.id.IV_pic_send);
		// An empty or null URL hides the preview and starts no loading thread.
		if (TextUtils.isEmpty(mImgUrl) || mImgUrl == null) {
			imageView.setVisibility(View.GONE);
		} else {
			String dataRootDir = getString(R.string.appSDDataRootDir);
			String imageCacheDir = getString(R.string.appSDDataImageCacheDir);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The picture is fetched off the UI thread and gets mHandler so the result can come
			// back to this screen.
			new ThreadLoadPicture(this, mHandler, mImgUrl, dataRootDir,imageCacheDir).start();
		}
		
		iv_send_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  ImageTool.setIntent(ShareListUI.this, InfoImgDetailUI.class, 2, mImgUrl);
			}
		});
		
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareMethord();
			}
		});
		String message = WeiboShareUtilty.getForwardString(content,ui_forward_input);
		// Only the first count is set here; for example a 30-character message shows 110
		// remaining, and the watcher added next keeps it current while typing.
		forwardcount.setText("还可以输入" + (140 - message.length()) + "字");
		ui_forward_input.addTextChangedListener(new TextTools.EditTextWahcher(mHandler,
				ui_forward_input, forwardcount, "还可以输入", "字"));
		// The initial text is kept; shareAction also receives the input field itself.
		mMessage = message;
		
	}

	protected void shareMethord() {
		// Hands the text, both image sources, the adapter (for its counts and records) and this
		// activity as callback to the shared send routine.
		WeiboShareUtilty.shareAction(this, mHandler, mMessage, ui_forward_input, mAdapter, bitmap, mImgUrl, mFilePath,findViewById(R.id.IV_pic_send),this);
	}

	/**
	 * Created as an instance field, so it binds to the thread that builds the activity and handles
	 * every message there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
				Log.e("SHARE_SUCCESS", "10000");
				dismisProgress();
				// msg.obj must be a String here; it is placed between the two fixed message parts.
				showToast(WeiboUIConstant.msg[0] + (String) msg.obj
						+ WeiboUIConstant.msg[1]);
				
				break;
			case 10001:
				Log.e("SHARE_FAILED", "" + msg.obj);
				dismisProgress();
				showToast(WeiboUIConstant.msg[0] + msg.obj
						+ WeiboUIConstant.msg[2]);
				break;
			case 10003:
				showToast(WeiboUIConstant.msg[4]);
				break;
			case 10004:
				showToast(WeiboUIConstant.msg[5]);
				break;
			// One message arrives per platform that sent successfully. Only when the count reaches
			// the number of enabled platforms does the screen close; each send (100011) starts the
			// count again.
			case 100010:
				sendSuccessCount++;
				Log.e("sendSuccessCount", "" + sendSuccessCount);
				// Example: with three platforms enabled, the third 100010 after a send hides the
				// progress and closes the screen.
				if (sendSuccessCount == mAdapter.beUsedCount) {
					dismisProgress();
					sendSuccessCount = 0;
					finish();
				}
				break;
			case 100011:				
				sendSuccessCount = 0;
				showProgress();
				break;
			case 100012:
				showToast(WeiboUIConstant.msg[6]);
				break;
			case 100013:
				// The file path is kept for later sends; getImage receives the old bitmap and its
				// return value becomes the new preview bitmap.
				mFilePath = (String) msg.obj;
				int default_image = R.drawable.default_pic;
				ImageView iv_send_pic = (ImageView) findViewById(R.id.IV_pic_send);
				bitmap = ImageTool.getImage(ShareListUI.this, mImgUrl, mFilePath,
						iv_send_pic, bitmap, PIC_WIDTH, default_image);
				break;
			case 100014:
				showToast(WeiboUIConstant.msg[7]);
				break;
			case 100015:
				showToast(WeiboUIConstant.msg[8]);
				break;
			case 100017:
				// The dialog gets the same handler, adapter and message code so it can act on the
				// platform record it was sent.
				PlugDialogTip dialog = new PlugDialogTip(ShareListUI.this,
						mHandler, (WeiboAuthorizeInfo) msg.obj, userId,
						mAdapter, 100017);
				dialog.show();
				break;
			case 100018:
				WeiboShareUtilty.ConfirmDialog(ShareListUI.this, "", WeiboUIConstant.msg[9] + msg.obj, "确定", "取消",0);
				// After this dialog, sending stays blocked; nothing in this class sets the button
				// clickable again.
				btn_send.setClickable(false);
				break;
			case 100019:
				WeiboAuthorizeInfo obj = (WeiboAuthorizeInfo)msg.obj;
				showToast(WeiboUIConstant.msg[3] + obj.plat_name);
				break;
			default:
			}
		}
	};

	/**
	 * Static, so it reaches the preview through social_activity; it does nothing when that view is
	 * not found or is already hidden.
	 */
	public static void deleteSendImg() {
		View view = social_activity.findViewById(R.id.IV_pic_send);
		if (view != null) {
			if (view.getVisibility() != View.GONE) {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The database is read again because binding or authorizing elsewhere may have changed the
		// records; clearing and refilling keeps the list object the adapter already holds.
		initBasedOnDB();
		mAdapter.beUsedCount = BE_USED_PLATFORMCOUNT;
		mAdapter.beBindCount = BE_BIND_PLATFORMCOUNT;
		mAdapter.weiboData.clear();
		mAdapter.weiboData.addAll(mbloglistData);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// Only a bitmap that is not yet recycled is released, since recycling twice is not
		// allowed.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		super.onDestroy();
	}

	@Override
	public void onErrorUI(JSONException e) {
	}

	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onReadData(String json, int type) {
	  // Parsing of returned JSON is delegated to ShareListData together with the request type.
	  ShareListData.read(json, type, this);	
	}

	@Override
	public void onCompleteUI(WeiboResult respose) {
		// Turns a send result into a message on mHandler, so the outcome is handled by the switch
		// above.
		WeiboUIConstant.sendMessage(mHandler, respose);
	}

}
