/*
 * Parses the advertise response body into Recommend items holding a title, an image and a link.
 * The base request calls parseRemaingInfo, which fills the public recommends field that callers
 * read afterwards.
 */
package com.vallavex.qiye.Module.Index.Data;

import android.text.TextUtils;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Json;
import com.vallavex.qiye.Base.Model.Recommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecommendRequest extends AbstractRequest {

	/**
	 * Null until a response with status 1 is parsed; then a new list, empty if value had no
	 * entries. An empty body or any other status leaves it unchanged.
	 */
	public List<Recommend> recommends = null;
	
	public RecommendRequest() {
		super(CATEGORY_ADVERTISE_URL);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		getRecommends(str);
	}
	
	public void getRecommends(String strJsonRecommends) {
		if(!TextUtils.isEmpty(strJsonRecommends))
		{
			Json json = new Json(strJsonRecommends);
			int status = json.getInt("status");
			if(1 == status){
				Json[] jsons = json.getJsonArray("value");
				recommends = new ArrayList<Recommend>();
				if(jsons.length > 0){
					for(int i=0;i<jsons.length;i++){
						Json jsonRecommend = jsons[i];
						// Null entries in the value array are skipped rather than added.
						if(jsonRecommend != null){
							Recommend recommend = new Recommend();
							recommend.advertise_title = jsonRecommend.getString("advertise_title");
							recommend.advertise_img = jsonRecommend.getString("advertise_img");
							recommend.advertise_url = jsonRecommend.getString("advertise_url");
							
							recommends.add(recommend);
						}
					}
				}
			}
		}
	}
}
