/*
 * Runs under Robolectric and checks two paths: a WeChat send returns the not-installed message,
 * and WXEntryActivity started with errCode -4 shows the matching toast and finishes.
 */
package com.vallavex.qiye.hdwiki.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.vallavex.qiye.Module.Share.Data.WeixinSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat: sending reports it missing; WeChat's answer, when it starts the app, is shown and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void weChatIsMissingAndItsAnswerIsShown() {
		assertEquals("您还没有安装微信，无法分享", WeixinSend.getWeixinSend(context).sendWeixin(5,
				"http://www1.vallavex.com/a/3001", "新车上市", "全新换代", null, null, false));

		Intent answer = new Intent(context, WXEntryActivity.class).putExtra("errCode", -4);
		// setup() drives create, start and resume, so the activity has read errCode before the
		// assertions run.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// Only the newest toast is read, so any later toast would hide this one.
		assertEquals("发送被拒绝", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
