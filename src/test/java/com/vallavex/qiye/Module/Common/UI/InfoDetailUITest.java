/*
 * Tests the article screen opened from a type-2 menu entry. It checks the URL loaded into the web
 * view, the loading tip across a page finish and a pull to reload, and the artShowAction bridge
 * that the page's script calls. Bridge calls go through reflection on the registered interface
 * object, as the script would make them, to set the share text or open a picture. Other tests
 * cover pinch zoom on the picture screen, loading after a return from network settings, the page's
 * https origin and file access, and a loadPage call made from another thread.
 */
package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.Module.Share.UI.ShareListUI;
import com.vallavex.qiye.sdrxyy.R;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading an article (a type-2 menu entry): its page, the page's bridge, sharing, its picture. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailUITest {

	private static final String PAGE = "https://www1.vallavex.com/api.php?m=article&a=view2&baike_id=1001&article_id=3001";
	private static final String PICTURE = "http://att.hudong.com/img/article_950.png";

	private InfoDetailUI page;

	@Before
	public void setUp() {
		StandIn.start();
	}

	private InfoDetailUI open() {
		return page = Robolectric.buildActivity(InfoDetailUI.class, Tabs.tab(InfoDetailUI.class, "品牌故事")).setup().get();
	}

	/** What the article page's script does: calls the artShowAction bridge. */
	private void bridge(String method, String arg) throws Exception {
		// Looks up the object registered as artShowAction on the shadow web view and calls the
		// named one-String method on it. setAccessible lets the call work even if the class isn't
		// public.
		Object plugin = shadowOf(page.wvArtShow).getJavascriptInterface("artShowAction");
		Method m = plugin.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(plugin, arg);
	}

	@Test
	public void aTypeTwoEntryShowsItsArticleAndPullingReloadsIt() throws Exception {
		open();
		assertEquals("品牌故事", ((TextView) page.findViewById(R.id.art_title_tv)).getText().toString());
		assertEquals(PAGE, shadowOf(page.wvArtShow).getLastLoadedUrl());
		View loading = page.findViewById(R.id.art_show_loading_tip);
		// The page finish is simulated through the web view client, and it hides the loading tip.
		shadowOf(page.wvArtShow).getWebViewClient().onPageFinished(page.wvArtShow, PAGE);
		assertEquals(View.GONE, loading.getVisibility());
		// Passing true makes this a pull down, which shows the tip again and loads the same URL.
		Tabs.pull((PullToRefreshWebView) page.findViewById(R.id.wv_art_show), true);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(PAGE, shadowOf(page.wvArtShow).getLastLoadedUrl());
	}

	@Test
	public void thePageSetsWhatTheShareButtonSends() throws Exception {
		open();
		shadowOf(page.wvArtShow).getWebViewClient().onPageFinished(page.wvArtShow, PAGE);
		// Title and summary arrive URL-encoded and come out decoded in the share text. The domain
		// and image URL are passed as they are.
		bridge("getArticleTitle", URLEncoder.encode("品牌故事", "UTF-8"));
		bridge("getArticleSummary", URLEncoder.encode("从一家小修理厂到四店连锁的二十年。", "UTF-8"));
		bridge("getArticleDomain", "http://www1.vallavex.com/");
		bridge("getArticleImageUrl", PICTURE);
		page.findViewById(R.id.art_toolbar_share_button).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(ShareListUI.class.getName(), share.getComponent().getClassName());
		// The content joins a fixed prefix, the title in 【】, the summary and the domain.
		assertEquals("企业通：【品牌故事】从一家小修理厂到四店连锁的二十年。 http://www1.vallavex.com/", share.getStringExtra("content"));
		assertEquals(PICTURE, share.getStringExtra("imgurl"));
	}

	@Test
	public void aPictureOpensZoomsAndGoesBack() throws Exception {
		open();
		bridge("showImg", PICTURE);
		Intent[] started = new Intent[1];
		// The picture screen is started asynchronously, so the intent is captured into the array
		// inside the wait.
		StandIn.until(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(PICTURE, started[0].getStringExtra("imgURL"));
		InfoImgDetailUI picture = Robolectric.buildActivity(InfoImgDetailUI.class, started[0]).setup().get();
		// The spinner hides once the picture has loaded, and the zoom view is visible after that.
		StandIn.until(() -> picture.findViewById(R.id.art_show_iv_loading_pb).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, picture.mZoomView.getVisibility());
		// The gap between the two fingers grows from 100 to 200, so the zoom must rise above 1.
		picture.mZoomView.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
		picture.mZoomView.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
		assertTrue(picture.mZoomState.getZoom() > 1);
		picture.findViewById(R.id.ui_common_imge_show_back).performClick();
		assertTrue(picture.isFinishing());
	}

	private static MotionEvent pinch(int action, float gap) {
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[0].id = 0;
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[1].x = gap;
		// Builds two pointers with ids 0 and 1, the first at the origin and the second gap pixels
		// to the right. Times, meta and button state, device, edge flags, source and flags are 0,
		// and both precisions are 1.
		return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void comingBackFromTheNetworkSettingsLoadsThePage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing the active network makes the screen skip the load and offer network settings in
		// a dialog. The original network info is kept so it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		open();
		assertNull(shadowOf(page.wvArtShow).getLastLoadedUrl());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click's posted work, so the settings activity is started for a result.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
		// The network is restored before the result is delivered, because the screen loads the
		// page on that result and needs a network to do so.
		shadowOf(cm).setActiveNetworkInfo(online);
		shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertEquals(PAGE, shadowOf(page.wvArtShow).getLastLoadedUrl());
	}

	@Test
	public void thePageComesOverHttpsWithoutFileAccess() throws Exception {
		open();
		assertTrue(shadowOf(page.wvArtShow).getLastLoadedUrl().startsWith("https://www1.vallavex.com/"));
		// File access in the web view is off.
		assertFalse(page.wvArtShow.getSettings().getAllowFileAccess());
	}

	@Test
	public void thePagesLoadPageCallReloadsItOnTheMainThread() throws Exception {
		open();
		// Loading about:blank first makes a later reload of PAGE visible.
		page.wvArtShow.loadUrl("about:blank");
		// 页面脚本经桥接线程调用
		Thread script = new Thread(() -> {
			try {
				Object plugin = shadowOf(page.wvArtShow).getJavascriptInterface("artShowAction");
				Method loadPage = plugin.getClass().getMethod("loadPage");
				loadPage.setAccessible(true);
				loadPage.invoke(plugin);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		script.start();
		script.join();
		// Right after the call returns, the URL is still about:blank. loadPage does not load on
		// the calling thread; the load runs on the main looper, and PAGE appears once the looper
		// is idled.
		assertEquals("about:blank", shadowOf(page.wvArtShow).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE, shadowOf(page.wvArtShow).getLastLoadedUrl());
	}
}
