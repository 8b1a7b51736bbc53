package standin;

/**
 * Part of the stand-in server: the enterprise's advertisements (api.example, m=app_adv),
 * from stubs/data/adverts.json.
 */
public final class Adverts {

	public static void register() {
		StandInServer.route("api.example/api.php?m=app_adv&a=list", call -> StandInServer.reply(1, "",
				StandInServer.rows(StandInServer.data("adverts.json"), "baike_id", call.param("baike_id"))));
	}
}
