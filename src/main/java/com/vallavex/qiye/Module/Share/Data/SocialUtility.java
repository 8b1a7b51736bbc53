/*
 * Passes the login, global-value, UUID and network checks through to CommonTool, and holds the
 * HTTP helpers the share module uses. params, tencent and renren build ordered parameter maps, and
 * get and post send them over HttpURLConnection. read returns the body as UTF-8 text even for
 * error statuses. send combines post with the callback for the follow requests.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

import com.vallavex.qiye.Base.Utils.CommonTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** 分享模块的工具：用户信息取自CommonTool，另有请求各平台接口的方法 */
public class SocialUtility {

	public static boolean isLogin(Context c) {
		return CommonTool.isLogin(c);
	}

	public static String getGlobal(String type, String key, Context context) {
		return CommonTool.getGlobal(type, key, context);
	}

	public static String getUUID(Context c) {
		return CommonTool.getUUID(c);
	}

	public static boolean checkNetWorkStatus(Context context, int requestCode) {
		return CommonTool.checkNetWorkStatus(context, requestCode);
	}

	/** 依次给出的键和值，值为null的略去 */
	static Map<String, String> params(String... kv) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// kv is read as key-value pairs, so its length must be even, or kv[i + 1] throws; for
		// example ("a","1","b",null) gives {a=1}.
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null)
				map.put(kv[i], kv[i + 1]);
		return map;
	}

	/** 腾讯微博OAuth 2.0接口的公共参数 */
	static Map<String, String> tencent(String token, String openid, String... kv) {
		// Common fields come first, then the call's own, and a repeated key in kv overwrites the
		// common value; a null openid is dropped.
		Map<String, String> map = params("format", "json", "oauth_consumer_key",
				ModuleAuthorize.TENCENT_APP_KEY, "access_token", token, "openid", openid,
				"clientip", CommonTool.getIp(), "oauth_version", "2.a", "scope", "all");
		map.putAll(params(kv));
		return map;
	}

	/** 人人网REST接口的参数，sig为按键排序的“键=值”连起来加上secret后的MD5 */
	static Map<String, String> renren(String token, String... kv) {
		// The TreeMap keeps keys sorted, so the signature string is built in key order.
		Map<String, String> map = new TreeMap<String, String>(params("v", "1.0", "format", "JSON",
				"access_token", token));
		map.putAll(params(kv));
		StringBuilder sb = new StringBuilder();
		// For example, {a=1, b=2} gives "a=1b=2" before the secret is appended; sig is added
		// afterwards and is not part of that string.
		for (Map.Entry<String, String> e : map.entrySet())
			sb.append(e.getKey()).append('=').append(e.getValue());
		map.put("sig", CommonTool.getMD5Str(sb + ModuleAuthorize.RENREN_SECRET));
		return map;
	}

	/** 以表单POST请求接口，把平台的返回交给回调；网络出错时报告失败 */
	static void send(SocialBaseActivity.WeiboCallback callback, int type, String url,
			Map<String, String> params) {
		try {
			callback.onReadData(post(url, params, null, null), type);
		} catch (IOException e) {
			callback.onIOException(e);
			// The exception message becomes the hint in the failed follow result.
			callback.onCompleteUI(ShareListData.result(type, false, e.getMessage()));
		}
	}

	/** GET请求，返回平台的内容（出错时平台返回的内容也一样交回） */
	static String get(String url, Map<String, String> params) throws IOException {
		return read(open(url + "?" + encode(params)));
	}

	/** POST请求：file为null时提交表单，否则以multipart/form-data上传，fileKey为文件的字段名 */
	static String post(String url, Map<String, String> params, String fileKey, String file)
			throws IOException {
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		// Taking the boundary from the current time makes it unlikely to match any text in the
		// body.
		String boundary = "----share" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", file == null ? "application/x-www-form-urlencoded"
				: "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		if (file == null) {
			out.write(encode(params).getBytes("UTF-8"));
		} else {
			StringBuilder sb = new StringBuilder();
			// Each text field becomes its own part, written raw in UTF-8, ahead of the single file
			// part.
			for (Map.Entry<String, String> e : params.entrySet())
				sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n");
			// The content type depends only on the file name ending: names ending in png get
			// image/png, and all others get image/jpeg.
			sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + new File(file).getName() + "\"\r\nContent-Type: "
					+ (file.endsWith("png") ? "image/png" : "image/jpeg") + "\r\n\r\n");
			out.write(sb.toString().getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			// The closing boundary with trailing -- ends the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connections wait at most 10 seconds to connect and 30 seconds for each read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Only values are URL-encoded, not keys; the first pair gets no leading &.
		for (Map.Entry<String, String> e : params.entrySet())
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// Statuses of 400 and above read the error stream, so a platform's error JSON reaches
			// the caller as a normal return value; only a missing stream throws.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + conn.getResponseCode());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on success and when an exception is thrown.
			conn.disconnect();
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4096-byte chunks until the end of the stream; neither stream is closed here.
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
	}
}
