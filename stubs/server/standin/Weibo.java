package standin;

import java.nio.charset.StandardCharsets;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in server: stands in for the four weibo platforms that the app shares to, Sina
 * (api.weibo.com, upload.api.weibo.com), Renren (graph.renren.com, api.renren.com), Tencent
 * (open.t.qq.com) and NetEase (api.t.163.com). Each OAuth authorize page is a plain sign-in page;
 * signed in, it sends the browser on to the app's registered redirect_uri with a new token in the
 * fragment. The profile, status, picture and follow calls check the token (and Renren's sig), keep
 * what is posted and followed with the account in stubs/data/weibo.json, and answer in each
 * platform's own reply shape.
 */
public final class Weibo {

	private static final SecureRandom random = new SecureRandom();
	private static final AtomicLong lastId = new AtomicLong(3500000000L);

	public static void register() {
		signIn("sina", "api.weibo.com/oauth2/authorize");
		signIn("renren", "graph.renren.com/oauth/authorize");
		signIn("tencent", "open.t.qq.com/cgi-bin/oauth2/authorize");
		signIn("wangyi", "api.t.163.com/oauth2/authorize");

		// Sina: errors are {"error":…,"error_code":…}
		StandInServer.route("api.weibo.com/2/users/show.json", c -> {
			Map<String, Object> me = holder(c, "sina");
			if (me == null)
				return sinaError(21332, "invalid_access_token");
			Map<String, Object> u = c.params.containsKey("screen_name") ? find("sina", "name", c.param("screen_name"))
					: find("sina", "id", c.param("uid"));
			return u == null ? sinaError(20003, "User does not exists!") : user(u, "screen_name");
		});
		StandInServer.Route sinaPost = c -> {
			byte[] pic = parts(c).get("pic");
			Map<String, Object> me = holder(c, "sina");
			if (me == null)
				return sinaError(21332, "invalid_access_token");
			if (c.path.endsWith("upload.json") && pic == null)
				return sinaError(10016, "miss required parameter (pic)");
			String refused = refuse(me, c.param("status"));
			if (refused != null)
				return sinaError(refused.startsWith("repeat") ? 20019 : 20012, refused);
			Map<String, Object> s = post(me, c.param("status"), pic == null ? null : pic.length);
			s.put("user", user(me, "screen_name"));
			return s;
		};
		StandInServer.route("api.weibo.com/2/statuses/update.json", sinaPost);
		StandInServer.route("upload.api.weibo.com/2/statuses/upload.json", sinaPost);
		StandInServer.route("api.weibo.com/2/friendships/create.json", c -> {
			Map<String, Object> me = holder(c, "sina");
			if (me == null)
				return sinaError(21332, "invalid_access_token");
			Map<String, Object> u = find("sina", "name", c.param("screen_name"));
			if (u == null)
				return sinaError(20003, "User does not exists!");
			return follow(me, u) ? user(u, "screen_name") : sinaError(20506, "Already followed");
		});

		// Renren: one REST address, the call named by method; errors are {"error_code":…,"error_msg":…}
		StandInServer.route("api.renren.com/restserver.do", c -> {
			byte[] pic = parts(c).get("upload");
			Map<String, Object> me = holder(c, "renren");
			if (!c.param("sig").equals(sig(c.params, (String) platform("renren").get("secret"))))
				return renrenError(104, "Incorrect signature");
			if (me == null)
				return renrenError(2002, "session key invalid");
			String method = c.param("method");
			if (method.equals("users.getInfo")) {
				Map<String, Object> u = new LinkedHashMap<String, Object>();
				u.put("uid", Long.parseLong((String) me.get("id")));
				u.put("name", me.get("name"));
				List<Object> users = new ArrayList<Object>();
				users.add(u);
				return users;
			}
			String text = c.param(method.equals("photos.upload") ? "caption" : "status");
			if (method.equals("photos.upload") && pic == null)
				return renrenError(20001, "photo is required");
			if (!method.equals("photos.upload") && !method.equals("status.set"))
				return renrenError(3, "Unknown method");
			String refused = refuse(me, text);
			if (refused != null)
				return renrenError(10, refused);
			Map<String, Object> s = post(me, text, pic == null ? null : pic.length);
			if (pic != null) {
				Map<String, Object> photo = new LinkedHashMap<String, Object>();
				photo.put("pid", s.get("id"));
				photo.put("caption", text);
				return photo;
			}
			return answer("result", 1);
		});

		// Tencent: ret 0 is success, otherwise errcode and msg tell why
		StandInServer.route("open.t.qq.com/api/user/info", c -> {
			Map<String, Object> me = tencentHolder(c);
			if (me == null)
				return tencent(3, "check sign error", null);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("name", me.get("name"));
			data.put("nick", me.get("nick"));
			data.put("openid", me.get("id"));
			return tencent(0, "ok", data);
		});
		StandInServer.Route tencentPost = c -> {
			Map<String, Object> me = tencentHolder(c);
			if (me == null)
				return tencent(3, "check sign error", null);
			if (c.path.endsWith("add_pic_url") && !c.param("pic_url").startsWith("http"))
				return tencent(1, "pic_url error", null);
			String refused = refuse(me, c.param("content"));
			if (refused != null)
				return tencent(4, refused, null);
			Map<String, Object> s = post(me, c.param("content"), c.params.get("pic_url"));
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", String.valueOf(s.get("id")));
			data.put("time", System.currentTimeMillis() / 1000);
			return tencent(0, "ok", data);
		};
		StandInServer.route("open.t.qq.com/api/t/add", tencentPost);
		StandInServer.route("open.t.qq.com/api/t/add_pic_url", tencentPost);
		StandInServer.route("open.t.qq.com/api/friends/add", c -> {
			Map<String, Object> me = tencentHolder(c);
			if (me == null)
				return tencent(3, "check sign error", null);
			Map<String, Object> u = find("tencent", "name", c.param("name"));
			if (u == null)
				return tencent(1, "user not exist", null);
			return follow(me, u) ? tencent(0, "ok", null) : tencent(4, "already followed", null);
		});

		// NetEase: like Sina; a picture is uploaded first and its address posted with the text
		StandInServer.route("api.t.163.com/users/show.json", c -> {
			Map<String, Object> me = holder(c, "wangyi");
			return me == null ? sinaError(401, "invalid access token") : user(me, "screen_name");
		});
		StandInServer.route("api.t.163.com/statuses/upload.json", c -> {
			byte[] pic = parts(c).get("pic");
			if (holder(c, "wangyi") == null)
				return sinaError(401, "invalid access token");
			if (pic == null)
				return sinaError(400, "pic is required");
			List<Object> photos = list(StandInServer.<Map<String, Object>>data("weibo.json"), "photos");
			photos.add(pic);
			return answer("upload_image_url", "http://api.t.163.com/photo?id=" + photos.size());
		});
		StandInServer.route("api.t.163.com/photo", c -> {
			List<Object> photos = list(StandInServer.<Map<String, Object>>data("weibo.json"), "photos");
			int id = c.intParam("id", 0);
			if (id < 1 || id > photos.size())
				throw new StandInServer.Fail(404, "no such photo");
			c.contentType = "image/png";
			return photos.get(id - 1);
		});
		StandInServer.route("api.t.163.com/statuses/update.json", c -> {
			Map<String, Object> me = holder(c, "wangyi");
			if (me == null)
				return sinaError(401, "invalid access token");
			String refused = refuse(me, c.param("status"));
			if (refused != null)
				return sinaError(400, refused);
			Map<String, Object> s = post(me, c.param("status"), null);
			s.put("user", user(me, "screen_name"));
			return s;
		});
		StandInServer.route("api.t.163.com/friendships/create.json", c -> {
			Map<String, Object> me = holder(c, "wangyi");
			if (me == null)
				return sinaError(401, "invalid access token");
			Map<String, Object> u = find("wangyi", "name", c.param("screen_name"));
			if (u == null)
				return sinaError(404, "user not found");
			return follow(me, u) ? user(u, "screen_name") : sinaError(403, "already followed");
		});
	}

	/**
	 * The OAuth page: a plain sign-in form; with the right user name and password it issues a token
	 * and sends the browser on to redirect_uri#access_token=…&expires_in=… (plus uid for Sina,
	 * openid for Tencent; Renren's token is URL-encoded as it holds a '|').
	 */
	private static void signIn(String plat, String key) {
		StandInServer.route(key, c -> {
			Map<String, Object> p = platform(plat);
			c.contentType = "text/html;charset=utf-8";
			if (!c.param("client_id").equals(p.get("client_id")) || !c.param("redirect_uri").equals(p.get("redirect_uri"))
					|| !c.param("response_type").equals("token"))
				return "<html><body>应用未登记或回调地址不符</body></html>";
			Map<String, Object> u = find(plat, "name", c.param("user"));
			if (u == null || !c.param("password").equals(u.get("password")))
				return "<html><body><form method=\"post\">" + (c.params.containsKey("user") ? "用户名或密码错误<br>" : "")
						+ "帐号 <input name=\"user\"><br>密码 <input name=\"password\" type=\"password\"><br>"
						+ "<input type=\"submit\" value=\"登录并授权\"></form></body></html>";
			long life = ((Number) p.get("expires_in")).longValue();
			String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			if (plat.equals("renren"))
				token = p.get("app_id") + "|" + token + "-" + u.get("id");
			Map<String, Object> grant = new LinkedHashMap<String, Object>();
			grant.put("platform", plat);
			grant.put("user", u.get("id"));
			grant.put("until", System.currentTimeMillis() + life * 1000);
			tokens().put(token, grant);
			String to = p.get("redirect_uri") + "#access_token=" + URLEncoder.encode(token, "UTF-8") + "&expires_in=" + life
					+ (plat.equals("sina") ? "&uid=" + u.get("id") : plat.equals("tencent") ? "&openid=" + u.get("id") : "");
			return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body>授权成功，正在返回应用</body></html>";
		});
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>> tokens() throws Exception {
		return (Map<String, Map<String, Object>>) StandInServer.<Map<String, Object>>data("weibo.json").get("tokens");
	}

	private static Map<String, Object> platform(String plat) throws Exception {
		return StandInServer.<Map<String, Map<String, Object>>>data("weibo.json").get(plat);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> find(String plat, String field, String value) throws Exception {
		for (Object u : (List<Object>) platform(plat).get("users"))
			if (value.equals(((Map<String, Object>) u).get(field)))
				return (Map<String, Object>) u;
		return null;
	}

	/** The account whose token the call carries, or null when the token is unknown or expired. */
	private static Map<String, Object> holder(StandInServer.Call c, String plat) throws Exception {
		Map<String, Object> grant = tokens().get(c.param("access_token"));
		if (grant == null || !plat.equals(grant.get("platform"))
				|| ((Number) grant.get("until")).longValue() < System.currentTimeMillis())
			return null;
		return find(plat, "id", (String) grant.get("user"));
	}

	/** Tencent's calls also carry the app key and the user's openid. */
	private static Map<String, Object> tencentHolder(StandInServer.Call c) throws Exception {
		Map<String, Object> me = holder(c, "tencent");
		return me != null && c.param("openid").equals(me.get("id"))
				&& c.param("oauth_consumer_key").equals(platform("tencent").get("client_id")) ? me : null;
	}

	/** Why a platform turns a post down: empty, over 140 characters, or the same as an earlier one. */
	private static String refuse(Map<String, Object> me, String text) {
		if (text.trim().isEmpty())
			return "content is empty";
		if (text.length() > 140)
			return "Text too long, please input text less than 140 characters!";
		for (Object s : list(me, "statuses"))
			if (text.equals(((Map<?, ?>) s).get("text")))
				return "repeat content!";
		return null;
	}

	private static Map<String, Object> post(Map<String, Object> me, String text, Object pic) {
		List<Object> statuses = list(me, "statuses");
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", lastId.incrementAndGet());
		s.put("text", text);
		if (pic != null)
			s.put("pic", pic);
		statuses.add(s);
		return new LinkedHashMap<String, Object>(s);
	}

	private static boolean follow(Map<String, Object> me, Map<String, Object> u) {
		List<Object> following = list(me, "following");
		if (following.contains(u.get("id")))
			return false;
		following.add(u.get("id"));
		return true;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> m, String key) {
		Object l = m.get(key);
		if (l == null)
			m.put(key, l = new ArrayList<Object>());
		return (List<Object>) l;
	}

	private static Map<String, Object> user(Map<String, Object> u, String nameKey) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", u.get("id"));
		m.put(nameKey, u.get("name"));
		m.put("name", u.get("name"));
		return m;
	}

	private static Map<String, Object> answer(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}

	private static Map<String, Object> sinaError(int code, String error) {
		Map<String, Object> m = answer("error", error);
		m.put("error_code", code);
		return m;
	}

	private static Map<String, Object> renrenError(int code, String msg) {
		Map<String, Object> m = answer("error_code", code);
		m.put("error_msg", msg);
		return m;
	}

	private static Map<String, Object> tencent(int ret, String msg, Object data) {
		Map<String, Object> m = answer("ret", ret);
		m.put("errcode", ret);
		m.put("msg", msg);
		if (data != null)
			m.put("data", data);
		return m;
	}

	/** Renren's sig: MD5 of the parameters other than sig, sorted, as k=v run together, plus the secret. */
	private static String sig(Map<String, String> params, String secret) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet())
			if (!e.getKey().equals("sig"))
				sb.append(e.getKey()).append('=').append(e.getValue());
		return StandInServer.md5(sb + secret);
	}

	/**
	 * A multipart/form-data body: its text fields join the call's parameters, its files come back
	 * by field name.
	 */
	private static Map<String, byte[]> parts(StandInServer.Call c) {
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		if (c.bodyType == null || !c.bodyType.startsWith("multipart/form-data"))
			return files;
		String boundary = "--" + c.bodyType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String body = new String(c.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename="))
				files.put(name, value);
			else
				c.params.put(name, new String(value, StandardCharsets.UTF_8));
		}
		return files;
	}
}
