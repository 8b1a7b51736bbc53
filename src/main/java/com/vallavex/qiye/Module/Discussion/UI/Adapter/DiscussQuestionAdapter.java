/*
 * Binds a plain list of WendaQuestion records to rows of a single layout, filling nickname,
 * elapsed time, content, a reply count label, the source and an edit marker. Rows are recycled
 * through a ViewHolder kept in each view's tag. Tapping a row opens DiscussAnswerUI with that
 * question's id under the "question_id" extra, which needs the adapter's context to be an
 * Activity.
 */
package com.vallavex.qiye.Module.Discussion.UI.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.ConvertUtils;
import com.vallavex.qiye.Module.Discussion.UI.DiscussAnswerUI;
import com.vallavex.qiye.sdrxyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscussQuestionAdapter extends ArrayAdapter<WendaQuestion>{

	/**
	 * Parses question_time in the yyyy-MM-dd HH:mm:ss shape; getView falls back to the raw text on
	 * ParseException.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public DiscussQuestionAdapter(Context context, List<WendaQuestion> questionListData) {
		super(context, 0, questionListData);
		
	}
	
	
	@Override
	public int getCount() {
		return super.getCount();
		
	}

	
	@Override
	public WendaQuestion getItem(int position) {
		return super.getItem(position);
		
	}


	@Override
	public long getItemId(int position) {
		
		return super.getItemId(position);
	}

	private static class ViewHolder{
		private TextView mTextViewUserNick;
		private TextView mTextViewUpdateTime;
		private TextView mTextViewContent;
		private TextView mTextViewReplyCount;
		private TextView mTextViewFrom;
		private ImageView mTextViewEdit;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Throws ClassCastException unless the adapter was built with an Activity context; that
		// activity inflates rows and starts the answer screen.
		final Activity activity = (Activity) getContext();
		
		final WendaQuestion wq = getItem(position);
		
		View view;
		if (convertView==null){

			// Inflated without a parent, so layout params from the XML root are not applied; the
			// holder is built once per new row and read back from the tag on reuse.
			view = activity.getLayoutInflater().inflate(R.layout.item_discuss_question, null);
			viewHolder = new ViewHolder();			
			viewHolder.mTextViewUserNick = (TextView) view.findViewById(R.id.txt_question_usernick);		
			viewHolder.mTextViewUpdateTime = (TextView) view.findViewById(R.id.txt_question_time);		
			viewHolder.mTextViewContent = (TextView) view.findViewById(R.id.txt_question_content);	
			viewHolder.mTextViewReplyCount = (TextView) view.findViewById(R.id.txt_question_reply_conut);
			viewHolder.mTextViewFrom = (TextView)view.findViewById(R.id.txt_question_from);
			viewHolder.mTextViewEdit = (ImageView)view.findViewById(R.id.txt_question_edit);
			view.setTag(viewHolder);
			
		}
		else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		TextView txtUserNick = viewHolder.mTextViewUserNick;
		txtUserNick.setText(wq.usernick);
		
		TextView txtUpdateTime = viewHolder.mTextViewUpdateTime;
		
		// A parsable time is shown as time passed through ConvertUtils, anything else is shown as
		// stored.
		try{
			Date dateQT = sdf.parse(wq.question_time);
			txtUpdateTime.setText(ConvertUtils.getTimePassed(dateQT));
		}catch(ParseException e){
			txtUpdateTime.setText(wq.question_time);
		}
		
		TextView txtContent = viewHolder.mTextViewContent;
		txtContent.setText(wq.question);
		
		TextView txtReplyCount = viewHolder.mTextViewReplyCount;
		// A reply_total of 5 gives the label 回复(5).
		txtReplyCount.setText("回复(" + wq.reply_total + ")");
		
		viewHolder.mTextViewFrom.setText("来自"+wq.referer);
		showOrHidder(wq.isedit,viewHolder.mTextViewEdit);
		// Replaced on every bind so the captured wq always matches the question now shown in this
		// recycled row.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("question_id", wq.id);
				
				i.setClass(activity, DiscussAnswerUI.class);
				activity.startActivity(i);

			}

		});
		
		return view;
			
	}
	
	/**
	 * Visible only for the exact flag "1"; null or other values hide the marker with INVISIBLE,
	 * keeping its space.
	 */
	public void showOrHidder (String edit,ImageView tvEdit){
		if(edit!=null&&edit.equals("1")){
			tvEdit.setVisibility(View.VISIBLE);
		}else{
			tvEdit.setVisibility(View.INVISIBLE);
		}
	}
}
