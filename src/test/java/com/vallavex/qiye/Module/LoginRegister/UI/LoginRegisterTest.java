/*
 * Drives the login, register-by-phone, register-by-email and password-recovery screens against
 * what StandIn.start sets up. It checks toasts, dialogs, the user globals CommonTool stores, and
 * which requests went over TLS. Screens are built one at a time. After a click that starts the
 * next screen, open() builds that screen from the intent Tabs.started returns, so each hop carries
 * the real extras. SMS codes are read back through StandIn.call. logIn waits for any new toast,
 * and callers then read the latest one.
 */
package com.vallavex.qiye.Module.LoginRegister.UI;

import static com.vallavex.qiye.Tabs.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering by phone or email and finding the password, against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	/**
	 * The application context, used to read login state and user globals through CommonTool.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
	}

	/**
	 * setText fires the field's text watchers, which the email-suggestion test relies on.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Builds the screen from the intent last started for it, so a click on the earlier screen must
	 * come first; its extras carry over.
	 */
	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** The login screen of menu 700. */
	private static LoginUI loginFromMenu() {
		// Builds the tab host, taps the login entry and takes the tab's current activity as the
		// login screen.
		TabActivity tabs = Tabs.startTabs().get();
		Tabs.tapMenu(tabs, "登录");
		return (LoginUI) tabs.getLocalActivityManager().getCurrentActivity();
	}

	private void logIn(String account, String password) throws Exception {
		LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
		type(login, R.id.login_email_edittext, account);
		type(login, R.id.login_pass_edittext, password);
		// Toasts are counted before the click, so the wait ends on any new toast: a success, a
		// server message or a local refusal.
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_button).performClick();
		StandIn.until(() -> ShadowToast.shownToastCount() > toasts);
	}

	private static void waitForToast(String text) throws Exception {
		StandIn.until(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		// The server refuses this password. Its message is shown as given, and no login state is
		// stored.
		logIn("13812345678", "lq000000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonTool.isLogin(app));
	}

	@Test
	public void anAccountNeitherEmailNorPhoneIsRefusedBeforeSending() throws Exception {
		// An account that is neither an email nor a phone number is refused on the screen. No
		// dialog has opened, which shows that nothing was sent.
		logIn("wangli", "wl123456");
		assertEquals("账号必须是邮箱或者手机号，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void emailSuggestionsCompleteWhatIsTyped() {
		LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
		// The partial address matches exactly one suggested domain. Picking it fills the full
		// address and hides the list again.
		type(login, R.id.login_email_edittext, "wang@s");
		ListView list = (ListView) login.findViewById(R.id.emaillist);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("wang@sina.com", ((EditText) login.findViewById(R.id.login_email_edittext)).getText().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void registerByPhoneThenLogInWithIt() throws Exception {
		// Each click starts the next screen, and open() then builds that screen from the intent
		// the click started.
		loginFromMenu().findViewById(R.id.register_button).performClick();
		open(RegisterControlUI.class).findViewById(R.id.login_register_control_phone).performClick();
		RegisterForPhoneUI phone = open(RegisterForPhoneUI.class);
		type(phone, R.id.login_register_phone_et_tel, "13812345678");
		// This number is already registered. The dialog's second button starts password recovery
		// with the number passed on as TEL.
		phone.findViewById(R.id.login_register_phone_btn_getcode).performClick();
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
		TextView said = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.login_register_dialog_text);
		assertEquals("该号码已注册", said.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.login_register_dialog_button02).performClick();
		assertEquals("13812345678", started(FindPwd01UI.class).getStringExtra("TEL"));

		// With a fresh number the code is sent and the button starts counting down; the test waits
		// for that text before typing the code.
		type(phone, R.id.login_register_phone_et_tel, "13600000001");
		phone.findViewById(R.id.login_register_phone_btn_getcode).performClick();
		TextView getCode = (TextView) phone.findViewById(R.id.login_register_phone_btn_getcode);
		StandIn.until(() -> getCode.getText().toString().equals("60秒后重新获取"));
		// The code is read from what was recorded for this number, so it matches the code that was
		// sent.
		type(phone, R.id.login_register_phone_et_code, (String) StandIn.call("Passport", "smsCode", "13600000001"));
		type(phone, R.id.login_register_phone_et_nickName, "小周");
		type(phone, R.id.login_register_phone_et_pwd, "xz123456");
		type(phone, R.id.login_register_phone_et_pwd_again, "xz123456");
		phone.findViewById(R.id.login_register_phone_btn_register).performClick();
		waitForToast("注册成功！");
		// Registering also logs in and stores the nickname; the later login shows the password was
		// saved with the account.
		assertTrue(CommonTool.isLogin(app));
		assertEquals("小周", CommonTool.getGlobal("User", "userNick", app));
		logIn("13600000001", "xz123456");
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerByEmail() throws Exception {
		loginFromMenu().findViewById(R.id.register_button).performClick();
		open(RegisterControlUI.class).findViewById(R.id.login_register_control_email).performClick();
		RegisterForEmailUI email = open(RegisterForEmailUI.class);
		type(email, R.id.reg_email_edittext, "zhaoyun@qq.com");
		type(email, R.id.reg_nick_edittext, "赵云");
		type(email, R.id.reg_pass_edittext, "zy123456");
		email.findViewById(R.id.reg_button).performClick();
		waitForToast("注册成功！");
		assertTrue(CommonTool.isLogin(app));
		assertEquals("zhaoyun@qq.com", CommonTool.getGlobal("User", "userEmail", app));
		assertEquals("赵云", CommonTool.getGlobal("User", "userNick", app));
	}

	@Test
	public void findThePasswordThenLogInWithTheNewOne() throws Exception {
		// The forget-password link starts the first recovery screen, which is then built from that
		// intent.
		loginFromMenu().findViewById(R.id.login_forgetpwd).performClick();
		FindPwd01UI first = open(FindPwd01UI.class);
		type(first, R.id.login_findpwd_01_et_tel, "13912345678");
		first.findViewById(R.id.login_findpwd_01_btn_next).performClick();
		FindPwd02UI second = open(FindPwd02UI.class);
		TextView intro = (TextView) second.findViewById(R.id.login_findpwd_02_text);
		// The intro masks the middle digits of the number, and it appears once the code has been
		// sent.
		StandIn.until(() -> intro.getText().toString().equals("验证码短信已发送到手机139****5678"));
		type(second, R.id.login_findpwd_02_et_code, (String) StandIn.call("Passport", "smsCode", "13912345678"));
		type(second, R.id.login_findpwd_02_et_pwd, "cm654321");
		type(second, R.id.login_findpwd_02_et_pwd_again, "cm654321");
		// 连点两次：第二次用的是已用过的验证码
		second.findViewById(R.id.login_findpwd_02_btn_setpwd).performClick();
		second.findViewById(R.id.login_findpwd_02_btn_setpwd).performClick();
		// The second click, using the spent code, fails. The first click's success is checked
		// among all toasts shown, because the latest toast is the failure.
		waitForToast("修改密码失败");
		assertTrue(ShadowToast.showedToast("密码设置成功"));
		// Logging in with the new password proves the first click changed it.
		logIn("13912345678", "cm654321");
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Asks whether a request to this host and path arrived over TLS; any answer other than TRUE,
	 * including null, counts as false.
	 */
	private static boolean overTls(String hostAndPath) {
		return Boolean.TRUE.equals(StandIn.call("StandInServer", "overTls", hostAndPath));
	}

	@Test
	public void loggingInAndRegisteringGoOverHttps() throws Exception {
		// A refused login still made its request, so its transport can be checked.
		logIn("13812345678", "lq000000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(overTls("passport.example/mobile/login.do"));
		RegisterForEmailUI email = Robolectric.buildActivity(RegisterForEmailUI.class).setup().get();
		type(email, R.id.reg_email_edittext, "machao@qq.com");
		type(email, R.id.reg_nick_edittext, "马超");
		type(email, R.id.reg_pass_edittext, "mc123456");
		email.findViewById(R.id.reg_button).performClick();
		waitForToast("注册成功！");
		assertTrue(overTls("passport.example/mobile/registerAndLogin.do"));
	}

	@Test
	public void codesAndTheNewPasswordGoOverHttps() throws Exception {
		RegisterForPhoneUI phone = Robolectric.buildActivity(RegisterForPhoneUI.class).setup().get();
		type(phone, R.id.login_register_phone_et_tel, "13600000002");
		phone.findViewById(R.id.login_register_phone_btn_getcode).performClick();
		// Waiting until a code is held for the number shows the request arrived before its
		// transport is checked.
		StandIn.until(() -> StandIn.call("Passport", "smsCode", "13600000002") != null);
		assertTrue(overTls("passport.example/mobile/mobilecapcha.do"));

		// Started directly with TEL, as the first recovery screen would pass it.
		FindPwd02UI second = Robolectric.buildActivity(FindPwd02UI.class,
				new Intent(app, FindPwd02UI.class).putExtra("TEL", "13912345678")).setup().get();
		TextView intro = (TextView) second.findViewById(R.id.login_findpwd_02_text);
		StandIn.until(() -> intro.getText().toString().equals("验证码短信已发送到手机139****5678"));
		// The recovery screen sends to a different passport host than registration does, and that
		// host is checked separately.
		assertTrue(overTls("passport.portal.example/mobile/mobilecapcha.do"));
		type(second, R.id.login_findpwd_02_et_code, (String) StandIn.call("Passport", "smsCode", "13912345678"));
		type(second, R.id.login_findpwd_02_et_pwd, "cm654321");
		type(second, R.id.login_findpwd_02_et_pwd_again, "cm654321");
		second.findViewById(R.id.login_findpwd_02_btn_setpwd).performClick();
		waitForToast("密码设置成功");
		assertTrue(overTls("passport.portal.example/mobile/getPwd.do"));
	}

	@Test
	public void mobileNumbersFrom17AreTakenAndACommaIsNot() throws Exception {
		// A number starting with 17 passes the local check and reaches the server, which answers
		// that the account does not exist. A comma among the digits is refused on the screen.
		logIn("17712345678", "lq123456");
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
		logIn("1,812345678", "lq123456");
		assertEquals("账号必须是邮箱或者手机号，请重新输入", ShadowToast.getTextOfLatestToast());

		RegisterForPhoneUI phone = Robolectric.buildActivity(RegisterForPhoneUI.class).setup().get();
		type(phone, R.id.login_register_phone_et_tel, "17700000001");
		// The register screen also accepts a 17 number and sends it a code.
		phone.findViewById(R.id.login_register_phone_btn_getcode).performClick();
		StandIn.until(() -> StandIn.call("Passport", "smsCode", "17700000001") != null);

		FindPwd01UI first = Robolectric.buildActivity(FindPwd01UI.class).setup().get();
		type(first, R.id.login_findpwd_01_et_tel, "17712345678");
		first.findViewById(R.id.login_findpwd_01_btn_next).performClick();
		// The recovery screen passes a 17 number on to the next screen unchanged.
		assertEquals("17712345678", started(FindPwd02UI.class).getStringExtra("TEL"));
	}
}
