/*
 * Drives MenuLinkActivity under Robolectric for a menu entry opened through Tabs.tab with the
 * title 官方网站. One test checks the title, the first URL the WebView loads, that the WebViewClient
 * loads a tapped link into the same view, and that the back, forward and refresh buttons each
 * reach the WebView once. The other test gives the entry an empty "url" extra and expects a toast
 * instead of a page.
 */
package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web link (a type-5 menu entry) in MenuLinkActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuLinkActivityTest {

	/**
	 * The page the entry is expected to load first; ARTICLE is built on it, so changing SITE moves
	 * both expectations.
	 */
	private static final String SITE = "http://www1.vallavex.com/";
	private static final String ARTICLE = SITE + "api.php?m=article&a=view2&baike_id=1001&article_id=3001";

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void aWebLinkLoadsAndGoesBackForwardAndReloads() {
		MenuLinkActivity link = Robolectric.buildActivity(MenuLinkActivity.class, Tabs.tab(MenuLinkActivity.class, "官方网站")).setup().get();
		// Runs the work that setup queued on the main looper, so the title and the first load are
		// in place before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) link.findViewById(R.id.wv_menulink);
		assertEquals("官方网站", ((TextView) link.findViewById(R.id.tv_title_menulink)).getText().toString());
		assertEquals(SITE, shadowOf(web).getLastLoadedUrl());
		// Calls the client as a tapped link would; the next assertion holds only if the client
		// loads the URL into this same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ARTICLE);
		assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView keeps no history of its own: the two pages that the view has shown
		shadowOf(web).pushEntryToHistory(SITE);
		shadowOf(web).pushEntryToHistory(ARTICLE);
		link.findViewById(R.id.btn_back_toolbar_menulink).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		link.findViewById(R.id.btn_foward_toolbar_menulink).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		link.findViewById(R.id.btn_refresh_toolbar_menulink).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void anEntryWithoutAUrlSaysSo() {
		// putExtra after Tabs.tab replaces any "url" that the tab's intent already carries, so the
		// activity sees an empty string.
		Robolectric.buildActivity(MenuLinkActivity.class, Tabs.tab(MenuLinkActivity.class, "官方网站").putExtra("url", "")).setup();
		assertEquals("链接地址无效，无法打开", ShadowToast.getTextOfLatestToast());
	}
}
