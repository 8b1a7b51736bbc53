package com.vallavex.qiye.Base.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Module.Common.UI.LoadImage;

import java.util.Arrays;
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

	/** Every Geocoder answers with the address at which the test puts the device. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		static Address address;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return Arrays.asList(address);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIn.start();
		Constant.currentLocation = null;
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
		StandIn.until(() -> Constant.currentLocation != null);
	}

	@Test
	public void theFirstFixGivesTheCity() throws Exception {
		startAt(36.07, 120.38);
		assertEquals("青岛", Constant.currentLocation.city);
		assertEquals(36.07, Constant.currentLocation.latitude, 1e-6);
		assertEquals("青岛", CommonTool.getGlobal("Config", "cityname", app));
	}

	@Test
	public void aSavedCityStays() throws Exception {
		CommonTool.setGlobal("Config", "cityname", "济南", app);
		startAt(36.07, 120.38);
		assertEquals("济南", Constant.currentLocation.city);
		assertEquals("济南", CommonTool.getGlobal("Config", "cityname", app));
	}
}
