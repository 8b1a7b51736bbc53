/*
 * Requests one shop by baike id and shop id and parses its "value" object with ShopData.readShop,
 * so the distance is worked out the same way as in the shop list.
 */
package com.vallavex.qiye.Module.BranchShop.Data;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分店详细：地址、营业时间、公交、特色与电话。请求失败时分店信息为null。
 */
public class ShopDetailData extends AbstractRequest {

	private BranchStoreInfo branchStoreInfo = null;

	public ShopDetailData(String baikeId, String shopId) {
		super(URL_BAIKE_INTEFACE + "?m=baike&a=get_shop_info&datatype=json&baike_id=" + baikeId
				+ "&shop_id=" + shopId);
	}

	public BranchStoreInfo getBranchStoreInfo() {
		return branchStoreInfo;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		// Reset first so a failed request leaves null rather than the previous shop; getJSONObject
		// throws when "value" is missing.
		branchStoreInfo = null;
		JSONObject json = readReply(str, "获取分店信息失败");
		branchStoreInfo = ShopData.readShop(json.getJSONObject("value"));
	}
}
