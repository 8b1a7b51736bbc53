package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import standin.StandInServer.Call;

/**
 * Part of the stand-in server: the passport (passport.example, passport.portal.example: log in,
 * register, SMS codes, new password) with its users in stubs/data/passport.json, and the portal's
 * member card calls (www1.portal-api.example). Passwords are kept as the md5 that login sends; each
 * sign is checked with the key string that the app signs with. The SMS gateway is a plain stand-in:
 * it keeps each code it "sends", and tests read it through smsCode.
 */
public final class Passport {

	private static final String PORTAL = "www1.portal-api.example/api.php?m=";
	private static final long VALID_MINUTES = 30;
	private static final Random random = new Random();
	/** phone -> capchaType, code, time sent; removed once the code is used */
	private static final Map<String, Object[]> codes = new HashMap<String, Object[]>();
	/** phone -> the last code "sent" there */
	private static final Map<String, String> outbox = new HashMap<String, String>();

	public static void register() {
		StandInServer.route("passport.example/mobile/login.do", Passport::login);
		StandInServer.route("passport.example/mobile/registerAndLogin.do", Passport::registerAndLogin);
		StandInServer.route("passport.example/mobile/mobilecapcha.do", Passport::capcha);
		StandInServer.route("passport.portal.example/mobile/mobilecapcha.do", Passport::capcha);
		StandInServer.route("passport.portal.example/mobile/getPwd.do", Passport::getPwd);
		StandInServer.route(PORTAL + "baike&a=get_qiye_vip_type", Passport::vipType);
		StandInServer.route(PORTAL + "app_car&a=get_member_info", Passport::memberInfo);
		StandInServer.route(PORTAL + "app_car&a=apply_member", Passport::applyMember);
	}

	/** Tests: the last code that the SMS gateway "sent" to this phone, or null. */
	public static synchronized String smsCode(String phone) {
		return outbox.get(phone);
	}

	private static synchronized Object login(Call c) throws Exception {
		Map<String, Object> u = user(c.param("email"));
		if (u == null) {
			return StandInServer.reply(-3, "账号不存在", null);
		}
		if (!u.get("password").equals(c.param("password"))) {
			return StandInServer.reply(-2, "密码错误", null);
		}
		return loggedIn(u);
	}

	private static synchronized Object registerAndLogin(Call c) throws Exception {
		if (!signed(c, "PRIVATE_KEY_PLACEHOLDER", "email", "password", "nick", "id", "mobileType", "sourceId")) {
			return StandInServer.reply(-4, "签名错误", null);
		}
		String account = c.param("email");
		if (user(account) != null) {
			return StandInServer.reply(-1, "该账号已注册", null);
		}
		boolean phone = account.matches("1\\d{10}");
		if (phone && !takeCode(account, "Register", c.param("capcha"))) {
			return StandInServer.reply(-5, "验证码错误或已失效", null);
		}
		List<Map<String, Object>> users = list("users");
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("id", 501L + users.size());
		u.put("email", phone ? "" : account);
		u.put("phone", phone ? account : "");
		u.put("nick", c.param("nick"));
		u.put("password", StandInServer.md5(c.param("password")));
		u.put("iden", UUID.randomUUID().toString().substring(0, 11));
		users.add(u);
		return loggedIn(u);
	}

	private static synchronized Object capcha(Call c) throws Exception {
		if (!signed(c, "YOUR_PRIVATE_KEY", "capchaSource", "capchaType", "id", "mobileType", "phone", "sourceId")) {
			return StandInServer.reply(-4, "签名错误", null);
		}
		String phone = c.param("phone");
		String type = c.param("capchaType");
		if (type.equals("Register") && user(phone) != null) {
			return StandInServer.reply(-8, "该号码已注册", null);
		}
		if (type.equals("FindPassword") && user(phone) == null) {
			return StandInServer.reply(-9, "该号码尚未注册", null);
		}
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		codes.put(phone, new Object[] { type, code, System.currentTimeMillis() });
		outbox.put(phone, code);
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("nextGetTiming", 60);
		v.put("validMinutes", VALID_MINUTES);
		return StandInServer.reply(1, "验证码已发送", v);
	}

