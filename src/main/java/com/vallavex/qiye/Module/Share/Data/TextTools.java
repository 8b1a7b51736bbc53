/*
 * Fits share text to length limits. getSendMessage prefixes the platform name, and for long
 * messages trims the main text and puts the trailing link after an ellipsis. EditTextWahcher
 * watches the forward input, cuts text past 140 characters, updates the remaining-count label and
 * puts the cursor back where it was before the edit.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/** 文本工具类 */
public class TextTools {
	
	/** 获取当前平台的数据，如果超过内容最长限制，动态添加“...” */
	public static String getSendMessage(int mPlatformMsgMaxlen, String platform, String message) {
		String name = platform;
		String value = "";
		// The link is everything from the first http to the end, or empty when there is none.
		int httpStartIndex = message.indexOf("http");
		if(httpStartIndex != -1)value = message.substring(httpStartIndex);
		int summaryStartIndex = message.indexOf("【");
		// Text before the first 【 is dropped. Under 136 characters the main text runs to the end,
		// link included.
		if(summaryStartIndex == -1)summaryStartIndex = 0;
		// At 136 or more characters, the main text ends at maxlen minus the name and link lengths,
		// e.g. 140 - (4 + 20) = 116, and "..." plus the link follow. That end is kept between
		// summaryStartIndex and the start of the link (the message end without one).
		if(message.length() >= 136){
			int mainEnd = Math.min(message.length() - value.length(), mPlatformMsgMaxlen - (name.length() + value.length()));
			String mainmsg = message.substring(summaryStartIndex, Math.max(summaryStartIndex, mainEnd));
			
			value = name+"："+mainmsg+"..."+value;
		}else{
			String mainmsg = message.substring(summaryStartIndex, message.length());
			
			value = name+"："+mainmsg;
		}
		
		return value;
	}
	
	
	/** 更新转发内容的字数限制 */
	public static final class EditTextWahcher implements TextWatcher {

		/**
		 * Captured before each edit so afterTextChanged can spot real changes and restore the
		 * cursor.
		 */
		int l = 0, location = 0;
		private final Handler handler;
		private final EditText ui_forward_input;
		private final TextView forwardcount;
		private final String desc, last;

		public EditTextWahcher(Handler handler, EditText ui_forward_input, TextView forwardcount, String desc, String last) {
			this.handler = handler;
			this.ui_forward_input = ui_forward_input;
			this.forwardcount = forwardcount;
			this.desc = desc;
			this.last = last;
		}

		// **************分享内容动态添加web链接****************
		private int textNum;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			this.l = s.length();
			this.location = ui_forward_input.getSelectionStart();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// An equal length means nothing to do, which also ends the re-entry caused by setText
			// below.
			if (this.l != s.toString().length()) {
				textNum = s.toString().length() - 140;
				if (textNum > 0) {
					int httpStartIndex = s.toString().indexOf("http");
					if (httpStartIndex == -1)
						ui_forward_input.setText(s.toString().substring(0, 140));
					else {
						String weblink = s.toString().substring(httpStartIndex);
						String message = ui_forward_input.getText().toString();
						// Past 139 characters, message 100018 carries the length as its obj, the
						// text is cut to its first 139 characters, and the method returns before
						// the counter and cursor are updated.
						if (Math.abs(message.length()) > 139) {
							handler.sendMessage(handler.obtainMessage(100018, message.length()));
							ui_forward_input.setText(s.toString().substring(0, 139));
							return;
						}
						ui_forward_input.setText(s.toString().substring(0, 136 - weblink.length())
								+ "..." + weblink);
					}
				} else {
					// Within the limit the same text is set again; setText moves the cursor, which
					// the final setSelection undoes.
					ui_forward_input.setText(s.toString());
				}
				String message = ui_forward_input.getText().toString();
				if (message.length() >140)
					return;
				// Example: 120 characters show desc, then 20, then last.
				forwardcount.setText(desc + (140 - message.length()) + last);
			}
			this.ui_forward_input.setSelection(location);
		}

	}
}
