package com.vallavex.qiye.Module.CompanyIntro.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.LoadImage;
import com.vallavex.qiye.sdrxyy.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 公司简介 (menu 501), and the company's phone and document id that the app's start keeps. */
@RunWith(RobolectricTestRunner.class)
public class IntroUITest {

	private static final String NAME = "企业通汽车销售服务有限公司";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
	}

	private IntroUI open() {
		Intent tab = new Intent(app, IntroUI.class).putExtra("name", "公司简介").putExtra("title", "公司简介")
				.putExtra("type", 1).putExtra("code", "501").putExtra("TabActivity", true);
		return Robolectric.buildActivity(IntroUI.class, tab).setup().get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void nameAndIntroductionShowAndPhoneAndDocumentAreKept() throws Exception {
		IntroUI ui = open();
		View root = ui.getWindow().getDecorView();
		StandIn.until(() -> text(root, R.id.text_enterprise_name).length() > 0);
		assertEquals(NAME, text(root, R.id.text_enterprise_name));
		assertEquals("公司成立于2003年，是集整车销售、售后服务、配件供应和信息反馈于一体的汽车4S企业。",
				text(root, R.id.text_enterprise_intro));
		assertEquals("公司简介", text(root, R.id.txt_china_title));
		assertEquals("021-50000000", CommonTool.getGlobal("qiye", "tel", app));
		assertEquals("QY-1001", CommonTool.getGlobal("qiye", "doc", app));
	}

	@Test
	public void aFailedLoadShowsTheEmptyViewAndATapOnItRetries() throws Exception {
		StandIn.failNext("api.example", 500);
		IntroUI ui = open();
		View fail = ui.findViewById(R.id.layout_fail);
		StandIn.until(() -> fail.getVisibility() == View.VISIBLE);
		assertEquals("获取企业信息失败", ShadowToast.getTextOfLatestToast());

		View empty = ui.findViewById(R.id.layoutEmptyNet);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long t = SystemClock.uptimeMillis();
		float x = empty.getWidth() / 2f, y = empty.getHeight() / 2f;
		empty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		empty.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		StandIn.until(() -> NAME.equals(text(ui.getWindow().getDecorView(), R.id.text_enterprise_name)));
		assertEquals(View.GONE, fail.getVisibility());
	}

	@Test
	public void theAppsStartKeepsTheCompanysPhoneAndDocument() throws Exception {
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
		StandIn.until(() -> "021-50000000".equals(CommonTool.getGlobal("qiye", "tel", app)));
		assertEquals("QY-1001", CommonTool.getGlobal("qiye", "doc", app));
		// the start's own work ends with opening the main screen
		StandIn.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return shadowOf(load).peekNextStartedActivity() != null;
		});
	}
}
