package standin;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's content, from stubs/data/content.json: its offers
 * (api.example, m=app_promotion), article categories (m=category) and article lists (m=article),
 * and its site www1.vallavex.com: the article pages that the app shows in a WebView (a=view2) and
 * a front page that links them.
 */
public final class Content {

	public static void register() {
		StandInServer.route("api.example/api.php?m=app_promotion&a=get_image", call -> {
			// overdue=1 往期优惠（已过截止时间），否则最新优惠；page 从1开始，每页 count 条
			boolean overdue = call.intParam("overdue", 0) == 1;
			long now = System.currentTimeMillis() / 1000;
			List<Map<String, Object>> mine = StandInServer.rows(list("offers"), "baike_id", call.param("baikeid"));
			mine.removeIf(o -> (((Number) o.get("end")).longValue() < now) != overdue);
			return StandInServer.reply(1, "", StandInServer.page(mine, call));
		});
		StandInServer.route("api.example/api.php?m=category&a=list",
				call -> StandInServer.reply(1, "", StandInServer.rows(list("categories"), "baike_id", call.param("baike_id"))));
		StandInServer.route("api.example/api.php?m=article&a=list", call -> {
			// 没有 category_id 时列出企业的全部文章；count 为总数，list 为 start 起的 limit 条
			String category = call.param("category_id");
			List<Map<String, Object>> mine = StandInServer.rows(list("articles"), "baike_id", call.param("baike_id"));
			mine.removeIf(a -> !category.isEmpty() && !category.equals(String.valueOf(a.get("category_id"))));
			Map<String, Object> value = new LinkedHashMap<String, Object>();
			value.put("count", mine.size());
			value.put("list", StandInServer.page(mine, call.intParam("start", 0), call.intParam("limit", 10)));
			return StandInServer.reply(1, "", value);
		});
		StandInServer.route("www1.vallavex.com/api.php?m=article&a=view2", call -> {
			// 文章页（优惠按其 id 也在此显示）；页面把标题、摘要、域名、图片交给应用的 artShowAction
			Map<String, Object> art = null;
			for (String kind : new String[] { "articles", "offers" }) {
				for (Map<String, Object> a : list(kind)) {
					if (art == null && call.param("baike_id").equals(String.valueOf(a.get("baike_id")))
							&& call.param("article_id").equals(String.valueOf(a.get("id")))) {
						art = a;
					}
				}
			}
			if (art == null) {
				throw new StandInServer.Fail(404, "没有这篇文章");
			}
			String title = String.valueOf(art.get("title"));
			String summary = String.valueOf(art.containsKey("summary") ? art.get("summary") : art.get("content"));
			String img = String.valueOf(art.get("image"));
			call.contentType = "text/html;charset=utf-8";
			return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
					+ (img.isEmpty() ? "" : "<img src=\"" + img + "\" onclick=\"artShowAction.showImg(this.src)\">")
					+ "<p>" + art.get("content") + "</p><script>var a=window.artShowAction;if(a){a.getArticleTitle('"
					+ URLEncoder.encode(title, "UTF-8") + "');a.getArticleSummary('" + URLEncoder.encode(summary, "UTF-8")
					+ "');a.getArticleDomain('http://" + call.host + "/');a.getArticleImageUrl('" + img + "');}</script></body></html>";
		});
		StandInServer.route("www1.vallavex.com/", call -> {
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ul>");
			for (Map<String, Object> a : list("articles")) {
				page.append("<li><a href=\"/api.php?m=article&a=view2&baike_id=").append(a.get("baike_id")).append("&article_id=")
						.append(a.get("id")).append("\">").append(a.get("title")).append("</a></li>");
			}
			call.contentType = "text/html;charset=utf-8";
			return page.append("</ul></body></html>").toString();
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(String name) throws Exception {
		return (List<Map<String, Object>>) StandInServer.<Map<String, Object>>data("content.json").get(name);
	}
}
