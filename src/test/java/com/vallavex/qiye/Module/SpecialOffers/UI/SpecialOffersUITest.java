package com.vallavex.qiye.Module.SpecialOffers.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.UI.InfoDetailUI;
import com.vallavex.qiye.sdrxyy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen (menu 100): current and expired offers from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOffersUITest {

	/**
	 * The screen built by open. Tests read it afterwards for started intents and for the other
	 * pane's views.
	 */
	private SpecialOffersUI home;

	@Before
	public void setUp() {
		StandIn.start();
	}

	private PullToRefreshListView open(int pane) {
		// Each call builds a new screen from the menu intent and returns the pane with the given
		// id.
		home = Robolectric.buildActivity(SpecialOffersUI.class, Tabs.tab(SpecialOffersUI.class, "首页")).setup().get();
		return (PullToRefreshListView) home.findViewById(pane);
	}

	@Test
	public void currentOffersShowAndPageToTheEnd() throws Exception {
		PullToRefreshListView pull = open(R.id.index_pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// The first page holds 10 offers, and the list fills in the background.
		StandIn.until(() -> list.getCount() == 10);
		assertEquals("冬季保养季 全场工时8折", Tabs.text(list, 0, R.id.txt_tuiguang_title));
		assertEquals("凭会员卡到店保养，工时费一律8折", Tabs.text(list, 0, R.id.txt_tuiguang_summary));
		assertEquals("浏览：100", Tabs.text(list, 0, R.id.txt_tuiguang_views));
		// The time is shown in the local time zone, so the expected text is formatted from the
		// same millisecond value instead of being written out.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1735000000000L), Tabs.text(list, 0, R.id.txt_tuiguang_time));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_tuiguang_img).getVisibility());
		// Pulling up from the bottom adds the two remaining offers, giving 12.
		Tabs.pull(pull, false);
		StandIn.until(() -> list.getCount() == 12);
		assertEquals("会员积分翻倍", Tabs.text(list, 11, R.id.txt_tuiguang_title));
		Tabs.pull(pull, false);
		// A further pull up finds nothing more. It only shows the toast and leaves the count at
		// 12.
		StandIn.until(() -> "没有更多优惠信息!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getCount());
		// Pulling down from the top reloads, and the list goes back to the first 10.
		Tabs.pull(pull, true);
		StandIn.until(() -> list.getCount() == 10);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anEmptyReplyShowsTheEmptyView() throws Exception {
		List<Object> offers = (List<Object>) ((Map<String, Object>) StandIn.call("StandInServer", "data", "content.json")).get("offers");
		List<Object> all = new ArrayList<Object>(offers);
		offers.clear();
		try {
			ListView list = open(R.id.index_pull_refresh_list).getRefreshableView();
			StandIn.until(() -> "暂无优惠信息!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("还没有优惠活动哦\n请耐心等待吧", ((TextView) list.getEmptyView()).getText().toString());
		} finally {
			// Restores the offers even if the test fails, so later tests still see them.
			offers.addAll(all);
		}
	}

	@Test
	public void theRightButtonSwitchesToExpiredOffersAndBack() throws Exception {
		// The grid pane holds the expired offers. It stays empty until the right-hand button is
		// pressed.
		ListView expired = open(R.id.index_pull_refresh_grid).getRefreshableView();
		View news = home.findViewById(R.id.newsSpecialOffers), overdue = home.findViewById(R.id.overdueSpecialOffers);
		Button toExpired = (Button) news.findViewById(R.id.btn_plug_rightmenu);
		assertEquals("往期优惠", toExpired.getText().toString());
		toExpired.performClick();
		// Pressing the button hides the current pane and loads the two expired offers into the
		// other pane.
		StandIn.until(() -> expired.getCount() == 2);
		assertEquals(View.GONE, news.getVisibility());
		assertEquals(View.VISIBLE, overdue.getVisibility());
		assertEquals("国庆购车节", Tabs.text(expired, 0, R.id.txt_tuiguang_title));
		Button back = (Button) overdue.findViewById(R.id.btn_plug_rightmenu);
		assertEquals("首页", back.getText().toString());
		back.performClick();
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals(View.GONE, overdue.getVisibility());
	}

	@Test
	public void anOfferOpensItsPageOrItsLink() throws Exception {
		ListView list = open(R.id.index_pull_refresh_list).getRefreshableView();
		StandIn.until(() -> list.getCount() == 10);
		// Lays the list out so getChildAt has row views to click.
		Tabs.layout(list);
		// The first offer opens InfoDetailUI flagged as a special offer. That page loads the
		// article view URL for the app's id and the article.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(InfoDetailUI.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("is_special_offers", false));
		InfoDetailUI page = Robolectric.buildActivity(InfoDetailUI.class, detail).setup().get();
		assertEquals("优惠详情", ((TextView) page.findViewById(R.id.art_title_tv)).getText().toString());
		assertEquals("https://www1.vallavex.com/api.php?m=article&a=view2&baike_id=1001&article_id=301",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The second offer carries an outside link, so it starts an ACTION_VIEW intent instead of
		// the detail page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www1.shop-api.example/item.php?id=105&from=app", link.getDataString());
	}
}
