/*
 * Shows one branch store on a map screen. createView checks that the application holds a store
 * record and sets up the map. initBranchShopPoiInfo then converts the store's coordinates, pins
 * them with an OverItemT overlay and opens a title popup over the pin. The popup is a single child
 * view of the map: displayQYPopup and the overlay's tap handlers move and retitle it, and a tap
 * elsewhere on the map hides it. Buttons recentre on the user's own fix or on the store, go back,
 * or pass a ContactInfo built from the store to MapUtils; onResume and onPause switch location
 * updates, the location overlay and the shared map manager on and off together.
 */
package com.vallavex.qiye.Module.BranchShop.UI;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.LocationUtil;
import com.vallavex.qiye.Base.Utils.MapUtils;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 类名：ShopMapUI.java
 * 功能：显示企业位置地图
 */
public class ShopMapUI extends BaseActivity implements OnClickListener {

	MapView mMapView = null;
	LocationListener mLocationListener = null;
	MyLocationOverlay mLocationOverlay = null;
	/**
	 * Created in initBranchShopPoiInfo; the store button focuses its first item, which the
	 * constructor always adds.
	 */
	OverItemT overitem = null;

	List<GeoPoint> lstGeoPoint = new ArrayList<GeoPoint>();
	/**
	 * Store position in the raw stored coordinates, in microdegrees, e.g. latitude 31.2304 becomes
	 * 31230400 and the int cast drops any further digits; every use converts it before placing it
	 * on the map.
	 */
	GeoPoint gpQY = null;

	/**
	 * Built from the store record; it stays null only if createView finished early, and then the
	 * route button does nothing.
	 */
	protected ContactInfo qyCI;

	private BranchStoreInfo currentBranchShopInfo;

	/**
	 * Read from the launching intent's "fromFlag" extra; displayQYPopup keeps the popup's right
	 * icon hidden for 1 and shows it for any other value.
	 */
	private int fromFlag = 1; // 页面来源标志，默认为1

	View mPopView = null; // 点击商户图标后弹出的商户名称

	private ImageView popView_Iv; // 弹框右侧图标

	@Override
	protected void onPause() {
		// 注销GPS监听
		ApplicationEx app = (ApplicationEx) this.getApplication();
		// Undoes each registration made in onResume, so location and compass work stop while the
		// screen is hidden; the manager is stopped last.
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		app.mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 注册GPS监听
		ApplicationEx app = (ApplicationEx) this.getApplication();
		// 注册定位信息监听
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void createView() {

		setContentView(R.layout.ui_branchshop_map_layout);

		ApplicationEx app = (ApplicationEx) this.getApplication();
		// The map manager lives on the application and is shared between screens, so it is created
		// and initialised only by the first screen that finds it missing.
		if (app.mBMapMan == null) {
			// 初始化地图
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new ApplicationEx.MyGeneralListener());
		}

		// 当前地图企业信息
		currentBranchShopInfo = app.getmBranchStoreInfo();
		// With no store record there is nothing to place, so the user is told and the screen
		// closes without building the map.
		if (currentBranchShopInfo == null) {

			CommonTool.showToastTip(getApplicationContext(), "企业地理信息获取失败，无法显示企业分店地图!");
			finish(); // 关闭当前页面

		} else {

			// 启动BMapManager管理地图事件
			app.mBMapMan.start();
			// Must run before the map view is used; initBranchShopPoiInfo below depends on
			// mMapView being found here.
			super.initMapActivity(app.mBMapMan);
			mMapView = (MapView) findViewById(R.id.bmapView);
			mMapView.setBuiltInZoomControls(true);
			mMapView.setDrawOverlayWhenZooming(true);

			// 设置地图放大级别
			mMapView.getController().setZoom(16);

			// 获取之前传递的商家信息，填充到地图中
			initBranchShopPoiInfo();

			// Added after the store overlay, so it is drawn above the store pin.
			mLocationOverlay = new MyLocationOverlay(this, mMapView);
			mMapView.getOverlays().add(mLocationOverlay);

			// 注册定位信息监听
			mLocationListener = new LocationListener() {

				@Override
				public void onLocationChanged(Location location) {

				}
			};

			((Button) findViewById(R.id.btnNavBack)).setOnClickListener(this);
			((Button) findViewById(R.id.btnViewBusLine)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_map_mypos)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_map_qiyepos)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		switch (id) {

		case R.id.btn_map_mypos:

			// 检查手机定位功能有没有开启
			boolean isEnabled;
			try {
				isEnabled = LocationUtil.isEnabled(this.getApplicationContext());
			} catch (IllegalArgumentException e) {
				CommonTool.showToastTip(getApplicationContext(), "您的设备不支持定位功能:(");
				break;
			}

			if (isEnabled) {

				// Null only if createView returned early; it is recreated here so getMyLocation
				// has an overlay to read.
				if (null == mLocationOverlay) {
					// 定位
					mLocationOverlay = new MyLocationOverlay(ShopMapUI.this, mMapView);
					mMapView.getOverlays().add(mLocationOverlay);
				}

				GeoPoint gpMy = mLocationOverlay.getMyLocation();
				// With no fix yet this is null, and then the map neither moves nor shows the
				// popup.
				if (gpMy != null) {
					mMapView.getController().animateTo(gpMy);
					displayQYPopup(gpMy, "我在这里");
				}

				// The user's own position never gets the right icon, whatever fromFlag is.
				if (popView_Iv != null)
					popView_Iv.setVisibility(View.GONE);

			} else {
				CommonTool.showToastTip(getApplicationContext(), "请打开定位设备：GPS、WIFI或者移动网络");
			}

			break;

		case R.id.btn_map_qiyepos:

			// 当前企业位置，坐标转换国测局->百度
			GeoPoint gpBaiduQY = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpQY));

