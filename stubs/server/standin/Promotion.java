package standin;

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
			List<Map<String, Object>> mine = StandInServer.rows(StandInServer.data("promotion.json"), "baikeid", call.param("baikeid"));
			mine.removeIf(m -> m.get("userid") != null && !call.param("userid").equals(m.get("userid")));
			return StandInServer.reply(1, "", mine);
		});
	}
}
