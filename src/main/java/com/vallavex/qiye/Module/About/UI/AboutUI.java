/*
 * Runs the About screen: it shows the logo, app name, description and a version line, and puts a
 * version-check button in the header. initViewData gathers the package name, channel and installed
 * version code, which checkUpdate sends in an AboutData request through HttpAsyncTask. A progress
 * dialog with id 0, built in onCreateDialog, is shown when a check starts and removed on progress,
 * on cancel or when the result arrives. netProcess reads the returned update info and either
 * reports no update or a failure, or opens updateDialog, whose download button hands the details
 * to UpdateService.
 */
package com.vallavex.qiye.Module.About.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.ApkUpdateInfo;
import com.vallavex.qiye.Base.Model.MantullyUpdataInfo;
import com.vallavex.qiye.Base.Service.UpdateService;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.About.Data.AboutData;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

public class AboutUI extends BaseActivity {
	
	final int mRequestCode=10008;
	/**
	 * Read from Constant; zero makes initViewData show a tip and close the screen instead of
	 * reading package details.
	 */
	private int mBaikeId;
	private String PackageName;
	private String channel;
	/**
	 * Installed versionCode of this app, sent with the update request in AboutData.
	 */
	private int appVersionCode;
	TextView aboutRow12;
	
	@Override
	public void createView() {
		super.setMenuTitle("关于");
		
		setContentView(R.layout.ui_about);
		initViewNar();
		
		setAboutView();
	}
	
	@Override
	public void initViewData() {
		mBaikeId = Constant.getInst().BAIKEID;
		if (mBaikeId==0){
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			finish();
		}
		else
		{
			PackageName = getPackageName();
			channel = getString(R.string.channel);
			PackageManager manager =getPackageManager();
			PackageInfo packageInfo = null;
			try {
				// Looks up this app's own package with no flags; only versionCode is used from the
				// result.
				packageInfo = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}		
			appVersionCode = packageInfo.versionCode; 
		}
	}
	private void initViewNar(){
		HeadView headView = (HeadView) findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setTitle(menuName, "AboutUI");
		headView.showBothMenu();
		headView.setRightButtonText("版本检测");
	    Button btn=(Button)headView.findViewById(R.id.btn_plug_rightmenu);
	    // The header's right button starts a fresh version check each time it is pressed.
	    btn.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		 checkUpdate();
	    	}
	    });
	}
	
	protected void setAboutView() {
		
		// 应用logo
		ImageView imgLogo = (ImageView) this
				.findViewById(R.id.image_about_logo);
		imgLogo.setImageResource(R.drawable.icon);
		
		// 应用名称
		TextView tvAppName = (TextView) this.findViewById(R.id.txt_about_app_name);
		tvAppName.setText(	this.getString(R.string.app_name) );
		
		// 应用用途说明
		TextView tvDesc = (TextView) this.findViewById(R.id.txt_about_desc);
		// The description is prefixed with the app name, with no separator between the two
		// strings.
		tvDesc.setText(	this.getString(R.string.app_name) +  this.getString(R.string.app_about_desc) );
	

		setAboutRow12();
	}
	
	private void setAboutRow12(){
		aboutRow12 = (TextView) findViewById(R.id.about_row12);
		String appVer = getResources().getString(R.string.app_ver);
		// e.g. an app_ver of 1.2 gives the text v1.2 for.
		String aboutRow12Content = "v"+appVer+" for";
		aboutRow12.setText(aboutRow12Content);
	}
	
	protected void checkUpdate(){
		
		// Nothing is sent and no dialog is shown unless this network check passes.
		if (CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE))
		{
			// Id 0 matches the progress dialog built in onCreateDialog; the callbacks below and
			// netProcess remove it by the same id.
			showDialog(0);
			AboutData request = new AboutData(this, PackageName, channel ,appVersionCode);

 		   	new HttpAsyncTask(this,
						new OnUICallback() {// 接口可以以此方式直接实现

							@Override
							public void onProgress(int progressCode, String progressMsg) {
								BaseActivity._activity.showToast(progressMsg);
								removeDialog(0);
							}

							@Override
							public void onGetResult(final AbstractRequest result) {
								// 收到网络请求的返回结果request
								netProcess(result);
							}

							@Override
							public void onCancel() {
								removeDialog(0);
							}
						}).execute(request);
			
		}
		
	}
	protected void netProcess(AbstractRequest result) {
		// The result is cast back to AboutData, the request type checkUpdate hands to the task.
		AboutData request = (AboutData) result;
		MantullyUpdataInfo infos = request.updataInfo;
		
		removeDialog(0);//取消检测新版本对话框
		if (infos != null ){
			// status 1 means an update is offered; any other status is reported as no update,
			// while missing info is reported as a failed update.
			if(infos.status==1){			
				String message = infos.updateContent;
				String version = infos.serverVersionName;				
				String url = infos.downloadURL;
				String appName = infos.appName;
				updateDialog(message,version,url,appName);
			}else{
				showToast("无更新内容");
			}
		}else{
			showToast("更新失败");				    	
		}
		
	}
	@Override
	public void onResume(){
		super.onResume();
		// Paired with the call in onPause, so the analytics agent records each period this screen
		// is in the foreground.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	/**
	 * 版本检测中
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 0 is handled; any other id gets a null dialog.
		case 0:
			ProgressDialog dlg = new ProgressDialog(this);
			dlg.setMessage("正在检测新版本……");
			dlg.setIndeterminate(true);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
			dialog = dlg;
			break;
		}
		return dialog;
	}

	/**
	 * 版本更新
	 * @param updataMessage
	 * @param serverVersion
	 * @param url
	 * @param appName
	 */
	private void updateDialog(final String updataMessage,final String serverVersion,final String url,final String appName) {
		try {
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle("新版提示");
			// A null or blank update text leaves just the version question; otherwise the text
			// follows on a new line.
			if (updataMessage == null || "".equals(updataMessage.trim())) {
				ad.setMessage("有新版本(" + serverVersion + ")，是否下载？");
			} else {
				ad.setMessage("有新版本(" + serverVersion + ")，是否下载？\n"
						+ updataMessage);
			}
			ad.setPositiveButton("下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {

					// The static ApkUpdateInfo fields are filled before startService, so they
					// already hold this download's URL, package, version, name and the /temp/
					// directory when UpdateService is started.
					ApkUpdateInfo.downloadURL = url;
					ApkUpdateInfo.packageName = getPackageName();
					ApkUpdateInfo.serverVersionName = serverVersion;
					ApkUpdateInfo.appName = appName;
					ApkUpdateInfo.downloadDir="/temp/";
					

					ApkUpdateInfo.updateIntent = new Intent(AboutUI.this,UpdateService.class);
					startService(ApkUpdateInfo.updateIntent);
				}
			});
			// The negative button adds no action of its own, so pressing it just closes the
			// dialog.
			ad.setNegativeButton("下次再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
						}
					});
			ad.show();
		} catch (Exception e) {

		}
	}
	
}
