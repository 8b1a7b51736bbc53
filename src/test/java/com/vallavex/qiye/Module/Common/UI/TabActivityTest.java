/*
 * Starts TabActivity, the main screen, under Robolectric and checks which TabHost tab is current
 * after side-menu taps, after a new intent with "notify" true, and after Back presses. The
 * assertions expect tags of the form group*100 for a childless group and group*100 plus the
 * one-based child number for a child: home at group 0 is "0", and the first child of group 0 is
 * "1". Some tests load the side menu through menu() and edit menuGroup and menuChild before
 * building the activity. slidingView and indexTab are static, so a test that changes indexTab
 * resets it in finally.
 */
package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.Module.MemberCard.UI.MemberUI;
import com.vallavex.qiye.Module.SpecialOffers.UI.SpecialOffersUI;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: its side menu, a promotion's tap bringing the home tab forward, and Back leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	/**
	 * The Robolectric application; menu() casts it to ApplicationEx, and the Back test reads the
	 * broadcasts sent through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static TabHost tabHost() {
		// slidingView is static, so this returns the TabHost of whichever TabActivity was set up
		// last; the cast expects the TabHost at child index 1.
		return (TabHost) TabActivity.slidingView.getChildAt(1);
	}

	@Test
	public void aPromotionTapOpensTheHomeTabAndReloadsIt() throws Exception {
		ActivityController<TabActivity> main = Tabs.startApp();
		Tabs.tapMenu(main.get(), "会员卡");
		assertEquals("400", tabHost().getCurrentTabTag());

		// A new intent to the running activity; with "notify" true the home tab (tag "0") must
		// come forward and SpecialOffersUI's handler must hold a message with what 1.
		main.newIntent(new Intent(app, TabActivity.class).putExtra("notify", true));
		assertEquals("0", tabHost().getCurrentTabTag());
		assertTrue(main.get().getLocalActivityManager().getCurrentActivity() instanceof SpecialOffersUI);
		assertTrue(SpecialOffersUI.mHandler.hasMessages(1));
	}

	@Test
	public void backOpensTheMenuThenLeavesTheApp() throws Exception {
		TabActivity main = Tabs.startApp().get();
		// The first Back leaves the activity running; the second finishes it and sends a broadcast
		// with IS_APPLICATION_HAVE_CLOSED true.
		assertEquals(0, TabActivity.slidingView.getNowState());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked, so any sent before the second Back do not affect the
		// result.
		Intent closed = sent.get(sent.size() - 1);
		assertEquals(Constant.NOTIFY_ACTION, closed.getAction());
		assertTrue(closed.getBooleanExtra(Constant.IS_APPLICATION_HAVE_CLOSED, false));
	}

	/** The side menu of assets/menulist.json, read as the app reads it, for a test to change before TabActivity starts. */
	private ApplicationEx menu() {
		StandIn.start();
		ApplicationEx a = (ApplicationEx) app;
		// setMenuInfo fills menuGroup and menuChild on the application; tests edit them before
		// building TabActivity so the activity shows the edited menu.
		CommonTool.setMenuInfo(a, a);
		return a;
	}

	private static ExpandableListView menuList(TabActivity main) {
		return (ExpandableListView) main.findViewById(R.id.menucontrol_expandableListView);
	}

	@Test
	public void aGroupWithoutAChildListOpensAsChildless() throws Exception {
		ApplicationEx a = menu();
		// With a null child list, group 4 must still open as a childless group, with tag "400"
		// showing MemberUI.
		a.menuChild.set(4, null); // 会员卡
		TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
		Tabs.tapMenu(main, "会员卡");
		assertEquals("400", tabHost().getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MemberUI);
	}

	@Test
	public void anEntryWithoutACodeIsListedAndOpens() throws Exception {
		ApplicationEx a = menu();
		MenuModle news = new MenuModle(a);
		news.setValues(new JSONObject("{\"type\": 2, \"name\": \"新车上市\", \"article_id\": \"3001\"}"));
		// Index of the last group; the new entry is appended after that group's existing children.
		int more = a.menuGroup.size() - 1; // 更多
		a.menuChild.get(more).add(news);
		TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
		ExpandableListView list = menuList(main);
		list.expandGroup(more);
		// Child position 3 shows the new entry, so three children come before it; its tag uses the
		// one-based number 4, e.g. "504" if more were 5.
		assertEquals("新车上市", Tabs.text(list.getExpandableListAdapter().getChildView(more, 3, true, null, list), R.id.childText));
		Tabs.tapMenu(main, "新车上市");
		assertEquals(more * 100 + 4 + "", tabHost().getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof InfoDetailUI);
	}

	@Test
	public void aPromotionTapOpensTheHomeTabBelowAnOpenGroup() throws Exception {
		ApplicationEx a = menu();
		// 企业服务（有子项）排在首页之前：启动时选中其第一项并展开它
		a.menuGroup.add(0, a.menuGroup.remove(2));
		// Group and child list move together so menuGroup and menuChild stay aligned by index;
		// home shifts from 0 to 1, which indexTab is set to match.
		a.menuChild.add(0, a.menuChild.remove(2));
		TabActivity.indexTab = 1;
		try {
			ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class).setup();
			// With a group that has children first, start-up expands that group and selects its
			// first child, tag "1".
			assertTrue(menuList(main.get()).isGroupExpanded(0));
			assertEquals("1", tabHost().getCurrentTabTag());

			main.newIntent(new Intent(app, TabActivity.class).putExtra("notify", true));
			// Home is now group 1, so its tag is "100" rather than "0".
			assertEquals("100", tabHost().getCurrentTabTag());
			assertTrue(main.get().getLocalActivityManager().getCurrentActivity() instanceof SpecialOffersUI);
			assertTrue(SpecialOffersUI.mHandler.hasMessages(1));
		} finally {
			// indexTab is static and outlives the test, so it is restored for the tests that
			// follow.
			TabActivity.indexTab = 0;
		}
	}
}
