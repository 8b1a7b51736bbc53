package com.vallavex.qiye.Module.WashCarIndex.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.CityListLayout;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.SlidingView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 天气洗车（菜单1101）：三天天气与洗车指数、限行尾号，换城市。服务器的今天是2014年5月9日（星期五）。 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUITest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each test gets a fresh screen and its list, and setUp waits until the three days have
	 * loaded.
	 */
	private WeatherUI ui;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.call("CarTools", "today", "2014-05-09");
		ui = Robolectric.buildActivity(WeatherUI.class, Tabs.tab(WeatherUI.class, "天气洗车")).setup().get();
		list = (ListView) ui.findViewById(android.R.id.list);
		// Counts only day rows. Beijing's restriction adds a header in front of them.
		StandIn.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
	}

	@After
	public void tearDown() {
		// slidingView is static and outlives the screen, so it is cleared to keep it out of later
		// tests.
		TabActivity.slidingView = null;
		StandIn.call("CarTools", "today", (Object) null);
	}

	private View row(int i) {
		// Skips the header rows, so i = 0 is always today.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private void assertIcon(int drawable, View row, int id) {
		// Compares the bitmap objects by identity, not by pixels.
		assertSame(((BitmapDrawable) app.getResources().getDrawable(drawable)).getBitmap(),
				((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap());
	}

	@Test
	public void threeDaysAndTheRestrictedDigitsOfBeijing() {
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("今日\n限行", text(header, R.id.tv_carindex_header_today));
		// Today the digits 5 and 0 are restricted, and tomorrow has no restriction.
		assertEquals("5 和 0", text(header, R.id.tv_carindex_header_today_xianxing));
		assertEquals("不限行", text(header, R.id.tv_carindex_header_tomorrow_xianxing));

		View today = row(0);
		assertEquals("今天", text(today, R.id.TV_day));
		assertEquals("2014年05月09日", text(today, R.id.TV_date));
		assertEquals("星期五", text(today, R.id.TV_week));
		assertEquals("晴", text(today, R.id.TV_desc));
		assertEquals("25℃~12℃", text(today, R.id.TV_temp));
		assertEquals("较适宜", text(today, R.id.TV_xiche));
		assertIcon(R.drawable.weather_qing_day, today, R.id.IV_img1);
		assertIcon(R.drawable.weather_qing_night, today, R.id.IV_img2);
		View tomorrow = row(1);
		assertEquals("明天", text(tomorrow, R.id.TV_day));
		assertEquals("2014年05月10日", text(tomorrow, R.id.TV_date));
		assertEquals("星期六", text(tomorrow, R.id.TV_week));
		assertEquals("多云转晴", text(tomorrow, R.id.TV_desc));
		assertIcon(R.drawable.weather_duoyun_day, tomorrow, R.id.IV_img1);
		assertIcon(R.drawable.weather_qing_day, tomorrow, R.id.IV_img2);
		View after = row(2);
		assertEquals("后天", text(after, R.id.TV_day));
		assertEquals("星期日", text(after, R.id.TV_week));
		assertEquals("20℃~11℃", text(after, R.id.TV_temp));
		// The third day shows no car-wash index at all.
		assertEquals(View.GONE, after.findViewById(R.id.TV_xiche).getVisibility());
		assertIcon(R.drawable.weather_shachenbao_day, after, R.id.IV_img1);
		assertIcon(R.drawable.weather_shachenbao_night, after, R.id.IV_img2);
	}

	@Test
	public void choosingShanghaiSavesItAndShowsItsWeatherWithoutRestriction() throws Exception {
		// 右边的城市列表，如TabActivity打开菜单1101时所建
		CityListLayout cities = new CityListLayout(app, WeatherUI.mHandler, 100010);
		// The sliding view is sized as a 480×800 screen, and the city list is placed as its
		// right-hand side.
		TabActivity.slidingView = new SlidingView(app, 480, 800);
		TabActivity.slidingView.initScreenSize(new View(app), new View(app), cities.getView(), 0);
		ui.findViewById(R.id.btn_plug_rightmenu).performClick();
		// The right-hand button slides the city list open, and the state reads 2 until a city is
		// chosen.
		assertEquals(2, TabActivity.slidingView.getNowState());

		ExpandableListView provinces = (ExpandableListView) cities.getView().findViewById(R.id.citylist_expandableListView);
		// Skipping the list's headers, the second entry is clicked; the assertions below show it
		// is Shanghai.
		provinces.performItemClick(null, provinces.getHeaderViewsCount() + 1, 0);
		StandIn.until(() -> list.getAdapter().getCount() == 3 && "小雨".equals(text(row(0), R.id.TV_desc)));
		assertEquals(0, TabActivity.slidingView.getNowState());
		// Shanghai has no restriction reply, so the header row goes away and the list holds just
		// the three days.
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals("上海", text(ui.findViewById(R.id.layout_nav), R.id.btn_plug_rightmenu));
		assertEquals("上海", CommonTool.getGlobal("weather", "city_name", app));
		// The chosen city's name and weather id are saved under the weather key, so they outlast
		// this screen.
		assertEquals("101020100", CommonTool.getGlobal("weather", "weather_id", app));
		assertEquals("大暴雨", text(row(2), R.id.TV_desc));
		assertIcon(R.drawable.weather_dabaoyu_day, row(2), R.id.IV_img1);
		assertIcon(R.drawable.weather_dabaoyu_night, row(2), R.id.IV_img2);
	}

	/** Runs the main looper until the weather list has been told of a change. */
	private void pullAndWait(boolean fromTop) throws Exception {
		// A one-element array, so the observer can count changes from inside its anonymous class.
		int[] changes = { 0 };
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		ListAdapter adapter = list.getAdapter();
		// The observer is registered before the pull, so a change arriving during the pull is not
		// missed. It is removed afterwards.
		adapter.registerDataSetObserver(observer);
		Tabs.pull((PullToRefreshBase<?>) ui.findViewById(R.id.listview_carindex_weather), fromTop);
		StandIn.until(() -> changes[0] > 0);
		adapter.unregisterDataSetObserver(observer);
	}

	@Test
	public void pullingUpShowsTheThreeDaysOnce() throws Exception {
		// Pulling up reloads the same three days, without adding a second copy.
		pullAndWait(false);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals("今天", text(row(0), R.id.TV_day));
	}

	@Test
	public void aRefreshWithoutWeatherEmptiesTheList() throws Exception {
		// Only the weather request fails. The day rows empty out while the header rows stay.
		StandIn.failNext("m.weather.com.cn", 500);
		Tabs.pull((PullToRefreshBase<?>) ui.findViewById(R.id.listview_carindex_weather), true);
		StandIn.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
		// Lays the list out so getCount reflects the emptied adapter.
		Tabs.layout(list);
		assertEquals(list.getHeaderViewsCount(), list.getCount());
	}

	@Test
	public void theRestrictionsShowAgainAfterARefreshThatMissedThem() throws Exception {
		// Only the restriction request fails. The first refresh drops the header, and the next
		// refresh, which succeeds, brings it back showing 5 和 0.
		StandIn.failNext("api.example/api.php", 500);
		pullAndWait(true);
		assertEquals(0, list.getHeaderViewsCount());
		pullAndWait(true);
		assertEquals(1, list.getHeaderViewsCount());
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("5 和 0", text(header, R.id.tv_carindex_header_today_xianxing));
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}
}
