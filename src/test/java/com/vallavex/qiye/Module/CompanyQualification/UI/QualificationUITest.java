package com.vallavex.qiye.Module.CompanyQualification.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 公司资质 (menu 503): the page of the company's qualification document. */
@RunWith(RobolectricTestRunner.class)
public class QualificationUITest {

	@Test
	public void theDocumentsPageLoadsAndAPullAfterAFailureReloadsIt() throws Exception {
		StandIn.start();
		StandIn.failNext("api.example", 500);
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), QualificationUI.class).putExtra("name", "公司资质")
				.putExtra("title", "公司资质").putExtra("type", 1).putExtra("code", "503").putExtra("TabActivity", true);
		QualificationUI ui = Robolectric.buildActivity(QualificationUI.class, tab).setup().get();
		PullToRefreshWebView pull = (PullToRefreshWebView) ui.findViewById(R.id.wv_enterprise_qualification);
		WebView web = pull.getRefreshableView();
		StandIn.until(() -> "获取企业资质失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(web).getLastLoadedUrl());

		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 250, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 400, 0));
		StandIn.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://portal.example/dataModuleApiByDocIden.do?dociden=QY-1001", shadowOf(web).getLastLoadedUrl());
	}
}
