/*
 * Requests one page of a company's goods list from the shop API and turns the JSON reply into
 * GoodsInfo objects. The constructor fixes page, page size and company id in the query string.
 * parseRemaingInfo then reads the same reply text twice: once into goodsData and once into a
 * status and message pair. goodsData starts as an empty list, so a caller that reads it before
 * parsing sees no goods rather than null.
 */
package com.vallavex.qiye.Module.EC.Data;

import android.content.Context;
import android.text.TextUtils;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.CommitModel;
import com.vallavex.qiye.Base.Model.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECGoodListData extends AbstractRequest {

	public List<GoodsInfo> goodsData;
	private CommitModel commintReturnString;
	Context context;

	public ECGoodListData(Context ctx, int pageNow, int pagePerCount, int baikeId) {

		// For example, page 2 with 10 per page and id 5 ends the query with
		// &baikeid=5&count=10&page=2.
		super("http://www1.shop-api.example/api.php?m=app_product&a=list&datatype=json"
				+ "&baikeid=" + baikeId
				+ "&count=" + pagePerCount
				+ "&page=" + pageNow);

		goodsData = new ArrayList<GoodsInfo>();

		context = ctx;
	}

	/**
	 * 处理得到返回内容中除了isSuccess以外的字段处理（如错误码、错误信息）
	 * 
	 * @param strResult
	 */
	protected void parseRemaingInfo(String strResult) throws ErrorMsg,
			JSONException {

		goodsData = getGoodsListData(strResult);
		commintReturnString = getCommitReturnString(strResult);

	}

	/**
	 * 获取返回的状态值
	 * 
	 * @param strRet
	 */
	private CommitModel getCommitReturnString(String strRet) {
		CommitModel returnString = new CommitModel();
		try {
			JSONObject jsonobjSaveNoLogin = new JSONObject(strRet);
			if (jsonobjSaveNoLogin != null
					&& jsonobjSaveNoLogin.isNull("status") == false) {
				returnString.strMsg = jsonobjSaveNoLogin.getString("msg");
				returnString.status = jsonobjSaveNoLogin.getInt("status");
			}
		} catch (JSONException e) {
			// The result is null when the reply is not a JSON object or has a status but no msg; a
			// reply with no status at all returns a model left at its defaults.
			returnString = null;
		}
		return returnString;
	}

	/**
	 * 解析商品列表
	 * 
	 * @param jsonGoodsListData
	 * @return 商品列表，解析出错时为null
	 */
	private List<GoodsInfo> getGoodsListData(String jsonGoodsListData) {

		List<GoodsInfo> lstGoods = new ArrayList<GoodsInfo>();
		int i = 0;

		try {

			JSONObject jsonGoodsListObj = new JSONObject(jsonGoodsListData);
			if (jsonGoodsListObj != null
					&& jsonGoodsListObj.isNull("status") == false) {

				int status = jsonGoodsListObj.getInt("status");
				// Any status other than 1, or a missing value, gives an empty list rather than
				// null.
				if (status == 1 && !jsonGoodsListObj.isNull("value")) {

					// 取商品列表
					JSONArray jaGoodsList = jsonGoodsListObj
							.getJSONArray("value");
					i = (jaGoodsList == null ? 0 : jaGoodsList.length());

					// 循环处理
					if (i > 0) {

						for (int index = 0; index < i; index++) {

							JSONObject jsonGoodInfo = jaGoodsList
									.getJSONObject(index);
							if (jsonGoodInfo != null) {
								GoodsInfo gi = new GoodsInfo();
								// If a single item lacks id, title, pic, price or url, this
								// throws, and the catch below discards the whole list, not just
								// that item.
								gi.id = jsonGoodInfo.getInt("id");
								gi.title = jsonGoodInfo.getString("title");
								gi.picurl = jsonGoodInfo.getString("pic");
								gi.price = jsonGoodInfo.getDouble("price");
								gi.ecurl= jsonGoodInfo.getString("url");
								// Turns HTML-escaped ampersands into plain ones in every
								// occurrence, e.g. "p.php?a=1&amp;b=2" becomes "p.php?a=1&b=2".
								// The test only matches from index 1 on.
								if (TextUtils.indexOf(gi.ecurl, "&amp;") > 0){
		                      		gi.ecurl = gi.ecurl.replace("&amp;", "&");
		                      	}
								lstGoods.add(gi);
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			// Null, not an empty list, marks a parse failure; the list screen tells the two apart
			// to choose its message.
			lstGoods = null;
		}

		return lstGoods;
	}

}
