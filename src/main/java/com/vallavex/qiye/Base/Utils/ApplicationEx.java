/*
 * Holds process-wide state for the app: the Baidu map manager, one shared HTTP client, the image
 * loader setup, menu lists, branch store lists, recommendations and the current location. onCreate
 * first stores the instance in the static mQiyeApp, which MyGeneralListener uses to show toasts,
 * and then starts the map manager, the HTTP client and the image loader. initMapLocation needs
 * mBMapMan from onCreate: it seeds the city from the "Config"/"cityname" preference and registers
 * a listener that records coordinates and asks MKSearch to reverse-geocode them.
 * MySearchListener.onGetAddrResult then saves the city through saveCityInfo and stops location
 * updates.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Model.BranchStoreCity;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Model.CurrentLocation;
import com.vallavex.qiye.Base.Model.Recommend;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/*
 * 全局传递
 */
public class ApplicationEx extends Application {

	/**
	 * Created in onCreate and destroyed and nulled in onTerminate; startLocation and stopLocation
	 * call it without a null check.
	 */
	public BMapManager mBMapMan = null;
	public int screenWidth = 0;
	public int screenHeight = 0;
	public String mStrKey = "YOUR_BMAP_API_KEY";
	/**
	 * Set to false only by MyGeneralListener when the permission callback reports error 300.
	 */
	boolean m_bKeyRight = true;
	LocationListener mLocationListener = null;
	MKSearch mSearch = null;
	MySearchListener mySearchListener = null;
	/**
	 * Static, so every instance and caller shares one client; onCreate builds it and getHttpClient
	 * rebuilds it when it is null.
	 */
	private static HttpClient httpClient;
	/**
	 * Filled by CommonTool.setMenuInfo; menuChild at index i holds the children of menuGroup at
	 * index i, with an empty list when a group has none.
	 */
	public List<MenuModle> menuGroup = null;
	public List<List<MenuModle>> menuChild = null;
	public List<MenuModle> homeMenu = null;
	private ArrayList<BranchStoreCity> branchStroeCityData = null;
	private ArrayList<BranchStoreInfo> branchStoreData = null;
	private ArrayList<BranchStoreInfo> branchStoreData_yuyue = null;
	private BranchStoreInfo mBranchStoreInfo = null;
	private List<Recommend> mRecommends;

	/**
	 * Written by initMapLocation, the location listener, onGetAddrResult and saveCityInfo;
	 * saveCityInfo also publishes it to Constant.currentLocation.
	 */
	protected CurrentLocation currentLocation;

