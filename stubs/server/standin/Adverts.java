package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's advertisements (api.example, m=app_adv),
 * from stubs/data/adverts.json.
 */
public final class Adverts {

	public static void register() {
		StandInServer.route("api.example/api.php?m=app_adv&a=list", call -> {
			List<Map<String, Object>> adverts = StandInServer.data("adverts.json");
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : adverts) {
				if (call.param("baike_id").equals(String.valueOf(a.get("baike_id")))) {
					mine.add(a);
				}
			}
			return StandInServer.reply(1, "", mine);
		});
	}
}
