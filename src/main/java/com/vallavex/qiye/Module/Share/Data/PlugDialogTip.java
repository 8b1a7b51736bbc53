/*
 * Shows a small dialog in one of two modes chosen by flag in onCreate: flag 100017 shows an unbind
 * button for a platform record, any other flag shows the image buttons. The first constructor
 * serves the image mode and leaves flag at 0; the second supplies the record, user id and list
 * adapter that unbinding updates. Image buttons either open the image detail screen through
 * ImageTool.setIntent or send message 100016 to the handler. Every button dismisses the dialog
 * first.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.vallavex.qiye.Module.Common.UI.InfoImgDetailUI;
import com.vallavex.qiye.Module.Share.UI.Adapter.ShareListAdapter;
import com.vallavex.qiye.sdrxyy.R;

/** 插件：
 *         类似于 Android 提示对话框
 *         微博授权后的解除绑定 */
public class PlugDialogTip extends AlertDialog implements android.view.View.OnClickListener {
	
	private Button imgShow,delete,cancle,mblog_unbind;
	private Context context;
	private Handler handler;
	private int flag;
	private WeiboAuthorizeInfo sendobject;
    private String userId;
    private ShareListAdapter sendAdapter;
	static boolean isUnbind = false;

	public PlugDialogTip(Context context, String url, Handler handler) {
		super(context);
		this.context = context;
		this.url = url;
		this.handler = handler;
	}
	String url;
	public PlugDialogTip(Context context, Handler handler,WeiboAuthorizeInfo sendobject,String userId,ShareListAdapter sendAdapter,int flag) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.sendobject = sendobject;
		this.userId = userId;
		this.sendAdapter = sendAdapter;
		this.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plug_dialog_tip);
		imgShow = (Button) findViewById(R.id.btn_img_show);
		delete = (Button) findViewById(R.id.btn_img_delete);
		cancle = (Button) findViewById(R.id.btn_img_cancel);
		mblog_unbind = (Button) findViewById(R.id.btn_mblog_unbind);
		switch (flag) {
		// In unbind mode sendobject must be set, since its plat_name labels the button; the cancel
		// button stays visible in both modes.
		case 100017:
			mblog_unbind.setVisibility(View.VISIBLE);
			mblog_unbind.setText("解绑"+sendobject.plat_name);
			imgShow.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			break;
		default:
			mblog_unbind.setVisibility(View.GONE);
			imgShow.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			break;
		}
		imgShow.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancle.setOnClickListener(this);
		mblog_unbind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_img_show:
			dismiss();
			ImageTool.setIntent(context, InfoImgDetailUI.class, flag, url);
			break;
		case R.id.btn_img_delete:
			dismiss();
			handler.sendEmptyMessage(100016);
			break;
		case R.id.btn_mblog_unbind:
			dismiss();
			
			// getNIcon gives 0 for platform ids outside 0 to 3.
			int icon=WeiboIcon.getNIcon(sendobject.plat_id);
			Log.e("dialog.icon", ""+icon);
			getStatus.statusUnUbind(context, sendobject,userId, icon);
			
				// The record is marked unbound and unused, and both adapter counters drop by one,
				// floored at zero so a counter at 0 stays 0; notifyDataSetChanged then redraws the
				// list with these values.
				sendobject.icon=icon;
				sendobject.binding_state=0;
				sendAdapter.beBindCount--;
				if(sendAdapter.beBindCount<0)sendAdapter.beBindCount=0;
				sendobject.be_used=0;
				sendAdapter.beUsedCount--;
				if(sendAdapter.beUsedCount<0)sendAdapter.beUsedCount=0;
				sendAdapter.notifyDataSetChanged();
				Toast.makeText(context, "解绑"+sendobject.plat_name+"成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.btn_img_cancel:
			dismiss();
			break;
		}

	}

}
