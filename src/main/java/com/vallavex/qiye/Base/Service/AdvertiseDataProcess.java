/*
 * Keeps a local history of promotion notice ids and works out which freshly pulled ids are new.
 * The history lives in the app-private file histroyid.txt as a comma-prefixed list such as
 * ",3,7,9". Writes use append mode, and readInStream strips the first comma on read, so appended
 * batches join into one list. The pull service fetches JSON with getAdvertisingMessageJsonData,
 * parses it with getAdvertiseFromJsonData, and compares the ids against the history with
 * localIsContain and getAdvertise; handlerExceed trims the file to its newest entries.
 * handleAdvertisePullService schedules a repeating wakeup broadcast to AlarmReceiver.
 */
package com.vallavex.qiye.Base.Service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.Advertise;
import com.vallavex.qiye.Base.Receiver.AlarmReceiver;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.HttpUtils;
import com.vallavex.qiye.sdrxyy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：广告数据处理工具类
 */
public class AdvertiseDataProcess {

	/** 广告消息获取的地址 */
	public static final String URL_ADVERTISING_MESSAGE = "http://api.promo-service.example/api.php?m=app_promotion&a=get_msg&datatype=json";

	/**
	 * Writes the advertise's serids string unchanged, so it must already be in the comma-prefixed
	 * form that convertListToString produces.
	 */
	public static void saveHistoryId(Context context, Advertise advertise){
		saveHistoryId(context, advertise.serids);
	}
	
	/**
	 * This appends rather than replaces; a caller that wants a fresh list must delete the file
	 * first, as handlerExceed does.
	 */
	public static void saveHistoryId(Context context, String histroyId){
		writeFileData(context, histroyId);
	}
	
	/**
	 * 判断本地历史id集合是否包含全部给定的id
	 * @param context
	 * @param listHistroyId
	 * @return
	 */
	public static boolean localIsContain(Context context, List<Integer> listHistroyId){
		// A missing or empty history gives false, so every pulled batch counts as new until
		// something is stored. An empty pulled list with a non-empty history gives true, because
		// containsAll of nothing holds.
		String localHistroyId = getHistroyIdFromLocal(context);
		List<Integer> localListHistroyId = convertStringToList(localHistroyId);
		if(localListHistroyId == null 
				|| localListHistroyId.isEmpty()) return false;
		return localListHistroyId.containsAll(listHistroyId);
	}
	
	/**
	 * Copies each advertise's noticeID in list order and keeps duplicates.
	 */
	public static List<Integer> getAdvertiseIds(List<Advertise> advertises){
		List<Integer> advertiseIds = new ArrayList<Integer>();
		for(int i = 0; i < advertises.size(); i++){
			advertiseIds.add(advertises.get(i).noticeID);
		}
		return advertiseIds;
	}
	
	/**
	 * 将联系人列表拼成字符串
	 * 
	 * @param objIds
	 * @return
	 */
	public static String convertContactIdList2String(Object[] objIds) {
		// Null or empty input returns null, not "". A non-Integer entry adds no text but its comma
		// is still written, so [1, "x", 3] gives "1,,3". Unlike convertListToString, the result
		// has no leading comma.
		if (objIds != null && objIds.length > 0) {
			StringBuffer sbIds = new StringBuffer();
			int n = objIds.length;
			for (int i=0; i<n; i++) {
				Object obj = objIds[i];
				if (obj instanceof Integer) {
					sbIds.append(obj.toString());
				}
				if (i < n-1) sbIds.append(",");
			}
			return sbIds.toString();
		} else return null;
	}
	
	/**
	 * 获取当前要显示的广告对象
	 * @param context
	 * @param listHistroyId
	 * @return
	 */
	public static Advertise getAdvertise(Context context, List<Integer> listHistroyId){
		// indexNotice ends as the index of the last pulled id not found in the history. Example:
		// pulled [3, 7, 9] with history [3] gives count 2, indexNotice 2, noticeID 9 and serids
		// ",7,9". With history [3, 7, 9], count stays 0 and null is returned.
		int count = 0;
		int indexNotice = -1;
		List<Integer> noDuplicationListHistroyId = new ArrayList<Integer>();
		
		Advertise advertise = new Advertise();
		
		String localHistroyId = getHistroyIdFromLocal(context);
		List<Integer> localListHistroyId = convertStringToList(localHistroyId);
		//本地没有记录历史id值
		if(localListHistroyId == null || localListHistroyId.isEmpty()){
			// With no history every pulled id is new, and noticeID is set only when there is a
			// single id; otherwise it keeps the Advertise default.
			advertise.count = listHistroyId.size(); 
			if(listHistroyId.size() == 1){
				advertise.noticeID = listHistroyId.get(0);
			}

			advertise.serids = convertListToString(context, listHistroyId);
		}else{
			// This nested linear scan costs the pulled size times the history size.
			for(int i = 0; i < listHistroyId.size(); i++){
				boolean isContail = false;
				for(int j = 0; j < localListHistroyId.size(); j++){
					int pullHistroyId = listHistroyId.get(i);
					int histroyId = localListHistroyId.get(j);
					if(pullHistroyId == histroyId){
						isContail = true;
						break;
					}
				}
				if(!isContail){
					count++;
					indexNotice = i;
					noDuplicationListHistroyId.add(listHistroyId.get(i));
				}
			}
			//如果都包含，则返回空广告对象
			if(count == 0){
				advertise = null;
			}else{
				advertise.count = count;
				advertise.noticeID = listHistroyId.get(indexNotice);
				advertise.serids = convertListToString(context, noDuplicationListHistroyId);
			}
		}
		return advertise;
	}
	
