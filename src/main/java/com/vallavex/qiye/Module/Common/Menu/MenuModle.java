/*
 * Holds one menu entry read from a JSON object. setValues fills the fields through getString and
 * getInt, which turn a JSON null, a missing key or a read failure into null or 0, and the getters
 * return them. getName is worked out again on each call: an entry with code "700" shows the fixed
 * label "注销" while CommonTool.isLogin reports a login, and any other entry shows the name read
 * from JSON, so the label follows login state without parsing again.
 */
package com.vallavex.qiye.Module.Common.Menu;

import android.content.Context;

import com.vallavex.qiye.Base.Utils.CommonTool;

import org.json.JSONObject;

public class MenuModle {
	private int type = 0;
	private String code = null;
	private String name = null;
	private String category_id = null;
	private String article_id = null;
	private int isHaveChild = 0;
	private String url = null;
	private String icon_url = null;
	private String menuName = null;
	
	/**
	 * Kept only so getName can check login state each time it is called.
	 */
	Context mContext;
	public MenuModle(Context context){
		mContext = context;
	}

	public int getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		if(code.equals("700") && CommonTool.isLogin(mContext)){
			 name = "注销";
			 return name;
		}else {
			 name = menuName;
			 return name;
		}
		
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getArticle_id() {
		return article_id;
	}

	public int getIsHaveChild() {
		return isHaveChild;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon_url() {
		return icon_url;
	}

	/**
	 * A null object leaves every field at its default. A JSON null code is stored as the empty
	 * string rather than null, unlike the other string fields, so callers that compare code get an
	 * empty value instead of null.
	 */
	public void setValues(JSONObject jObj){
		if (jObj != null){
			try{
				 type = getInt(jObj,"type");
				 code =  jObj.isNull("code") ? "" : getString(jObj,"code");
				 menuName = getString(jObj,"name");
				 category_id = getString(jObj ,"category_id");
				 article_id = getString(jObj,"article_id");
				 isHaveChild = getInt(jObj,"isHaveChild");
				 url = getString(jObj,"url");
				 icon_url = getString(jObj,"icon_url");
				 
			 }catch (Exception e) {
				e.printStackTrace();
			 }
		}
	}
	
	/**
	 * Returns null for a missing key, a JSON-null key and a read that throws alike, so callers
	 * cannot tell these cases apart.
	 */
	private String getString(JSONObject jObj,String key){
		String value = null;
		try{
			value = jObj.isNull(key) ? null : jObj.getString(key);
		}catch (Exception e ){
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * Follows the same rule as getString with 0 as the fallback; the platform JSONObject.getInt
	 * also converts numeric strings, so "3" gives 3.
	 */
	private int getInt(JSONObject jObj,String key){
		int value =0;
		try{
			value = jObj.isNull(key) ? 0 : jObj.getInt(key);
		}catch (Exception e ){
			e.printStackTrace();
		}
		
		return value;
	}

}
