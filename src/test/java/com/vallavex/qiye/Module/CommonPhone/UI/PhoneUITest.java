/*
 * Opens PhoneUI under a 常用电话 tab intent, waits for its rows, and checks the three phone rows. A
 * row tap raises a confirm dialog: its positive button starts an ACTION_CALL intent for "tel:"
 * plus the row's number, and its negative button starts nothing.
 */
package com.vallavex.qiye.Module.CommonPhone.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 常用电话（菜单1103）：企业1001的电话列表，点一行先确认再拨打。 */
@RunWith(RobolectricTestRunner.class)
public class PhoneUITest {

	private PhoneUI ui;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		ui = Robolectric.buildActivity(PhoneUI.class, Tabs.tab(PhoneUI.class, "常用电话")).setup().get();
		list = (ListView) ui.findViewById(android.R.id.list);
		// Rows arrive asynchronously; without this wait every test would read an empty adapter.
		StandIn.until(() -> list.getAdapter().getCount() > 0);
	}

	/** 对话框的按钮经主线程的Handler回调 */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without this idle the button's callback has not run, and no started intent would be
		// recorded yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog tap(int position) {
		// Clicks by position with no row view, passing the position as the id; the dialog returned
		// is the latest one shown.
		list.performItemClick(null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theEnterprisesPhonesAndAConfirmedCall() {
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("道路救援", Tabs.text(list, 0, R.id.carphone_item_name));
		assertEquals("12122", Tabs.text(list, 0, R.id.carphone_item_tel));
		assertEquals("010-50000001", Tabs.text(list, 2, R.id.carphone_item_tel));

		AlertDialog dialog = tap(0);
		assertEquals("是否拨付道路救援的电话", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(ui).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Row 0 holds 12122, so the dialed URI is "tel:12122".
		assertEquals("tel:12122", call.getDataString());
	}

	@Test
	public void aRefusedCallDialsNothing() {
		press(tap(1), DialogInterface.BUTTON_NEGATIVE);
		// null means the negative button started no activity at all.
		assertNull(shadowOf(ui).getNextStartedActivity());
	}
}
