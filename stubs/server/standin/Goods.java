package standin;

import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's shop (www1.shop-api.example), its goods paged
 * from stubs/data/goods.json, and each one's page (item.php?id=).
 */
public final class Goods {

	public static void register() {
		StandInServer.route("www1.shop-api.example/api.php?m=app_product&a=list", call -> {
			List<Map<String, Object>> page = StandInServer.page(
					StandInServer.rows(StandInServer.data("goods.json"), "baikeid", call.param("baikeid")), call);
			return StandInServer.reply(1, page.isEmpty() ? "没有更多商品" : "", page);
		});
		StandInServer.route("www1.shop-api.example/item.php", call -> {
			for (Map<String, Object> g : StandInServer.<List<Map<String, Object>>>data("goods.json")) {
				if (call.param("id").equals(String.valueOf(g.get("id")))) {
					call.contentType = "text/html;charset=utf-8";
					return "<html><head><meta charset=\"utf-8\"><title>" + g.get("title") + "</title></head><body><h1>"
							+ g.get("title") + "</h1><img src=\"" + g.get("pic") + "\"><p>￥" + g.get("price") + "</p></body></html>";
				}
			}
			throw new StandInServer.Fail(404, "没有这件商品");
		});
	}
}
