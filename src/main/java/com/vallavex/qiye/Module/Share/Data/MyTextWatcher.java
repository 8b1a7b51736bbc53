package com.vallavex.qiye.Module.Share.Data;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps the EditText near a 140-character limit and shows the remaining count as "n/140".
 */
public class MyTextWatcher implements TextWatcher {

	int l = 0, location = 0;
	TextView text;
	EditText edit;

	public MyTextWatcher(EditText edit, TextView text) {
		this.edit = edit;
		this.text = text;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.l = s.length();
		this.location = edit.getSelectionStart();
	}

	public void afterTextChanged(Editable s) {
		// setText fires this watcher again. With the length unchanged, the second pass does
		// nothing, which ends the re-entry. 141 characters become the first 140, and the counter
		// shows "140/140".
		if (this.l != s.toString().length()) {
			String mMessage = s.toString();
			edit.setText(mMessage.length() > 140 ? mMessage.substring(0, 140)
					: mMessage);

			text.setText(mMessage.length() > 140 ? "140/140" : 140
					- mMessage.length() + "/140");
		}
		this.edit.setSelection(location);
	}
}
