package com.vallavex.qiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.Module.Common.UI.LoadImage;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.Share.Data.WeiboShareUtilty;
import com.vallavex.qiye.Module.Share.UI.NaticeUI;
import com.vallavex.qiye.Module.Share.UI.ShareAuthorzationUI;
import com.vallavex.qiye.sdrxyy.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Tests' way in to the screens: the app's start, the side menu and its tabs, touches, texts, a bound weibo. */
public final class Tabs {

	private Tabs() {
	}

	/** The intent that TabActivity puts on the tab of the menu entry (assets/menulist.json) with this name. */
	public static Intent tab(Class<?> screen, String name) {
		ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
		CommonTool.setMenuInfo(app, app);
		List<MenuModle> all = new ArrayList<MenuModle>(app.menuGroup);
		for (List<MenuModle> children : app.menuChild) {
			all.addAll(children);
		}
		for (MenuModle m : all) {
			if (name.equals(m.getName())) {
				return new Intent(app, screen).putExtra("name", m.getName()).putExtra("category_id", m.getCategory_id())
						.putExtra("article_id", m.getArticle_id()).putExtra("type", m.getType()).putExtra("code", m.getCode())
						.putExtra("url", m.getUrl()).putExtra("title", m.getName()).putExtra("TabActivity", true);
			}
		}
		throw new AssertionError("no menu entry " + name);
	}

	/** Starts the app as the launcher does: LoadImage, then the TabActivity that it opens. */
	public static ActivityController<TabActivity> startApp() throws Exception {
		StandIn.start();
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
		StandIn.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(load).peekNextStartedActivity() != null;
		});
		ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class,
				shadowOf(load).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return main;
	}

	/**
	 * Starts TabActivity with the menu of assets/menulist.json cut down to 会员卡 600, 登录 700 and
	 * 更多 with 意见反馈 800 only, so that its first tab is the member card.
	 */
	public static ActivityController<TabActivity> startTabs() {
		ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
		CommonTool.setMenuInfo(app, app);
		for (int i = app.menuGroup.size() - 1; i >= 0; i--) {
			app.menuChild.get(i).removeIf(m -> !m.getCode().equals("800"));
			String code = app.menuGroup.get(i).getCode();
			if (app.menuChild.get(i).isEmpty() && !code.equals("600") && !code.equals("700")) {
				app.menuGroup.remove(i);
				app.menuChild.remove(i);
			}
		}
		return Robolectric.buildActivity(TabActivity.class).setup();
	}

	/** Taps the side menu's row of this name (a child's group must be open). */
	public static ExpandableListView tapMenu(TabActivity tabs, String name) {
		ExpandableListView menu = (ExpandableListView) tabs.findViewById(R.id.menucontrol_expandableListView);
		for (int i = 0; i < menu.getCount(); i++) {
			Object entry = menu.getItemAtPosition(i);
			if (entry instanceof MenuModle && name.equals(((MenuModle) entry).getName())) {
				menu.performItemClick(null, i, 0);
				return menu;
			}
		}
		throw new AssertionError("no menu row " + name);
	}

	/** The next screen started of this class; screens of other classes started meanwhile are passed over. */
	public static Intent started(Class<?> screen) throws Exception {
		Intent[] next = new Intent[1];
		StandIn.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		return next[0];
	}

	/** Pulls the view down from the top, or up from the bottom, of its list (scrolled there first). */
	public static void pull(PullToRefreshBase<?> view, boolean fromTop) {
		if (view.getRefreshableView() instanceof AbsListView) {
			AbsListView list = (AbsListView) view.getRefreshableView();
			list.setSelection(fromTop ? 0 : list.getCount() - 1);
			layout(view);
		}
		long t = SystemClock.uptimeMillis();
		float to = fromTop ? 700 : -100;
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** A finger down the middle of the view from one height to another (a tap where they are equal). */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** Lets the screen lay out what changed. */
	public static void layout(View view) {
		view.getRootView().requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The text of the view with this id under the given one. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of a view in a list's row, scrolled into sight. */
	public static String text(AbsListView list, int row, int id) {
		list.setSelection(row);
		layout(list);
		return text(list.getChildAt(row - list.getFirstVisiblePosition()), id);
	}

	/** Binding a weibo platform as the user does it: the bind button, then the platform's page and NaticeUI. */
	public static NaticeUI bind(Activity from, int plat, String user, String password) throws Exception {
		WeiboShareUtilty.clickAuthorize(from, plat);
		return authorize(from, user, password);
	}

	/** The authorize screen that the activity opened: signing in there leads on to NaticeUI. */
	public static NaticeUI authorize(Activity from, String user, String password) throws Exception {
		ShareAuthorzationUI auth = Robolectric.buildActivity(ShareAuthorzationUI.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		WebView web = (WebView) auth.findViewById(R.id.wv_oauth);
		String callback = signIn(shadowOf(web).getLastLoadedUrl(), user, password);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		assertEquals(callback, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
		assertTrue(auth.isFinishing());
		int toasts = ShadowToast.shownToastCount();
		NaticeUI natice = Robolectric.buildActivity(NaticeUI.class, shadowOf(auth).getNextStartedActivity())
				.setup().get();
		StandIn.until(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		return natice;
	}

	/** The platform's sign-in page, as the user fills it in: the callback URL it sends the browser to. */
	private static String signIn(String authorizeUrl, String user, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(authorizeUrl).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("user=" + URLEncoder.encode(user, "UTF-8") + "&password=" + password).getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			return page.replaceAll("(?s).*url=([^\"]+)\".*", "$1");
		}
	}
}
