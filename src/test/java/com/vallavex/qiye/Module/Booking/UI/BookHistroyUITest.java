/*
 * Drives the booking-history screen under Robolectric, reaching it through the booking screen's
 * top-right button instead of launching it directly. Each test starts with StandIn.start() and may
 * store userId 2001 as the global user. Rows arrive asynchronously, so the tests wait on the list
 * count before reading rows. The cases are a first page of ten rows plus one more from pulling up,
 * the empty state for a device with no bookings, and a failed pull-to-refresh that clears the
 * rows.
 */
package com.vallavex.qiye.Module.Booking.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 预约历史：本用户（或本机）的预约，新的在前，上拉翻页 */
@RunWith(RobolectricTestRunner.class)
public class BookHistroyUITest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** 由预约页顶栏右侧按钮打开 */
	private static BookHistroyUI open() {
		// The history screen is not built from a fresh intent. The intent the booking screen's
		// button actually started is replayed, so any extras that button adds reach the history
		// screen as they would in the app.
		BookUI book = Robolectric.buildActivity(BookUI.class, Tabs.tab(BookUI.class, "在线预约")).setup().get();
		book.findViewById(R.id.btn_plug_rightmenu).performClick();
		return Robolectric.buildActivity(BookHistroyUI.class, shadowOf(book).getNextStartedActivity()).setup().get();
	}

	@Test
	public void showsTheUsersBookingsNewestFirstAndPagesByPullingUp() throws Exception {
		// With userId 2001 stored under the User group, the history shows that user's bookings.
		// The empty-list test leaves it unset and gets the device's bookings instead.
		CommonTool.setGlobal("User", "userId", "2001", RuntimeEnvironment.getApplication());
		BookHistroyUI ui = open();
		ListView list = (ListView) ui.findViewById(android.R.id.list);
		// Ten rows make up the first page; row 0 is the booking at 2013-06-01 14:00.
		StandIn.until(() -> list.getCount() == 10);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("西湖店", text(first, R.id.histroy_shop_name));
		assertEquals("2013-06-01 14:00", text(first, R.id.histroy_shop_time));
		assertEquals("预约类型:试驾", text(first, R.id.histroy_shop_type));
		assertEquals("预约状态:待确认", text(first, R.id.histroy_shop_status));
		assertEquals("备注:两人同行", text(first, R.id.histroy_shop_remarks));

		// Passing false makes this the pull-up that appends the next page. The count goes from 10
		// to 11, so the second page holds one booking, read at index 10.
		Tabs.pull((PullToRefreshBase<?>) ui.findViewById(R.id.listview_histroy_list), false);
		StandIn.until(() -> list.getCount() == 11);
		assertEquals("备注:首保", text(list.getAdapter().getView(10, null, list), R.id.histroy_shop_remarks));
	}

	@Test
	public void aDeviceWithoutBookingsSaysSo() throws Exception {
		BookHistroyUI ui = open();
		// No userId is set in this test, so the lookup is by device, and the toast and empty view
		// show that nothing came back.
		StandIn.until(() -> "暂无历史预约".equals(ShadowToast.getTextOfLatestToast()));
		View empty = ((ListView) ui.findViewById(android.R.id.list)).getEmptyView();
		assertEquals("您还有预约过哦\n  赶紧去预约吧！", text(empty, R.id.txt_tip));
	}

	@Test
	public void aFailedRefreshEmptiesTheListItShows() throws Exception {
		CommonTool.setGlobal("User", "userId", "2001", RuntimeEnvironment.getApplication());
		BookHistroyUI ui = open();
		ListView list = (ListView) ui.findViewById(android.R.id.list);
		StandIn.until(() -> list.getCount() == 10);

		// The first load has already succeeded with ten rows, so an empty list afterwards can only
		// come from this refresh failing with 500.
		StandIn.failNext("api.example/api.php", 500);
		Tabs.pull((PullToRefreshBase<?>) ui.findViewById(R.id.listview_histroy_list), true);
		StandIn.until(() -> list.getAdapter().getCount() == 0);
		// ListView.getCount() only takes the adapter's new count after a layout pass, so the list
		// is laid out before its own count is checked.
		Tabs.layout(list);
		assertEquals(0, list.getCount());
	}
}
