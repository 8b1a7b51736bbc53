/*
 * Exercises the booking screen end to end: picking a time, shop and type through its wheels and
 * dialog, submitting, and reading the first row of the history screen that a successful booking
 * opens. The helpers mirror a user's taps. open waits until the server-filled type and shop fields
 * are non-empty, pickShop and pickType choose by index, and submit fills the form with a party of
 * two. Other tests cover the local phone check, a server refusal, a screen opened for one fixed
 * shop, and the two help icons.
 */
package com.vallavex.qiye.Module.Booking.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.DataPicker.WheelView;
import com.vallavex.qiye.Module.BranchShop.UI.ShopDetailUI;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我要预约（菜单402）、分店预约、预约帮助与预约分店详细 */
@RunWith(RobolectricTestRunner.class)
public class BookUITest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	private static BookUI open(Intent intent) throws Exception {
		BookUI ui = Robolectric.buildActivity(BookUI.class, intent).setup().get();
		// Type and shop are filled in asynchronously. Waiting until both are non-empty keeps later
		// picks and assertions from racing the initial load.
		StandIn.until(() -> !text(ui, R.id.txt_book_type).isEmpty() && !text(ui, R.id.txt_book_fendian).isEmpty());
		return ui;
	}

	private static void pickShop(BookUI ui, int city, int shop) {
		// The shop row opens the city and shop wheels. Both wheels must be set before the confirm
		// button is tapped, because the shown shop follows their current items.
		ui.findViewById(R.id.table_choose_shop).performClick();
		((WheelView) ui.findViewById(R.id.wheelCity)).setCurrentItem(city);
		((WheelView) ui.findViewById(R.id.wheelShop)).setCurrentItem(shop);
		ui.findViewById(R.id.btn_cityshop_sure).performClick();
	}

	private static void pickType(BookUI ui, int which) {
		ui.findViewById(R.id.table_yuyue_type).performClick();
		// The type choices are read from the latest dialog, so nothing else may open a dialog
		// between the tap and the pick.
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.caculator_listview);
		shadowOf(types).performItemClick(which);
	}

	/**
	 * Fills every form field and taps submit, with the party size always 2. An empty string leaves
	 * a field blank, which is how the missing-phone case is produced.
	 */
	private static void submit(BookUI ui, String name, String tel, String note) {
		((EditText) ui.findViewById(R.id.edittxt_book_name)).setText(name);
		((EditText) ui.findViewById(R.id.edittxt_book_tel)).setText(tel);
		((EditText) ui.findViewById(R.id.edittxt_book_person_count)).setText("2");
		((EditText) ui.findViewById(R.id.edittxt_book_note)).setText(note);
		ui.findViewById(R.id.btn_book_submit).performClick();
	}

	/** 预约成功后打开的预约历史的第一行 */
	private static View firstHistroyRow(BookUI ui) throws Exception {
		// Waiting for the success toast first lets the submit's round trip finish before the
		// started activity is read and checked to be the history screen.
		StandIn.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(ui).getNextStartedActivity();
		assertEquals(BookHistroyUI.class.getName(), next.getComponent().getClassName());
		BookHistroyUI histroy = Robolectric.buildActivity(BookHistroyUI.class, next).setup().get();
		ListView list = (ListView) histroy.findViewById(android.R.id.list);
		StandIn.until(() -> list.getCount() > 0);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void booksThePickedTimeShopAndTypeAndShowsItFirstInTheHistory() throws Exception {
		BookUI ui = open(Tabs.tab(BookUI.class, "在线预约"));
		assertEquals("保养", text(ui, R.id.txt_book_type));
		assertEquals("浦东店", text(ui, R.id.txt_book_fendian));
		// Hour 9 and minute 30 are wheel indexes, and they show zero-padded as 09:30. Only the
		// time suffix is checked, because this test does not fix the date part.
		ui.findViewById(R.id.table_yuyue_date).performClick();
		((WheelView) ui.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) ui.findViewById(R.id.mins)).setCurrentItem(30);
		ui.findViewById(R.id.btn_datetime_sure).performClick();
		assertTrue(text(ui, R.id.txt_book_date).endsWith(" 09:30"));
		// City index 1, shop index 0 yields 西湖店.
		pickShop(ui, 1, 0);
		assertEquals("西湖店", text(ui, R.id.txt_book_fendian));
		// Type index 2 is 试驾. Index 0 is 保养 and index 1 is 维修, matching the group order the help
		// test sees.
		pickType(ui, 2);
		assertEquals("试驾", text(ui, R.id.txt_book_type));
		submit(ui, "张三", "13800138000", "下午到店");

		View row = firstHistroyRow(ui);
		assertEquals("西湖店", text(row, R.id.histroy_shop_name));
		assertEquals("预约类型:试驾", text(row, R.id.histroy_shop_type));
		assertEquals("预约状态:待确认", text(row, R.id.histroy_shop_status));
		assertEquals("备注:下午到店", text(row, R.id.histroy_shop_remarks));
		// 下次预约记得所选分店
		assertEquals("西湖店", text(open(Tabs.tab(BookUI.class, "在线预约")), R.id.txt_book_fendian));
	}

	@Test
	public void aMissingPhoneIsRefusedBeforeSending() throws Exception {
		BookUI ui = open(Tabs.tab(BookUI.class, "在线预约"));
		// An empty phone is stopped on the device. The toast is there at once, with no wait, and
		// focus moves to the phone field.
		submit(ui, "张三", "", "");
		assertEquals("必须填写手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(ui.findViewById(R.id.edittxt_book_tel).isFocused());
	}

	@Test
	public void aBookingTheServerRefusesShowsItsMessage() throws Exception {
		BookUI ui = open(Tabs.tab(BookUI.class, "在线预约"));
		// 12345 passes the local check, so the refusal text comes back from the server. No
		// activity starts, so the history screen is not opened.
		submit(ui, "张三", "12345", "");
		StandIn.until(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(ui).getNextStartedActivity());
	}

	@Test
	public void booksAtTheShopItWasOpenedFor() throws Exception {
		// shop_id 4 and shop_name 徐汇店 fix the shop, and fromyuyue 2 is the value the shop detail
		// screen sends when booking. With these extras the label changes, the shop help icon is
		// hidden, and tapping the shop row no longer shows the wheels.
		BookUI ui = open(new Intent(RuntimeEnvironment.getApplication(), BookUI.class).putExtra("shop_id", "4")
				.putExtra("shop_name", "徐汇店").putExtra("currentId", 1).putExtra("fromyuyue", 2));
		assertEquals("分店名称：", text(ui, R.id.tvFenDianTip));
		assertEquals("徐汇店", text(ui, R.id.txt_book_fendian));
		assertEquals(View.GONE, ui.findViewById(R.id.image_fendian_help).getVisibility());
		ui.findViewById(R.id.table_choose_shop).performClick();
		assertEquals(View.GONE, ui.findViewById(R.id.layout_cityshop).getVisibility());
		submit(ui, "李四", "13900139000", "");
		assertEquals("徐汇店", text(firstHistroyRow(ui), R.id.histroy_shop_name));
	}

	@Test
	public void helpOpensTheTipsOfTheChosenType() throws Exception {
		BookUI ui = open(Tabs.tab(BookUI.class, "在线预约"));
		// The chosen type decides which group the help screen opens expanded: type 1 expands group
		// 1 and leaves group 0 collapsed.
		pickType(ui, 1);
		ui.findViewById(R.id.image_type_help).performClick();
		BookHelpUI help = Robolectric.buildActivity(BookHelpUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		ExpandableListView list = (ExpandableListView) help.findViewById(R.id.citylist_expandableListView);
		// The help list receives its adapter asynchronously, so the test waits for it.
		StandIn.until(() -> list.getExpandableListAdapter() != null);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
		// 保养、维修、请说明故障现象、试驾
		assertEquals(4, list.getCount());
		// getCount counts visible rows, so the single child of expanded group 1 sits at position
		// 2.
		assertEquals("请说明故障现象", list.getItemAtPosition(2));
	}

	@Test
	public void shopHelpOpensTheChosenShop() throws Exception {
		BookUI ui = open(Tabs.tab(BookUI.class, "在线预约"));
		// City 0, shop 1 is 徐汇店 with id 4. The help icon passes the shop picked on the wheels
		// rather than the default 浦东店.
		pickShop(ui, 0, 1);
		ui.findViewById(R.id.image_fendian_help).performClick();
		Intent detail = shadowOf(ui).getNextStartedActivity();
		assertEquals(ShopDetailUI.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("shop_id"));
		assertEquals("徐汇店", detail.getStringExtra("shop_name"));
		assertEquals(1, detail.getIntExtra("currentId", -1));
		// fromFlag 1 is sent along with the shop, and the default of 0 would reveal a missing
		// extra.
		assertEquals(1, detail.getIntExtra("fromFlag", 0));
	}
}
