/*
 * Hosts a sliding two-pane screen: a left expandable menu built from the application's menu groups
 * and children, and a main TabHost whose tabs each embed the activity mapped from one menu entry.
 * init() builds the menu, the tabs and the SlidingView, then simulates a click on the first entry.
 * Menu click listeners track the current group and child, pick a right-side panel, and switch the
 * tab by a tag derived from the menu position. Static fields (this_, tabHost, slidingView,
 * mExpandableListView) let the static helpers goMainActivity, goIndexActivity and notifyOnChange
 * drive the menu from elsewhere, so those helpers only act after init() has run.
 */
package com.vallavex.qiye.Module.Common.UI;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TabHost;

import com.vallavex.qiye.Base.Utils.AppConnect;
import com.vallavex.qiye.Base.Utils.AppLog;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.UITool;
import com.vallavex.qiye.Base.View.ArticleListMuluView;
import com.vallavex.qiye.Base.View.BranchStoreCityView;
import com.vallavex.qiye.Base.View.CityListLayout;
import com.vallavex.qiye.Base.View.SlidingView;
import com.vallavex.qiye.Module.About.UI.AboutUI;
import com.vallavex.qiye.Module.Booking.UI.BookUI;
import com.vallavex.qiye.Module.BranchShop.UI.ShopMapUI;
import com.vallavex.qiye.Module.BranchShop.UI.ShopUI;
import com.vallavex.qiye.Module.CarCalculator.UI.CarCalculatorUI;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.Module.Common.UI.Adapter.MenuAdapter;
import com.vallavex.qiye.Module.CommonPhone.UI.PhoneUI;
import com.vallavex.qiye.Module.CompanyIntro.UI.IntroUI;
import com.vallavex.qiye.Module.CompanyQualification.UI.QualificationUI;
import com.vallavex.qiye.Module.Discussion.UI.DiscussQuestionUI;
import com.vallavex.qiye.Module.EC.UI.ECGoodListUI;
import com.vallavex.qiye.Module.InfoConsulting.UI.InfoUI;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginUI;
import com.vallavex.qiye.Module.MemberCard.UI.MemberUI;
import com.vallavex.qiye.Module.More.UI.MoreBindUI;
import com.vallavex.qiye.Module.PhoneBooking.UI.PhoneBookUI;
import com.vallavex.qiye.Module.SpecialOffers.Data.SpecialOffersData;
import com.vallavex.qiye.Module.SpecialOffers.UI.SpecialOffersUI;
import com.vallavex.qiye.Module.WashCarIndex.UI.WeatherUI;
import com.vallavex.qiye.sdrxyy.R;
import com.feedback.UMFeedbackService;
import com.feedback.ui.SendFeedback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TabActivity extends ActivityGroup {
	/**
	 * Set to the most recently created instance so the static helpers can change its instance
	 * flags; it is null until onCreate runs.
	 */
	private static TabActivity this_;
	// 滑动View
	public static SlidingView slidingView;
	// 左边菜单控件
	private static View leftView;
	// TabHost及左边菜单单元 单例
	private static TabHost tabHost;
	/**
	 * Replaced on every init(); each static helper checks it for null before use.
	 */
	private static ExpandableListView mExpandableListView = null;

	// Tab 标签：有子项的组为 组号*100+子项号+1，无子项的组为 组号*100

	public static final int Index_Activity = 100;// 首页
	public static final int ArticleList_Activity = 200; // 资讯
	public static final int QiyeMapByServer_Activity = 300; // 地图
	public static final int WendaQuestionList_Activity = 401; // 问答
	public static final int BookQiye_Activity = 402; // 预约
	public static final int EnterpriseTelPage_Activity = 403; //取车电话页面
	public static final int EnterpriseIntro_Activity = 501; //公司简介
	public static final int BranchStoreList_Activity = 502; //四店列表
	public static final int EnterpriseQualification_Activity = 503; //公司资质
	public static final int Vip_Activity = 600;//会员卡
	public static final int Login_Activity=700;
	public static final int Fankui=800;
	public static final int About=900;
	public static final int More_Activity = 1000; // 更多
	 public static final int Weather_Activity=1101; //天气
	 public static final int CalculatorPage=1102; //优惠车险
	 public static final int CarPhones_Activity=1103; //辅助功能

	// 首次跳转后延时切换主界面的时间
	private static final long FLIPTIME = 1000;

	/**
	 * Used as a group position in onGroupClick but as a flat list position in goMainActivity; the
	 * two agree only while no expanded group comes before it.
	 */
	public static int firstTab = 0;//默认首项，从0开始
	public static int childTab = 0;//默认项项的子项，从0开始
	/**
	 * -1 disables goIndexActivity; otherwise the group that holds the index page, with
	 * indexChildTab as its child.
	 */
	public static int indexTab = -1;// 主页所在位置
	public static int indexChildTab = -1;//主页所在的子位置

	/**
	 * Receives a tag for every menu entry, including entries for which no tab is added because
	 * getActivityClass returns null.
	 */
	private ArrayList<String> activityTabS = null; // 活动编号集合
	private Context mContext = null;// 全局
	List<MenuModle> menuGroup = null;
	List<List<MenuModle>> menuChild = null;

	private static Handler mHandler = null;

	/**
	 * Set by goIndexActivity; whichever menu handler runs next clears it and sends message 1 to
	 * SpecialOffersUI.mHandler.
	 */
	private boolean refreshIndex = false;// 更新首页
	/**
	 * Consumed by the first click on group firstTab; goMainActivity sets it again.
	 */
	private boolean startApp = true;// 最初在哪页
	/**
	 * While true, the first navigation toggles the sliding view through mHandler after FLIPTIME
	 * instead of calling showMain at once.
	 */
	private boolean firstStartApp = true;// 首次启动
	/**
	 * -1 means nothing selected; the handlers compare these with the clicked position so that a
	 * repeat click only closes the menu.
	 */
	private int nowGroupPositon = -1;// 当前组
	private int nowChildPositon = -1;// 当前项
	MenuModle currentMenu=null;
	boolean isPerform=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		
		// Created on the UI thread; each delayed message toggles the sliding view once, FLIPTIME
		// (1000 ms) after the first navigation.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 显示主Activity
				slidingView.showLeftOrMain();
			}
		};
		mContext = getApplicationContext();
		this_ = this;
		ApplicationEx app = (ApplicationEx) getApplication();
		// The menu lists must be loaded before init(), because the adapter and the tabs are built
		// from them; if they are null, onResume reloads them and rebuilds.
		menuGroup = app.getMenuGroup();
		menuChild = app.getMenuChild();

		init();
		AppLog.enableLogging(true);

		// The stored user id, read from the "User" store, is passed to AppConnect.
		String uid = CommonTool.getGlobal("User", "userId", this);
		AppConnect.getInstance(this, uid);

	}
	/**
	 * 该方法只有在父Activity为A,调用startActivity(intent)时，
	 * 当前正在启动的为B，如果B已经启动了，有了自己的Context等，则该方法会被调用，
	 * 如果B没有被启动过，则不会被调用
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying "notify"=true reload the menus if they are empty and then jump to
		// the index entry.
		if(intent!=null){
			boolean flag = intent.getBooleanExtra("notify", false);
			if(flag){
				ApplicationEx app = (ApplicationEx) getApplication();
				if (app.menuGroup == null || app.menuGroup.isEmpty()) {
					CommonTool.setMenuInfo(app, getApplicationContext());
				}
				goIndexActivity();
			}
		}
			
	}
	@Override
	protected void onResume() {
		super.onResume();
		// menuGroup is still null only when onCreate got no menu; init() then rebuilds the whole
		// layout from the reloaded lists.
		if (menuGroup == null) {
			ApplicationEx app = (ApplicationEx) getApplication();
			if (app.menuGroup == null || app.menuGroup.isEmpty()) {
				CommonTool.setMenuInfo(app, getApplicationContext());
			}
			menuGroup = app.getMenuGroup();
			menuChild = app.getMenuChild();
			init();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Same recovery as in onResume, for a restore that happens before any menu was loaded.
		if (menuGroup == null) {
			ApplicationEx app = (ApplicationEx) getApplication();
			if (app.menuGroup == null || app.menuGroup.isEmpty()) {
				CommonTool.setMenuInfo(app, getApplicationContext());
			}
			menuGroup = app.getMenuGroup();
			menuChild = app.getMenuChild();
			init();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// State 0 is the state in which the click handlers skip showMain(), so back toggles
			// the sliding view; in any other state UITool handles it.
			if (slidingView.getNowState() == 0) {
				slidingView.showLeftOrMain();
			} else {
				UITool.onBackButtonPressedAtTabIndex(this);

			}
			// Consuming back here keeps the default handling from finishing the activity group.
			return true;// 直接return
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		// main
		tabHost = (TabHost) LayoutInflater.from(mContext).inflate(R.layout.ui_common_tabhost_main, null);
		// setup with the LocalActivityManager is required before tabs whose content is an Intent
		// can be added.
		tabHost.setup(TabActivity.this.getLocalActivityManager());

		// left
		leftView = LayoutInflater.from(mContext).inflate(R.layout.ui_common_menucontrol, null);
		// 获得ExpandableListView
		mExpandableListView = (ExpandableListView) leftView.findViewById(R.id.menucontrol_expandableListView);
		// 选中后状态
		mExpandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		// 加载数据到适配器
		MenuAdapter adapter = new MenuAdapter(mContext, menuGroup, menuChild);

		mExpandableListView.setAdapter(adapter);
		setListener_ExpandableListView(adapter);

		// SlidingView
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		slidingView = new SlidingView(mContext, screenWidth, screenHeight);
		// Main pane is the TabHost and the left pane is the menu; the right pane starts empty and
		// is replaced per menu click through initRightView.
		slidingView.initScreenSize(tabHost, leftView, null, 1);
		setContentView(slidingView);

		activityTabS = new ArrayList<String>();
		// With no menu groups the loop adds no tabs, but goMainActivity still runs at the end.
		int groupSize = (menuGroup != null ? menuGroup.size() : 0);

		for (int i = 0; i < groupSize; i++) {

			List<MenuModle> modle = menuChild.get(i);
			if (modle != null && modle.size() > 0) {
				int len = modle.size();
				for (int j = 0; j < len; j++) {
					// Tags are positional: group 2, child 0 gives "201"; a childless group 3 gives
					// "300".
					int index = i * 100;
					activityTabS.add((index + j + 1) + "");
					MenuModle childmodle = modle.get(j);
					// Entries with no mapped activity still get a tag but no tab, so selecting
					// them does not switch to a matching tab.
					if (getActivityClass(childmodle) != null) {
						Intent intent = new Intent();
						intent.setClass(mContext, getActivityClass(childmodle));
						intent.putExtra("name", childmodle.getName());
						intent.putExtra("category_id", childmodle.getCategory_id());
						intent.putExtra("article_id", childmodle.getArticle_id());
						intent.putExtra("type", childmodle.getType());
						intent.putExtra("code", childmodle.getCode());
						intent.putExtra("url", childmodle.getUrl());
						intent.putExtra("title", childmodle.getName());
						// Every embedded activity receives TabActivity=true along with the entry's
						// name, ids, type, code and url.
						intent.putExtra("TabActivity", true);
						tabHost.addTab(buildTabSpec((index + j + 1) + "", 0, 0, intent));
					}
				}
			} else {

				int index = i * 100;
				MenuModle modle_p = menuGroup.get(i);

				activityTabS.add((index + 0) + "");
				if (getActivityClass(modle_p) != null) {
					Intent p_intent = new Intent();
					p_intent.setClass(mContext, getActivityClass(modle_p));
					p_intent.putExtra("name", modle_p.getName());
					p_intent.putExtra("category_id", modle_p.getCategory_id());
					p_intent.putExtra("article_id", modle_p.getArticle_id());
					p_intent.putExtra("type", modle_p.getType());
					p_intent.putExtra("code", modle_p.getCode());
					p_intent.putExtra("url", modle_p.getUrl());
					p_intent.putExtra("title", modle_p.getName());
					p_intent.putExtra("TabActivity", true);
					tabHost.addTab(buildTabSpec((index + 0) + "" + "", 0, 0, p_intent));
				}
			}
		}

		// Selecting the first entry needs the menu and the tabs built above.
		goMainActivity();
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		// resLabel and resIcon are not used; the indicator is empty because tabs are switched from
		// the menu, not from a tab bar.
		return tabHost.newTabSpec(tag).setIndicator("").setContent(content);
	}

	private void setListener_ExpandableListView(final MenuAdapter adapter) {
		// Group 被点击
		mExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				MenuModle modle_p = (MenuModle) ((MenuAdapter) parent.getExpandableListAdapter()).getGroup(groupPosition);

				// Only childless groups navigate here; groups with children fall through to the
				// start-up, index-refresh or default expand handling.
				if (menuChild.get(groupPosition) == null || menuChild.get(groupPosition).size() == 0) {
					// 注销
					final MenuAdapter adapter = (MenuAdapter) parent.getExpandableListAdapter();
					// Code "700" while logged in opens the logout dialog; when logged out it
					// navigates like any other entry, to LoginUI.
					if (modle_p.getCode().equals("700") && CommonTool.isLogin(mContext)) {
						showCancelDialog(adapter);
						return true;
					} else if (nowGroupPositon == groupPosition) {// 当前已经是显示状态，直接关闭menu
						slidingView.showMain();
						if (refreshIndex) {
							refreshIndex = false;
							SpecialOffersUI.mHandler.sendEmptyMessage(1);
						}
					} else {
						//侧边栏
						isPerform=true;
						currentMenu=modle_p;
						// The entry code chooses the right-side panel: a city or store list for
						// 502, 403 and 1101, the article directory for 200 or type 3, none
						// otherwise.
						if(modle_p.getCode().equals("502")){ //四店列表
							BranchStoreCityView mBranchStoreCityView=new BranchStoreCityView(mContext, ShopUI.mHandler, 1);
							slidingView.initRightView(mBranchStoreCityView.getView());
							ShopUI.mHandler.sendEmptyMessage(ShopUI.menuWhat);
						}else if(modle_p.getCode().equals("403")){ //取车电话页面
							BranchStoreCityView mBranchStoreCityView=new BranchStoreCityView(mContext, PhoneBookUI.mHandler, PhoneBookUI.message);
							slidingView.initRightView(mBranchStoreCityView.getView());
						}else if(modle_p.getCode().equals("1101")){ //天气城市列表
							CityListLayout cityList=new CityListLayout(mContext, WeatherUI.mHandler, WeatherUI.message);
							slidingView.initRightView(cityList.getView());	
						} 
						else if(modle_p.getCode().equals("300")){//地图
							//直接到地图模块
							Intent intent=new Intent();
							// Map (300) and feedback (800) open outside the tab host and return
							// early, so the current position, the tab and any pending refresh stay
							// unchanged.
							intent.setClass(TabActivity.this, ShopMapUI.class);
							startActivity(intent);
							return true;
						}
						else if(modle_p.getCode().equals("800")){
							UMFeedbackService.openUmengFeedbackSDK(TabActivity.this);
							return true;
						}else if(modle_p.getCode().equals("200") || modle_p.getType()==3){
							InfoUI.mHandler.sendEmptyMessage(InfoUI.perform);
							ArticleListMuluView mulu=new ArticleListMuluView(mContext, InfoUI.mHandler, 1);
							slidingView.initRightView(mulu.getView());
						}else{
							slidingView.initRightView(null);
						}
						
						if (refreshIndex) {
							refreshIndex = false;
							SpecialOffersUI.mHandler.sendEmptyMessage(1);
						}
						// A childless group has no child, so the child position is reset to -1.
						nowGroupPositon = groupPosition;
						nowChildPositon = -1;
						// 第一次直接跳转，屏蔽动画效果
						if (firstStartApp) {
							// 打开应用，选择菜单跳page后，需要延时通知Activity
							mHandler.sendMessageDelayed(mHandler.obtainMessage(), FLIPTIME);
							firstStartApp = false;
						} else {
							if (slidingView.getNowState() != 0) {
								slidingView.showMain();
							}
						}
						adapter.setCurrentItem(groupPosition, -1);
						adapter.notifyDataSetChanged();
						// A childless group's tab tag is group*100, e.g. group 4 gives "400".
						tabHost.setCurrentTabByTag((groupPosition * 100) + "");
					}
					return true;
				}
				// Start-up path: the first click on group firstTab selects its child childTab,
				// e.g. firstTab 0 and childTab 0 give tag "1".
				if (groupPosition == firstTab) {
					if (startApp) {
						nowGroupPositon = groupPosition;
						nowChildPositon = childTab;
						startApp = false;
						// 设置初始显示第一个界面
						MenuModle modle_c = (MenuModle) ((MenuAdapter) parent.getExpandableListAdapter()).getChild(nowGroupPositon, nowChildPositon);
						if (modle_c.getCode().equals("200")) {
							InfoUI.mHandler.sendEmptyMessage(InfoUI.perform);
							ArticleListMuluView mulu=new ArticleListMuluView(mContext, InfoUI.mHandler, 1);
							slidingView.initRightView(mulu.getView());
						}else{
							slidingView.initRightView(null);
						}
						// 第一次直接跳转，屏蔽动画效果
						if (firstStartApp) {
							// 打开应用，选择菜单跳page后，需要延时通知Activity
							mHandler.sendMessageDelayed(mHandler.obtainMessage(), FLIPTIME);
							firstStartApp = false;
						} else {
							slidingView.showMain();
						}
						adapter.setCurrentItem(firstTab, childTab);
						// Re-enters this listener with startApp now false, so, unless the index
						// branch applies, it returns false and the list's default handling expands
						// the group.
						mExpandableListView.performItemClick(null, firstTab, 0);
						adapter.notifyDataSetChanged();
						tabHost.setCurrentTabByTag((groupPosition * 100) + childTab + 1 + "");
						return true;
					}
				}
				// Reached through goIndexActivity: selects child indexChildTab, e.g. indexTab 1
				// and indexChildTab 0 give tag "101", then notifies SpecialOffersUI.
				if (groupPosition == indexTab && refreshIndex) {
					refreshIndex = false;
					nowGroupPositon = groupPosition;
					nowChildPositon = indexChildTab;
					slidingView.initRightView(null);
					adapter.setCurrentItem(indexTab, indexChildTab);
					adapter.notifyDataSetChanged();
					tabHost.setCurrentTabByTag((groupPosition * 100) + indexChildTab + 1 + "");
					// 模拟点击 指定Index需要刷新（按其在列表中的位置，前面展开的组的子项也占位置）
					mExpandableListView.performItemClick(null, mExpandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), 0);
					SpecialOffersUI.mHandler.sendEmptyMessage(1);
					if (slidingView.getNowState() != 0) {
						slidingView.showMain();
					}
					return true;
				}
				// Returning false lets the ExpandableListView expand or collapse the group itself.
				return false;
			}
		});

		// Child 被点击
		mExpandableListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				MenuModle modle_c = (MenuModle) ((MenuAdapter) parent.getExpandableListAdapter()).getChild(groupPosition, childPosition);
				final MenuAdapter adapter = (MenuAdapter) parent.getExpandableListAdapter();

				// 注销
				if (modle_c.getCode().equals("700") && CommonTool.isLogin(mContext)) {
					showCancelDialog(adapter);
				} else if (nowGroupPositon == groupPosition && nowChildPositon == childPosition) {// 当前已经是显示状态，直接关闭menu
					slidingView.showMain();
					if (refreshIndex) {
						refreshIndex = false;
						SpecialOffersUI.mHandler.sendEmptyMessage(1);
					}
					
				} else {
					// Panel choice mirrors the group handler; 300 and 800 again leave without
					// changing the selection.
					if(modle_c.getCode().equals("502")){ //四店列表
						BranchStoreCityView mBranchStoreCityView=new BranchStoreCityView(mContext, ShopUI.mHandler, 1);
						slidingView.initRightView(mBranchStoreCityView.getView());	
						ShopUI.mHandler.sendEmptyMessage(ShopUI.menuWhat);	
					}else if(modle_c.getCode().equals("403")){ //取车电话页面
						BranchStoreCityView mBranchStoreCityView=new BranchStoreCityView(mContext, PhoneBookUI.mHandler, PhoneBookUI.message);
						slidingView.initRightView(mBranchStoreCityView.getView());	
					}else if(modle_c.getCode().equals("1101")){ //天气城市列表
						CityListLayout cityList=new CityListLayout(mContext, WeatherUI.mHandler, WeatherUI.message);
						slidingView.initRightView(cityList.getView());								
					}else if(modle_c.getCode().equals("300")){//地图
						//直接到地图模块
						Intent intent=new Intent();
						intent.setClass(TabActivity.this, ShopMapUI.class);
						startActivity(intent);
						return true;
					}
					else if(modle_c.getCode().equals("800")){
						UMFeedbackService.openUmengFeedbackSDK(TabActivity.this);
						return true;
					}else if(modle_c.getCode().equals("200") || modle_c.getType()==3){
						InfoUI.mHandler.sendEmptyMessage(InfoUI.perform);
						ArticleListMuluView mulu=new ArticleListMuluView(mContext, InfoUI.mHandler, 1);
						slidingView.initRightView(mulu.getView());			
					}else{
						slidingView.initRightView(null);
					}
					
					if (refreshIndex) {
						refreshIndex = false;
						SpecialOffersUI.mHandler.sendEmptyMessage(1);
					}
					// Recorded before the tab switch so that the next click on the same child only
					// closes the menu.
					nowGroupPositon = groupPosition;
					nowChildPositon = childPosition;

					// 直接跳转，屏蔽动画效果
					if (firstStartApp) {
						// 打开应用，选择菜单跳page后，需要延时通知Activity
						mHandler.sendMessageDelayed(mHandler.obtainMessage(), FLIPTIME);
						firstStartApp = false;
					} else {
						if (slidingView.getNowState() != 0) {
							slidingView.showMain();
						}
					}
					adapter.setCurrentItem(groupPosition, childPosition);
					adapter.notifyDataSetChanged();
					// Child tag is group*100 + child + 1, e.g. group 1, child 2 gives "103",
					// matching the tags built in init().
					tabHost.setCurrentTabByTag((groupPosition * 100) + childPosition + 1 + "");
				}

				// Child clicks are always consumed, so the list adds no default handling.
				return true;
			}
		});

		mExpandableListView.setOnGroupExpandListener(new OnGroupExpandListener() {
			/**
			 * 当一个节点被打开时，先检查其他的节点是否打开，如果有，就将其他的节点关闭
			 */
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group stays expanded and the flat
				// positions used by the helpers stay small.
				int count = adapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						mExpandableListView.collapseGroup(i);
					}
				}
			}
		});

	}

	private Class<?> getActivityClass(MenuModle modle) {
		Class<?> activity = null;
		// Type 1 looks its code up in activityMap; types 2, 3 and 5 use fixed classes; any other
		// type, or an unknown type-1 code, yields null and no tab.
		switch (modle.getType()) {
		case 1:// 功能Activity
			activity = activityMap.get(modle.getCode());
			break;
		case 2:
			activity = InfoDetailUI.class;
			break;
		case 3:
			activity = InfoUI.class;
			break;
		case 5:
			activity = MenuLinkActivity.class;
			break;
		}
		return activity;
	}

	/**
	 * Keys are the menu entries' code strings; filled once by the anonymous subclass's instance
	 * initializer.
	 */
	private static final HashMap<String, Class> activityMap = new HashMap<String, Class>() {
		{
			// 首页
			put("100", SpecialOffersUI.class);
			// 资讯
			put("200", InfoUI.class);
			//地图
			put("300", ShopMapUI.class);
			// 问答
			put("401", DiscussQuestionUI.class);
			// 预约
			put("402", BookUI.class);
			// 取车电话
			put("403", PhoneBookUI.class);
			// 公司简介
			put("501", IntroUI.class);
			// 四店列表
			put("502", ShopUI.class);
			// 公司资质
			put("503", QualificationUI.class);
		
			// 会员卡
			put("600", MemberUI.class); 
			// 登录
			put("700", LoginUI.class);			
			// 反馈
			put("800", SendFeedback.class);	
			put("900", AboutUI.class);
			//更多功能
			put("1000", MoreBindUI.class); 
			// 天气
			put("1101", WeatherUI.class);
			// 优惠车险
			put("1102", CarCalculatorUI.class);
			//辅助功能
			put("1103", PhoneUI.class); 
			
			//e商城
			put("1200", ECGoodListUI.class);
		}
	};
  
	/**
	 * 注销POP
	 * 
	 * @param adapter
	 */
	private void showCancelDialog(final MenuAdapter adapter) {
		// Confirming clears the stored user fields, flags the index page for refresh and redraws
		// the menu so the login entry reflects the new state; cancel does nothing.
		String message = "确定要注销?";
		AlertDialog.Builder mDialog = new AlertDialog.Builder(TabActivity.this);
		mDialog.setTitle("提示");
		mDialog.setMessage(message);
		mDialog.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				CommonTool.removeGlobal("User", "hduser", mContext);// 用户标识
				CommonTool.removeGlobal("User", "userNick", mContext);// 昵称
				CommonTool.removeGlobal("User", "userEmail", mContext);// email
				// 用户标识
				CommonTool.removeGlobal("User", "userId", mContext);
				// 用户身份标识符
				CommonTool.removeGlobal("User", "userIden", mContext);
				// 主界面刷新
				SpecialOffersData.setIsRefreshIndex(true, TabActivity.this);
				adapter.notifyDataSetChanged();
			}
		});
		mDialog.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		mDialog.create().show();
	}

	/**
	 * 跳转到第一项
	 */
	public static void goMainActivity() {
		// Requires a prior init(); this_ must then be non-null.
		if (mExpandableListView != null) {
			// Setting startApp sends the simulated group click down the start-up path that selects
			// childTab.
			this_.startApp = true;
			// 模拟点击 跳转到第一个
			mExpandableListView.performItemClick(null, firstTab, 0);
			mExpandableListView.setSelectedGroup(firstTab);
		}
	}

	/**
	 * 跳转到主界面
	 */
	public static void goIndexActivity() {
		// Does nothing before init() or while indexTab is -1.
		if (mExpandableListView != null && indexTab != -1) {
			this_.refreshIndex = true;
			// 模拟点击 指定Index需要刷新（按其在列表中的位置，前面展开的组的子项也占位置）
			mExpandableListView.performItemClick(null, mExpandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(indexTab)), 0);
			mExpandableListView.setSelectedGroup(indexTab);
		}
	}

	/**
	 * 刷新列表
	 */
	public static void notifyOnChange() {
		// A no-op until init() has created the list and set its adapter.
		if (mExpandableListView != null) {
			MenuAdapter adapter = (MenuAdapter) mExpandableListView.getExpandableListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 读取本地json配置文件
	 * 
	 * @param mContext
	 * @param fileName
	 */
	public static JSONObject readAssetsFile(Context mContext, String fileName) {
		StringBuilder buffer = new StringBuilder();
		try {
			// Lines are concatenated without separators, which JSON parsing tolerates; any failure
			// to open, read or parse returns null.
			InputStream is = mContext.getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String read;
			while ((read = reader.readLine()) != null) {
				buffer.append(read);
			}
			is.close();
			// The whole file is parsed as one JSON object, so a top-level array also ends in the
			// null return.
			return new JSONObject(buffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
