/*
 * Launches the app from its launcher intent and follows it into the tab host. The test checks that
 * the side menu lists exactly the groups and children of menulist.json, in order, and that the
 * first tab holds SpecialOffersUI. The splash is driven by advancing the main looper in 500 ms
 * steps until it starts its next activity. The menu is then flattened to names, with children
 * indented by two spaces, and compared with the same flattening of the JSON file.
 */
package com.vallavex.qiye.Module.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Module.SpecialOffers.UI.SpecialOffersUI;
import com.vallavex.qiye.sdrxyy.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as Android starts it: the launcher's LoadImage opens TabActivity, whose menu lists
 * menulist.json and whose first tab is the home screen. It prints what the first screens show, so
 * `mvn -q test -Dtest=AppStartTest` also serves to run the app here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void theLauncherOpensTheMenuAndTheHomeScreen() throws Exception {
		StandIn.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoadImage splash = Robolectric.buildActivity(LoadImage.class, launch).setup().get();
		// A one-element array lets the lambda hand the started intent back out.
		final Intent[] next = new Intent[1];
		StandIn.until(() -> {
			// Each poll moves the clock on by 500 ms, so a delayed start of the next screen gets
			// the chance to fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next[0] = shadowOf(splash).getNextStartedActivity();
			return next[0] != null;
		});
		assertEquals(TabActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());

		TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next[0]).setup().get();
		// Two seconds of idling lets the tab host build its menu and its first tab.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ExpandableListView menu = (ExpandableListView) tabs.findViewById(R.id.menucontrol_expandableListView);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		List<String> shown = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			shown.add(name(adapter.getGroup(g)));
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				shown.add("  " + name(adapter.getChild(g, c)));
			}
		}
		List<String> expected = new ArrayList<String>();
		// The path is relative to the working directory, so the test has to run from the project
		// root.
		String menulist = new String(Files.readAllBytes(Paths.get("src/main/assets/menulist.json")), StandardCharsets.UTF_8);
		JSONArray entries = new JSONObject(menulist).getJSONObject("value").getJSONArray("value");
		for (int g = 0; g < entries.length(); g++) {
			JSONObject entry = entries.getJSONObject(g);
			expected.add(entry.getString("name"));
			JSONArray children = entry.optJSONArray("children");
			// For an entry without children, optJSONArray gives null, and only the entry's own
			// name is added.
			for (int c = 0; children != null && c < children.length(); c++) {
				expected.add("  " + children.getJSONObject(c).getString("name"));
			}
		}
		assertEquals(expected, shown);

		// The local activity manager's current activity is the tab on show.
		BaseActivity home = (BaseActivity) tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof SpecialOffersUI);
		// Printing the menu and the page name lets a run of this test show what the app displays
		// on start.
		System.out.println("菜单:\n" + String.join("\n", shown));
		System.out.println("当前页面: " + home.menuName);
	}

	private static String name(Object entry) {
		// Menu rows are MenuModle objects, and this cast fails if the adapter holds anything else.
		return ((com.vallavex.qiye.Module.Common.Menu.MenuModle) entry).getName();
	}
}
