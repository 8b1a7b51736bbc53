/*
 * Runs the startup splash screen: createView lays out the screen, sets up globals and the
 * application object, then calls launchApp last. launchApp's worker thread rebuilds the shared
 * menu lists in ApplicationEx from the bundled menulist.json, which also sets
 * TabActivity.indexTab. It then chooses whether to start the advertisement pull service from that
 * index and caches calculator data. Only after all that does it queue a delayed message that opens
 * TabActivity and closes this screen.
 */
package com.vallavex.qiye.Module.Common.UI;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Service.AdvertiseDataProcess;
import com.vallavex.qiye.Base.Utils.AndroidUtils;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.UITool;
import com.vallavex.qiye.Module.CarCalculator.Data.CarCalculatorData;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.Module.CompanyIntro.UI.IntroUI;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动加载界面*/
public class LoadImage extends BaseActivity{

	private ApplicationEx app;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there even though the
	 * message is sent from the worker thread in launchApp.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {	
			Intent intent = new Intent();
			intent.setClass(LoadImage.this, TabActivity.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * All steps run off the main thread in a fixed order: setMenuInfo must finish before indexTab
	 * is tested, and the navigation message is sent last.
	 */
	private void launchApp() {//启动应用
				
		new Thread(){
			@Override
			public void run() {
				UITool.sendBroadCastToService(LoadImage.this, false);	
				//获取菜单
				setMenuInfo(app);				
				// indexTab is only set when a menu entry has code "100", so a non-negative value
				// means such an entry exists.
				if (TabActivity.indexTab >= 0) {
					AdvertiseDataProcess.handleAdvertisePullService(LoadImage.this);
					// 记录服务启动状态
					CommonTool.setGlobal("service", "startService", "startService", LoadImage.this.getApplicationContext());
				}else{
					CommonTool.setGlobal("service", "startService", "", LoadImage.this.getApplicationContext());
				}
				//缓存车辆计算器信息
				new CarCalculatorData(LoadImage.this).cacheCaculation();
				//延迟跳转
				mHandler.sendMessageDelayed(mHandler.obtainMessage(), 1000);				
			}			
		}.start();
	}
	
	/**
	 * 设置菜单内容
	 * @param app ApplicationEx
	 */
	private void setMenuInfo(ApplicationEx app) {
		// Dropping the old lists makes each call start from fresh instances instead of reusing
		// earlier ones.
		app.menuGroup=null;
		app.menuChild=null;
		if (app.menuGroup == null) {
			app.menuGroup = new ArrayList<MenuModle>();
		}
		if (app.menuChild == null) {
			app.menuChild = new ArrayList<List<MenuModle>>();
		}
		app.menuGroup.clear();
		app.menuChild.clear();
	
		try {
			// 从assets中获取菜单
			JSONObject json = TabActivity.readAssetsFile(getApplicationContext(), "menulist.json");			
			JSONObject value = json.getJSONObject("value");
			JSONArray array = value.getJSONArray("value");
			int len = array.length();
			for (int i = 0; i < len; i++) {				
				JSONObject valueJson = array.getJSONObject(i);				
				MenuModle mm = new MenuModle(getApplicationContext());				
				mm.setValues(valueJson);
				// A later group with code "100" overwrites an earlier one, so the last matching
				// group wins.
				if (mm.getCode().equals("100")) {
					TabActivity.indexTab = i;
				}			
				app.menuGroup.add(mm);
				
				JSONArray childArray;
				// A missing or null "children" becomes an empty list, so menuChild keeps one entry
				// per group, aligned by index with menuGroup.
				if(valueJson.has("children") && !valueJson.isNull("children")){
					childArray = valueJson.getJSONArray("children");			
				}else{
					childArray = new JSONArray();
				}
				int lenC = childArray.length();
				List<MenuModle> childItem = new ArrayList<MenuModle>();
				for (int j = 0; j < lenC; j++) {
					JSONObject childJson = childArray.getJSONObject(j);
					MenuModle mmc = new MenuModle(getApplicationContext());
					mmc.setValues(childJson);
					// Children are only checked while no match has been found, so the first
					// matching child is kept. A later matching group can still change indexTab
					// without resetting indexChildTab.
					if (TabActivity.indexTab == -1 && mmc.getCode().equals("100")) {
						TabActivity.indexTab = i;
						TabActivity.indexChildTab = j;
					}
					childItem.add(mmc);
				}
				app.menuChild.add(childItem);
			}
		} 
		catch (Exception e) {
			// Parsing stops at the first exception, leaving the lists filled only up to the
			// failing entry.
			e.printStackTrace();
		}
	}

	@Override public void onResume()	{
    	super.onResume();
    	MobclickAgent.onResume(this);
    	}	
	@Override
	public void onPause() {
	    	super.onPause();       
	    	MobclickAgent.onPause(this);
    	}
	
	@Override
	public void initViewData() {
		//加载数据 和 处理数据
		IntroUI.loadDataOrProcessData(this, true);
	}
	@Override
	public void createView() {
		//图片加载页面id
		setContentView(R.layout.ui_common_load_image);		
		//初始化错误信息
		ErrorMsg.init(this);
		
		// Integer.parseInt throws NumberFormatException if the string resource is not a plain
		// integer.
		Constant.getInst().BAIKEID = Integer.parseInt(getString(R.string.app_baike_id));		
		// 友盟统计
		MobclickAgent.updateOnlineConfig(this);//在线参数更新
		MobclickAgent.onError(this);	
		//获取应用
		app = (ApplicationEx) getApplication();		
		app.initMapLocation();//在主线程执行
		// 设置分辨率
		AndroidUtils.setAppMetrics(this, app);		
		
		// It must run after app is assigned above, because the worker thread reads that field.
		launchApp();//最后启动应用
	}
}
