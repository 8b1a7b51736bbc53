/*
 * Tests PhoneBookUI, shop phones grouped by shop for the current city. setUp first does what
 * TabActivity would do: it saves a city, sets the static sliding view, and installs a
 * BranchStoreCityView as the right panel, wired to PhoneBookUI's static handler and message. It
 * then builds the screen and waits until both the phone list and the city list are filled. Tests
 * read group and child views straight from the adapter, confirm a call through a dialog, switch
 * city from the panel, and pull up to check that no shop repeats.
 */
package com.vallavex.qiye.Module.PhoneBooking.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.View.BranchStoreCityView;
import com.vallavex.qiye.Base.View.PullToRefreshExpandListView;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Base.View.SlidingView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 取车电话 (menu 403): the phones of the current city's shops, and the city panel. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookUITest {

	private final ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
	private PhoneBookUI ui;
	private ExpandableListView phones;
	private ListView cities;

	/** Opens the tab in 上海 as TabActivity does: the screen in its sliding view, the city panel on the right. */
	@Before
	public void open() throws Exception {
		StandIn.start();
		// The city is saved before the screen is built, so the first load and the nav button both
		// use it.
		app.saveCityInfo("上海");
		// slidingView is static and must be in place before the panel and the screen are built,
		// because they reach it through TabActivity.
		TabActivity.slidingView = new SlidingView(app, 480, 800);
		// The panel reports a chosen city through PhoneBookUI's static handler and message, and
		// the screen reloads from that report.
		View panel = new BranchStoreCityView(app, PhoneBookUI.mHandler, PhoneBookUI.message).getView();
		TabActivity.slidingView.initRightView(panel);
		cities = ((PullToRefreshListView) panel.findViewById(R.id.branchstore_city_listview)).getRefreshableView();
		ui = Robolectric.buildActivity(PhoneBookUI.class, Tabs.tab(PhoneBookUI.class, "取车电话")).setup().get();
		phones = ((PullToRefreshExpandListView) ui.findViewById(R.id.enterprise_tel_listview)).getRefreshableView();
		// Two shops for the saved city and three cities on the panel; both lists must be filled
		// before a test starts.
		StandIn.until(() -> phones.getExpandableListAdapter().getGroupCount() == 2 && cities.getCount() == 3);
	}

	private String group(int i) {
		// Builds group i's header straight from the adapter, so its text can be read without a
		// layout pass.
		return text(phones.getExpandableListAdapter().getGroupView(i, true, null, phones), R.id.TV_enterprise_tel_group);
	}

	@Test
	public void theShopsPhonesAreListedAndAPhoneIsCalledOnceConfirmed() throws Exception {
		assertEquals("上海", text(ui.findViewById(R.id.layout_nav), R.id.btn_plug_rightmenu));
		assertEquals("浦东店", group(0));
		assertEquals("徐汇店", group(1));
		ExpandableListAdapter adapter = phones.getExpandableListAdapter();
		assertEquals(2, adapter.getChildrenCount(0));
		View child = adapter.getChildView(0, 1, false, null, phones);
		assertEquals("售后服务热线:", text(child, R.id.TV_child_type));
		assertEquals("021-50000002", text(child, R.id.TV_child_tel));

		// Flat position 2 lands on the first shop's second phone, as the dialog text confirms.
		// This holds only while the first group is expanded.
		phones.performItemClick(null, 2, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("浦东店", text(confirm.getWindow().getDecorView(), R.id.txt_waring_title));
		assertEquals("是否拨打售后服务热线：\n021-50000002？", text(confirm.getWindow().getDecorView(), R.id.txt_waring_info));
		// Pressing OK in the confirm dialog starts the call intent read next.
		confirm.findViewById(R.id.btn_ok).performClick();
		Intent call = shadowOf(ui).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-50000002", call.getDataString());
	}

	@Test
	public void aCityFromThePanelShowsItsShopsPhones() throws Exception {
		// The right panel is opened first, so the state of 0 checked below shows that choosing a
		// city closed it.
		TabActivity.slidingView.showRightOrMain();
		// The city at this position has one shop with its own numbers, and the nav button takes
		// its name.
		cities.performItemClick(null, 2, 2);
		StandIn.until(() -> phones.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(0, TabActivity.slidingView.getNowState());
		assertEquals("西湖店", group(0));
		assertEquals("0571-80000001",
				text(phones.getExpandableListAdapter().getChildView(0, 0, true, null, phones), R.id.TV_child_tel));
		assertEquals("杭州", text(ui.findViewById(R.id.layout_nav), R.id.btn_plug_rightmenu));
	}

	@Test
	public void pullingUpShowsEachShopOnce() throws Exception {
		// A one-element array lets the anonymous observer count changes from inside its callback.
		int[] changes = { 0 };
		phones.getExpandableListAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		Tabs.pull((PullToRefreshExpandListView) ui.findViewById(R.id.enterprise_tel_listview), false);
		// Waiting for at least one change shows the pull's load reached the adapter. The group
		// count must still be two, with each shop once.
		StandIn.until(() -> changes[0] > 0);
		assertEquals(2, phones.getExpandableListAdapter().getGroupCount());
		assertEquals("浦东店", group(0));
		assertEquals("徐汇店", group(1));
	}
}
