/*
 * Exercises InfoUI, the article list, opened three ways: as a tab entry, from the side menu of a
 * full TabActivity with its category directory, and as a next-level screen that carries category
 * extras. Each test waits on the list's row count before checking rows, because rows fill after
 * setup. The tests then check the title bar, row fields, paging toasts, the started article
 * intent, and the network-settings dialog shown once ConnectivityManager reports no active
 * network. The shared info field holds whichever InfoUI a test opened, and title() reads from it,
 * so one of the openers must run first.
 */
package com.vallavex.qiye.Module.InfoConsulting.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Model.AppParcelable;
import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.PullToRefreshExpandListView;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.UI.InfoDetailUI;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article list (menu 200, a type-3 entry), its directory, and its way to an article. */
@RunWith(RobolectricTestRunner.class)
public class InfoUITest {

	/**
	 * Set by open(), directory() or a test's own build; title() and acceptNetworkSettings() read
	 * from it.
	 */
	private InfoUI info;

	@Before
	public void setUp() {
		StandIn.start();
	}

	/**
	 * Returns the pull-to-refresh wrapper, not the list. Paging tests pull the wrapper, and row
	 * checks take its inner ListView.
	 */
	private PullToRefreshListView open(String entry) {
		info = Robolectric.buildActivity(InfoUI.class, Tabs.tab(InfoUI.class, entry)).setup().get();
		return (PullToRefreshListView) info.findViewById(R.id.article_list_listview);
	}

	/**
	 * The title bar follows the chosen entry or category, so tests read it after each choice.
	 */
	private String title() {
		return ((TextView) info.findViewById(R.id.txt_china_title)).getText().toString();
	}

	@Test
	public void theWholeSiteListsPageByPage() throws Exception {
		PullToRefreshListView pull = open("资讯");
		ListView list = pull.getRefreshableView();
		// The first page holds ten rows and the second adds two, so the last row of the full list
		// sits at index 11.
		StandIn.until(() -> list.getCount() == 10);
		assertEquals("资讯", title());
		assertEquals("新款车型到店", Tabs.text(list, 0, R.id.art_list_title));
		assertEquals("新款车型已到店，欢迎品鉴。", Tabs.text(list, 0, R.id.art_list_summary));
		assertEquals("浏览:200", Tabs.text(list, 0, R.id.art_list_views));
		// The expected time is formatted with the same pattern in the machine's default zone, so
		// the check does not depend on where the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1734000000000L), Tabs.text(list, 0, R.id.art_list_time));
		Tabs.pull(pull, false);
		StandIn.until(() -> list.getCount() == 12);
		assertEquals("技师技能大赛", Tabs.text(list, 11, R.id.art_list_title));
		Tabs.pull(pull, false);
		// A third pull finds no more articles: the toast shows and the count stays at twelve.
		StandIn.until(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getCount());
	}

	@Test
	public void aTypeThreeEntryListsItsCategory() throws Exception {
		// This entry is bound to a single category holding three articles, and the title shows the
		// entry name.
		ListView list = open("用车指南").getRefreshableView();
		StandIn.until(() -> list.getCount() == 3);
		assertEquals("用车指南", title());
		assertEquals("轮胎气压怎么看", Tabs.text(list, 2, R.id.art_list_title));
	}

	@Test
	public void theDirectoryChoosesACategory() throws Exception {
		// directory() leaves info pointing at the InfoUI inside the tab host, so the list looked
		// up next belongs to that screen.
		ExpandableListView mulu = directory();
		ListView list = ((PullToRefreshListView) info.findViewById(R.id.article_list_listview)).getRefreshableView();
		// ExpandableListView takes flat positions here. Clicking position 0 toggles the first
		// group open, so the positions after it address that group's children. Without that click,
		// position 1 would be the next group.
		mulu.performItemClick(null, 0, 0);
		mulu.performItemClick(null, 1, 1);
		StandIn.until(() -> list.getCount() == 7);
		assertEquals("新闻", title());
		mulu.performItemClick(null, 2, 2);
		// This category has no articles. The test waits for both an empty list and an attached
		// empty view, because the empty view's text is read next.
		StandIn.until(() -> list.getCount() == 0 && list.getEmptyView() != null);
		assertEquals("活动", title());
		assertEquals("正在建设中\n敬请期待！", ((TextView) list.getEmptyView()).getText().toString());
	}

