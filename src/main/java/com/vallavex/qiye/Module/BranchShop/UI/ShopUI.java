/*
 * Lists a brand's branch stores for one city, with a map mode, inside a tab screen that has a
 * sliding menu. createView keeps a static self reference and the brand id, builds the list-and-map
 * view from a request string carrying the current location's city, and adds a location overlay to
 * that view's map. The static handler lets other screens switch city with a message: it saves the
 * city, clears the list and downloads it again. onResume and onPause turn location work on and off
 * and decide whether the sliding view may flip.
 */
package com.vallavex.qiye.Module.BranchShop.UI;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Model.BranchStoreCity;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.View.BranchStoreListView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

public class ShopUI extends BaseActivity {
	private static final String URL_LIST = "http://www1.shop-api.example/api.php?m=baike&a=get_shop_list";    	// 数据接口

	/**
	 * Static so the static handler can build request strings; it is set from a string resource in
	 * createView.
	 */
	private static String baikeId = null;                                                        		// 百科ID；
	/**
	 * Set in createView; the handler reaches the application object through it, so city messages
	 * must not arrive before this screen has been created.
	 */
	static ShopUI this_;                                                                          		// 页面指向自己；

	/**
	 * Message code for a city change; msg.obj must then be a BranchStoreCity.
	 */
	public final static int msgWhat = 1;
	public final static int menuWhat = 2;
	private static BranchStoreListView mBranchStoreListView;

	public ApplicationEx mApplication;                                                            // 全局变量
	public Context mContext;                                                                      // 上下文
	public MapView mMapView;
	public ImageView popView_Iv;
	public TextView popView_tv;
	private boolean createActivity = true;
	public LocationListener mLocationListener = null;
	public MyLocationOverlay mLocationOverlay = null;
	public View mPopView = null;                                                                  // 点击商户图标后弹出的商户名称

	/**
	 * 通过Handler处理消息
	 */
	public static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Choosing a city named X builds URL_LIST + "&baike_id=" + the brand id +
			// "&city_name=X&datatype=json"; the list is cleared before the download so stores from
			// the old city do not stay in view.
			case msgWhat:                                                                                                // 切换城市消息
				//页面跳转至本页
				TabActivity.slidingView.showMain();
				//设置当前选择城市
				BranchStoreCity bsc = (BranchStoreCity) msg.obj;
				String city_name = bsc.getCityName();
				ShopUI.this_.mApplication.saveCityInfo(city_name);
				//获取城市分店列表数据                        
				String url_lsit = URL_LIST + "&baike_id=" + baikeId + "&city_name=" + city_name + "&datatype=json";
				mBranchStoreListView.clearList();
				mBranchStoreListView.downloadData(url_lsit);
				mBranchStoreListView.changeCityText(city_name);
				break;
			}
		}
	};

	/**
	 * 初始化页面和数据
	 */
	@Override
	@SuppressWarnings("static-access")
	public void createView() {

		// 百科id
		baikeId = getString(R.string.app_baike_id);
		this_ = this;

		// 上下文
		mContext = this.getApplicationContext();

		// 全局变量
		mApplication = (ApplicationEx) this.getApplication();
		// 如果全局变量获得的地图管理器未空，则以全局变量初始化
		if (mApplication.mBMapMan == null) {
			// 将BMapManager做成全局的，如果当前Activity堆栈中已存在BMapmanager，直接取即可
			// 百度地图API
			mApplication.mBMapMan = new BMapManager(getApplication());
			mApplication.mBMapMan.init(mApplication.mStrKey, new ApplicationEx.MyGeneralListener());
		}

		// 点击图标弹出的数据显示层
		mPopView = super.getLayoutInflater().inflate(R.layout.plug_brachshop_map_popup_view, null);
		popView_Iv = (ImageView) mPopView.findViewById(R.id.iv_popup_icon);
		popView_tv = (TextView) mPopView.findViewById(R.id.tv_popup_title);
		super.setMenuTitle("分店信息");

		// 加载指定城市的分店信息
		String city_name = "";
		// With no known current location the city stays empty, and the first request is sent with
		// an empty city_name.
		if (Constant.currentLocation != null)
			city_name = Constant.currentLocation.city;
		String url_lsit = URL_LIST + "&baike_id=" + baikeId + "&city_name=" + city_name + "&datatype=json";

		mBranchStoreListView = new BranchStoreListView(this, url_lsit, menuName);
		View view = mBranchStoreListView.getView();
		this.setContentView(view);

		// Must run before the map is taken from the list view and given overlays.
		super.initMapActivity(mApplication.mBMapMan);
		mMapView = mBranchStoreListView.getMapView();
		mLocationOverlay = new MyLocationOverlay(mContext, mMapView);
		mMapView.setBuiltInZoomControls(true);// 设置启用内置的缩放控件
		mMapView.setDrawOverlayWhenZooming(true);//(百度地图)缩放时修正地图覆盖物
		mMapView.getController().setZoom(16);
		// Double taps no longer zoom; the built-in zoom controls still do.
		mMapView.setDoubleClickZooming(false);
		mMapView.getOverlays().add(mLocationOverlay);
		// 定位信息监听
		mLocationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {

			}
		};
	}

	/**
	 * 恢复
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 注册定位信息监听
		mApplication.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		mApplication.mBMapMan.start();

		// The sliding view cannot flip while the list view is in map mode and can flip in list
		// mode.
		if (mBranchStoreListView.isMapModel()) {
			TabActivity.slidingView.setCanFlip(false);
		} else {
			TabActivity.slidingView.setCanFlip(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Flipping is switched back on whenever this screen is paused, whatever the mode, so other
		// tabs are not left locked.
		TabActivity.slidingView.setCanFlip(true);
		// 注销GPS监听
		mApplication.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		mApplication.mBMapMan.stop();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void initViewData() {

	}

}
