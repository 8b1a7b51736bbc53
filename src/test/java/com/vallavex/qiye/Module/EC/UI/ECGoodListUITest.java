/*
 * Drives the shop's goods list through Robolectric. The screen is built as a tab, and its first
 * page must fill ten rows. A click on the first row must start MenuLinkActivity with the item's
 * title and link. Two pull-ups follow: the first adds three rows, and the second leaves thirteen
 * rows and shows the no-more toast. The steps must run in this order, because each pull depends on
 * the rows the earlier load left.
 */
package com.vallavex.qiye.Module.EC.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.UI.MenuLinkActivity;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's goods (menu 1200). */
@RunWith(RobolectricTestRunner.class)
public class ECGoodListUITest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void goodsShowPageByPageAndOpenTheirPage() throws Exception {
		// Tabs.tab supplies the intent a tab host would pass for this screen, with "e商城" as the
		// entry name the screen is opened under.
		ECGoodListUI shop = Robolectric.buildActivity(ECGoodListUI.class, Tabs.tab(ECGoodListUI.class, "e商城")).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) shop.findViewById(R.id.listview_ec_goods_list);
		ListView list = pull.getRefreshableView();
		// Rows arrive after setup returns, so the test waits on the count instead of asserting it
		// at once.
		StandIn.until(() -> list.getCount() == 10);
		assertEquals("机油保养套餐", Tabs.text(list, 0, R.id.txt_ec_good_title));
		assertEquals("￥399.00", Tabs.text(list, 0, R.id.txt_ec_good_price));
		list.getChildAt(0).performClick();
		Intent page = shadowOf(shop).getNextStartedActivity();
		assertEquals(MenuLinkActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("商品详情", page.getStringExtra("title"));
		assertEquals("http://www1.shop-api.example/item.php?id=101&from=app", page.getStringExtra("url"));
		// The second page holds three goods, so the count goes from 10 to 13 and the last row sits
		// at index 12.
		Tabs.pull(pull, false);
		StandIn.until(() -> list.getCount() == 13);
		assertEquals("儿童安全座椅", Tabs.text(list, 12, R.id.txt_ec_good_title));
		Tabs.pull(pull, false);
		// A third pull finds nothing more. The test waits for that toast, then checks that the
		// list kept all thirteen rows.
		StandIn.until(() -> "没有更多商品展示".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list.getCount());
	}
}
