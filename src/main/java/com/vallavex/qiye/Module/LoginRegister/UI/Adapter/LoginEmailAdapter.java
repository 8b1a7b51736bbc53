/*
 * Adapter for the email completion suggestions; each row reuses convertView and moves its text
 * right by the label width.
 */
package com.vallavex.qiye.Module.LoginRegister.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

/**
 * 邮箱输入框下的补全建议列表，每行一个补全后的邮箱地址
 */
public class LoginEmailAdapter extends ArrayAdapter<String> {

	/**
	 * 输入框前标签的宽度，建议文字与输入的文字左对齐
	 */
	private int mLeftWidth;

	public LoginEmailAdapter(Context context, List<String> emails, int leftWidth) {
		// Resource 0 because getView inflates its own row layout; emails is the data the
		// ArrayAdapter shows.
		super(context, 0, emails);
		mLeftWidth = leftWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.item_loginregister_email_text_show, parent, false);
		}
		TextView tv = (TextView) v.findViewById(R.id.tv_email_item_show);
		// Only the left padding is replaced, and it is set on every bind, including recycled rows.
		tv.setPadding(mLeftWidth, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
		tv.setText(getItem(position));
		return v;
	}
}
