/*
 * Robolectric tests for how the app learns its city. Launching LoadImage starts location updates.
 * A simulated GPS fix is reverse-geocoded through the CityGeocoder shadow on a separate thread,
 * and the result lands in Constant.currentLocation and in the "Config"/"cityname" setting. A city
 * saved beforehand takes precedence over the geocoded one. An empty geocoder answer leaves the
 * next fix to find the city. setUp resets the static state, since Constant.currentLocation and the
 * shadow's fields outlive a test.
 */
package com.vallavex.qiye.Base.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Module.Common.UI.LoadImage;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The user's city: the first location fix after the start, reverse-geocoded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApplicationExTest.CityGeocoder.class)
public class ApplicationExTest {

	/** Every Geocoder answers with the address at which the test puts the device (none when null). */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Static because Robolectric creates shadow instances itself, so the test reaches them
		 * only through statics.
		 */
		static Address address;
		/** The thread of the last lookup, which hands its answer to the main thread when it ends */
		static Thread lookup;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			lookup = Thread.currentThread();
			// An empty list, not null, stands for no match.
			return address == null ? Collections.<Address>emptyList() : Arrays.asList(address);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
		Constant.currentLocation = null;
		CityGeocoder.lookup = null;
		// The locality carries the 市 suffix; the app is expected to store "青岛市" as "青岛".
		CityGeocoder.address = new Address(Locale.CHINA);
		CityGeocoder.address.setLocality("青岛市");
	}

	private void startAt(double latitude, double longitude) throws Exception {
		Robolectric.buildActivity(LoadImage.class).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The lookup answers on another thread, so the test waits for the result to be posted.
		StandIn.until(() -> Constant.currentLocation != null);
	}

	@Test
	public void theFirstFixGivesTheCity() throws Exception {
		startAt(36.07, 120.38);
		// The suffix 市 has been dropped from the geocoded "青岛市".
		assertEquals("青岛", Constant.currentLocation.city);
		assertEquals(36.07, Constant.currentLocation.latitude, 1e-6);
		assertEquals("青岛", CommonTool.getGlobal("Config", "cityname", app));
	}

	@Test
	public void aSavedCityStays() throws Exception {
		CommonTool.setGlobal("Config", "cityname", "济南", app);
		startAt(36.07, 120.38);
		// The saved city wins over the geocoded one, both in memory and in the setting.
		assertEquals("济南", Constant.currentLocation.city);
		assertEquals("济南", CommonTool.getGlobal("Config", "cityname", app));
	}

	@Test
	public void aFixWhereNoCityIsFoundLeavesTheNextFixToFindIt() throws Exception {
		CityGeocoder.address = null;
		Robolectric.buildActivity(LoadImage.class).setup();
		fix(36.07, 120.38);
		// First waits for the lookup thread to exist, then join ensures its empty answer has been
		// handed over before the clock moves on.
		StandIn.until(() -> CityGeocoder.lookup != null);
		CityGeocoder.lookup.join();
		// the empty answer reaches the app; the next fix comes after the shortest time between two
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		CityGeocoder.address = new Address(Locale.CHINA);
		CityGeocoder.address.setLocality("青岛市");
		fix(36.08, 120.39);
		// Checks city as well, since the first, empty answer may already have set currentLocation
		// without a city.
		StandIn.until(() -> Constant.currentLocation != null && Constant.currentLocation.city != null);
		assertEquals("青岛", Constant.currentLocation.city);
		assertEquals("青岛", CommonTool.getGlobal("Config", "cityname", app));
	}

	private void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// Unlike startAt, this also stamps elapsed realtime, the clock that idleFor advances, so
		// the two fixes sit ten seconds apart on it.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}
}
