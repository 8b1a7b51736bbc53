package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the promotion server (api.promo-service.example, m=app_promotion
 * a=get_msg) that the promotion service polls, answering the enterprise's messages from
 * stubs/data/promotion.json; a message with a userid goes to that logged-in user only.
 */
public final class Promotion {

	public static void register() {
		StandInServer.route("api.promo-service.example/api.php?m=app_promotion&a=get_msg", call -> {
			List<Map<String, Object>> messages = StandInServer.data("promotion.json");
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : messages) {
				if (call.param("baikeid").equals(String.valueOf(m.get("baikeid")))
						&& (m.get("userid") == null || call.param("userid").equals(m.get("userid")))) {
					mine.add(m);
				}
			}
			return StandInServer.reply(1, "", mine);
		});
	}
}
