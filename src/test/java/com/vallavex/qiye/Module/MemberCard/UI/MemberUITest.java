/*
 * Tests MemberUI, the member-card tab, in the states different user ids lead to: a passed card
 * drawn as an image, an application shown as processing, a failure with a reason and a call
 * button, and a no-card state with an application form. memberScreen stores a login in CommonTool
 * globals before building the screen. It then waits for a view that only the expected state adds.
 * Further tests cover a failed application, a failed card lookup paced by a paused executor, the
 * company-phone call, and returning from the login screen to the tab host.
 */
package com.vallavex.qiye.Module.MemberCard.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginUI;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The member card (menu 600): the card, applying for one, and calling customer service. */
@RunWith(RobolectricTestRunner.class)
public class MemberUITest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** MemberUI started as TabActivity starts menu 600, for a user already logged in, once this view shows. */
	private MemberUI memberScreen(String userId, int shown) throws Exception {
		// Both user globals are set before the screen is built; without them the screen starts the
		// login screen instead, as the next test shows.
		CommonTool.setGlobal("User", "hduser", "f00d" + userId, app);
		CommonTool.setGlobal("User", "userId", userId, app);
		MemberUI member = Robolectric.buildActivity(MemberUI.class, Tabs.tab(MemberUI.class, "会员卡")).setup().get();
		// A state's views are added only after the lookup, so findViewById returns null until
		// then.
		StandIn.until(() -> member.findViewById(shown) != null);
		return member;
	}

	@Test
	public void aCardNeedsALoginAndIsThenDrawn() throws Exception {
		// No user globals are stored here, so building the screen starts LoginUI with fromVIP set
		// to true.
		Robolectric.buildActivity(MemberUI.class, Tabs.tab(MemberUI.class, "会员卡")).setup();
		assertTrue(Tabs.started(LoginUI.class).getBooleanExtra("fromVIP", false));
		MemberUI member = memberScreen("501", R.id.vip_info_pass_iv_image);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) member.findViewById(R.id.vip_info_pass_iv_image)).getDrawable()).getBitmap();
		// 卡面画上文字后转成竖向
		assertEquals(214, bitmap.getWidth());
		assertEquals(340, bitmap.getHeight());
	}

	@Test
	public void anApplicationIsShownAsProcessing() throws Exception {
		MemberUI member = memberScreen("502", R.id.txt_tip);
		// The tip is compared with the resource string, so the check follows the app's resources
		// rather than a copied text.
		assertEquals(member.getString(R.string.vip_notify_text), Tabs.text(member, R.id.txt_tip));
		member.findViewById(R.id.vip_notify_btn_apply).performClick();
		((EditText) member.findViewById(R.id.vip_apply_et_name)).setText("李强");
		((EditText) member.findViewById(R.id.vip_apply_et_tel)).setText("13812345678");
		((EditText) member.findViewById(R.id.vip_apply_et_note)).setText("周末联系");
		member.findViewById(R.id.vip_apply_btn_submit).performClick();
		// After submitting, the screen shows the processing state with a call button; the button's
		// appearance marks that the new state is in place.
		StandIn.until(() -> member.findViewById(R.id.vip_info_deal_btn_call) != null);
		assertEquals(member.getString(R.string.vip_info_fail_deal_ing), Tabs.text(member, R.id.txt_tip));
	}

	@Test
	public void customerServiceIsCalledAtTheCompanyPhone() throws Exception {
		MemberUI member = memberScreen("503", R.id.txt_tip);
		// For this id the failure reason is shown in the tip.
		assertEquals("所留电话无法联系，请重新申请", Tabs.text(member, R.id.txt_tip));
		member.findViewById(R.id.vip_info_fail_btn_call).performClick();
		// With no company phone stored, the button offers a network lookup instead of a call.
		assertEquals("没有获取到企业客服电话，是否网络获取", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Storing the phone under qiye/tel makes the next press offer that number directly.
		CommonTool.setGlobal("qiye", "tel", "021-50000000", app);
		member.findViewById(R.id.vip_info_fail_btn_call).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否拨付客服电话\n021-50000000", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button posts the call to the main looper; idling runs it before the started
		// intent is read.
		shadowOf(getMainLooper()).idle();
		Intent call = shadowOf(member).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-50000000", call.getDataString());
	}

	@Test
	public void aFailedApplicationIsSaidSo() throws Exception {
		MemberUI member = memberScreen("504", R.id.vip_notify_btn_apply);
		member.findViewById(R.id.vip_notify_btn_apply).performClick();
		((EditText) member.findViewById(R.id.vip_apply_et_name)).setText("赵云");
		((EditText) member.findViewById(R.id.vip_apply_et_tel)).setText("13700000004");
		// Only the next request to this path fails, with status 500, so the earlier lookup is
		// untouched. The form stays, with its submit button visible for another try.
		StandIn.failNext("www1.portal-api.example/api.php", 500);
		member.findViewById(R.id.vip_apply_btn_submit).performClick();
		StandIn.until(() -> ShadowToast.showedToast("申请失败，请重新申请"));
		assertEquals(View.VISIBLE, member.findViewById(R.id.vip_apply_btn_submit).getVisibility());
	}

	@Test
	public void aFailedLookupOfTheCardIsNotShownAsNotApplied() throws Exception {
		CommonTool.setGlobal("User", "hduser", "f00d501", app);
		CommonTool.setGlobal("User", "userId", "501", app);
		// Background tasks go to a paused executor. Each runAll then runs the tasks queued so far,
		// which lets the failure land on the second lookup alone.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		MemberUI member = Robolectric.buildActivity(MemberUI.class, Tabs.tab(MemberUI.class, "会员卡")).setup().get();
		background.runAll(); // 会员类型
		shadowOf(getMainLooper()).idle();
		// The type lookup has already succeeded, so this failure hits only the member-info lookup.
		StandIn.failNext("www1.portal-api.example/api.php", 500);
		background.runAll(); // 会员信息
		shadowOf(getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("获取数据失败"));
		assertEquals(View.VISIBLE, member.findViewById(R.id.layout_fail).getVisibility());
		// The apply button would mean "no card yet". A failed lookup must show the fail layout
		// instead.
		assertNull(member.findViewById(R.id.vip_notify_btn_apply));
	}

	@Test
	public void backingOutOfTheLoginShowsTheCardWithoutLoggingInAgain() throws Exception {
		// With no login stored, the tab host starts LoginUI for the card tab, and its intent is
		// read next.
		ActivityController<TabActivity> tabs = Tabs.startTabs();
		Intent login = Tabs.started(LoginUI.class);
		// The host is paused and stopped as when the login screen covers it, and restarted after
		// back is pressed.
		tabs.pause().stop();
		LoginUI screen = Robolectric.buildActivity(LoginUI.class, login).setup().get();
		// Back on the login screen finishes it.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		tabs.restart().resume();
		Activity member = tabs.get().getLocalActivityManager().getCurrentActivity();
		// The test waits for either the card image or a newly started activity, whichever comes
		// first. It then requires that nothing was started, so the login screen is not opened a
		// second time.
		StandIn.until(() -> member.findViewById(R.id.vip_info_pass_iv_image) != null
				|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertTrue(member instanceof MemberUI);
	}
}
