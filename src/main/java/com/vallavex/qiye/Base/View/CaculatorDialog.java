/*
 * List-picker dialog in a window without a title bar, built from a layout. setItems fills the list
 * and wires the row click, and setDialogTitle sets the header text. The cancel button only
 * dismisses the dialog and never calls the listener.
 */
package com.vallavex.qiye.Base.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.sdrxyy.R;

/**
 * 带标题的列表选择框，点中一行后关闭并回调该行序号
 */
public class CaculatorDialog extends Dialog {

	public interface OnListItemClickListener {
		public void onListItemClick(int which);
	}

	public CaculatorDialog(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView; after content is added, the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plug_caculator_dialog);
		findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setDialogTitle(String title) {
		((TextView) findViewById(R.id.dialogTitle)).setText(title);
	}

	public void setItems(String[] items, final OnListItemClickListener listener) {
		// 空项显示为空行
		String[] rows = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			rows[i] = items[i] == null ? "" : items[i];
		}
		ListView listView = (ListView) findViewById(R.id.caculator_listview);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_caculator, R.id.caculator_item_name, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the callback, so the listener can open another
				// dialog. position equals the index into the items array passed in.
				dismiss();
				listener.onListItemClick(position);
			}
		});
	}
}
