/*
 * One paged request for promotions. The constructor builds the query from SPECIAL_OFFERS_URL, and
 * AbstractRequest runs it and hands the reply text to parseRemaingInfo, which fills
 * LstTuiguangData. setIsRefreshIndex is separate: it is a static flag kept in the shared config
 * for the home list.
 */
package com.vallavex.qiye.Module.SpecialOffers.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一页优惠活动（最新或往期，每页条数见SPECIAL_OFFERS_URL）。请求失败时列表为null，没有更多时为空列表。
 */
public class SpecialOffersData extends AbstractRequest {

	/**
	 * Stays null until a whole page parses. It is assigned only after every item is read, so a
	 * JSONException partway through leaves it null.
	 */
	public List<Article> LstTuiguangData = null;

	/**
	 * @param isNews true 最新优惠，false 往期优惠
	 * @param page 页码，从1开始
	 */
	public SpecialOffersData(Context context, boolean isNews, int page) {
		// overdue=0 selects current offers and 1 past ones. For example, isNews false and page 2
		// append "&overdue=1&page=2".
		super(SPECIAL_OFFERS_URL + "&overdue=" + (isNews ? 0 : 1) + "&page=" + page);
	}

	/**
	 * 记下首页（最新优惠）是否需要刷新，存入配置
	 */
	public static void setIsRefreshIndex(boolean isRefresh, Context context) {
		// Stored as the text "true" or "false" under IS_REFRESH_INDEX_KEY, since the config holds
		// strings.
		CommonTool.setGlobal(Constant.SHARED_CONFIG, Constant.IS_REFRESH_INDEX_KEY,
				String.valueOf(isRefresh), context);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取优惠信息失败");
		List<Article> list = new ArrayList<Article>();
		JSONArray array = json.optJSONArray("value");
		// A missing or non-array "value" gives an empty list rather than null, which is how
		// running out of pages shows up.
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			Article art = new Article();
			// id and time are read with getInt and getString, so an item lacking either throws and
			// fails the whole page. The other fields fall back to empty text or 0.
			art.art_id = item.getInt("id");
			art.art_title = item.optString("title");
			art.art_content = item.optString("content");
			art.art_views = item.optInt("views");
			// 发布时间（秒）列表必须显示
			art.art_public_time = item.getString("time");
			art.art_image_url = item.optString("image");
			art.type = item.optInt("type");
			art.advertise_url = item.optString("url");
			list.add(art);
		}
		LstTuiguangData = list;
	}
}
