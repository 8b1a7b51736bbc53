/*
 * Stand-in for the Baidu Map SDK 1.x MKSearch: only reverse geocoding, done by
 * android.location.Geocoder on a background thread; the MKAddrInfo (or null with an error code)
 * goes to the MKSearchListener on the main thread.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class MKSearch {
	private static final int ERROR_NONE = 0;
	private static final int ERROR_NETWORK = 2;
	private static final int ERROR_NOT_FOUND = 100;

	private BMapManager mManager;
	private MKSearchListener mListener;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mManager = manager;
		mListener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint pt) {
		final Context context = mManager.mContext;
		final MKSearchListener listener = mListener;
		new Thread() {
			public void run() {
				MKAddrInfo info = null;
				int error = ERROR_NOT_FOUND;
				try {
					List<Address> list = new Geocoder(context).getFromLocation(pt.getLatitudeE6() / 1e6,
							pt.getLongitudeE6() / 1e6, 1);
					if (list != null && !list.isEmpty()) {
						Address address = list.get(0);
						info = new MKAddrInfo();
						info.addressComponents = new MKGeocoderAddressComponent();
						// A municipality (北京市, 上海市...) may come as the admin area only.
						String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
						info.addressComponents.city = city != null ? city : "";
						error = ERROR_NONE;
					}
				} catch (IOException e) {
					error = ERROR_NETWORK;
				} catch (IllegalArgumentException e) {
					// a point off the globe: nothing found
				}
				final MKAddrInfo result = info;
				final int iError = error;
				mMainHandler.post(new Runnable() {
					public void run() {
						listener.onGetAddrResult(result, iError);
					}
				});
			}
		}.start();
		return 0;
	}
}
