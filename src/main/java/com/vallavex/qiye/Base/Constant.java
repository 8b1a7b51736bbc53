/*
 * App-wide constants plus some mutable static state. It holds broadcast action and service names,
 * timing intervals, preference keys, and paired label/value lookup tables. It also keeps an
 * eagerly created singleton whose BAIKEID field is read by the URL strings in DataProcessor.
 */
package com.vallavex.qiye.Base;

import com.vallavex.qiye.Base.Model.Caculation;
import com.vallavex.qiye.Base.Model.CurrentLocation;

public class Constant {

	
	/**
	 * 10*60 evaluates to 600.
	 */
	public static final int HD_MSG_ACTION_JUDGE_INTERVAL = 10*60;
	
	public static final String HD_MSG_ACTION_JUDGE_NAME = "com.vallavex.qiye.receiver.action.JUDGE";
	
	/**
	 * 本地请求广告接口间隔时间
	 */
	public static final int HD_MSG_ACTION_RUN_INTERVAL = 10*60;
	
	/**
	 * 本地广告轮询服务名
	 */
	public static final String HD_MSG_SERVICE_CLASS_NAME="com.vallavex.qiye.Base.Service.AdvertisePullService";
	
	public static final String PRODUCT_CODE = "3003";
	
	/**
	 * 接口请求密钥
	 */
	public static final String INTERFACE_PRIVATE_KEY = "YOUR_INTERFACE_PRIVATE_KEY";
	
	/**
	 * 展示广告通知
	 */
	public static final String NOTIFY_ACTION = "com.vallavex.qiye.sdrxyy.RECEIVE_MSG";

	public static final String RECEIVE_CLICK_ADVERTISE_NOTICE = "com.vallavex.qiye.receiver.ADVERTISE";

	public static final int REQUEST_CODE = 10001;
	
	public static final int PAGE_COUNT = 10;
	
	public static final String CACULATION_JSON="caculation_json";
	
	/**
	 * 本地已经显示过的广告seriesID
	 */
	public static final String LOCAL_HAVE_SHOWN_ADVERTISE_SERIDS="LOCAL_HAVE_SHOWN_ADVERTISE_SERIDS";
	
	/**
	 * 上一次适配的广告seriesIds
	 */
	public static final String LAST_ADVERTISE_SERIDS="LAST_ADVERTISE_SERIDS";
	
	/**
	 * 用于首页刷新
	 */
	public static final String IS_REFRESH_INDEX_KEY="is_refresh_index";
	
	/**
	 * 应用是否已关闭的状态key
	 */
	public static final String IS_APPLICATION_HAVE_CLOSED="is_app_have_closed";
	
	/**
	 * Not final, so any code can change it at runtime.
	 */
	public static boolean isDebug = true;

	public static String[] mThridInsuranceData = new String[] {"0", "5万", "10万", "20万", "50万", "100万"};
	/**
	 * Same length as mThridInsuranceData (six entries), so index i of one matches index i of the
	 * other; e.g. index 1 pairs "5万" with 801.
	 */
	public static int[] mIntThridInsuranceData = new int[] {0, 801, 971, 1120, 1293, 1412};
	
	public static String[] mGlassTypeData = new String[] {"不选", "国产", "进口"};
	/**
	 * Three entries, index-aligned with mGlassTypeData.
	 */
	public static double[] mIntGlassTypeData = new double[] {0.0, 0.0015, 0.0025};
	
	public static String[] mBodyScratchesData = new String[] {"0", "2千", "5千", "1万", "2万"};
	/**
	 * Five entries, index-aligned with mBodyScratchesData.
	 */
	public static int[] mIntBodyScratchesData = new int[] {0, 400, 570, 760, 1140};
	
	/**
	 * Created when the class initializes, so getInst never returns null.
	 */
	private static Constant _inst = new Constant();
	
	/**
	 * 实例化计算对象
	 */
	public static Caculation caculation = null;
	
	/**
	 * 当前定位位置
	 */
	public static CurrentLocation currentLocation = null;
	
	public static Constant getInst() {
		return _inst;
	}
	
	/**
	 * 配置文件名
	 */
	public static String SHARED_CONFIG = "Config";
	
	/**
	 * An instance field with default 0, reached through getInst().
	 */
	public  int  BAIKEID =  0 ; 
	
}