			mMapView.getController().animateTo(gpBaiduQY);
			displayQYPopup(gpBaiduQY, currentBranchShopInfo.name);

			overitem.setFocus(overitem.mGeoList.get(0));

			break;

		case R.id.btnNavBack:
			finish();
			// Runs after finish so the closing transition applies to this screen's exit.
			CommonTool.closeAnimation(this);
			break;

		case R.id.btnViewBusLine:
			if (qyCI != null) {
				MapUtils.selectMap(this, qyCI);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 填充商家信息到地图中
	 */
	void initBranchShopPoiInfo() {

		// 当前企业位置
		gpQY = new GeoPoint((int) (currentBranchShopInfo.latitude * 1e6), (int) (currentBranchShopInfo.longitude * 1e6));

		if (null != gpQY) {

			// 当前企业位置，坐标转换国测局->百度
			GeoPoint gpBaiduQY = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpQY));

			// 地图移动到百度坐标系中间位置
			mMapView.getController().setCenter(gpBaiduQY);
			// 百度坐标系中间图钉覆盖物
			lstGeoPoint.add(gpBaiduQY);
			// 显示企业位置
			Drawable marker = getResources().getDrawable(R.drawable.ic_qiye_position);
			// Bounds are the drawable's own size, so the bottom-centre anchoring set in OverItemT
			// puts the pin's tip on the point.
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

			// The constructor reads gpQY and currentBranchShopInfo, so it must come after gpQY is
			// set above.
			overitem = new OverItemT(marker); // 添加ItemizedOverlay实现类
			mMapView.getOverlays().add(overitem);

			// 创建弹出层
			mPopView = super.getLayoutInflater().inflate(R.layout.plug_brachshop_map_popup_view, null);
			// Added once with no position and kept hidden; displayQYPopup and onTap later only
			// relocate and show this same view.
			mMapView.addView(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
			// 隐藏弹框
			mPopView.setVisibility(View.GONE);

			try {
				// Any failure reading the extra falls back to the default 1.
				fromFlag = super.getIntent().getIntExtra("fromFlag", 1);
			} catch (Exception e) {
				fromFlag = 1;
			}

			popView_Iv = (ImageView) mPopView.findViewById(R.id.iv_popup_icon);

			if (fromFlag == 1) {
				popView_Iv.setVisibility(View.GONE);
			} else {
				popView_Iv.setVisibility(View.GONE);
			}

			// 企业 实体，使用百度地图地点进行导航
			qyCI = new ContactInfo();
			// Keeps the unconverted latitude and longitude from the store record, not the
			// converted pin point.
			qyCI.lat = currentBranchShopInfo.latitude;
			qyCI.lon = currentBranchShopInfo.longitude;
			qyCI.name = currentBranchShopInfo.getName();

			// Opens the popup on the pin as soon as the map appears; lstGeoPoint holds only this
			// one converted point.
			displayQYPopup(lstGeoPoint.get(0), currentBranchShopInfo.name);
		}
	}