	@Test
	public void aRowOpensItsArticle() throws Exception {
		ListView list = open("资讯").getRefreshableView();
		StandIn.until(() -> list.getCount() == 10);
		// Rows are laid out first, because getChildAt returns null for a row that has not been
		// laid out.
		Tabs.layout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(InfoDetailUI.class.getName(), intent.getComponent().getClassName());
		// The article arrives wrapped in an AppParcelable extra. The test unwraps it and checks
		// the id of the first row's article.
		assertEquals(501, ((Article) ((AppParcelable) intent.getParcelableExtra("ART_PARCELABLE")).getInfo()).art_id);
	}

	@Test
	public void offlineTheListOffersTheNetworkSettings() throws Exception {
		PullToRefreshListView pull = open("资讯");
		ListView list = pull.getRefreshableView();
		StandIn.until(() -> list.getCount() == 10);
		Tabs.layout(list);
		// The network is dropped only after the first page has loaded, so only the click and the
		// pull below meet the offline case.
		shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// A row click and a pull-up each raise the same settings dialog, and each is answered
		// before the next action.
		assertEquals(Settings.ACTION_SETTINGS, acceptNetworkSettings().getAction());
		Tabs.pull(pull, false);
		assertEquals(Settings.ACTION_SETTINGS, acceptNetworkSettings().getAction());
	}

	/** 资讯 opened from the side menu, as a user taps it; returns its category directory once both lists are filled. */
	private ExpandableListView directory() throws Exception {
		// Menu info is stored on the application before TabActivity is built, so the side menu
		// holds the entry that is tapped below.
		ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
		CommonTool.setMenuInfo(app, app);
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		Tabs.tapMenu(tabs, "资讯");
		// The tapped screen is created through the LocalActivityManager after the tap returns, so
		// the test waits for it rather than reading it at once.
		StandIn.until(() -> tabs.getLocalActivityManager().getCurrentActivity() instanceof InfoUI);
		info = (InfoUI) tabs.getLocalActivityManager().getCurrentActivity();
		ListView list = ((PullToRefreshListView) info.findViewById(R.id.article_list_listview)).getRefreshableView();
		// The directory lives in the sliding view's third child; its inner ExpandableListView is
		// what the tests click.
		ExpandableListView mulu = ((PullToRefreshExpandListView) TabActivity.slidingView.getChildAt(2)
				.findViewById(R.id.article_category_expandableListView)).getRefreshableView();
		// The wait covers both the directory adapter and the article list's first ten rows, so
		// callers start from a filled screen.
		StandIn.until(() -> mulu.getExpandableListAdapter() != null && list.getCount() == 10);
		return mulu;
	}

	/** Answers 是 to the dialog that offers the network settings: they open from this screen. */
	private Intent acceptNetworkSettings() {
		// Clicking the positive button posts work to the main looper; idling runs it before the
		// started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivityForResult removes the intent it returns, so a second dialog in the
		// same test yields its own intent.
		return shadowOf(info).getNextStartedActivityForResult().intent;
	}

	@Test
	public void theNextLevelListShowsItsCategory() throws Exception {
		// These are the extras a parent list passes on: the query string, the category name and
		// two ids. The result should match the type-3 entry's three rows.
		Intent next = new Intent(RuntimeEnvironment.getApplication(), InfoUI.class).putExtra("artListPara", "category_id=12")
				.putExtra("artCatName", "用车指南").putExtra("baike_id", 1001).putExtra("baike_name", "企业通");
		info = Robolectric.buildActivity(InfoUI.class, next).setup().get();
		ListView list = ((PullToRefreshListView) info.findViewById(R.id.article_list_listview)).getRefreshableView();
		StandIn.until(() -> list.getCount() == 3);
		assertEquals("用车指南", title());
		assertEquals("轮胎气压怎么看", Tabs.text(list, 2, R.id.art_list_title));
	}

	@Test
	public void aCategoryChosenOfflineLeavesNoRowsOfTheOldOne() throws Exception {
		ExpandableListView mulu = directory();
		ListView list = ((PullToRefreshListView) info.findViewById(R.id.article_list_listview)).getRefreshableView();
		// The network is dropped after the directory and the first ten rows have loaded, but
		// before a category is chosen.
		shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		mulu.performItemClick(null, 0, 0);
		mulu.performItemClick(null, 1, 1);
		// The title still changes while offline, so the wait ends once the choice has been
		// handled.
		StandIn.until(() -> "新闻".equals(title()));
		// Laying out before counting makes the count match what the list would draw. Zero means no
		// rows of the earlier category remain.
		Tabs.layout(list);
		assertEquals(0, list.getCount());
	}
}
