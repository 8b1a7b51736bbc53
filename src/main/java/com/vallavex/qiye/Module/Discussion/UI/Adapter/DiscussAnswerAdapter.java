/*
 * Feeds a ListView with a mixed list where each ListItemModel carries an item_type of 0 (a
 * question holding a WendaQuestion) or 1 (an answer holding a WendaAnswer). getItemViewType
 * reports that type, so the ListView only hands back a recycled row of the same kind. newView
 * inflates the matching layout and caches its child views in a holder stored as the view's tag.
 * getView then fills that holder from item_obj, showing timestamps as elapsed time or, when they
 * don't parse, as raw text.
 */
package com.vallavex.qiye.Module.Discussion.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.ListItemModel;
import com.vallavex.qiye.Base.Model.WendaAnswer;
import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.ConvertUtils;
import com.vallavex.qiye.Module.Discussion.UI.DiscussAnswerUI;
import com.vallavex.qiye.sdrxyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscussAnswerAdapter extends ArrayAdapter<ListItemModel>{
	
	/**
	 * Expects timestamps shaped like yyyy-MM-dd HH:mm:ss; text that does not match throws
	 * ParseException, which getView catches to print the raw string instead.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 
	
	public DiscussAnswerAdapter(Context context, List<ListItemModel> answerListData) {
		super(context, 0, answerListData);
	}

	@Override
	public int getCount() {
	
		return super.getCount();
	}

	@Override
	public ListItemModel getItem(int position) {
		
		return super.getItem(position);
	}

	@Override
	public int getViewTypeCount() {
		
		// Two layouts exist, so every item_type must be 0 or 1; newView returns null for any other
		// value.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// The ListView passes a convertView only from the pool of this same type, which is what
		// lets getView cast the tag without checking it.
		return getItem(position).item_type;
	}


	@Override
	public long getItemId(int position) {
		
		return super.getItemId(position);
	}
	
	private static class ItemViewCacheQuestion {
		private TextView mTextViewUserNick;
		private TextView mTextViewUpdateTime;
		private TextView mTextViewContent;
		private Button mBtnWriteAnswer;
		private TextView mTextViewFrom;
		private TextView mTextViewEdit;
	}
	
	private static class ItemViewCacheAnswer {
		private TextView mTextViewUserNick;
		private TextView mTextViewUpdateTime;
		private TextView mTextViewContent;
		private TextView mTextViewFrom;
		private TextView mTextViewEdit;
	}
	

	
	/**
	 * Inflates against the list as parent without attaching, so the layout's own params are kept,
	 * and stores a holder of the looked-up child views as the tag. The position argument is not
	 * read.
	 */
	public View newView(ViewGroup viewGroup,int position, int type)
	{
		View view = null;
		switch (type)
		{
		// 问题
		case 0:
			view = ((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					                 R.layout.item_discuss_question_for_answer, viewGroup, false);
			ItemViewCacheQuestion ivcq = new ItemViewCacheQuestion();
			ivcq.mTextViewUserNick = (TextView) view.findViewById(R.id.txt_question_usernick);
			ivcq.mTextViewContent = (TextView) view.findViewById(R.id.txt_question_content);
			ivcq.mTextViewUpdateTime = (TextView) view.findViewById(R.id.txt_question_time);
			ivcq.mBtnWriteAnswer = (Button) view.findViewById(R.id.btn_write_reply);
			ivcq.mTextViewFrom = (TextView)view.findViewById(R.id.txt_question_from);
			ivcq.mTextViewEdit = (TextView)view.findViewById(R.id.txt_question_edit);
			view.setTag(ivcq);
			break;
			
		// 回复
		case 1:
			view = ((LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                     R.layout.item_discuss_answer, viewGroup, false);
			ItemViewCacheAnswer ivca = new ItemViewCacheAnswer();
			ivca.mTextViewUserNick = (TextView) view.findViewById(R.id.txt_answer_usernick);
			ivca.mTextViewContent = (TextView) view.findViewById(R.id.txt_answer_content);
			ivca.mTextViewUpdateTime = (TextView) view.findViewById(R.id.txt_answer_time);
			ivca.mTextViewFrom = (TextView) view.findViewById(R.id.txt_answer_from);
			ivca.mTextViewEdit = (TextView)view.findViewById(R.id.txt_answer_edit);
			view.setTag(ivca);
			break;
		}
		return view;
	
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = null;
			
		ListItemModel lim = getItem(position);
		WendaQuestion wq = null;
		WendaAnswer wa = null;


		        
    	// A recycled convertView comes from the pool for this position's type, so it already
    	// carries the holder class matching lim.item_type.
    	if( convertView == null)
    	{
    		rowView = newView(parent,position ,lim.item_type);
    	} else {
    		rowView = convertView;
    	}	

    	switch (lim.item_type)
    	{
    	// 设置问题值
		case 0:
			// item_obj must be a WendaQuestion whenever item_type is 0, otherwise this cast throws
			// ClassCastException.
			wq = (WendaQuestion) lim.item_obj;
			ItemViewCacheQuestion ivcq = (ItemViewCacheQuestion) rowView.getTag();
			ivcq.mTextViewUserNick.setText(wq.usernick);
			ivcq.mTextViewContent.setText(wq.question);
			ivcq.mTextViewFrom.setText("来自" + wq.referer);
			showOrHidder(wq.isedit, ivcq.mTextViewEdit);
			
			// A question_time that parses is shown as time passed through ConvertUtils; one that
			// does not match sdf is shown unchanged.
			try
			{
				Date dateQT = sdf.parse(wq.question_time);
				ivcq.mTextViewUpdateTime.setText(ConvertUtils.getTimePassed(dateQT));
			}
			catch(ParseException e)
			{
				ivcq.mTextViewUpdateTime.setText(wq.question_time);
			}
			// The listener is set again on every bind. v.getContext() must be a DiscussAnswerUI,
			// whose dealSoftKeyboard(true) runs when the reply button is tapped.
			ivcq.mBtnWriteAnswer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					DiscussAnswerUI discussAnswerui = (DiscussAnswerUI)v.getContext();
					discussAnswerui.dealSoftKeyboard(true);
					

				}
			});
		
			break;
			
		// 设置回复值
		case 1:
			// item_obj must be a WendaAnswer whenever item_type is 1.
			wa = (WendaAnswer) lim.item_obj;
			ItemViewCacheAnswer ivca = (ItemViewCacheAnswer) rowView.getTag();
        	ivca.mTextViewUserNick.setText(wa.answer_nick);
        	ivca.mTextViewContent.setText(wa.answer);
        	ivca.mTextViewFrom.setText("来自" + wa.referer);
        	showOrHidder(wa.isedit,ivca.mTextViewEdit);
        	
			try {
				Date dateQT = sdf.parse(wa.answer_time);
				ivca.mTextViewUpdateTime.setText(ConvertUtils
						.getTimePassed(dateQT));
			} catch (ParseException e) {
				ivca.mTextViewUpdateTime.setText(wa.answer_time);
			}
			break;
	
    	}

		return rowView;
	}
	
	/**
	 * Shows the edit marker only when the flag is exactly "1"; null or any other value hides it
	 * with INVISIBLE, which keeps its space so the row layout does not shift.
	 */
	public void showOrHidder (String edit,TextView tvEdit){
		if(edit!=null&&edit.equals("1")){
			tvEdit.setVisibility(View.VISIBLE);
		}else{
			tvEdit.setVisibility(View.INVISIBLE);
		}
	}


}