	/**
	 * Chooses the disc cache by storage state: when external storage is mounted, images are cached
	 * under <external root>/Android/<package>/cache/images/, otherwise discCache is null. Both
	 * branches cap the memory cache at 2 * 1000 * 1000 = 2,000,000 and run loader threads at
	 * NORM_PRIORITY - 2, which is 5 - 2 = 3.
	 */
	static public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File cacheDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Android/"
					+ context.getPackageName()
					+ "/cache/images/");
			config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(800, 480)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1000 * 1000))
					.discCache(new UnlimitedDiscCache(cacheDir))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.build();
		} else {
			config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(800, 480)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1000 * 1000))
					.discCache(null)
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.build();
		}

		ImageLoader.getInstance().init(config);
	}

	public List<MenuModle> getMenuGroup() {
		return menuGroup;
	}

	public List<List<MenuModle>> getMenuChild() {
		return menuChild;
	}
	public List<MenuModle> getHomeMenu() {
		return homeMenu;
	}

	@Override
	/*
	 * 生命周期
	 */
	public void onCreate() {
		// Assigned before the map manager starts so that MyGeneralListener callbacks, which reach
		// the app only through this static, can find it.
		mQiyeApp = this;
		mBMapMan = new BMapManager(this);
		// If init fails, a toast is shown and the location manager's notify interval is left
		// unset; the HTTP client and image loader are still created.
		boolean isSuccess = mBMapMan.init(mStrKey, new MyGeneralListener());
		if (isSuccess) {
			mBMapMan.getLocationManager().setNotifyInternal(10, 5);
		} else {
			Toast.makeText(getApplicationContext(), "地图调用失败",
					Toast.LENGTH_LONG).show();
		}
		httpClient = createHttpClient();
		initImageLoader(getApplicationContext());
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		// The null check and reset let a second call do nothing instead of destroying the manager
		// twice.
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();
	}

	/**
	 * Builds a client with a 10,000 ms connect timeout, a 10,000 ms read timeout, an 8192-byte
	 * socket buffer, UTF-8 content, Expect: continue off and redirects on.
	 * ThreadSafeClientConnManager lets this single client serve requests from several threads at
	 * once.
	 */
	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);

		// Register standard protocols.
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);

		return new DefaultHttpClient(conMgr, params);
	}

	/**
	 * Lazily rebuilds the client when the static field is null, so callers get a client even if
	 * onCreate has not set it.
	 */
	public HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = createHttpClient();
		}
		return httpClient;
	}

	/**
	 * Shuts down the connection manager's connections but leaves the static field pointing at the
	 * same client.
	 */
	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Static nested class, so it has no outer instance and goes through mQiyeApp; it must not run
	 * before onCreate sets that field.
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Log.d("MyGeneralListener", "onGetNetworkState error is " + iError);
			Toast.makeText(mQiyeApp.getApplicationContext(), "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener", "onGetPermissionState error is "
					+ iError);
			// Only code 300 changes state; every other permission code is just logged.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(mQiyeApp.getApplicationContext(),
						"请在BMapApiDemoApp.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
				mQiyeApp.m_bKeyRight = false;
			}
		}
	}

	/**
	 * A stored city seeds currentLocation before any fix arrives. Each fix then updates the
	 * coordinates and triggers a reverse geocode, and the result reaches
	 * MySearchListener.onGetAddrResult.
	 */
	public void initMapLocation() {
		String cityName = CommonTool.getGlobal("Config", "cityname", this);
		if (!CommonTool.isEmpty(cityName)) {
			currentLocation = new CurrentLocation();
			if (currentLocation != null) {
				currentLocation.city = cityName;
			}
		}
		mSearch = new MKSearch();
		mySearchListener = new MySearchListener();
		mSearch.init(mBMapMan, mySearchListener);
		mLocationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					if (currentLocation == null) {
						currentLocation = new CurrentLocation();
					}
					currentLocation.latitude = location.getLatitude();
					currentLocation.longitude = location.getLongitude();
					// The geocoder takes integer microdegrees: a latitude of 39.915 becomes 39.915
					// * 1e6 = 39915000, and the cast drops any remaining fraction.
					mSearch.reverseGeocode(new GeoPoint(
							(int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6)));
				}
			}
		};
		startLocation();
	}

	/**
	 * Updates the in-memory location, the shared Constant copy and the stored preference, so a
	 * later initMapLocation or onGetAddrResult sees the city as already saved.
	 */
	public void saveCityInfo(String cityName) {
		if (currentLocation == null) {
			currentLocation = new CurrentLocation();
		}
		currentLocation.city = cityName;
		Constant.currentLocation = currentLocation;

		CommonTool.setGlobal("Config", "cityname", cityName, this);
	}

	/**
	 * The listener must be registered before the manager starts so that the first fix is delivered
	 * to it.
	 */
	private void startLocation() {
		mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mBMapMan.start();
	}

	private void stopLocation() {
		mBMapMan.getLocationManager()
				.removeUpdates(mLocationListener);
		mBMapMan.stop();
	}

	/**
	 * Only the address callback does any work; the route, POI, bus, suggestion and share-URL
	 * callbacks are empty.
	 */
	public class MySearchListener implements MKSearchListener {
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
				int iError) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int iError) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,
				int iError) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
				int iError) {

		}

		/**
		 * A city saved earlier wins over the geocoded one; the result is used only when nothing is
		 * stored yet. With nothing stored, a lookup that fails or finds no city saves nothing and
		 * keeps location on, so the next fix looks again.
		 */
		@Override
		public void onGetAddrResult(MKAddrInfo result, int iError) {

			String cityName = CommonTool.getGlobal("Config", "cityname",
					ApplicationEx.this);
			if (CommonTool.isEmpty(cityName)) {
				if (iError != 0 || result == null || CommonTool.isEmpty(result.addressComponents.city)) {
					return;
				}
				if (result != null) {
					MKGeocoderAddressComponent address = result.addressComponents;
					String city = address.city;
					if (currentLocation != null) {
						// 去掉末尾的“市”
						int end = city.lastIndexOf("市");
						currentLocation.city = end >= 0 ? city.substring(0,
								end) : city;
					}
				}
			}
			// When a city was already stored, this saves currentLocation.city again, which
			// initMapLocation had seeded from that stored value.
			saveCityInfo(currentLocation.city);
			// Location stops after the first usable address result, so each initMapLocation gives
			// a single city.
			stopLocation();
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int iError) {
		}

		@Override
		public void onGetRGCShareUrlResult(String url, int iError) {
		}
	}

	/**
	 * Set once in onCreate; static code such as MyGeneralListener uses it to reach the application
	 * context.
	 */
	static ApplicationEx mQiyeApp;

	public ArrayList<BranchStoreCity> getBranchStroeCityData() {
		return branchStroeCityData;
	}

	public void setBranchStroeCityData(ArrayList<BranchStoreCity> object) {
		this.branchStroeCityData = object;
	}

	public ArrayList<BranchStoreInfo> getBranchStoreData() {
		return branchStoreData;
	}

	public void setBranchStoreData(ArrayList<BranchStoreInfo> branchStoreData) {
		this.branchStoreData = branchStoreData;
	}
	/**
	 * A list kept separate from branchStoreData; each setter stores the list reference it is
	 * given, without copying.
	 */
	public ArrayList<BranchStoreInfo> getBranchStoreData_yuyue() {
		return branchStoreData_yuyue;
	}

	public void setBranchStoreData_yuyue(ArrayList<BranchStoreInfo> branchStoreData) {
		this.branchStoreData_yuyue = branchStoreData;
	}
	public BranchStoreInfo getmBranchStoreInfo() {
		return mBranchStoreInfo;
	}

	public void setmBranchStoreInfo(BranchStoreInfo mBranchStoreInfo) {
		this.mBranchStoreInfo = mBranchStoreInfo;
	}

	/**
	 * Stores the caller's list reference; getRecommendsInfo returns null until this is called.
	 */
	public void setRecommendsInfo(List<Recommend> mRecommends){
		this.mRecommends = mRecommends;
	}
	public List<Recommend> getRecommendsInfo(){
		return mRecommends;
	}

}
