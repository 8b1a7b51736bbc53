/*
 * Maps an interface type code to its base URL in DataProcessor and joins the caller's query after
 * an "&", not a "?".
 */
package com.vallavex.qiye.Module.Common.Data;

import com.vallavex.qiye.Base.DataProcessor;

/**
 * 百科站点接口地址
 */
public class InfoDetailData {

	/**
	 * 由接口类型和参数得到接口地址
	 * 
	 * @param type
	 *            1 栏目列表，2 某栏目下文章列表，3 文章详细
	 * @param params
	 *            查询参数，如"category_id=5&baike_id=1001&start=0&limit=10"
	 * @return 接口地址，未知类型时为null
	 */
	public static String getSiteIntefaceURL(int type, String params) {
		String url;
		switch (type) {
		case 1:
			url = DataProcessor.URL_CATIGORY_LIST_INTEFACE;
			break;
		case 2:
			url = DataProcessor.URL_CATIGORY_ARTICLE_LIST_INTEFACE;
			break;
		case 3:
			url = DataProcessor.URL_ARTICLE_VIEW_INTEFACE;
			break;
		default:
			return null;
		}
		// For example, type 2 with "start=0&limit=10" gives URL_CATIGORY_ARTICLE_LIST_INTEFACE +
		// "&start=0&limit=10".
		return url + "&" + params;
	}
}
