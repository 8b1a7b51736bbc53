/*
 * Checks MoreBindUI's list of four platforms, where each row shows the platform's name and a bind
 * or unbind button taken from the stored bindings. Bindings are added through Tabs.bind and then
 * edited in the weibo_bind table: a token_time of 1 makes a binding show as unbound. A click on a
 * bound row unbinds it in place and stores that. A click on an unbound or expired row starts
 * ShareAuthorzationUI, titled with the platform's name.
 */
package com.vallavex.qiye.Module.More.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Module.Share.Data.DBManager;
import com.vallavex.qiye.Module.Share.UI.ShareAuthorzationUI;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu 1000: each platform bound or not, with bind and unbind. */
@RunWith(RobolectricTestRunner.class)
public class MoreBindUITest {

	private final Context context = RuntimeEnvironment.getApplication();

	private MoreBindUI open() {
		// Built with the tab intent for the entry name, which also becomes the title bar text.
		return Robolectric.buildActivity(MoreBindUI.class, Tabs.tab(MoreBindUI.class, "微博绑定")).setup().get();
	}

	/**
	 * Asks the adapter for a new row view with no view to reuse, so each call shows the adapter's
	 * current data.
	 */
	private static View row(MoreBindUI ui, int plat) {
		ListView list = (ListView) ui.findViewById(R.id.lv_more_platformbind);
		return list.getAdapter().getView(plat, null, list);
	}

	@Test
	public void platformsAreBoundAndUnboundHere() throws Exception {
		StandIn.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Tabs.bind(host, 0, "车主小李", "li123");
		Tabs.bind(host, 2, "chezhu_li", "li123");
		// A token_time of 1 marks platform 2's binding as expired, so its row shows the bind
		// label.
		DBManager.getInstance(context).getWritableDatabase().execSQL("UPDATE weibo_bind SET token_time = 1 WHERE plat_id = 2");

		MoreBindUI ui = open();
		assertEquals("微博绑定", text(ui.findViewById(R.id.layout_nav), R.id.txt_china_title));
		String[] names = { "新浪微博", "人人网", "腾讯微博", "网易微博" };
		// Only platform 0 shows unbind. Platform 2 was bound, but its binding is expired.
		String[] buttons = { "解绑", "绑定", "绑定", "绑定" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], text(row(ui, i), R.id.tv_more_count_name));
			assertEquals(buttons[i], text(row(ui, i), R.id.more_bind_b_unbind));
		}

		View sina = row(ui, 0);
		sina.findViewById(R.id.more_bind_b_unbind).performClick();
		// Unbinding relabels the same row view at once.
		assertEquals("绑定", text(sina, R.id.more_bind_b_unbind));
		row(ui, 1).findViewById(R.id.more_bind_b_unbind).performClick();
		Intent authorize = shadowOf(ui).getNextStartedActivity();
		assertEquals(ShareAuthorzationUI.class.getName(), authorize.getComponent().getClassName());
		assertEquals("人人网", authorize.getStringExtra("webview_title"));

		// A newly built screen also shows platform 0 unbound, so the unbind was stored and not
		// only redrawn.
		assertEquals("绑定", text(row(open(), 0), R.id.more_bind_b_unbind));
	}

	@Test
	public void anExpiredBindingShowsBindAndAuthorizesAgain() throws Exception {
		StandIn.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Tabs.bind(host, 2, "chezhu_li", "li123");
		DBManager.getInstance(context).getWritableDatabase().execSQL("UPDATE weibo_bind SET token_time = 1 WHERE plat_id = 2");

		MoreBindUI ui = open();
		View tencent = row(ui, 2);
		assertEquals("绑定", text(tencent, R.id.more_bind_b_unbind));
		// An expired binding leads to authorization again, just as a platform never bound does.
		tencent.findViewById(R.id.more_bind_b_unbind).performClick();
		Intent authorize = shadowOf(ui).getNextStartedActivity();
		assertNotNull(authorize);
		assertEquals(ShareAuthorzationUI.class.getName(), authorize.getComponent().getClassName());
		assertEquals("腾讯微博", authorize.getStringExtra("webview_title"));
	}
}
