package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.feedback.ui.SendFeedback;
import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu's login, logout and feedback entries. */
@RunWith(RobolectricTestRunner.class)
public class TabMenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Starts TabActivity with the menu of assets/menulist.json cut down to 会员卡 600, 登录 700 and
	 * 更多 with 意见反馈 800 only (the other entries' screens are other issues' work).
	 */
	public static ActivityController<TabActivity> startTabs() {
		ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
		CommonTool.setMenuInfo(app, app);
		for (int i = app.menuGroup.size() - 1; i >= 0; i--) {
			app.menuChild.get(i).removeIf(m -> !m.getCode().equals("800"));
			String code = app.menuGroup.get(i).getCode();
			if (app.menuChild.get(i).isEmpty() && !code.equals("600") && !code.equals("700")) {
				app.menuGroup.remove(i);
				app.menuChild.remove(i);
			}
		}
		return Robolectric.buildActivity(TabActivity.class).setup();
	}

	/** Taps the menu row at this position (groups 会员卡, 登录, 更多; 意见反馈 under 更多). */
	public static ExpandableListView tapMenu(TabActivity tabs, int position) {
		ExpandableListView menu = (ExpandableListView) tabs.findViewById(R.id.menucontrol_expandableListView);
		menu.performItemClick(null, position, 0);
		return menu;
	}

	/** The next screen started of this class; screens of other classes started meanwhile are passed over. */
	public static Intent started(Class<?> screen) throws Exception {
		Intent[] next = new Intent[1];
		StandIn.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		return next[0];
	}

	private static String menuText(ExpandableListView menu, int group) {
		return ((TextView) menu.getExpandableListAdapter().getGroupView(group, false, null, menu)
				.findViewById(R.id.groupText)).getText().toString();
	}

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void loginFromTheMenuRemembersTheEmailAndTurnsTheEntryIntoLogout() throws Exception {
		TabActivity tabs = startTabs().get();
		ExpandableListView menu = tapMenu(tabs, 1);
		LoginUI login = (LoginUI) tabs.getLocalActivityManager().getCurrentActivity();
		((EditText) login.findViewById(R.id.login_email_edittext)).setText("wangli@163.com");
		((EditText) login.findViewById(R.id.login_pass_edittext)).setText("wl123456");
		((CheckBox) login.findViewById(R.id.cb_email_remember)).setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		StandIn.until(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("501", CommonTool.getGlobal("User", "userId", app));
		assertEquals("王丽", CommonTool.getGlobal("User", "userNick", app));
		assertSame(MemberUI.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals("注销", menuText(menu, 1));
		LoginUI again = Robolectric.buildActivity(LoginUI.class).setup().get();
		assertEquals("wangli@163.com", ((EditText) again.findViewById(R.id.login_email_edittext)).getText().toString());
	}

	@Test
	public void logoutAsksThenForgetsTheUser() throws Exception {
		CommonTool.setGlobal("User", "hduser", "f00d", app);
		CommonTool.setGlobal("User", "userId", "501", app);
		TabActivity tabs = startTabs().get();
		ExpandableListView menu = tapMenu(tabs, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要注销?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> !CommonTool.isLogin(app));
		assertNull(CommonTool.getGlobal("User", "userId", app));
		assertEquals("true", CommonTool.getGlobal(Constant.SHARED_CONFIG, Constant.IS_REFRESH_INDEX_KEY, app));
		assertEquals("登录", menuText(menu, 1));
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() throws Exception {
		TabActivity tabs = startTabs().get();
		ExpandableListView menu = (ExpandableListView) tabs.findViewById(R.id.menucontrol_expandableListView);
		menu.expandGroup(2);
		tapMenu(tabs, 3);
		started(SendFeedback.class);
	}
}
