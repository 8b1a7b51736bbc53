/*
 * Robolectric tests that drive the base views by touch. show() lays a view out at 480×800 and
 * drains the main looper, turn() and Tabs.drag supply drags, and listener results are collected in
 * confirmed. The city-panel tests load cities from StandIn and check that a tap, or a second
 * panel, during a pull-to-refresh still ends with the three cities listed. Other tests check that
 * DataIncludeEmptyView belongs to the screen that asked for it, and that a web page on a density-2
 * screen is pulled up for more only at its end. The last checks that BaseActivity shows the title
 * a subclass passes.
 */
package com.vallavex.qiye.Base.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.View.DataPicker.CityWheelViews;
import com.vallavex.qiye.Base.View.DataPicker.TimeWheelViews;
import com.vallavex.qiye.Base.View.DataPicker.WheelView;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pickers, the pull-to-refresh views, the city panel, the empty view and the title bar, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> confirmed = new ArrayList<String>();

	private void show(View view) {
		activity.setContentView(view);
		// Measure and layout are done by hand, since wheels and drags need real sizes.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		// Runs work the views posted while being attached and laid out.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a wheel by whole items: a positive count turns it to later items. */
	private static void turn(View root, int wheelId, int items) {
		WheelView wheel = (WheelView) root.findViewById(wheelId);
		// Assumes five visible items, so a fifth of the height is one item. For example, height
		// 400 gives 80 px, and turning by 2 drags from 200 up to 40.
		float item = wheel.getHeight() / 5f;
		Tabs.drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - items * item);
	}

	@Test
	public void timeWheelsConfirmTheTurnedDateAndTime() {
		TimeWheelViews wheels = new TimeWheelViews(activity, null);
		wheels.initTimeWheels("2026-12-16 14:30");
		show(wheels);
		wheels.setOnButtonClickLister(new TimeWheelViews.OnButtonClickListener() {
			public void confirmClick(String dateTime) {
				confirmed.add(dateTime);
			}

			public void cancelClick() {
			}
		});
		// Month back one, hour on two, minute on one: 2026-12-16 14:30 becomes 2026-11-16 16:31.
		turn(wheels, R.id.month, -1);
		turn(wheels, R.id.hour, 2);
		turn(wheels, R.id.mins, 1);
		wheels.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("[2026-11-16 16:31]", confirmed.toString());
	}

	@Test
	public void cityWheelConfirmsAShopOfTheScrolledCity() {
		final String[] cities = { "北京", "上海", "广州" };
		final String[][] shops = { { "北京一店", "北京二店" }, { "上海一店", "上海二店", "上海三店", "上海四店", "上海五店" },
				{ "广州一店" } };
		CityWheelViews wheels = new CityWheelViews(activity, null);
		// The wheels start at city 0 and shop 0.
		wheels.initCityShopWheels(cities, shops, 0, 0);
		show(wheels);
		wheels.setOnButtonClickLister(new CityWheelViews.OnButtonClickListener() {
			public void confirmClick(int cityIndex, int shopIndex) {
				confirmed.add(cities[cityIndex] + shops[cityIndex][shopIndex]);
			}

			public void cancelClick() {
			}
		});
		// One item on moves the city to 上海; the confirmed shop is index 2 of its list.
		turn(wheels, R.id.wheelCity, 1);
		wheels.findViewById(R.id.btn_cityshop_sure).performClick();
		assertEquals("[上海上海三店]", confirmed.toString());
	}

	@Test
	public void webViewRefreshesOnAPullAndShowsItsEmptyView() {
		PullToRefreshWebView pull = new PullToRefreshWebView(activity);
		final boolean[] fromTop = new boolean[1];
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				confirmed.add("refresh");
				fromTop[0] = pull.hasPullFromTop();
			}
		});
		show(pull);
		// A drag that does not move must not refresh.
		Tabs.drag(pull, 100, 100);
		assertTrue(confirmed.isEmpty());
		// 500 px down from the top is enough to trigger a refresh, reported as a pull from the
		// top.
		Tabs.drag(pull, 100, 600);
		assertEquals("[refresh]", confirmed.toString());
		assertTrue(fromTop[0]);

		// Shows the inflated layout and hides the WebView behind it.
		View empty = pull.setEmptyView(R.layout.plug_network);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, ((WebView) pull.getRefreshableView()).getVisibility());
	}

	/** The city panel's list, once its cities (全部, 上海, 杭州) are in. */
	private static ListView cities(View panel) throws Exception {
		ListView list = ((PullToRefreshListView) panel.findViewById(R.id.branchstore_city_listview)).getRefreshableView();
		// Waits for the server's list: 全部 plus two cities.
		StandIn.until(() -> list.getCount() == 3);
		return list;
	}

	@Test
	public void aTapOnTheCityPanelWhileItsPullToRefreshWaitsForTheServer() throws Exception {
		StandIn.start();
		View panel = new BranchStoreCityView(activity, new Handler(), 1).getView();
		show(panel);
		ListView list = cities(panel);
		// true starts a refresh as if pulled from the top.
		Tabs.pull((PullToRefreshListView) panel.findViewById(R.id.branchstore_city_listview), true);
		// the answer waits on the main thread, where the tap comes first
		View row = list.getChildAt(2);
		// A drag that starts and ends on the same point of the third row acts as a tap.
		Tabs.drag(list, row.getTop() + row.getHeight() / 2f, row.getTop() + row.getHeight() / 2f);
		// Waits again until the refreshed list is back to three cities.
		cities(panel);
		assertEquals("杭州", Tabs.text(list, 2, R.id.cityName));
	}

	@Test
	public void aCityPanelOpenedWhileAnotherRefreshesShowsTheCities() throws Exception {
		StandIn.start();
		View first = new BranchStoreCityView(activity, new Handler(), 1).getView();
		show(first);
		cities(first);
		Tabs.pull((PullToRefreshListView) first.findViewById(R.id.branchstore_city_listview), true);
		// A second panel built while the first refreshes must list three cities at once, with no
		// wait.
		ListView next = ((PullToRefreshListView) new BranchStoreCityView(activity, new Handler(), 1).getView()
				.findViewById(R.id.branchstore_city_listview)).getRefreshableView();
		assertEquals(3, next.getCount());
		// The first panel must still end with its three cities.
		cities(first);
	}

	@Test
	public void eachScreenGetsAnEmptyViewOfItsOwn() {
		DataIncludeEmptyView first = DataIncludeEmptyView.getInst(activity, null);
		activity.setContentView(first);
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		DataIncludeEmptyView other = DataIncludeEmptyView.getInst(second, null);
		second.setContentView(other);
		// The second screen's view belongs to that screen, not to the first one's.
		assertSame(second, other.getContext());
	}

	@Test
	public void aPageOnADenseScreenIsPulledUpForMoreOnlyAtItsEnd() {
		PullToRefreshWebView pull = new PullToRefreshWebView(activity) {
			@Override
			protected WebView createRefreshableView(Context context, AttributeSet attrs) {
				// a page 1000 page units long, drawn at twice that in pixels as on a screen of density 2
				WebView page = new WebView(context, attrs) {
					@Override
					public int getContentHeight() {
						return 1000;
					}

					@Override
					public float getScale() {
						return 2f;
					}

					// measured and placed as a WebView is by its engine, which Robolectric's lacks
					@Override
					protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
					}

					@Override
					protected boolean setFrame(int left, int top, int right, int bottom) {
						setLeft(left);
						setTop(top);
						setRight(right);
						setBottom(bottom);
						return true;
					}
				};
				page.setId(R.id.webview);
				return page;
			}
		};
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				confirmed.add(pull.hasPullFromTop() ? "refresh" : "more");
				// Resets the pull state so a later drag can trigger again.
				pull.onRefreshComplete();
			}
		});
		show(pull);
		// half way down the 2000 pixels of the page
		pull.getRefreshableView().scrollTo(0, 1000);
		// Dragging from 600 up to 100 is a pull up.
		Tabs.drag(pull, 600, 100);
		assertTrue(confirmed.isEmpty());
		// Scrolls so the view's bottom meets the page's end at 2000 px.
		pull.getRefreshableView().scrollTo(0, 2000 - pull.getRefreshableView().getHeight());
		Tabs.drag(pull, 600, 100);
		assertEquals("[more]", confirmed.toString());
	}

	/** A screen with a title bar of its own, which it hands to the base class as a subclass would. */
	public static class TitledScreen extends BaseActivity {
		@Override
		public void createView() {
			// mCommonTitle is set before showCommonTitle, which writes the text into it.
			mCommonTitle = new TextView(this);
			mCommonTitle.setId(android.R.id.title);
			setContentView(mCommonTitle);
		}

		@Override
		public void initViewData() {
			showCommonTitle("分店信息");
		}
	}

	@Test
	public void theTitleBarShowsTheTitleGiven() {
		TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
		assertEquals("分店信息", Tabs.text(screen, android.R.id.title));
	}
}
