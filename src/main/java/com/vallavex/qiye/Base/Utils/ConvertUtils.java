/*
 * Static helpers for relative time text and for converting dp to pixels.
 */
package com.vallavex.qiye.Base.Utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtils {

	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 距今多久：刚刚、N分钟前、N小时前、N天前（30天内），其余显示日期
	 */
	public static String getTimePassed(Date date) {
		long passed = System.currentTimeMillis() - date.getTime();
		// A future date makes passed negative, which fails every branch and falls through to the
		// absolute date. Example: 90 minutes ago gives 5,400,000 ms, which is past HOUR, so the
		// text is "1小时前" by integer division.
		if (passed >= 0 && passed < MINUTE) {
			return "刚刚";
		} else if (passed >= 0 && passed < HOUR) {
			return passed / MINUTE + "分钟前";
		} else if (passed >= 0 && passed < DAY) {
			return passed / HOUR + "小时前";
		} else if (passed >= 0 && passed < 30 * DAY) {
			return passed / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5, which is
		// 5.
		return (int) (dip * scale + 0.5f);
	}
}
