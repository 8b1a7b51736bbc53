/*
 * Checks the side-menu entries that follow the login state kept in CommonTool's "User" globals.
 * Logging in from 登录 stores the user id and nick, opens MemberUI and turns group 1's label into
 * 注销. Tapping 注销 raises a confirm dialog whose positive button clears the login and marks the
 * index page for refresh. 意见反馈 under 更多 starts SendFeedback.
 */
package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.feedback.ui.SendFeedback;
import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginUI;
import com.vallavex.qiye.Module.MemberCard.UI.MemberUI;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu's login, logout and feedback entries. */
@RunWith(RobolectricTestRunner.class)
public class TabMenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static String menuText(ExpandableListView menu, int group) {
		// Builds the group view with no view to recycle, so the text reflects the adapter's data
		// at call time rather than what was drawn earlier.
		return Tabs.text(menu.getExpandableListAdapter().getGroupView(group, false, null, menu), R.id.groupText);
	}

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void loginFromTheMenuRemembersTheEmailAndTurnsTheEntryIntoLogout() throws Exception {
		TabActivity tabs = Tabs.startTabs().get();
		ExpandableListView menu = Tabs.tapMenu(tabs, "登录");
		LoginUI login = (LoginUI) tabs.getLocalActivityManager().getCurrentActivity();
		((EditText) login.findViewById(R.id.login_email_edittext)).setText("wangli@163.com");
		((EditText) login.findViewById(R.id.login_pass_edittext)).setText("wl123456");
		((CheckBox) login.findViewById(R.id.cb_email_remember)).setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		// The login finishes asynchronously; waiting for the success toast puts the reads of the
		// stored user after it.
		StandIn.until(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("501", CommonTool.getGlobal("User", "userId", app));
		assertEquals("王丽", CommonTool.getGlobal("User", "userNick", app));
		assertSame(MemberUI.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals("注销", menuText(menu, 1));
		// A fresh LoginUI must prefill the email, because the remember box was checked before
		// logging in.
		LoginUI again = Robolectric.buildActivity(LoginUI.class).setup().get();
		assertEquals("wangli@163.com", ((EditText) again.findViewById(R.id.login_email_edittext)).getText().toString());
	}

	@Test
	public void logoutAsksThenForgetsTheUser() throws Exception {
		// A stored session before TabActivity starts puts group 1 in its 注销 state.
		CommonTool.setGlobal("User", "hduser", "f00d", app);
		CommonTool.setGlobal("User", "userId", "501", app);
		TabActivity tabs = Tabs.startTabs().get();
		ExpandableListView menu = Tabs.tapMenu(tabs, "注销");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要注销?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> !CommonTool.isLogin(app));
		assertNull(CommonTool.getGlobal("User", "userId", app));
		// Logout also sets IS_REFRESH_INDEX_KEY to "true" in the shared config.
		assertEquals("true", CommonTool.getGlobal(Constant.SHARED_CONFIG, Constant.IS_REFRESH_INDEX_KEY, app));
		assertEquals("登录", menuText(menu, 1));
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() throws Exception {
		TabActivity tabs = Tabs.startTabs().get();
		// 意见反馈 sits under 更多, so the group is tapped before its child.
		Tabs.tapMenu(tabs, "更多");
		Tabs.tapMenu(tabs, "意见反馈");
		Tabs.started(SendFeedback.class);
	}
}
