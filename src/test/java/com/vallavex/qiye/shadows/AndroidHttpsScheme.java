package com.vallavex.qiye.shadows;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The schemes that DefaultHttpClient gets, as Android's own HttpClient has them. Under Robolectric
 * android-all's org.apache.http.conn.ssl.SSLSocketFactory (Android's) hides httpclient's, and
 * httpclient's default registry then fails on https with IncompatibleClassChangeError; Android's
 * factory is registered through the Scheme constructor that takes it.
 */
@Implements(className = "org.apache.http.impl.conn.SchemeRegistryFactory", isInAndroidSdk = false)
public class AndroidHttpsScheme {

	@Implementation
	@SuppressWarnings("deprecation")
	protected static SchemeRegistry createDefault() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return registry;
	}
}
