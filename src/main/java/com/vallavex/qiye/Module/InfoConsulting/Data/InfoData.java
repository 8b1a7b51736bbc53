/*
 * Parses one page of articles from value.list into Article objects and keeps the raw reply text
 * for the screen. One object is reused across pages: setUrl clears both results, so the getters
 * return null until the new page has parsed.
 */
package com.vallavex.qiye.Module.InfoConsulting.Data;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.Article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一页栏目文章（地址由InfoDetailData.getSiteIntefaceURL(2, ...)给出，按start/limit分页）。
 * 返回内容原样保留，界面从中读取文章总数value.count。请求失败时文章列表与返回内容都为null。
 */
public class InfoData extends AbstractRequest {

	private ArrayList<Article> artList = null;
	private String jsonString = null;

	/**
	 * 同一请求对象翻页时重复使用：换地址时清掉上一页的结果
	 */
	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		artList = null;
		jsonString = null;
	}

	public ArrayList<Article> getArtList() {
		return artList;
	}

	public String getJsonString() {
		return jsonString;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		// Assigned before readReply runs, so it holds the text even when readReply throws.
		jsonString = str;
		JSONObject json = readReply(str, "获取文章列表失败");
		ArrayList<Article> list = new ArrayList<Article>();
		JSONObject value = json.optJSONObject("value");
		// A missing "value" or "list" gives an empty list.
		JSONArray array = value == null ? null : value.optJSONArray("list");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			Article art = new Article();
			// id is required; a missing one throws and leaves artList null.
			art.art_id = item.getInt("id");
			art.art_title = item.optString("title");
			art.art_summary = item.optString("summary");
			art.art_views = item.optInt("views");
			// 发布时间为秒数，没有时为null
			art.art_public_time = item.isNull("time") ? null : item.getString("time");
			art.art_small_image_url = item.optString("image");
			list.add(art);
		}
		artList = list;
	}
}
