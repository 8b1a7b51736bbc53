/*
 * Serves three requests, chosen by constructor: the first page with the question, later pages of
 * answers only, and a POST of a new answer. parseRemaingInfo tells them apart: a non-null
 * requestMapValues means a submit; otherwise an object "value" means the first page and an array
 * "value" means a later page. Each answer is wrapped in a ListItemModel with item_type 1. A submit
 * needs a sign from getSignBasedOnUrl made from the same content and question id.
 */
package com.vallavex.qiye.Module.Discussion.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.CommitModel;
import com.vallavex.qiye.Base.Model.ListItemModel;
import com.vallavex.qiye.Base.Model.WendaAnswer;
import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.CommonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详细：第一页取问题及其回复，以后各页只取回复；或提交一条回复。
 * 请求失败时问题、回复列表与提交结果都为null，没有更多回复时回复列表为空。
 */
public class DiscussAnswerData extends AbstractRequest {

	/**
	 * Both the POST target and the start of the signed text, so the two stay in step.
	 */
	private static final String URL_ANSWER = URL_BAIKE_INTEFACE + "?m=ask&a=add_answer&datatype=json";

	public WendaQuestion WendaQuestion = null;
	public ArrayList<ListItemModel> wendaAnswerListItemData = null;
	public CommitModel ReturnString = null;

	/**
	 * 第一页：问题和第一页回复
	 */
	public DiscussAnswerData(Context context, int questionId, int page, int count) {
		// The argument order is questionId, page, count here, but questionId, count, page in the
		// next constructor.
		super(DISCUSSINO_WENDA_ANSWER_URL + "&datatype=json&question_id=" + questionId + "&page=" + page
				+ "&count=" + count);
	}

	/**
	 * 以后各页：只取回复。flag只用来与第一页的构造方法区分
	 */
	public DiscussAnswerData(Context context, int questionId, int count, int page, int flag) {
		super(DISCUSSION_WENDA_ANSWERLIST_URL + "&question_id=" + questionId + "&page=" + page + "&count=" + count);
	}

	/**
	 * 提交回复（POST），sign由getSignBasedOnUrl得到
	 */
	public DiscussAnswerData(Context context, String content, String sign, int questionId) {
		super(URL_ANSWER);
		String[] keys = { "question_id", "content", "sign" };
		String[] values = { String.valueOf(questionId), content, sign };
		// Setting requestMapValues is what marks this object as a submit in parseRemaingInfo.
		requestMapValues = CommonTool.getMap(keys, values);
	}

	/**
	 * 提交回复的签名：接口地址后依次接上提交的参数，再接上接口密钥，取MD5
	 */
	public static String getSignBasedOnUrl(Context context, String content, int questionId) {
		// For example, question 7 with content "hi" is signed as MD5 of URL_ANSWER +
		// "&question_id=7&content=hi" + the key; the content must be exactly the string posted.
		return CommonTool.getMD5Str(URL_ANSWER + "&question_id=" + questionId + "&content=" + content
				+ Constant.INTERFACE_PRIVATE_KEY);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, requestMapValues != null ? "提交失败" : "获取咨询回复出错");
		if (requestMapValues != null) {
			CommitModel ret = new CommitModel();
			// status is set to 1 whenever readReply returns; the server's msg, or "" when absent,
			// goes into strMsg.
			ret.status = 1;
			ret.strMsg = json.optString("msg");
			ReturnString = ret;
			return;
		}
		JSONArray array;
		JSONObject value = json.optJSONObject("value");
		// optJSONObject returns null when "value" is an array, which is how a later page is told
		// apart from the first.
		if (value != null) {
			// 第一页：{"question":{...},"answers":[...]}
			WendaQuestion = DiscussQuestionData.readQuestion(value.getJSONObject("question"));
			array = value.optJSONArray("answers");
		} else {
			array = json.optJSONArray("value");
		}
		ArrayList<ListItemModel> list = new ArrayList<ListItemModel>();
		// Missing answers give an empty list, meaning no more replies.
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			WendaAnswer wa = new WendaAnswer();
			wa.answer_nick = item.optString("answer_nick");
			wa.answer = item.optString("answer");
			wa.answer_time = item.optString("answer_time");
			wa.referer = item.optString("referer");
			wa.isedit = item.optString("isedit");
			ListItemModel lim = new ListItemModel();
			lim.item_type = 1;
			lim.item_obj = wa;
			list.add(lim);
		}
		wendaAnswerListItemData = list;
	}
}