	private static synchronized Object getPwd(Call c) throws Exception {
		if (!signed(c, "YOUR_PRIVATE_KEY", "id", "mobileType", "password", "phone", "sourceId")) {
			return StandInServer.reply(-4, "签名错误", null);
		}
		Map<String, Object> u = user(c.param("phone"));
		if (u == null) {
			return StandInServer.reply(-9, "该号码尚未注册", null);
		}
		if (!takeCode(c.param("phone"), "FindPassword", c.param("capcha"))) {
			return StandInServer.reply(-5, "验证码错误或已失效", null);
		}
		u.put("password", StandInServer.md5(c.param("password")));
		return StandInServer.reply(1, "密码已重新设置", null);
	}

	private static synchronized Object vipType(Call c) throws Exception {
		for (Map<String, Object> t : StandInServer.rows(list("vipTypes"), "baike_id", c.param("baike_id"))) {
			Map<String, Object> v = new LinkedHashMap<String, Object>();
			v.put("type", t.get("type"));
			return StandInServer.reply(1, "", v);
		}
		return StandInServer.reply(0, "企业不存在", null);
	}

	private static synchronized Object memberInfo(Call c) throws Exception {
		return StandInServer.reply(1, "", member(c.param("baikeid"), c.param("userid")));
	}

	private static synchronized Object applyMember(Call c) throws Exception {
		String url = "http://" + c.host + c.path + "?m=app_car&a=apply_member&datatype=json&baikeid=" + c.param("baikeid")
				+ "&name=" + c.param("name") + "&userid=" + c.param("userid") + "&telephone=" + c.param("telephone")
				+ "&remark=" + c.param("remark") + "SIGN_SALT_PLACEHOLDER";
		if (!StandInServer.md5(url).equals(c.param("sign"))) {
			return StandInServer.reply(0, "签名错误", null);
		}
		Map<String, Object> m = member(c.param("baikeid"), c.param("userid"));
		if (m != null && !"0".equals(String.valueOf(m.get("status")))) {
			return StandInServer.reply(0, "您已申请过会员卡", null);
		}
		if (m == null) {
			m = new LinkedHashMap<String, Object>();
			m.put("baikeid", c.param("baikeid"));
			m.put("userid", c.param("userid"));
			list("members").add(m);
		}
		m.put("status", 3);
		m.put("name", c.param("name"));
		m.put("telephone", c.param("telephone"));
		m.put("remark", c.param("remark"));
		m.put("failreason", "");
		return StandInServer.reply(1, "申请已提交", null);
	}

	private static Map<String, Object> loggedIn(Map<String, Object> u) {
		u.put("hduser", UUID.randomUUID().toString().replace("-", ""));
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("hduser", u.get("hduser"));
		v.put("userId", String.valueOf(u.get("id")));
		v.put("userIden", u.get("iden"));
		v.put("userNick", u.get("nick"));
		return StandInServer.reply(1, "登录成功", v);
	}

	/** The user whose email or phone is this account. */
	private static Map<String, Object> user(String account) throws Exception {
		for (Map<String, Object> u : list("users")) {
			if (!account.isEmpty() && (account.equalsIgnoreCase((String) u.get("email")) || account.equals(u.get("phone")))) {
				return u;
			}
		}
		return null;
	}

	private static Map<String, Object> member(String baikeid, String userid) throws Exception {
		List<Map<String, Object>> m = StandInServer.rows(StandInServer.rows(list("members"), "baikeid", baikeid), "userid", userid);
		return m.isEmpty() ? null : m.get(0);
	}

	/** Uses up the code sent to this phone for this purpose, if it matches and is still valid. */
	private static boolean takeCode(String phone, String type, String code) {
		Object[] sent = codes.get(phone);
		if (sent == null || !sent[0].equals(type) || !sent[1].equals(code)
				|| System.currentTimeMillis() - (Long) sent[2] > VALID_MINUTES * 60000) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** The sign as LoginConstant.getSign makes it: md5 of url?k=v&...&privateKey=key. */
	private static boolean signed(Call c, String key, String... names) throws Exception {
		StringBuilder b = new StringBuilder("http://" + c.host + c.path + "?");
		for (String n : names) {
			b.append(n).append('=').append(c.param(n)).append('&');
		}
		return StandInServer.md5(b.append("privateKey=").append(key).toString()).equals(c.param("sign"));
	}

	private static List<Map<String, Object>> list(String name) throws Exception {
		Map<String, List<Map<String, Object>>> data = StandInServer.data("passport.json");
		return data.get(name);
	}
}