	/**
	 * 在指定位置显示弹框
	 * 
	 * @param pt 弹框位置
	 * @param text 弹框标题
	 */
	public void displayQYPopup(GeoPoint pt, String text) {

		// 设置弹框在指定位置，显示弹框
		mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER));

		// 设置间隔高度和图标对齐
		LinearLayout ll = (LinearLayout) mPopView.findViewById(R.id.layout_popup);
		Drawable marker = getResources().getDrawable(R.drawable.ic_qiye_position);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The popup is anchored bottom-centre at the point, so a bottom margin equal to the pin
		// image height lifts it clear of the pin; a 40-pixel marker leaves a 40-pixel gap below
		// the bubble.
		param.setMargins(0, 0, 0, marker.getIntrinsicHeight());
		ll.setLayoutParams(param);

		mPopView.setVisibility(View.VISIBLE);
		TextView tv = (TextView) mPopView.findViewById(R.id.tv_popup_title);
		tv.setText(text);

		// popView_Iv is assigned in initBranchShopPoiInfo, which must have run before this method
		// is called.
		if (fromFlag == 1) {
			popView_Iv.setVisibility(View.GONE);
		} else {
			// 显示右侧图标
			popView_Iv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 响应百度图钉点击事件，显示企业热点；
	 * 注册Overlay接口，实现自己的Overlay类继承ItemizedOverlay类
	 *
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {

		/**
		 * Holds exactly one item, the store's converted position, with the store name as its
		 * snippet, which onTap shows as the popup title.
		 */
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Drawable marker;

		public OverItemT(Drawable marker) {
			// boundCenterBottom makes each item's point fall at the bottom middle of the marker
			// image.
			super(boundCenterBottom(marker));
			this.marker = marker;

			// 当前企业位置，坐标转换国测局->百度
			GeoPoint gpBaiduQY = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpQY));
			// 百度坐标系中间图钉覆盖物
			mGeoList.add(new OverlayItem(gpBaiduQY, "", currentBranchShopInfo.name));

			// 更新变更的Overlay项
			populate();
		}

		public void updateOverlay() {
			// Makes the overlay read size and createItem again after mGeoList changes.
			populate();
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);

			boundCenterBottom(marker);
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		@Override
		protected boolean onTap(int i) {
			// Repeats displayQYPopup's placement and margin, but titles the popup with the tapped
			// item's snippet and leaves the right icon as it was.
			setFocus(mGeoList.get(i));
			// 获取Overlay项的经纬度
			GeoPoint pt = mGeoList.get(i).getPoint();

			// 设置弹框在指定位置，显示弹框
			mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER));

			mPopView.setVisibility(View.VISIBLE);

			// 设置间隔高度和图标对齐
			LinearLayout ll = (LinearLayout) mPopView.findViewById(R.id.layout_popup);
			Drawable marker = getResources().getDrawable(R.drawable.ic_qiye_position);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			param.setMargins(0, 0, 0, marker.getIntrinsicHeight());
			ll.setLayoutParams(param);

			// 更新内容
			TextView tv = (TextView) mPopView.findViewById(R.id.tv_popup_title);
			tv.setText(mGeoList.get(i).getSnippet());

			// Returning true marks the tap as handled.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// Any tap on the map hides the popup first; super.onTap then runs the item hit test,
			// which in the ItemizedOverlay model reaches onTap(int) and shows the popup again when
			// the pin was hit.
			mPopView.setVisibility(View.GONE);
			return super.onTap(pt, mapView);
		}
	}
}
