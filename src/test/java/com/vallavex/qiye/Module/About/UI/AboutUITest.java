/*
 * Robolectric tests of the about screen, opened as a tab. The screen shows the name, description
 * and version, and its right menu button checks for an update against StandIn. When the server
 * offers a newer version, a dialog appears whose positive button starts UpdateService. Running
 * that service downloads the file and starts an install intent for it. When the installed
 * versionCode is raised, a toast says there is nothing new instead.
 */
package com.vallavex.qiye.Module.About.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Service.UpdateService;
import com.vallavex.qiye.sdrxyy.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 关于我们 (menu 900): the app's logo, name and version, and its update. */
@RunWith(RobolectricTestRunner.class)
public class AboutUITest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
	}

	private AboutUI open() {
		// Tabs.tab builds the intent that opens this screen as the tab titled 关于我们.
		return Robolectric.buildActivity(AboutUI.class, Tabs.tab(AboutUI.class, "关于我们")).setup().get();
	}

	/** The dialog that the check ends with (the progress dialog is an AlertDialog too). */
	private static AlertDialog answer() throws Exception {
		// Waits past the ProgressDialog shown during the check, since it is an AlertDialog as
		// well.
		StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aNewerVersionIsOfferedAndItsDownloadGoesToTheInstaller() throws Exception {
		AboutUI ui = open();
		assertEquals("企业通", text(ui, R.id.txt_about_app_name));
		assertEquals("企业通" + ui.getString(R.string.app_about_desc), text(ui, R.id.txt_about_desc));
		assertEquals("v1.0 for", text(ui, R.id.about_row12));
		assertEquals("版本检测", text(ui, R.id.btn_plug_rightmenu));

		ui.findViewById(R.id.btn_plug_rightmenu).performClick();
		AlertDialog offer = answer();
		assertEquals("有新版本(2.0)，是否下载？\n修复若干问题", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's work on the main looper run so the service start is queued.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());

		// Builds the service with the intent the screen produced and starts it by hand.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		StandIn.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match, byte for byte, the one the server serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/company-app-2.0.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void anUpToDateAppIsToldSo() throws Exception {
		// Setting the installed versionCode to 2 makes the check find no update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		AboutUI ui = open();
		ui.findViewById(R.id.btn_plug_rightmenu).performClick();
		StandIn.until(() -> "无更新内容".equals(ShadowToast.getTextOfLatestToast()));
	}
}
