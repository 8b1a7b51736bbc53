package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's service booking (api.example/api.php): booking
 * types and their tips, posting a booking and the booking history, from stubs/data/booking.json
 * (the shops are standin.Company's, in stubs/data/company.json); posted bookings are kept in that
 * data in memory.
 */
public final class Booking {

	private static final String API = "api.example/api.php?m=";

	public static void register() {
		StandInServer.route(API + "app_reserve&a=get_reserve_type", call -> {
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : StandInServer.rows(list("types"), "baikeid", call.param("baikeid"))) {
				Map<String, Object> type = new LinkedHashMap<String, Object>();
				type.put("id", t.get("id"));
				type.put("name", t.get("name"));
				types.add(type);
			}
			return StandInServer.reply(1, "", types);
		});
		StandInServer.route(API + "app_reserve&a=get_reserve_tips", call -> {
			List<Map<String, Object>> tips = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : StandInServer.rows(list("types"), "baikeid", call.param("baikeid"))) {
				Map<String, Object> tip = new LinkedHashMap<String, Object>();
				tip.put("name", t.get("name"));
				tip.put("tips", t.get("tips"));
				tips.add(tip);
			}
			return StandInServer.reply(1, "", tips);
		});
		StandInServer.route(API + "app_reserve&a=add_reserve", Booking::add);
		StandInServer.route(API + "baike&a=get_reserve_history", Booking::history);
	}

	/** An enterprise's bookings by one user (or, not logged in, one device), the newest first. */
	private static synchronized Object history(StandInServer.Call call) throws Exception {
		String user = call.param("userid");
		String key = user.isEmpty() ? "uuid" : "userid";
		String who = user.isEmpty() ? call.param("uuid") : user;
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		String baikeid = call.param("baikeid");
		for (Map<String, Object> b : StandInServer.rows(list("bookings"), "baikeid", baikeid)) {
			if (!who.isEmpty() && who.equals(b.get(key))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("shop_name", name("shops", baikeid, b.get("shop_id"), "shop_name"));
				row.put("time", b.get("time"));
				row.put("type", name("types", baikeid, b.get("type_id"), "name"));
				row.put("status", b.get("status"));
				row.put("remarks", b.get("remark"));
				mine.add(0, row);
			}
		}
		return StandInServer.reply(1, "", StandInServer.page(mine, call));
	}

	/** Checks and stores a posted booking; its time is kept to the second, as a database keeps it. */
	private static synchronized Object add(StandInServer.Call call) throws Exception {
		String baikeid = call.param("baikeid");
		if (StandInServer.rows(list("types"), "baikeid", baikeid).isEmpty()
				&& StandInServer.rows(list("shops"), "baike_id", baikeid).isEmpty()) {
			return StandInServer.reply(0, "企业不存在", null);
		}
		if (call.param("name").trim().isEmpty()) {
			return StandInServer.reply(0, "请填写姓名", null);
		}
		if (!call.param("telephone").matches("1\\d{10}")) {
			return StandInServer.reply(0, "手机号码格式不正确", null);
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
		in.setLenient(false);
		String time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(in.parse(call.param("time")));
		} catch (ParseException e) {
			return StandInServer.reply(0, "预约时间格式不正确", null);
		}
		if (!call.param("type_id").isEmpty() && name("types", baikeid, call.param("type_id"), "name") == null) {
			return StandInServer.reply(0, "预约类型不存在", null);
		}
		if (!call.param("shop_id").isEmpty() && name("shops", baikeid, call.param("shop_id"), "shop_name") == null) {
			return StandInServer.reply(0, "分店不存在", null);
		}
		List<Map<String, Object>> bookings = list("bookings");
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("id", (long) bookings.size() + 1);
		b.put("baikeid", Long.valueOf(baikeid));
		for (String k : new String[] { "userid", "uuid", "shop_id", "type_id", "name", "telephone", "remark" }) {
			b.put(k, call.param(k));
		}
		b.put("count", (long) Math.max(0, call.intParam("count", 0)));
		b.put("time", time);
		b.put("status", "待确认");
		bookings.add(b);
		return StandInServer.reply(1, "预约成功", null);
	}

	/** A list of booking.json, or the shops of company.json. */
	private static List<Map<String, Object>> list(String name) throws Exception {
		return StandInServer.<Map<String, List<Map<String, Object>>>>data(name.equals("shops") ? "company.json" : "booking.json").get(name);
	}

	/** The name of an enterprise's type or shop by its id, or null. */
	private static Object name(String list, String baikeId, Object id, String nameKey) throws Exception {
		for (Map<String, Object> row : StandInServer.rows(list(list), list.equals("shops") ? "baike_id" : "baikeid", baikeId)) {
			if (row.get("id").equals(id)) {
				return row.get(nameKey);
			}
		}
		return null;
	}
}
