/*
 * Two requests share one parser. Each constructor picks a URL, and parseRemaingInfo tells them
 * apart by whether getUrl() starts with CARINDEX_WEATHER_URL. It fills either weatherData or
 * xianxingData and leaves the other null. Weather replies are read without any status field, while
 * plate-restriction replies must carry status 1 or an ErrorMsg is thrown.
 */
package com.vallavex.qiye.Module.WashCarIndex.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.WeatherObject;
import com.vallavex.qiye.Base.Model.XianxingInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按城市名取车牌尾号限行（xianxingData），或按天气城市代码取三天天气与洗车指数（weatherData）。
 * 请求失败时为null。
 */
public class WeatherData extends AbstractRequest {

	public XianxingInfo xianxingData = null;
	/**
	 * 今天、明天、后天三行，都是同一个三天天气对象（列表第i行显示其中第i天）
	 */
	public List<WeatherObject> weatherData = null;

	/**
	 * 限行
	 */
	public WeatherData(Context context, int baikeId, String cityName) {
		super(CARINDEX_XIANXING_URL + "&datatype=json&baikeid=" + baikeId + "&city=" + cityName);
	}

	/**
	 * 天气
	 */
	public WeatherData(Context context, String cityId) {
		// The city code forms the page name: cityId "X" requests CARINDEX_WEATHER_URL + "X.html".
		super(CARINDEX_WEATHER_URL + cityId + ".html");
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = new JSONObject(str);
		// The URL prefix is the only thing that records which constructor built this request.
		if (getUrl().startsWith(CARINDEX_WEATHER_URL)) {
			List<WeatherObject> list = new ArrayList<WeatherObject>();
			JSONObject info = json.optJSONObject("weatherinfo");
			// A reply without "weatherinfo" yields an empty list, not null.
			if (info != null) {
				WeatherObject wo = new WeatherObject();
				wo.date = info.getString("date_y");
				wo.week = info.optString("week");
				wo.desc1 = info.optString("weather1");
				wo.desc2 = info.optString("weather2");
				wo.desc3 = info.optString("weather3");
				wo.temp1 = info.optString("temp1");
				wo.temp2 = info.optString("temp2");
				wo.temp3 = info.optString("temp3");
				wo.xiche = info.optString("index_xc");
				// The same object is added three times. Row i of the list reads the i-th desc and
				// temp fields of that one object.
				for (int i = 0; i < 3; i++) {
					list.add(wo);
				}
			}
			weatherData = list;
			return;
		}
		// A missing status reads as 0 and fails. The server's msg is used when present, otherwise
		// the fixed text.
		if (json.optInt("status") != 1) {
			throw new ErrorMsg(json.optString("msg", "获取限行信息失败"));
		}
		XianxingInfo info = new XianxingInfo();
		JSONObject value = json.optJSONObject("value");
		// Without "value", the result is still non-null, with cityType 0 and both days null.
		if (value != null) {
			info.cityType = value.optInt("citytype");
			// A JSON null is kept as Java null rather than turned into text by getString.
			info.today = value.isNull("today") ? null : value.getString("today");
			info.tomorrow = value.isNull("tomorrow") ? null : value.getString("tomorrow");
		}
		xianxingData = info;
	}
}
