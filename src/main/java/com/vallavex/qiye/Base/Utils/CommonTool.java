/*
 * Static helpers used across the app: a network check that offers a settings dialog, string
 * storage in SharedPreferences named by a type and a key, MD5 hex hashing, toasts, a device
 * identifier with a stored UUID fallback, local IP lookup, a login check, building a map from
 * arrays, and loading the menu. getGlobal and setGlobal underpin the other helpers here: getUUID
 * keeps its fallback under "Config"/"uuid", isLogin reads "User"/"hduser", and ApplicationEx keeps
 * the city under "Config"/"cityname". setMenuInfo reads menulist.json from assets into
 * ApplicationEx's menu lists and records the home tab position in TabActivity's static indexes.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonTool {
	/**
	 * Returns whether the active network is available. When it is not, and the context is not the
	 * one class named in the comparison, it shows a dialog whose "是" button opens system settings
	 * with startActivityForResult, so the context must be an Activity for that cast to work. Any
	 * exception makes the method return true and logs it, so a failed check counts as connected.
	 */
	public static boolean checkNetWorkStatus(final Context context,
			final int requestCode) {
		boolean netSataus = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager == null) {
				netSataus = false;
			} else {
				NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo(); // 获取网络状态
				if (cwjManager != null && networkInfo != null) {
					netSataus = networkInfo.isAvailable();
				}
				if (!TextUtils.equals(context.getClass().getName(),
						"com.hudong.androidbaike.TabWidget")) {
					if (!netSataus) {

						AlertDialog.Builder b = new AlertDialog.Builder(
								context)
								.setTitle("没有可用的网络").setMessage("是否对网络进行设置?");
						b.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// On SDK levels above 10 the general settings screen
										// opens; on 10 and below the wireless settings screen
										// opens.
										if (Build.VERSION.SDK_INT > 10) {
											Intent intent = new Intent(
													Settings.ACTION_SETTINGS);
											((Activity) context)
													.startActivityForResult(
															intent, requestCode);
										} else {
											Intent wifiSettingsIntent = new Intent(
													Settings.ACTION_WIRELESS_SETTINGS);
											((Activity) context)
													.startActivityForResult(
															wifiSettingsIntent,
															requestCode);
										}
									}
								});
						b.setNeutralButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								});
						b.show();
					}
				}

			}

		} catch (Exception e) {
			netSataus = true;
			Log.e(CommonTool.class.getName(), e.getMessage());
		}
		return netSataus;
	}

	/**
	 * The type argument names the preferences file and key names the entry in it; commit writes
	 * synchronously before returning.
	 */
	public static void setGlobal(String type, String key, String value,
			Context context) {
		SharedPreferences data = context.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = data.edit();
		sharedata.putString(key, value);
		sharedata.commit();
	}

	/**
	 * Returns null when the key was never set or was removed.
	 */
	public static String getGlobal(String type, String key, Context context) {
		SharedPreferences data = context.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		return data.getString(key, null);
	}

	public static void removeGlobal(String type, String key, Context context) {
		SharedPreferences data = context.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = data.edit();
		sharedata.remove(key);
		sharedata.commit();
	}

	/**
	 * Hashes the UTF-8 bytes into a 16-byte digest, which byte2hex turns into 32 lowercase hex
	 * characters; if any exception occurs it is logged and null is returned.
	 */
	public static String getMD5Str(String str) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bDigests = md.digest(str.getBytes("UTF-8"));
			s = byte2hex(bDigests);
		} catch (Exception e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		}
		return s;
	}

	/**
	 * 二进制转字符串
	 */
	private static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF keeps negative bytes positive: byte -1 becomes 255, giving "ff". A
			// single digit such as "a" for byte 10 is padded to "0a" below, so every byte gives
			// two characters.
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toLowerCase();
	}

	public static void showToastTip(Context c, String info_tip) {
		Toast.makeText(c, info_tip, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLongTip(Context c, String info_tip) {
		Toast.makeText(c, info_tip, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns the telephony device ID when there is one. Otherwise it returns the UUID stored
	 * under "Config"/"uuid", creating and storing a random one on first use so later calls return
	 * the same value.
	 */
	public static String getUUID(Context c) {
		TelephonyManager telephonyManager = ((TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE));
		String imei = telephonyManager.getDeviceId();
		if (imei == null) {
			String strUuid = CommonTool.getGlobal("Config","uuid", c);
			if(strUuid == null){
				UUID uuid = UUID.randomUUID();
				strUuid = uuid.toString();
				CommonTool.setGlobal("Config","uuid", strUuid, c);
			} 
			imei = strUuid;
		}
		return imei;
	}

	/**
	 * Considers only IPv4 addresses, since anything containing ':' is skipped, and never loopback.
	 * The first public address found ends both loops and is returned; otherwise the last
	 * site-local address seen is returned, or null if there is none or the interface scan throws.
	 */
	public static String getIp() {
		String localip = null;
		String netip = null;
		try {
			Enumeration<NetworkInterface> netInterfaces = NetworkInterface
					.getNetworkInterfaces();
			InetAddress ip = null;
			boolean finded = false;
			while (netInterfaces.hasMoreElements() && !finded) {
				NetworkInterface ni = netInterfaces.nextElement();
				Enumeration<InetAddress> address = ni.getInetAddresses();
				while (address.hasMoreElements()) {
					ip = address.nextElement();
					if (!ip.isSiteLocalAddress() && !ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(":") == -1) {
						netip = ip.getHostAddress();
						finded = true;
						break;
					} else if (ip.isSiteLocalAddress()
							&& !ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(":") == -1) {
						localip = ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		}

		if (!TextUtils.isEmpty(netip))
			return netip;
		else
			return localip;
	}

	/**
	 * Any non-empty stored "hduser" value counts as logged in.
	 */
	public static boolean isLogin(Context c) {
		String cookieUser = CommonTool.getGlobal("User", "hduser", c);
		if (cookieUser != null && !"".equals(cookieUser))
			return true;
		return false;
	}

	public static boolean isEmpty(String aStr) {
		return aStr == null || TextUtils.isEmpty(aStr) ? true : false;
	}

	public static void closeAnimation(Activity activity) {
		if (Build.VERSION.SDK_INT > 4)
			activity.overridePendingTransition(0, R.anim.slide_right_out);
	}

	/**
	 * Pairs params[i] with values[i]. The map is empty when either array is null, empty or of a
	 * different length, and a repeated key keeps the value from the later position.
	 */
	public static Map<String, String> getMap(String[] params, String[] values) {
		Map<String, String> map = new HashMap<String, String>();
		if (params != null && values != null){
			int len = params.length;
			if (len != 0 && len == values.length) {
				for (int i = 0; i < len; i++) {
					map.put(params[i], values[i]);
				}
			}
		}
		return map;
	}
	
	/**
	 * 菜单栏参数化
	 */
	public static void setMenuInfo(ApplicationEx app,Context c){
		// Both lists are replaced with new empty ones on each call, so the menu is rebuilt from
		// scratch rather than appended to.
		app.menuGroup = null;
		app.menuChild = null;
		if (app.menuGroup == null)
			app.menuGroup = new ArrayList<MenuModle>();
		if (app.menuChild == null)
			app.menuChild = new ArrayList<List<MenuModle>>();
		app.menuGroup.clear();
		app.menuChild.clear();
		try {
			// Expects a root object holding "value", which in turn holds an array "value"; each
			// element becomes one group. On any exception the error is logged and the lists keep
			// only the groups added so far.
			JSONObject json = TabActivity.readAssetsFile(c.getApplicationContext(), "menulist.json");
			JSONArray array = json.getJSONObject("value")
					.getJSONArray("value");
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject valueJson = array.getJSONObject(i);
				MenuModle mm = new MenuModle(c.getApplicationContext());
				mm.setValues(valueJson);
				
				// A top-level item with code "100" sets indexTab to its position; a later
				// top-level match replaces the earlier one.
				if(mm.getCode().equals("100")){
					TabActivity.indexTab = i;
				}
				app.menuGroup.add(mm);

				JSONArray childArray = null;
				// A missing or null "children" entry still adds an empty child list, which keeps
				// menuChild aligned by index with menuGroup.
				if (valueJson.has("children")
						&& !valueJson.isNull("children"))
					childArray = valueJson.getJSONArray("children");
				else
					childArray = new JSONArray();
				int lenC = childArray.length();
				List<MenuModle> childItem = new ArrayList<MenuModle>();
				for (int j = 0; j < lenC; j++) {
					JSONObject childJson = childArray
							.getJSONObject(j);
					MenuModle mmc = new MenuModle(c.getApplicationContext());
					mmc.setValues(childJson);
					// 尚未找到主页时，在子菜单中查找
					if(TabActivity.indexTab == -1 && mmc.getCode().equals("100")){
						TabActivity.indexTab = i;
						TabActivity.indexChildTab = j;
					}
					childItem.add(mmc);
				}
				app.menuChild.add(childItem);
			}
		} catch (Exception e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e);
		}
	}
}
