/*
 * Shows a help screen whose expandable list is filled from a BookHelpData request run through
 * HttpAsyncTask, with the result's group list and per-group child strings wrapped in a
 * BookHelpAdapter. createView inflates the layout, reads the group to open from the "mWhich"
 * intent extra and wires the views, so it has to run before initViewData, whose callback uses the
 * list view. Once data arrives, only one group stays expanded at a time and the chosen group opens
 * first. Touches on the list and on the activity go to a gesture detector built lazily from
 * OverrideGestureListener.
 */
package com.vallavex.qiye.Module.Booking.UI;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.YuyueTypeHelp;
import com.vallavex.qiye.Base.Utils.AndroidUtils;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Module.Booking.Data.BookHelpData;
import com.vallavex.qiye.Module.Booking.UI.Adapter.BookHelpAdapter;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.util.List;

public class BookHelpUI extends BaseActivity implements View.OnTouchListener{
	private Button btn_nav_back;
	
	private GestureDetector mGestureDetector;
	private TextView helpTitle;
	private ExpandableListView mExpandableListView;
	Handler mHandler = new Handler(); 
	/**
	 * Index of the group expanded once data arrives; it is 0 when the intent has no "mWhich"
	 * extra.
	 */
	private int mWhich = 0;
	
	
	@Override
	public void createView() {
		setContentView(R.layout.ui_book_help);
		mWhich = getIntent().getIntExtra("mWhich", 0);
		initUI();
	}

	@Override
	public void initViewData() {
		new HttpAsyncTask(this, new OnUICallback() {

			@Override
			public void onGetResult(AbstractRequest result)
			{
				// The result is cast to BookHelpData to read the group list and the child lists it
				// carries.
				BookHelpData request = (BookHelpData) result;
				setView(request.yuyueTypeHelps,request.child);
				
			}

			@Override
			public void onProgress(int progress, String msg)
			{
				// Progress messages from the task are only shown as toasts.
				showToast(msg);
			}

			@Override
			public void onCancel()
			{
			}
		}).execute(new BookHelpData(this));
	}
	
	protected void setView(List<YuyueTypeHelp> yuyueTypeHelps,List<List<String>> child) {
		// When AndroidUtils.isEmpty reports no groups, no adapter or expand listener is set,
		// mWhich is not expanded and the list stays blank.
		if (!AndroidUtils.isEmpty(yuyueTypeHelps)) {
			BookHelpAdapter yuyueTypeHelpAdapter = new BookHelpAdapter(this, yuyueTypeHelps,child);
			mExpandableListView.setAdapter(yuyueTypeHelpAdapter);
			setListener_ExpandableListView(yuyueTypeHelpAdapter);
		}
	}

	private void initUI() {
		helpTitle = (TextView) findViewById(R.id.helpTitle);
		helpTitle.setText("帮助");
		mExpandableListView = (ExpandableListView) findViewById(R.id.citylist_expandableListView);
		mExpandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		// List touches are routed to onTouch so the gesture detector also sees gestures made over
		// the list.
		mExpandableListView.setOnTouchListener(this);
		btn_nav_back = (Button) findViewById(R.id.btn_nav_back);
		btn_nav_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
				CommonTool.closeAnimation(BookHelpUI.this);
			}
		});
	}
	
	/**
	 * The expand listener is installed before the default expandGroup call, so opening mWhich goes
	 * through the same collapse logic as a tap.
	 */
	private void setListener_ExpandableListView(final BookHelpAdapter adapter) 
	{
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{
			@Override
			public void onGroupExpand(int groupPosition) 
			{
				// Collapses every group except the one just opened; e.g. with 4 groups and group 2
				// opening, groups 0, 1 and 3 are collapsed.
				int count = adapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						mExpandableListView.collapseGroup(i);
					}
				}
			}
		});
		//默认展开
		mExpandableListView.expandGroup(mWhich);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mGestureDetector == null) {
			// The detector is rebuilt here because onPause sets it to null.
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Dropped on pause; onTouch and onTouchEvent rebuild it if a touch arrives before the next
		// onResume.
		mGestureDetector = null;
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back key finishes with the same close animation as the on-screen back button; other keys
		// keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(this);
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Receives touches that no child view consumed and passes them to the same detector as
	 * onTouch.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(event);
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(event);
	}

}
