package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Module.SpecialOffers.UI.SpecialOffersUI;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: a promotion's tap brings it forward on the home tab, and Back leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static TabHost tabHost() {
		return (TabHost) TabActivity.slidingView.getChildAt(1);
	}

	@Test
	public void aPromotionTapOpensTheHomeTabAndReloadsIt() throws Exception {
		ActivityController<TabActivity> main = Tabs.startApp();
		Tabs.tapMenu(main.get(), "会员卡");
		assertEquals("400", tabHost().getCurrentTabTag());

		main.newIntent(new Intent(app, TabActivity.class).putExtra("notify", true));
		assertEquals("0", tabHost().getCurrentTabTag());
		assertTrue(main.get().getLocalActivityManager().getCurrentActivity() instanceof SpecialOffersUI);
		assertTrue(SpecialOffersUI.mHandler.hasMessages(1));
	}

	@Test
	public void backOpensTheMenuThenLeavesTheApp() throws Exception {
		TabActivity main = Tabs.startApp().get();
		assertEquals(0, TabActivity.slidingView.getNowState());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent closed = sent.get(sent.size() - 1);
		assertEquals(Constant.NOTIFY_ACTION, closed.getAction());
		assertTrue(closed.getBooleanExtra(Constant.IS_APPLICATION_HAVE_CLOSED, false));
	}
}
