/*
 * Tests the shop screen for one city: the map with one marker per shop and a pop-up over the
 * first, the list of the same shops with distances, the city panel that swaps the city, the
 * external-map button, and the detail and map screens a shop leads to. Before each test the saved
 * city is 上海 and Constant.currentLocation is set to the first shop's coordinates, which makes
 * centres and distances predictable. The right-hand city panel is built by hand on the static
 * TabActivity.slidingView and wired to ShopUI.mHandler, as the tab host would do. markers() and
 * baidu() turn the map's overlays and a degree coordinate into values that can be compared
 * exactly.
 */
package com.vallavex.qiye.Module.BranchShop.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.Overlay;
import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Model.BranchStoreCity;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.BranchStoreCityView;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Base.View.SlidingView;
import com.vallavex.qiye.Module.Booking.UI.BookUI;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 四店列表 (menu 502) in 上海, the city panel, a shop's detail and its map (ShopMapUI, menu 300). */
@RunWith(RobolectricTestRunner.class)
public class ShopUITest {

	/**
	 * The Robolectric application is the app's ApplicationEx, so its city and shop-data methods
	 * can be called directly.
	 */
	private final ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
	private ShopUI ui;
	private ListView cities;

	/** Opens the tab as TabActivity does: the screen in its sliding view, the city panel on the right. */
	@Before
	public void open() throws Exception {
		StandIn.start();
		app.saveCityInfo("上海");
		Constant.currentLocation.latitude = 31.2304;
		Constant.currentLocation.longitude = 121.4737;
		// The static sliding view must exist before the screen is built, because the list-mode
		// right button changes its state.
		TabActivity.slidingView = new SlidingView(app, 480, 800);
		// Passing ShopUI.mHandler means a tapped city reaches the screen as a message on that
		// handler; the last test sends such a message directly.
		View panel = new BranchStoreCityView(app, ShopUI.mHandler, 1).getView();
		TabActivity.slidingView.initRightView(panel);
		cities = list(panel, R.id.branchstore_city_listview);
		ui = Robolectric.buildActivity(ShopUI.class, Tabs.tab(ShopUI.class, "四店列表")).setup().get();
		// Set-up counts as done once two shop markers are on the map and the panel's list has
		// three rows.
		StandIn.until(() -> markers() == 2 && cities.getCount() == 3);
	}

	private static ListView list(View root, int id) {
		// Both lists sit inside pull-to-refresh wrappers, and the inner ListView holds the rows.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	private int markers() {
		int n = 0;
		// Only itemized overlays hold markers. Any other overlay adds 0 to the count.
		for (Overlay o : ui.mMapView.getOverlays()) {
			n += o instanceof ItemizedOverlay ? ((ItemizedOverlay<?>) o).size() : 0;
		}
		return n;
	}

