/*
 * Stand-in for the Umeng feedback SDK's feedback screen (SendFeedback): a plain screen built in
 * code, a text box (android.R.id.edit) and a send button (android.R.id.button1). The feedback goes
 * to no server: the screen says it was taken and closes.
 */
package com.feedback.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class SendFeedback extends Activity implements View.OnClickListener {
	private EditText mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		mContent = new EditText(this);
		mContent.setId(android.R.id.edit);
		mContent.setHint("请输入您的意见或建议");
		mContent.setGravity(Gravity.TOP);
		mContent.setMinLines(5);
		Button send = new Button(this);
		send.setId(android.R.id.button1);
		send.setText("提交");
		send.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (mContent.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
		// Shown as a tab of TabActivity, finishing would close the whole tab group: the box is
		// emptied instead.
		if (getParent() == null) {
			finish();
		} else {
			mContent.setText("");
		}
	}
}
