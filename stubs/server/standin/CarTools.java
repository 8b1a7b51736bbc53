package standin;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's car tools (api.example, m=app_car: the calculator's
 * factors, the common phones, the plate restriction rules by city) and the outside weather service
 * (m.weather.com.cn/data/&lt;city id&gt;.html, its weatherinfo shape), from stubs/data/cartools.json.
 * Today's date is the machine's, or the one a test sets with today(...).
 */
public final class CarTools {

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	private static volatile LocalDate today;

	/** Tests: the server's today (yyyy-MM-dd), or null for the machine's date. */
	public static void today(String date) {
		today = date == null ? null : LocalDate.parse(date);
	}

	private static LocalDate today() {
		return today != null ? today : LocalDate.now();
	}

	private static List<Map<String, Object>> list(String name) throws Exception {
		Map<String, List<Map<String, Object>>> all = StandInServer.data("cartools.json");
		return all.get(name);
	}

	public static void register() throws Exception {
		StandInServer.route("api.example/api.php?m=app_car&a=get_car_factor", call -> {
			for (Map<String, Object> f : StandInServer.rows(list("factors"), "baikeid", call.param("baikeid"))) {
				Map<String, Object> value = new LinkedHashMap<String, Object>(f);
				value.remove("baikeid");
				return StandInServer.reply(1, "", value);
			}
			return StandInServer.reply(0, "没有该企业的费率", null);
		});
		StandInServer.route("api.example/api.php?m=app_car&a=get_common_phone",
				call -> StandInServer.reply(1, "", StandInServer.rows(list("phones"), "baikeid", call.param("baikeid"))));
		StandInServer.route("api.example/api.php?m=app_car&a=get_plate_rule", call -> {
			Map<String, Object> value = new LinkedHashMap<String, Object>();
			value.put("citytype", 0);
			value.put("today", "");
			value.put("tomorrow", "");
			for (Map<String, Object> rule : list("plates")) {
				if (call.param("city").equals(rule.get("city"))) {
					// 按星期（周一为第一项）取今天、明天的限行尾号
					List<?> weekdays = (List<?>) rule.get("weekdays");
					int day = today().getDayOfWeek().getValue() - 1;
					value.put("citytype", 1);
					value.put("today", weekdays.get(day));
					value.put("tomorrow", weekdays.get((day + 1) % 7));
				}
			}
			return StandInServer.reply(1, "", value);
		});
		for (Map<String, Object> w : list("weather")) {
			StandInServer.route("m.weather.com.cn/data/" + w.get("cityid") + ".html", call -> weather(w));
		}
	}

	/** The weather service's answer for one city of the data: three days from today. */
	private static Object weather(Map<String, Object> w) {
		LocalDate d = today();
		Map<String, Object> info = new LinkedHashMap<String, Object>(w);
		info.put("date_y", d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日");
		info.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("weatherinfo", info);
		return reply;
	}
}
