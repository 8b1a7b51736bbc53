package com.vallavex.qiye;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Module.Common.Menu.MenuModle;

import java.util.ArrayList;
import java.util.List;

/** Tests' way in to the screens: a side-menu entry's tab intent, a pull, a row's text. */
public final class Tabs {

	private Tabs() {
	}

	/** The intent that TabActivity puts on the tab of the menu entry (assets/menulist.json) with this name. */
	public static Intent tab(Class<?> screen, String name) {
		ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
		CommonTool.setMenuInfo(app, app);
		List<MenuModle> all = new ArrayList<MenuModle>(app.menuGroup);
		for (List<MenuModle> children : app.menuChild) {
			all.addAll(children);
		}
		for (MenuModle m : all) {
			if (name.equals(m.getName())) {
				return new Intent(app, screen).putExtra("name", m.getName()).putExtra("category_id", m.getCategory_id())
						.putExtra("article_id", m.getArticle_id()).putExtra("type", m.getType()).putExtra("code", m.getCode())
						.putExtra("url", m.getUrl()).putExtra("title", m.getName()).putExtra("TabActivity", true);
			}
		}
		throw new AssertionError("no menu entry " + name);
	}

	/** Pulls the view down from the top, or up from the bottom, of its list (scrolled there first). */
	public static void pull(PullToRefreshBase<?> view, boolean fromTop) {
		if (view.getRefreshableView() instanceof AbsListView) {
			AbsListView list = (AbsListView) view.getRefreshableView();
			list.setSelection(fromTop ? 0 : list.getCount() - 1);
			layout(view);
		}
		long t = SystemClock.uptimeMillis();
		float to = fromTop ? 700 : -100;
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Lets the screen lay out what changed. */
	public static void layout(View view) {
		view.getRootView().requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	/** The text of a view in a list's row, scrolled into sight. */
	public static String text(AbsListView list, int row, int id) {
		list.setSelection(row);
		layout(list);
		return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}
}
