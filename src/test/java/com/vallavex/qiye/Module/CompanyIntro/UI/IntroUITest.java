/*
 * Opens IntroUI under a 公司简介 tab intent and checks the name, introduction and title it shows, and
 * the "tel" and "doc" values stored under CommonTool's "qiye" globals. After a load that fails
 * with status 500, layout_fail and a toast show, and a drag on layoutEmptyNet loads again. One
 * test opens AboutUI before the retry's answer comes and still expects IntroUI to show the name.
 * The app's start through Tabs.startApp is expected to store the same two values.
 */
package com.vallavex.qiye.Module.CompanyIntro.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.About.UI.AboutUI;
import com.vallavex.qiye.sdrxyy.R;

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

	/**
	 * The name that both a first load and a retry are expected to show.
	 */
	private static final String NAME = "企业通汽车销售服务有限公司";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
	}

	private IntroUI open() {
		return Robolectric.buildActivity(IntroUI.class, Tabs.tab(IntroUI.class, "公司简介")).setup().get();
	}

	@Test
	public void nameAndIntroductionShowAndPhoneAndDocumentAreKept() throws Exception {
		IntroUI ui = open();
		StandIn.until(() -> text(ui, R.id.text_enterprise_name).length() > 0);
		assertEquals(NAME, text(ui, R.id.text_enterprise_name));
		assertEquals("公司成立于2003年，是集整车销售、售后服务、配件供应和信息反馈于一体的汽车4S企业。",
				text(ui, R.id.text_enterprise_intro));
		assertEquals("公司简介", text(ui, R.id.txt_china_title));
		assertEquals("021-50000000", CommonTool.getGlobal("qiye", "tel", app));
		assertEquals("QY-1001", CommonTool.getGlobal("qiye", "doc", app));
	}

	@Test
	public void aFailedLoadShowsTheEmptyViewAndATapOnItRetries() throws Exception {
		// Called before the activity is built, so its first request fails while the later retry
		// succeeds.
		StandIn.failNext("api.example/api.php", 500);
		IntroUI ui = open();
		View fail = ui.findViewById(R.id.layout_fail);
		StandIn.until(() -> fail.getVisibility() == View.VISIBLE);
		assertEquals("获取企业信息失败", ShadowToast.getTextOfLatestToast());

		View empty = ui.findViewById(R.id.layoutEmptyNet);
		// Lays the view out first so getHeight gives a real size for the drag's coordinates.
		Tabs.layout(empty);
		Tabs.drag(empty, empty.getHeight() / 2f, empty.getHeight() / 2f);
		StandIn.until(() -> NAME.equals(text(ui, R.id.text_enterprise_name)));
		assertEquals(View.GONE, fail.getVisibility());
	}

	@Test
	public void theAppsStartKeepsTheCompanysPhoneAndDocument() throws Exception {
		Tabs.startApp();
		// The start stores the values asynchronously; the wait is on tel, and doc is then expected
		// to be stored as well.
		StandIn.until(() -> "021-50000000".equals(CommonTool.getGlobal("qiye", "tel", app)));
		assertEquals("QY-1001", CommonTool.getGlobal("qiye", "doc", app));
	}

	@Test
	public void aRetriedIntroductionStillShowsWhenAnotherScreenOpensBeforeItArrives() throws Exception {
		StandIn.failNext("api.example/api.php", 500);
		IntroUI ui = open();
		View fail = ui.findViewById(R.id.layout_fail);
		StandIn.until(() -> fail.getVisibility() == View.VISIBLE);
		View empty = ui.findViewById(R.id.layoutEmptyNet);
		Tabs.layout(empty);
		Tabs.drag(empty, empty.getHeight() / 2f, empty.getHeight() / 2f);
		// Another screen is set up while the retry is pending; the answer must still reach this
		// IntroUI and hide layout_fail.
		Robolectric.buildActivity(AboutUI.class, Tabs.tab(AboutUI.class, "关于我们")).setup();
		StandIn.until(() -> NAME.equals(text(ui, R.id.text_enterprise_name)));
		assertEquals(View.GONE, fail.getVisibility());
	}
}