	private static GeoPoint baidu(double lat, double lng) {
		// Degrees become microdegrees by a truncating multiply, so 31.2304 gives 31230400. The
		// library then converts and decodes the point, yielding the centre the map should show for
		// a shop given at those degrees.
		return CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6))));
	}

	private void assertCentre(GeoPoint expected) {
		// The microdegree integers are compared exactly, so the expected centre must go through
		// the same conversion as the screen's.
		assertEquals(expected.getLatitudeE6(), ui.mMapView.getMapCenter().getLatitudeE6());
		assertEquals(expected.getLongitudeE6(), ui.mMapView.getMapCenter().getLongitudeE6());
	}

	private void click(int id) {
		ui.findViewById(id).performClick();
	}

	@Test
	public void theCitysShopsShowOnTheMapAndAsAList() throws Exception {
		assertEquals(View.VISIBLE, ui.mPopView.getVisibility());
		assertEquals("浦东店", ui.popView_tv.getText().toString());
		// At start the map is centred on the first shop, converted like any shop point.
		assertCentre(baidu(31.2304, 121.4737));

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		here.setTime(System.currentTimeMillis());
		// The shadowed LocationManager delivers the simulated fix. Idling the main looper lets the
		// screen receive it before the button is tapped.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(R.id.btn_map_mypos);
		assertEquals("我的位置", ShadowToast.getTextOfLatestToast());
		// The own-position centre is the raw fix in microdegrees, 31.25 and 121.5 times 1E6, with
		// none of the conversion applied to shops.
		assertCentre(new GeoPoint(31250000, 121500000));
		click(R.id.btn_map_qiyepos);
		assertCentre(baidu(31.2304, 121.4737));
		assertEquals(View.VISIBLE, ui.mPopView.getVisibility());

		// The other-menu button switches the screen from the map to the list.
		click(R.id.brachstore_list_othermenu);
		ListView shops = list(ui.getWindow().getDecorView(), R.id.branchstore_list_listview);
		assertEquals(2, shops.getCount());
		View row = shops.getAdapter().getView(1, null, shops);
		assertEquals("徐汇店", text(row, R.id.brachstore_list_item_tv_name));
		assertEquals("地址：上海市徐汇区XX路8号", text(row, R.id.brachstore_list_item_tv_adress));
		// 5.9km is the distance from the current location to 徐汇店. The first shop lies at the
		// current location itself, so it shows <100m.
		assertEquals("5.9km", text(row, R.id.brachstore_list_item_tv_distance));
		assertEquals("<100m", text(shops.getAdapter().getView(0, null, shops), R.id.brachstore_list_item_tv_distance));
		Button right = (Button) ui.findViewById(R.id.brachstore_list_rightmenu);
		// In list mode the right button carries the city name, and tapping it opens the city
		// panel, putting the sliding view in state 2.
		assertEquals("上海", right.getText().toString());
		right.performClick();
		assertEquals(2, TabActivity.slidingView.getNowState());
	}

	@Test
	public void aCityFromThePanelLeavesOnlyItsShopsAndIsSaved() throws Exception {
		// Row 2 of the panel is 杭州. performItemClick passes that row as both the position and the
		// id.
		assertEquals("杭州", text(cities.getAdapter().getView(2, null, cities), R.id.cityName));
		cities.performItemClick(null, 2, 2);
		StandIn.until(() -> markers() == 1);
		assertEquals("西湖店", ui.popView_tv.getText().toString());
		// The choice is stored under Config/cityname, and the panel closes back to state 0.
		assertEquals("杭州", CommonTool.getGlobal("Config", "cityname", app));
		assertEquals(0, TabActivity.slidingView.getNowState());
		click(R.id.btn_map_qiyepos);
		// The enterprise-position button now centres on the new city's single shop.
		assertCentre(baidu(30.2741, 120.1551));

		click(R.id.brachstore_list_othermenu);
		ListView shops = list(ui.getWindow().getDecorView(), R.id.branchstore_list_listview);
		assertEquals(1, shops.getCount());
		assertEquals("西湖店", text(shops.getAdapter().getView(0, null, shops), R.id.brachstore_list_item_tv_name));
		assertEquals("杭州", ((Button) ui.findViewById(R.id.brachstore_list_rightmenu)).getText().toString());
	}

	@Test
	public void theMapButtonOffersTheInstalledMapAppsOrElseTheBrowser() throws Exception {
		// Still in map mode, the same right button opens an external map at the first shop's
		// position. With no map app installed, it starts the browser with a web maps query for
		// 31.2304,121.4737.
		click(R.id.brachstore_list_rightmenu);
		Intent browser = shadowOf(ui).getNextStartedActivity();
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
		assertEquals("http://ditu.google.cn/maps?hl=zh_CN&mrt=loc&q=31.2304,121.4737", browser.getDataString());

		// Installing a package under the name the screen looks for, with an icon, makes it the
		// only entry in a chooser dialog.
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		baiduMap.applicationInfo = new ApplicationInfo();
		shadowOf(app.getPackageManager()).installPackage(baiduMap);
		shadowOf(app.getPackageManager()).setApplicationIcon(baiduMap.packageName, new ColorDrawable(Color.BLUE));
		click(R.id.brachstore_list_rightmenu);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		ListView apps = choice.getListView();
		assertEquals(1, apps.getCount());
		assertEquals("百度地图", text(apps.getAdapter().getView(0, null, apps), R.id.map_text));
		shadowOf(choice).clickOnItem(0);
		// The chosen app gets a geo: URI for the same coordinates, with a label and zoom 15.
		Intent map = shadowOf(ui).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", map.getPackage());
		assertEquals("geo:31.2304,121.4737,企业位置?z=15", map.getDataString());
	}

	@Test
	public void aListRowOpensTheShopsDetailWhichCallsBooksAndMapsIt() throws Exception {
		click(R.id.brachstore_list_othermenu);
		ListView shops = list(ui.getWindow().getDecorView(), R.id.branchstore_list_listview);
		// Row 0 is 浦东店, and the detail screen is built from the intent the row click started.
		shops.performItemClick(null, 0, 0);
		ShopDetailUI detail = Robolectric.buildActivity(ShopDetailUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		View root = detail.getWindow().getDecorView();
		// The detail fields fill in asynchronously, and a non-empty address marks the load as
		// done.
		StandIn.until(() -> text(root, R.id.branchstore_detail_address_value).length() > 0);
		assertEquals("浦东店", text(root, R.id.branchstore_detail_name));
		assertEquals("上海市浦东新区XX路1号", text(root, R.id.branchstore_detail_address_value));
		// The field shows the second number's label cut short with an ellipsis, while the dialog
		// below lists the label in full.
		assertEquals("021-50000001(销售)\n021-50000002(售后服务热...)", text(root, R.id.branchstore_detail_tel_value));
		assertEquals("09:00-18:00", text(root, R.id.branchstore_detail_open_value));
		assertEquals("公交81路", text(root, R.id.branchstore_detail_bus_value));
		assertEquals("4S店", text(root, R.id.branchstore_detail_character_value));

		detail.findViewById(R.id.branchstore_detail_layout_tel).performClick();
		ListView tels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.caculator_listview);
		assertEquals("021-50000002（售后服务热线）", tels.getAdapter().getItem(1));
		// Picking the second number calls it directly: ACTION_CALL with a tel: URI holding the
		// number without its label.
		tels.performItemClick(null, 1, 1);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-50000002", call.getDataString());

		detail.findViewById(R.id.branchstore_detail_layout_yuyue).performClick();
		// Booking from the detail screen passes shop_id 3 and fromyuyue 2. These are the extras
		// BookUITest uses to open the booking screen for one fixed shop.
		Intent book = shadowOf(detail).getNextStartedActivity();
		assertEquals(BookUI.class.getName(), book.getComponent().getClassName());
		assertEquals("3", book.getStringExtra("shop_id"));
		assertEquals("浦东店", book.getStringExtra("shop_name"));
		assertEquals(2, book.getIntExtra("fromyuyue", 0));

		detail.findViewById(R.id.branchstore_detail_layout_address).performClick();
		// The address row opens the shop map with the shop's pop-up, centred on the shop after the
		// same conversion as the list screen's centre.
		ShopMapUI map = Robolectric.buildActivity(ShopMapUI.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("浦东店", text(map.getWindow().getDecorView(), R.id.tv_popup_title));
		GeoPoint centre = ((com.baidu.mapapi.MapView) map.findViewById(R.id.bmapView)).getMapCenter();
		assertEquals(baidu(31.2304, 121.4737).getLatitudeE6(), centre.getLatitudeE6());
		assertEquals(baidu(31.2304, 121.4737).getLongitudeE6(), centre.getLongitudeE6());
	}

	@Test
	public void theShopMapOfTheMenuWithNoShopOpenedSaysSoAndCloses() {
		// Only create() runs, and the intent has no shop extras. The screen shows its failure
		// toast and is already finishing during onCreate.
		ShopMapUI map = Robolectric.buildActivity(ShopMapUI.class, new Intent(app, ShopMapUI.class)).create().get();
		assertEquals("企业地理信息获取失败，无法显示企业分店地图!", ShadowToast.getTextOfLatestToast());
		assertTrue(map.isFinishing());
	}

	@Test
	public void aClosedShopMapIsNotKeptAlive() throws Exception {
		click(R.id.brachstore_list_othermenu);
		list(ui.getWindow().getDecorView(), R.id.branchstore_list_listview).performItemClick(null, 0, 0);
		ShopDetailUI detail = Robolectric.buildActivity(ShopDetailUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		StandIn.until(() -> text(detail.getWindow().getDecorView(), R.id.branchstore_detail_address_value).length() > 0);
		detail.findViewById(R.id.branchstore_detail_layout_address).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		ActivityController<ShopMapUI> map = Robolectric.buildActivity(ShopMapUI.class, intent).setup();
		// The assertion only works if the weak reference ends up as the sole reference to the map
		// activity, which is why the controller is dropped below.
		WeakReference<ShopMapUI> closed = new WeakReference<ShopMapUI>(map.get());
		map.get().findViewById(R.id.btnNavBack).performClick();
		// Running the lifecycle through destroy matches leaving the screen with its back button.
		map.pause().stop().destroy();
		map = null;
		// 回到分店详细
		Robolectric.buildActivity(ShopDetailUI.class, detail.getIntent()).setup();
		// Garbage collection is requested up to 20 times, 50 ms apart, so for about a second at
		// most. Any static, handler or listener still holding the activity makes the final
		// assertion fail.
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(closed.get());
	}

	@Test
	public void theScreenOpenedWithTheShopsHeldByTheAppShowsThemOnTheMap() {
		click(R.id.brachstore_list_othermenu);
		ListView shops = list(ui.getWindow().getDecorView(), R.id.branchstore_list_listview);
		// Copies the list's rows, which are the BranchStoreInfo items from the first load.
		ArrayList<BranchStoreInfo> held = new ArrayList<BranchStoreInfo>();
		for (int i = 0; i < shops.getCount(); i++) {
			held.add((BranchStoreInfo) shops.getAdapter().getItem(i));
		}
		app.setBranchStoreData(held);
		// The new screen is checked straight away with no wait, so it must place its markers and
		// pop-up from the held data during setup.
		ui = Robolectric.buildActivity(ShopUI.class, Tabs.tab(ShopUI.class, "四店列表")).setup().get();
		assertEquals(2, markers());
		assertEquals(View.VISIBLE, ui.mPopView.getVisibility());
		assertEquals("浦东店", ui.popView_tv.getText().toString());
		assertCentre(baidu(31.2304, 121.4737));
	}

	@Test
	public void aCityWithoutShopsLeavesNoShopOnTheMap() throws Exception {
		BranchStoreCity none = new BranchStoreCity();
		none.setCityName("北京");
		// as the city panel sends a city that the user taps
		ShopUI.mHandler.sendMessage(ShopUI.mHandler.obtainMessage(ShopUI.msgWhat, none));
		// A city with no shops clears every marker and hides the pop-up.
		StandIn.until(() -> markers() == 0);
		assertEquals(View.GONE, ui.mPopView.getVisibility());
		click(R.id.btn_map_qiyepos);
		// With no shop to centre on, the enterprise button shows a failure toast instead, and the
		// pop-up stays hidden.
		assertEquals("企业定位失败，请返回重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, ui.mPopView.getVisibility());
	}
}