	/**
	 * 处理超过指定的数据
	 * @param context 上下文
	 * @param maxExceed 超过的最大量
	 */
	public static void handlerExceed(Context context, int maxExceed){
		String localHistroyId = getHistroyIdFromLocal(context);
		List<Integer> listHistroyId = convertStringToList(localHistroyId);
		// Runs only when the stored list is longer than maxExceed. Because writes append, the kept
		// tail holds the newest ids.
		if(listHistroyId != null && listHistroyId.size() > maxExceed){
			// Size 10 and maxExceed 5 give subList(5, 10), which keeps indexes 5 to 9.
			listHistroyId = listHistroyId.subList(listHistroyId.size() - 1 - (maxExceed - 1), listHistroyId.size());
			
			//重新存一份
			deleteHistroyTxt(context);
			// The delete before this write is required because saveHistoryId appends; without it
			// the trimmed tail would be added after the full list.
			saveHistoryId(context, listHistroyId);
		}
	}
	
	
	/**
	 * 将通知ID字符串转换为List
	 * 
	 * @param histroyId 通知Id字符串
	 * @return
	 */
	public static List<Integer> convertStringToList(String histroyId) {
		// The input must not start with a comma, which is why readInStream strips one. An empty
		// piece such as the first one from ",3", or any non-integer piece, makes Integer.parseInt
		// throw NumberFormatException to the caller.
		if (histroyId != null && !TextUtils.isEmpty(histroyId)) {
			String[] histroyIdStringArray = histroyId.split(",");
			List<Integer> listHistroyid = new ArrayList<Integer>();
			for (int i = 0; i < histroyIdStringArray.length; i++) {
				listHistroyid.add(Integer.parseInt(histroyIdStringArray[i]));
			}
			return listHistroyid;
		}
		return null;
	}
	
	public static void saveHistoryId(Context context, List<Integer> listHistroyId){
		String strHistroyId = convertListToString(context, listHistroyId);
		saveHistoryId(context, strHistroyId);
	}
	
	/**
	 * 将通知ID集合转换为拼接字符串
	 * 
	 * @param context
	 *            上下文
	 * @param listHistroyId
	 *            NoID集合
	 * @return
	 */
	public static String convertListToString(Context context,
			List<Integer> listHistroyId) {
		// Both null and an empty list give "", so saving either appends nothing.
		if (listHistroyId == null) {
			return "";
		}
		StringBuffer sbHistroyId = new StringBuffer();
		int listHistroyIdLen = listHistroyId.size();
		if (listHistroyIdLen > 0) {
			for (int i = 0; i < listHistroyIdLen; i++) {
				// Each id is prefixed with a comma, so [7, 9] becomes ",7,9", matching the stored
				// file format.
				sbHistroyId.append("," + String.valueOf(listHistroyId.get(i)));
			}
		}
		return sbHistroyId.toString();
	}
	
