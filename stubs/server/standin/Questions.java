package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the enterprise's questions and answers (api.example, m=ask), from
 * stubs/data/questions.json. Questions asked and answers given are signed by the app, checked here
 * and kept in memory.
 */
public final class Questions {

	/** The key string that the app appends to what it signs (Constant.INTERFACE_PRIVATE_KEY). */
	private static final String KEY = "YOUR_INTERFACE_PRIVATE_KEY";

	public static void register() {
		String api = "api.example/api.php?m=ask&a=";
		StandInServer.route(api + "question_list", call -> {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			synchronized (all()) {
				for (Map<String, Object> q : StandInServer.rows(all(), "baikeid", call.param("baikeid"))) {
					mine.add(shown(q));
				}
			}
			// 最新的在前
			mine.sort((a, b) -> {
				int c = String.valueOf(b.get("question_time")).compareTo(String.valueOf(a.get("question_time")));
				return c != 0 ? c : Long.compare(((Number) b.get("id")).longValue(), ((Number) a.get("id")).longValue());
			});
			return StandInServer.reply(1, "", StandInServer.page(mine, call));
		});
		StandInServer.route(api + "add_question", call -> {
			String content = call.param("content");
			if (content.trim().isEmpty() || !signed(call, "baikeid", "baikename", "content")) {
				return StandInServer.reply(0, "签名错误", null);
			}
			Map<String, Object> q = new LinkedHashMap<String, Object>();
			synchronized (all()) {
				long id = 0;
				for (Map<String, Object> o : all()) {
					id = Math.max(id, ((Number) o.get("id")).longValue());
				}
				q.put("id", id + 1);
				q.put("baikeid", call.param("baikeid"));
				q.put("usernick", "网友");
				q.put("question", content);
				q.put("question_time", now());
				q.put("referer", "Android客户端");
				q.put("isedit", "0");
				q.put("answers", new ArrayList<Object>());
				all().add(q);
			}
			return StandInServer.reply(1, "提问成功，请等待回复", null);
		});
		StandInServer.route(api + "qa_info", call -> {
			Map<String, Object> q = find(call);
			if (q == null) {
				return StandInServer.reply(0, "问题不存在", null);
			}
			Map<String, Object> value = new LinkedHashMap<String, Object>();
			value.put("question", shown(q));
			value.put("answers", answers(q, call));
			return StandInServer.reply(1, "", value);
		});
		StandInServer.route(api + "answered_list", call -> {
			Map<String, Object> q = find(call);
			return q == null ? StandInServer.reply(0, "问题不存在", null) : StandInServer.reply(1, "", answers(q, call));
		});
		StandInServer.route(api + "add_answer", call -> {
			String content = call.param("content");
			if (content.trim().isEmpty() || !signed(call, "question_id", "content")) {
				return StandInServer.reply(0, "签名错误", null);
			}
			Map<String, Object> q = find(call);
			if (q == null) {
				return StandInServer.reply(0, "问题不存在", null);
			}
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("answer_nick", "网友");
			a.put("answer", content);
			a.put("answer_time", now());
			a.put("referer", "Android客户端");
			a.put("isedit", "0");
			synchronized (all()) {
				answerList(q).add(a);
			}
			return StandInServer.reply(1, "回复成功", null);
		});
	}

	private static List<Map<String, Object>> all() throws Exception {
		return StandInServer.data("questions.json");
	}

	@SuppressWarnings("unchecked")
	private static List<Object> answerList(Map<String, Object> q) {
		return (List<Object>) q.get("answers");
	}

	/** The question as the app reads it: without its enterprise and answers, with their count. */
	private static Map<String, Object> shown(Map<String, Object> q) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(q);
		m.remove("baikeid");
		m.remove("answers");
		m.put("reply_total", answerList(q).size());
		return m;
	}

	private static Map<String, Object> find(StandInServer.Call call) throws Exception {
		synchronized (all()) {
			for (Map<String, Object> q : all()) {
				if (call.param("question_id").equals(String.valueOf(q.get("id")))) {
					return q;
				}
			}
		}
		return null;
	}

	private static List<Object> answers(Map<String, Object> q, StandInServer.Call call) throws Exception {
		synchronized (all()) {
			return new ArrayList<Object>(StandInServer.page(answerList(q), call));
		}
	}

	/** The app's sign: MD5 of the call's URL with the named values appended in order, then the key. */
	private static boolean signed(StandInServer.Call call, String... names) throws Exception {
		StringBuilder s = new StringBuilder("http://" + call.host + call.path + "?m=ask&a=" + call.param("a") + "&datatype=json");
		for (String name : names) {
			s.append('&').append(name).append('=').append(call.param(name));
		}
		return StandInServer.md5(s + KEY).equals(call.param("sign"));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
