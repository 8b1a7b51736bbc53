package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's introduction (m=business), its qualification page
 * (portal.example), its branch shops (m=baike, on api.example and www1.shop-api.example) and the
 * app's update server (appserver.example), from stubs/data/company.json; the update package is
 * the file of stubs/data that the update names.
 */
public final class Company {

	private static final String DOWNLOAD = "appserver.example/download/";

	public static void register() throws Exception {
		StandInServer.route("api.example/api.php?m=business&a=intro", call -> {
			Map<String, Object> c = first(StandInServer.rows(list("companies"), "baikeid", call.param("baikeid")));
			return c == null ? StandInServer.reply(0, "企业不存在", null) : StandInServer.reply(1, "", c);
		});
		StandInServer.route("portal.example/dataModuleApiByDocIden.do", call -> {
			Map<String, Object> d = first(StandInServer.rows(list("documents"), "dociden", call.param("dociden")));
			if (d == null) {
				throw new StandInServer.Fail(404, "no such document");
			}
			call.contentType = "text/html;charset=utf-8";
			return "<html><body><h1>" + d.get("title") + "</h1><p>" + d.get("content") + "</p></body></html>";
		});
		StandInServer.Route shops = call -> {
			// 电话咨询（PhoneBookData）的城市为“全部”时列出所有分店
			String city = call.param("city_name");
			List<Map<String, Object>> mine = StandInServer.rows(list("shops"), "baike_id", call.param("baike_id"));
			mine.removeIf(s -> !city.isEmpty() && !city.equals("全部") && !city.equals(s.get("city_name")));
			return StandInServer.reply(1, "", mine);
		};
		StandInServer.route("api.example/api.php?m=baike&a=get_shop_list", shops);
		StandInServer.route("www1.shop-api.example/api.php?m=baike&a=get_shop_list", shops);
		StandInServer.route("api.example/api.php?m=baike&a=get_shop_info", call -> {
			for (Map<String, Object> s : StandInServer.rows(list("shops"), "baike_id", call.param("baike_id"))) {
				if (s.get("id").equals(call.param("shop_id"))) {
					return StandInServer.reply(1, "", s);
				}
			}
			return StandInServer.reply(0, "分店不存在", null);
		});
		StandInServer.route("api.example/api.php?m=baike&a=get_shop_city_list", call -> {
			Map<Object, List<Map<String, Object>>> byCity = new LinkedHashMap<Object, List<Map<String, Object>>>();
			for (Map<String, Object> s : StandInServer.rows(list("shops"), "baike_id", call.param("baike_id"))) {
				byCity.computeIfAbsent(s.get("city_name"), k -> new ArrayList<Map<String, Object>>()).add(s);
			}
			List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
			for (Map.Entry<Object, List<Map<String, Object>>> e : byCity.entrySet()) {
				Map<String, Object> city = new LinkedHashMap<String, Object>();
				city.put("city_name", e.getKey());
				city.put("shops", e.getValue());
				cities.add(city);
			}
			return StandInServer.reply(1, "", cities);
		});
		StandInServer.route("appserver.example/appupdate.do", call -> {
			Map<String, Object> newest = null;
			for (Map<String, Object> u : StandInServer.rows(list("updates"), "packagename", call.param("packagename"))) {
				if (newest == null || ((Long) u.get("versionCode")) > (Long) newest.get("versionCode")) {
					newest = u;
				}
			}
			if (newest == null || (Long) newest.get("versionCode") <= call.intParam("versioncode", 0)) {
				return StandInServer.reply(0, "已是最新版本", null);
			}
			Map<String, Object> v = new LinkedHashMap<String, Object>();
			v.put("updateContent", newest.get("updateContent"));
			v.put("serverVersionName", newest.get("serverVersionName"));
			v.put("downloadURL", "http://" + DOWNLOAD + newest.get("file"));
			v.put("appName", newest.get("appName"));
			return StandInServer.reply(1, "", v);
		});
		for (Map<String, Object> u : list("updates")) {
			StandInServer.route(DOWNLOAD + u.get("file"), call -> {
				call.contentType = "application/vnd.android.package-archive";
				return Files.readAllBytes(new File("stubs/data", (String) u.get("file")).toPath());
			});
		}
	}

	/** A list of company.json. */
	private static List<Map<String, Object>> list(String name) throws Exception {
		return StandInServer.<Map<String, List<Map<String, Object>>>>data("company.json").get(name);
	}

	private static Map<String, Object> first(List<Map<String, Object>> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}
}
