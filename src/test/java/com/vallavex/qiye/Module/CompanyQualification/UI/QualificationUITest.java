/*
 * Starts QualificationUI with its first request failing, then expects the 获取企业资质失败 toast and no
 * page in the WebView. A pull to refresh must then load the portal URL built with dociden QY-1001.
 */
package com.vallavex.qiye.Module.CompanyQualification.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 公司资质 (menu 503): the page of the company's qualification document. */
@RunWith(RobolectricTestRunner.class)
public class QualificationUITest {

	@Test
	public void theDocumentsPageLoadsAndAPullAfterAFailureReloadsIt() throws Exception {
		StandIn.start();
		// Set before the activity is built, so the activity's own first request is the one that
		// fails.
		StandIn.failNext("api.example/api.php", 500);
		QualificationUI ui = Robolectric.buildActivity(QualificationUI.class, Tabs.tab(QualificationUI.class, "公司资质")).setup().get();
		PullToRefreshWebView pull = (PullToRefreshWebView) ui.findViewById(R.id.wv_enterprise_qualification);
		WebView web = pull.getRefreshableView();
		StandIn.until(() -> "获取企业资质失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(web).getLastLoadedUrl());

		// true asks for a refresh, as the pulls in DiscussTest show; the URL carries the same
		// document id that IntroUITest sees stored.
		Tabs.pull(pull, true);
		StandIn.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://portal.example/dataModuleApiByDocIden.do?dociden=QY-1001", shadowOf(web).getLastLoadedUrl());
	}
}