	/**
	 * 读取本地文件存储的历史通知Id数据
	 * 
	 * @param context
	 *            上下文
	 * @return 通知ID字符串
	 */
	public static String getHistroyIdFromLocal(Context context) {
		FileInputStream inStream = null;
		try {
			// A missing file is created empty and "" is returned, so first-time callers see no
			// history; any exception also ends in "".
			File file = new File(context.getFilesDir(), "histroyid.txt");
			if (!file.exists()) {
				file.createNewFile();
				return "";
			}
			inStream = context.openFileInput("histroyid.txt");
			// readInStream also closes inStream before returning.
			return readInStream(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String readInStream(InputStream inStream) {
		ByteArrayOutputStream outStream = null;
		String strHistroyId = "";
		try {
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			// Reads in 1024-byte chunks until end of stream; toString decodes the bytes with the
			// platform default charset.
			while ((length = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
			strHistroyId = outStream.toString();
			// 去掉开头的逗号
			if (strHistroyId != null && !TextUtils.isEmpty(strHistroyId)) {
				// Drops only the first character, the comma written by convertListToString, so
				// ",3,7" becomes "3,7".
				strHistroyId = strHistroyId.substring(1, strHistroyId.length());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return strHistroyId;
	}
	
	/**
	 * 本地文件写数据
	 * 
	 * @param histroyid
	 *            通知ID
	 */
	public static void writeFileData(Context context, String histroyid) {
		FileOutputStream fout = null;
		try {
			// With MODE_APPEND earlier ids are kept and each call adds to the end of the file.
			fout = context.openFileOutput("histroyid.txt",
					Context.MODE_APPEND);
			byte[] bytes = histroyid.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 删除存储历史Id上的文件
	 * @param context 上下文
	 */
	public static void deleteHistroyTxt(Context context){
		// This is the same getFilesDir location that openFileInput and openFileOutput use.
		File file = new File(context.getFilesDir(), "histroyid.txt");
		if(file != null && file.exists()){
			file.delete();
		}
	}
	
	/**
	 * 处理消息广告服务
	 * 
	 * @param context
	 *            上下文
	 */
	public static void handleAdvertisePullService(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// 添加一个广播消息
		intent.setAction(Constant.HD_MSG_ACTION_JUDGE_NAME);
		// Uses request code 0 with no flags, so a repeat call matches the same broadcast, and
		// setRepeating replaces the alarm set earlier for it.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		long firstime = SystemClock.elapsedRealtime();
		// 10分钟一次
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first fire is immediate, at the current elapsed time. After that it repeats every
		// HD_MSG_ACTION_JUDGE_INTERVAL seconds, converted to milliseconds, and
		// ELAPSED_REALTIME_WAKEUP wakes the device.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, Constant.HD_MSG_ACTION_JUDGE_INTERVAL * 1000, sender);
	}
	
	public static boolean isServiceRunning(Context mContext) {
		boolean isRuning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 50 running services are checked. A match needs both the fully qualified
		// class name and this app's package.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(50);
		if (!(serviceList.size() > 0)) {
			isRuning = false;
		}
		String packageName = mContext.getPackageName();
		for (int i = 0; i < serviceList.size(); i++) {
			String serviceName = serviceList.get(i).service.getClassName();
			if (serviceName.equals("com.vallavex.qiye.Base.Service.AdvertisePullService") 
					&& serviceList.get(i).service.getPackageName().equals(packageName)) {
				isRuning = true;
				break;
			}
		}
		return isRuning;
	}
	
	/**
	 * 获取广告消息的JSON数据
	 * @param context
	 * @return
	 */
	public static String getAdvertisingMessageJsonData(Context context){
		// 百科编号
		StringBuffer sbURL = new StringBuffer("");
		sbURL.append(URL_ADVERTISING_MESSAGE);
		// The base URL already has a "?", so each added parameter starts with "&". userid is added
		// only when CommonTool.isLogin is true.
		sbURL.append("&baikeid="
				+ context.getResources().getString(R.string.app_baike_id));
		if (CommonTool.isLogin(context)) {
			sbURL.append("&userid=" + CommonTool.getGlobal("User", "userId", context));
		}
		
		String jsonAdvertisingMessageData = null;
		try {
			// Returns null when the request fails with ErrorMsg, and getAdvertiseFromJsonData
			// treats null as no data.
			jsonAdvertisingMessageData = HttpUtils.getInst().getString(context, sbURL.toString(), null);
		} catch (ErrorMsg e) {
			Log.e(AdvertiseDataProcess.class.getName(), "错误提示", e);
		}
		return jsonAdvertisingMessageData;
	}
	
	/**
	 * 从JSON数据中中得到广告对象
	 * @param jsonAdvertisingJsonData 广告数据
	 * @return
	 */
	public static List<Advertise> getAdvertiseFromJsonData(String jsonAdvertisingJsonData){
		List<Advertise> advertises = new ArrayList<Advertise>();
		// 验证有效数据
		if (!TextUtils.isEmpty(jsonAdvertisingJsonData)) {
			try {

				// The response must be an object with status 1 and a "value" array of objects,
				// each holding id, title and packagename.
				JSONObject jsonAdvertisingObj = new JSONObject(
						jsonAdvertisingJsonData);
				if (jsonAdvertisingObj != null
						&& jsonAdvertisingObj.getInt("status") == 1) {
					JSONArray jSONAdvertiseListValue = jsonAdvertisingObj.getJSONArray("value");
					int length = jSONAdvertiseListValue == null ? 0 : jSONAdvertiseListValue.length();
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							JSONObject jsonAdvertiseObj = jSONAdvertiseListValue.getJSONObject(i);
							if (jsonAdvertiseObj != null) {
								Advertise advertising = new Advertise();
								advertising.noticeID = jsonAdvertiseObj.getInt("id");
								advertising.title = jsonAdvertiseObj.getString("title");
								advertising.packagename = jsonAdvertiseObj.getString("packagename");
								advertises.add(advertising);
							}
						}
					}
				}
			} catch (JSONException e) {
				// A missing field or wrong type anywhere stops parsing, but advertises added
				// before it stay in the returned list.
				Log.e(AdvertiseDataProcess.class.getName(), e.getMessage(), e);
			}
		}
		return advertises;
	}

}
