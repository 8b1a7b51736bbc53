/*
 * Contract for objects that parse a server response string via read, which may throw ErrorMsg or
 * JSONException. It also defines server return codes and request addresses. Most addresses are
 * built by appending query strings to one root, and several embed Constant's BAIKEID.
 */
package com.vallavex.qiye.Base;

import org.json.JSONException;

/**
 * Fields declared in an interface are implicitly public static final, so every implementer shares
 * them.
 */
public interface DataProcessor {
	
	public static final int SERVER_RET_NO_DATA =   1;      //无数据
	public static final int SERVER_RET_ERROR     =   1001000;  //服务器端错误

	/**
	 * 解析接口返回的数据
	 */
	public void read(String str) throws ErrorMsg, JSONException;
	
	/**
	 * Root address; most of the URLs below are this value followed by their own query parameters.
	 */
	final String URL_BAIKE_INTEFACE = "http://api.example/api.php"; //接口根地址
 	final String URL_HOT_ARTICLE_LIST_INTEFACE = URL_BAIKE_INTEFACE  + "?datatype=json&m=article"; //热门文章
 	final String URL_NEW_ARTICLE_LIST_INTEFACE = URL_BAIKE_INTEFACE  + "?datatype=json&m=article&a=new"; //最新文章
 	final String URL_CATIGORY_LIST_INTEFACE = URL_BAIKE_INTEFACE  + "?m=category&datatype=json&a=list"; //栏目列表
 	final String URL_CATIGORY_ARTICLE_LIST_INTEFACE = URL_BAIKE_INTEFACE  + "?datatype=json&m=article&a=list"; //某栏目下文章列表 
 	final String URL_ARTICLE_VIEW_INTEFACE = URL_BAIKE_INTEFACE + "?datatype=json&m=article&a=view";  //文章详细
 	/**
 	 * Login and registration use a separate HTTPS host rather than the root.
 	 */
 	final String URL_REG_AND_LOGIN_INTEFACE = "https://passport.example/mobile/registerAndLogin.do"; //快速注册登录
 	final String URL_LOGIN_INTEFACE = "https://passport.example/mobile/login.do"; //登录
	final String PHONEBOOKING_SHOPINFO_URL = URL_BAIKE_INTEFACE + "?m=baike&a=get_shop_list&datatype=json";//电子预约门店信息
 	final String CARINDEX_XIANXING_URL = URL_BAIKE_INTEFACE + "?m=app_car&a=get_plate_rule";//车码限行
 	/**
 	 * Ends in a slash, so callers must append the rest of the path.
 	 */
 	final String CARINDEX_WEATHER_URL = "http://m.weather.com.cn/data/";//天气信息接口
 	final String DISCUSSION_WENDA_QUESTIONLIST_URL = URL_BAIKE_INTEFACE + "?m=ask&a=question_list&datatype=json";//便民交流问题列表
 	final String DISCUSSION_WENDA_ANSWERLIST_URL = URL_BAIKE_INTEFACE + "?m=ask&a=answered_list&datatype=json";//便民交流回答列表
 	final String DISCUSSINO_WENDA_ANSWER_URL=URL_BAIKE_INTEFACE+"?m=ask&a=qa_info";//回答内容的详细信息
 	final String COMPANY_CONTACTINFO_URL=URL_BAIKE_INTEFACE+"?m=business&a=intro&datatype=json";
 	final String BOOKING_HISTROY_URL=URL_BAIKE_INTEFACE+"?m=baike&a=get_reserve_history&datatype=json";//查看提交的预约
 	/**
 	 * Ends with "?", so callers must append the query parameters.
 	 */
 	final String COMPANY_QUALIFICATION_URL="http://company.example/dataModuleApiByDocIden.do?";//企业资质
 	final String UPDATE_MANUAL_URL="http://appserver.example/appupdate.do?&datatype=json";//更新版本
 	/**
 	 * BAIKEID is read once, when the interface is initialized; assigning
 	 * Constant.getInst().BAIKEID later does not change this string or the others built the same
 	 * way.
 	 */
 	final String SPECIAL_OFFERS_URL=URL_BAIKE_INTEFACE+"?datatype=json&m=app_promotion&a=get_image&version=2.0&share=new&baikeid="+Constant.getInst().BAIKEID+"&count=10";//优惠活动列表
 	final String EC_GOODS_LIST_URL=URL_BAIKE_INTEFACE+"?m=app_product&a=list&datatype=json";//商城商品列表
 	final String CATEGORY_ADVERTISE_URL=URL_BAIKE_INTEFACE+"?m=app_adv&a=list&datatype=json&baike_id="+Constant.getInst().BAIKEID;
 	final String BOOKING_TYPE_URL=URL_BAIKE_INTEFACE+"?m=app_reserve&a=get_reserve_type&datatype=json&baikeid="+Constant.getInst().BAIKEID;	//预约类型
 	final String BOOKING_BRANCH_SHOP_URL=URL_BAIKE_INTEFACE+"?m=baike&a=get_shop_city_list&datatype=json&baike_id="+Constant.getInst().BAIKEID;
 	final String BOOKING_HELP_URL=URL_BAIKE_INTEFACE+"?m=app_reserve&a=get_reserve_tips&datatype=json&baikeid="+Constant.getInst().BAIKEID;
 	final String CALCULATOR_CAR_URL=URL_BAIKE_INTEFACE+"?m=app_car&a=get_car_factor&datatype=json&baikeid="+Constant.getInst().BAIKEID;
}
