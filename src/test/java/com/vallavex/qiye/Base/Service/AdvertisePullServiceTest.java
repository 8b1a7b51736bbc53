/*
 * Robolectric tests for promotion polling. Opening LoadImage schedules a repeating alarm. Firing
 * the alarm starts AdvertisePullService unless that service is already listed as running. The
 * service's polling thread fetches messages from StandIn and posts a notification whose tap opens
 * TabActivity with a "notify" extra. Tests call onStartCommand from a fresh ThreadGroup, so the
 * threads it spawns can be found and waited on. AdvertiseDataProcess keeps the ids already shown,
 * so a repeat poll posts nothing, and it trims that history to the newest ids.
 */
package com.vallavex.qiye.Base.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.LoadImage;
import com.vallavex.qiye.Module.Common.UI.TabActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** Promotion messages: the alarm, the service's poll, the notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisePullServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notices = shadowOf(manager);

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void theAlarmStartsThePollingUnlessItRuns() throws Exception {
		// Launching the first screen schedules the alarm, possibly later, hence the wait below.
		Robolectric.buildActivity(LoadImage.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		StandIn.until(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Ten minutes in milliseconds: 10 × 60 × 1000 = 600,000.
		assertEquals(10 * 60 * 1000, alarm.interval);
		alarms.fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdvertisePullService.class.getName(), started.getComponent().getClassName());

		// Lists the service as already running, so the next alarm must not start it again.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, AdvertisePullService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		// Null means the second alarm queued no start.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void newMessagesAreNotifiedOnceAndTheTapOpensTheHomeScreen() throws Exception {
		poll();
		Notification notice = notices.getAllNotifications().get(0);
		// Two unseen messages in one pass give a single notification titled with their count.
		assertEquals("有2条新消息", shadowOf(notice).getContentTitle());

		notice.contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), main.getComponent().getClassName());
		// The tap's intent marks the launch with notify=true for TabActivity.
		assertTrue(main.getBooleanExtra("notify", false));

		// Clears what is shown. The next poll finds both ids already in the history, so it posts
		// nothing.
		manager.cancelAll();
		poll();
		assertEquals(0, notices.size());

		// 登录用户还有一条只发给他的消息：通知显示它的标题
		CommonTool.setGlobal("User", "hduser", "hd8", app);
		CommonTool.setGlobal("User", "userId", "8", app);
		poll();
		assertEquals("会员专享 免费四轮定位", shadowOf(notices.getAllNotifications().get(0)).getContentTitle());
	}

	/**
	 * Starts the service from a thread group of the test's own, and waits until the polling thread
	 * that it starts there has made its pass and sleeps, as do the threads that the pass left idle
	 * (a pass that finds nothing new shows nothing).
	 */
	private void poll() throws Exception {
		// Only create() here; onStartCommand is called by hand below, so it runs on a thread
		// inside the group.
		AdvertisePullService service = Robolectric.buildService(AdvertisePullService.class).create().get();
		ThreadGroup group = new ThreadGroup("poll");
		Thread start = new Thread(group, () -> service.onStartCommand(new Intent(app, AdvertisePullService.class), 0, 1));
		start.start();
		// join covers onStartCommand alone; the threads it started keep running and are awaited
		// next.
		start.join();
		StandIn.until(() -> {
			// One spare slot, since enumerate drops threads that do not fit and the group may grow
			// between the two calls.
			Thread[] threads = new Thread[group.activeCount() + 1];
			int n = group.enumerate(threads);
			// TIMED_WAITING is read as a thread sleeping between passes. n > 0 stops an empty
			// group from passing before any thread exists.
			return n > 0 && Arrays.stream(threads, 0, n).allMatch(t -> t.getState() == Thread.State.TIMED_WAITING);
		});
	}

	@Test
	public void aServiceStartedTwicePollsOnOneThreadWhichEndsWithIt() throws Exception {
		ServiceController<AdvertisePullService> controller = Robolectric.buildService(AdvertisePullService.class).create();
		ThreadGroup group = new ThreadGroup("poll");
		Thread start = new Thread(group, () -> {
			controller.get().onStartCommand(new Intent(app, AdvertisePullService.class), 0, 1);
			controller.get().onStartCommand(new Intent(app, AdvertisePullService.class), 0, 2);
		});
		start.start();
		start.join();
		// The polling has made its pass and sleeps
		StandIn.until(() -> !pollers(group).isEmpty()
				&& pollers(group).stream().allMatch(t -> t.getState() == Thread.State.TIMED_WAITING));
		// Two starts must still leave exactly one polling thread.
		assertEquals(1, pollers(group).size());
		controller.destroy();
		// Destroying the service must end its polling thread.
		StandIn.until(() -> pollers(group).isEmpty());
	}

	/** The group's threads that run the service's polling loop. */
	private static List<Thread> pollers(ThreadGroup group) {
		Thread[] threads = new Thread[group.activeCount() + 1];
		int n = group.enumerate(threads);
		// Picks threads with a stack frame from AdvertisePullService or its nested classes,
		// matched by name prefix, and leaves the group's other threads out.
		return Arrays.stream(threads, 0, n).filter(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(AdvertisePullService.class.getName())))
				.collect(Collectors.toList());
	}

	@Test
	public void trimmingTheShownHistoryKeepsItsNewestIds() {
		AdvertiseDataProcess.saveHistoryId(app, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
		AdvertiseDataProcess.handlerExceed(app, 5);
		// Ten ids trimmed to 5 keep the last five, stored joined by commas.
		assertEquals("6,7,8,9,10", AdvertiseDataProcess.getHistroyIdFromLocal(app));
	}
}
