package com.vallavex.qiye.Module.Share.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.InfoImgDetailUI;
import com.vallavex.qiye.Module.Share.Data.DBManager;
import com.vallavex.qiye.Module.Share.Data.SocialShare;
import com.vallavex.qiye.Module.Share.Data.getStatus;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing to the weibo platforms, binding them and switching them, against the platforms' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	/**
	 * This picture address is passed to the share. waitForPicture expects it to load 400 pixels
	 * wide, and the large view must be opened from this same address.
	 */
	static final String PIC = "http://www1.vallavex.com/img/weibo_article.png";
	private final Context context = RuntimeEnvironment.getApplication();
	private Activity host;

	@Before
	public void setUp() {
		StandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A bare Activity serves as the host. clickShareBtn and the bind flow start their screens
		// from it, and the tests read those intents back through shadowOf(host).
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** An account of a platform of the stand-in, with what it has posted and followed. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> account(String plat, String user) {
		Map<String, Object> data = (Map<String, Object>) StandIn.call("StandInServer", "data", "weibo.json");
		for (Map<String, Object> u : (List<Map<String, Object>>) ((Map<String, Object>) data.get(plat)).get("users"))
			if (user.equals(u.get("name")))
				return u;
		throw new AssertionError(user);
	}

	/** What an account has posted on a platform of the stand-in. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> posts(String plat, String user) {
		Map<String, Object> u = account(plat, user);
		// An account that has never posted has no statuses key. In that case a fresh empty list is
		// returned, and it is not stored on the account.
		return u.containsKey("statuses") ? (List<Map<String, Object>>) u.get("statuses")
				: new ArrayList<Map<String, Object>>();
	}

	/**
	 * Controller of the last screen opened by share. It is kept so tests can pause and resume that
	 * screen.
	 */
	private ActivityController<ShareListUI> screen;

	private ShareListUI share(String title, String summary, String imgurl) {
		SocialShare.clickShareBtn(host, null, title, summary, "http://www1.vallavex.com/a/3001", 3001, imgurl, "企业通");
		screen = Robolectric.buildActivity(ShareListUI.class, shadowOf(host).getNextStartedActivity()).setup();
		return screen.get();
	}

	private static View row(Activity a, int plat, int id) {
		ListView list = (ListView) a.findViewById(R.id.lv_mblog_count);
		// Builds a fresh row for position plat from the adapter instead of reading an on-screen
		// child, so no layout is needed. In these tests the position equals the platform number
		// passed to Tabs.bind, for example 0 for sina.
		return list.getAdapter().getView(plat, null, list).findViewById(id);
	}

	private static String rowText(Activity a, int plat) {
		TextView rb = (TextView) row(a, plat, R.id.rb_open_close);
		// A bound platform shows its on/off switch, reading 已开 or 已关. An unbound platform hides
		// the switch, and its bind button reads 绑定 instead.
		return rb.getVisibility() == View.VISIBLE ? rb.getText().toString()
				: ((TextView) row(a, plat, R.id.b_unbind)).getText().toString();
	}

	private static void waitForPicture(ShareListUI ui) throws Exception {
		ImageView pic = (ImageView) ui.findViewById(R.id.IV_pic_send);
		// The picture loads in the background. This waits for a bitmap exactly 400 pixels wide,
		// not just for any drawable.
		StandIn.until(() -> pic.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 400);
	}

	@Test
	public void anArticleGoesToTheBoundPlatformsThatAreOn() throws Exception {
		Tabs.bind(host, 0, "车主小李", "li123");
		Tabs.bind(host, 2, "chezhu_li", "li123");
		// Turns platform 2 off for this device. Its row then reads 已关, and nothing is sent there
		// even though it is bound.
		getStatus.statusUnUsed(context, 2, CommonTool.getUUID(context));

		String summary = "本车系全新换代，动力更强油耗更低。";
		// Seven copies of the summary pass the limit, so the forward text is cut to 139 characters
		// ending in an ellipsis and the link. The counter then shows 140 − 139 = 1 character left.
		ShareListUI ui = share("新车上市", summary + summary + summary + summary + summary + summary + summary, PIC);
		String text = ((EditText) ui.findViewById(R.id.ui_forward_input)).getText().toString();
		assertEquals(139, text.length());
		assertTrue(text.startsWith("企业通：【新车上市】本车系"));
		assertTrue(text.endsWith("...http://www1.vallavex.com/a/3001"));
		assertEquals("还可以输入1字", ((TextView) ui.findViewById(R.id.ui_forward_words_count)).getText().toString());
		assertEquals("已开", rowText(ui, 0));
		assertEquals("绑定", rowText(ui, 1));
		assertEquals("已关", rowText(ui, 2));
		waitForPicture(ui);

		// Platform 0 is the only one both bound and on, so it gets the single success toast and
		// platform 2's account stays empty.
		ui.findViewById(R.id.btn_send).performClick();
		StandIn.until(ui::isFinishing);
		assertEquals("分享到新浪微博成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> sina = posts("sina", "车主小李");
		assertEquals(text, sina.get(sina.size() - 1).get("text"));
		assertEquals(1214L, ((Number) sina.get(sina.size() - 1).get("pic")).longValue());
		assertTrue(posts("tencent", "chezhu_li").isEmpty());
	}

	@Test
	public void theDroppedPictureIsNotSent() throws Exception {
		Tabs.bind(host, 3, "车主小李", "li123");
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", PIC);
		waitForPicture(ui);
		// Tapping the thumbnail opens the large view with flag 2. Its delete button asks for
		// confirmation before removing the picture.
		ui.findViewById(R.id.IV_pic_send).performClick();
		Intent see = shadowOf(ui).getNextStartedActivity();
		assertEquals(2, see.getIntExtra("flag", 0));
		InfoImgDetailUI big = Robolectric.buildActivity(InfoImgDetailUI.class, see).setup().get();
		StandIn.until(() -> big.findViewById(R.id.art_show_iv).getVisibility() == View.VISIBLE);

		big.findViewById(R.id.ui_common_imge_show_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("即将删除图片,请确认", ((TextView) confirm.findViewById(R.id.txt_waring_info)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
		assertTrue(big.isFinishing());
		// Confirming closes the large view and hides the thumbnail, so the post that follows is
		// text only.
		assertEquals(View.GONE, ui.findViewById(R.id.IV_pic_send).getVisibility());

		ui.findViewById(R.id.btn_send).performClick();
		StandIn.until(ui::isFinishing);
		assertEquals("分享到网易微博成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> sent = posts("wangyi", "车主小李");
		// A short summary is not cut: the post is the prefix, the bracketed title, the summary, a
		// space and the link.
		assertEquals("企业通：【保养小贴士】冬季用车注意防冻液。 http://www1.vallavex.com/a/3001",
				sent.get(sent.size() - 1).get("text"));
	}

	@Test
	public void bindingFromTheShareScreenSignsInAndRecommends() throws Exception {
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", null);
		assertEquals("绑定", rowText(ui, 1));
		// The unbound row's button starts authorization from the share screen itself, so the
		// sign-in intent is read from ui.
		row(ui, 1, R.id.b_unbind).performClick();
		NaticeUI natice = Tabs.authorize(ui, "车主小王", "wang123");
		String preset = ((EditText) natice.findViewById(R.id.et_blognatice)).getText().toString();
		// NaticeUI opens with a preset recommendation, and that text is posted unchanged to the
		// newly bound account.
		assertTrue(preset.startsWith("我刚刚安装了@"));
		natice.findViewById(R.id.b_blognatice_share).performClick();
		StandIn.until(natice::isFinishing);
		assertTrue(ShadowToast.showedToast("分享成功"));
		List<Map<String, Object>> sent = posts("renren", "车主小王");
		assertEquals(preset, sent.get(sent.size() - 1).get("text"));

		// Rows reload on resume, which turns platform 1 from 绑定 to 已开.
		screen.pause().resume();
		assertEquals("已开", rowText(ui, 1));
	}

	@Test
	public void theRecommendationIsPostedAndTheOfficialAccountFollowed() throws Exception {
		NaticeUI natice = Tabs.bind(host, 0, "车主小王", "wang123");
		EditText text = (EditText) natice.findViewById(R.id.et_blognatice);
		assertTrue(((TextView) natice.findViewById(R.id.blognatice_textview)).getText().toString().startsWith("同时关注"));
		text.setText("刚装了企业通，推荐给大家");
		// The counter shows remaining characters over the limit. The 12-character text leaves 140
		// − 12 = 128.
		assertEquals("128/140", ((TextView) natice.findViewById(R.id.tv_wordnum)).getText().toString());
		natice.findViewById(R.id.title_right_share_button).performClick();
		StandIn.until(natice::isFinishing);
		// 关注在自己的线程里，与发送同时进行
		Map<String, Object> me = account("sina", "车主小王");
		StandIn.until(() -> me.get("following") != null && ((List<?>) me.get("following")).contains("1760000099"));
		assertTrue(ShadowToast.showedToast("分享成功"));
		List<Map<String, Object>> sent = posts("sina", "车主小王");
		assertEquals("刚装了企业通，推荐给大家", sent.get(sent.size() - 1).get("text"));
	}

	@Test
	public void platformsAreSwitchedAndUnbound() throws Exception {
		Tabs.bind(host, 0, "车主小李", "li123");
		Tabs.bind(host, 2, "chezhu_wang", "wang123");
		getStatus.statusUnUsed(context, 2, CommonTool.getUUID(context));
		ShareListUI ui = share("保养小贴士", "雨季检查雨刮。", null);
		assertEquals("已关", rowText(ui, 2));
		// Switches platform 2 on; the row reads 已开 later.
		row(ui, 2, R.id.rb_open_close).performClick();

		// Tapping a bound row's body opens a dialog whose unbind button names the platform.
		row(ui, 0, R.id.rl_item_weibo).performClick();
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView unbind = (TextView) dialog.findViewById(R.id.btn_mblog_unbind);
		assertEquals("解绑新浪微博", unbind.getText().toString());
		unbind.performClick();
		assertEquals("解绑新浪微博成功", ShadowToast.getTextOfLatestToast());
		// Unbinding turns row 0 back to 绑定. Platform 2, now switched on, is left as the only
		// target.
		assertEquals("绑定", rowText(ui, 0));
		assertEquals("已开", rowText(ui, 2));

		ui.findViewById(R.id.btn_send).performClick();
		StandIn.until(ui::isFinishing);
		assertEquals("分享到腾讯微博成功", ShadowToast.getTextOfLatestToast());
		assertEquals("企业通：【保养小贴士】雨季检查雨刮。 http://www1.vallavex.com/a/3001",
				posts("tencent", "chezhu_wang").get(posts("tencent", "chezhu_wang").size() - 1).get("text"));
		// A new screen built from the same intent shows both changes, so the unbinding and the
		// switch are stored and not only displayed.
		ShareListUI again = Robolectric.buildActivity(ShareListUI.class, ui.getIntent()).setup().get();
		assertEquals("绑定", rowText(again, 0));
		assertEquals("已开", rowText(again, 2));
	}

	@Test
	public void anExpiredBindingMustBeBoundAgain() throws Exception {
		Tabs.bind(host, 0, "车主小李", "li123");
		// Setting token_time to 1 on every binding makes it expired. The screen then treats sina
		// as unbound, and sending asks the user to bind first.
		DBManager.getInstance(context).getWritableDatabase().execSQL("UPDATE weibo_bind SET token_time = 1");
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", null);
		assertEquals("绑定", rowText(ui, 0));
		ui.findViewById(R.id.btn_send).performClick();
		StandIn.until(() -> ShadowToast.showedToast("请先绑定微博账号"));
	}

	@Test
	public void aPostThePlatformRefusesIsReported() throws Exception {
		Tabs.bind(host, 0, "车主小王", "wang123");
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", null);
		((EditText) ui.findViewById(R.id.ui_forward_input)).setText("今天去4S店做了保养，服务不错");
		ui.findViewById(R.id.btn_send).performClick();
		StandIn.until(() -> "分享到新浪微博失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ui.isFinishing());
	}

	@Test
	public void overLongTextIsCutWithAWarning() throws Exception {
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", null);
		EditText text = (EditText) ui.findViewById(R.id.ui_forward_input);
		// Appending past the limit raises a warning dialog with the count the text would have
		// reached, 147. The field is then cut back to 139 characters.
		text.append("，另外这个冬天请大家注意检查轮胎气压、电瓶电量和雨刮器，长途出行之前最好到店做一次全面的免费检测，以免路上出现故障耽误行程，祝大家一路平安。再补充一点：雪天路滑，请减速慢行。欢迎到店咨询。");
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("分享内容超出限制，当前字数：147",
				((TextView) dialog.findViewById(R.id.txt_waring_info)).getText().toString());
		assertEquals(139, text.length());
	}

	/** A summary that itself holds a link, with more text after it: the link part alone passes the limit. */
	private static final String LINKED = "活动详情见http://www1.vallavex.com/event/2025 。"
			+ "凡活动期间到店保养的车主均可获赠精美礼品一份，".repeat(5);

	@Test
	public void aSummaryHoldingALongLinkedPartIsShared() throws Exception {
		// The share text is built before any screen opens. The part holding the link is kept
		// whole, so the first five characters, 活动详情见, give way to an ellipsis after the 企业通：
		// prefix.
		SocialShare.clickShareBtn(host, null, "冬季活动", LINKED, "http://www1.vallavex.com/a/3001", 3001, null, "企业通");
		assertEquals("企业通：..." + LINKED.substring(5) + " http://www1.vallavex.com/a/3001",
				shadowOf(host).getNextStartedActivity().getStringExtra("content"));
	}

	@Test
	public void aLongLinkedPartIsForwardedWhole() throws Exception {
		ShareListUI ui = share("冬季活动", LINKED, null);
		// On the share screen the forward field holds the same text, but without the 企业通： prefix.
		assertEquals("..." + LINKED.substring(5) + " http://www1.vallavex.com/a/3001",
				((EditText) ui.findViewById(R.id.ui_forward_input)).getText().toString());
	}

	@Test
	public void aSwitchedOffBindingThatRunsOutLeavesTheOthersToSend() throws Exception {
		Tabs.bind(host, 0, "车主小李", "li123");
		Tabs.bind(host, 2, "chezhu_li", "li123");
		getStatus.statusUnUsed(context, 2, CommonTool.getUUID(context));
		ShareListUI ui = share("保养小贴士", "雨季检查雨刮。", null);
		// Only platform 2's binding expires, and only after the screen is open. Pausing and
		// resuming make its row reload as unbound.
		DBManager.getInstance(context).getWritableDatabase().execSQL("UPDATE weibo_bind SET token_time = 1 WHERE plat_id = 2");
		screen.pause().resume();
		assertEquals("绑定", rowText(ui, 2));
		ui.findViewById(R.id.btn_send).performClick();
		// Waits for either outcome, so a wrong one fails the assertions below instead of timing
		// out. Sina is still bound and on, so it is sent.
		StandIn.until(() -> ui.isFinishing() || ShadowToast.showedToast("请至少开启一个微博平台"));
		assertTrue(ui.isFinishing());
		assertEquals("分享到新浪微博成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePictureOpensLargeFromItsOwnAddress() throws Exception {
		ShareListUI ui = share("保养小贴士", "冬季用车注意防冻液。", PIC);
		waitForPicture(ui);
		ui.findViewById(R.id.IV_pic_send).performClick();
		// The large view is started with the share's own picture address as imgURL.
		assertEquals(PIC, shadowOf(ui).getNextStartedActivity().getStringExtra("imgURL"));
	}
}
