/*
 * Either fetches one page of questions for a baike id or posts a new question, chosen by
 * constructor; a set requestMapValues tells parseRemaingInfo which. readQuestion parses one
 * question entry and is shared with DiscussAnswerData for the question on the first answer page. A
 * post needs a sign from getSignBasedOnUrl over the same values.
 */
package com.vallavex.qiye.Module.Discussion.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.CommitModel;
import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论区：取一页问题列表，或提交一个新问题。
 * 请求失败时问题列表与提交结果都为null，没有更多问题时为空列表。
 */
public class DiscussQuestionData extends AbstractRequest {

	/**
	 * Both the POST target and the start of the signed text.
	 */
	private static final String URL_ASK = URL_BAIKE_INTEFACE + "?m=ask&a=add_question&datatype=json";

	public List<WendaQuestion> wendaData = null;
	public CommitModel commintReturnString = null;

	/**
	 * 问题列表
	 */
	public DiscussQuestionData(Context context, int page, int count, int baikeId) {
		super(DISCUSSION_WENDA_QUESTIONLIST_URL + "&baikeid=" + baikeId + "&page=" + page + "&count=" + count);
	}

	/**
	 * 提交问题（POST），sign由getSignBasedOnUrl得到
	 */
	public DiscussQuestionData(Context context, String content, String sign, int baikeId, String baikeName) {
		super(URL_ASK);
		String[] keys = { "baikeid", "baikename", "content", "sign" };
		String[] values = { String.valueOf(baikeId), baikeName, content, sign };
		// Marks this object as a submit for parseRemaingInfo.
		requestMapValues = CommonTool.getMap(keys, values);
	}

	/**
	 * 提交问题的签名：接口地址后依次接上提交的参数，再接上接口密钥，取MD5
	 */
	public static String getSignBasedOnUrl(Context context, String content, int baikeId, String baikeName) {
		// The values are signed in the same order as the posted keys; for example, baikeId 1001,
		// name "A" and content "q" give MD5 of URL_ASK + "&baikeid=1001&baikename=A&content=q" +
		// the key.
		return CommonTool.getMD5Str(URL_ASK + "&baikeid=" + baikeId + "&baikename=" + baikeName
				+ "&content=" + content + Constant.INTERFACE_PRIVATE_KEY);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, requestMapValues != null ? "提交失败" : "获取咨询列表出错");
		if (requestMapValues != null) {
			CommitModel ret = new CommitModel();
			// status is 1 whenever readReply returns; strMsg is "" when the reply has no msg.
			ret.status = 1;
			ret.strMsg = json.optString("msg");
			commintReturnString = ret;
			return;
		}
		List<WendaQuestion> list = new ArrayList<WendaQuestion>();
		JSONArray array = json.optJSONArray("value");
		// A missing "value" array gives an empty list (no more questions); a bad entry throws and
		// leaves wendaData null.
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			list.add(readQuestion(array.getJSONObject(i)));
		}
		wendaData = list;
	}

	/**
	 * 解析一个问题，问题详细页也用
	 */
	static WendaQuestion readQuestion(JSONObject item) throws JSONException {
		WendaQuestion wq = new WendaQuestion();
		// id is required, since getInt throws when it is absent or not numeric; the text fields
		// default to "" and reply_total to 0.
		wq.id = item.getInt("id");
		wq.usernick = item.optString("usernick");
		wq.question = item.optString("question");
		wq.question_time = item.optString("question_time");
		wq.referer = item.optString("referer");
		wq.isedit = item.optString("isedit");
		wq.reply_total = item.optInt("reply_total");
		return wq;
	}
}
