package com.vallavex.qiye;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.sdrxyy.R;

import java.util.concurrent.Callable;

/**
 * Tests' access to the stand-in server (stubs/server), loaded once for the whole JVM through the
 * system class loader, so that every Robolectric sandbox talks to the same server and data.
 */
public final class StandIn {

	private StandIn() {
	}

	/** Calls a public static method of a stand-in server class, e.g. call("StandInServer", "start"). */
	public static Object call(String className, String method, Object... args) {
		try {
			Class<?> c = ClassLoader.getSystemClassLoader().loadClass("standin." + className);
			for (java.lang.reflect.Method m : c.getMethods()) {
				if (m.getName().equals(method) && m.getParameterCount() == args.length) {
					return m.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(className + "." + method);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the server, and sets the app's id as LoadImage does at the app's start. */
	public static void start() {
		call("StandInServer", "start");
		Constant.getInst().BAIKEID = Integer.parseInt(
				RuntimeEnvironment.getApplication().getString(R.string.app_baike_id));
	}

	/** The next call whose host + path starts with this (a host, or e.g. "api.example/api.php") fails with this status. */
	public static void failNext(String prefix, int status) {
		call("StandInServer", "failNext", prefix, status);
	}

	/** Runs the main looper until the condition holds (background work ends), at most 30 s. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
