/*
 * Shows the user's booking history in a pull-to-refresh list and loads it page by page through
 * BookHistroyData requests. initViewData reads the BAIKEID constant, the page size, the stored
 * user id and the device UUID, then reloadUI resets to page 1 and starts a request; any pull other
 * than from the top fetches the next page instead. mPageIndexGlobal and mIsRefresh carry state
 * between these calls: the index advances only when a page returns rows, and a refresh clears the
 * accumulated rows before new ones are appended. mHistroyListData is created once, given to the
 * adapter and changed in place by netProcessResult.
 */
package com.vallavex.qiye.Module.Booking.UI;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.YuyueHistroy;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Booking.Data.BookHistroyData;
import com.vallavex.qiye.Module.Booking.UI.Adapter.BookHistroyAdapter;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookHistroyUI extends BaseActivity implements View.OnTouchListener {
	private Button histroy_btn_back;
	/**
	 * Must be nonzero; zero shows a toast and finishes the screen before any request is made.
	 */
	private int mBaikeId;
	private String strUUID;
	private String strUserId;
	List<YuyueHistroy> mHistroyListData;
	private BookHistroyAdapter mAdapter;
	private GestureDetector mGestureDetector;
	/**
	 * 1-based index of the page the next request asks for; reloadUI resets it to 1.
	 */
	private int mPageIndexGlobal;
	private int mPagePerCount;
	/**
	 * True when the pending request should replace the shown rows rather than append to them.
	 */
	private boolean mIsRefresh;
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void createView() {
		setContentView(R.layout.ui_book_histroy);
		initViews();
	}

	@Override
	public void initViewData() {
		mBaikeId = Constant.getInst().BAIKEID;
		if (mBaikeId == 0) {
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			finish();
			return;
		}
		// Page size comes from a string resource, so that resource must hold an integer or
		// parseInt throws NumberFormatException.
		mPagePerCount = Integer.parseInt(getString(R.string.wenda_question_list_per_count));
		strUserId = CommonTool.getGlobal("User", "userId", this);
		// A missing stored user id is sent as an empty string.
		if (strUserId == null) {
			strUserId = "";
		}
		strUUID = CommonTool.getUUID(this);
		reloadUI();
	}

	private void initViews() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_histroy_list);
		ListView mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnTouchListener(this);
		// Both the inner ListView and its pull-to-refresh wrapper forward touches to onTouch, so
		// gestures reach the detector over either view.
		mPullRefreshListView.setOnTouchListener(this);
		// mHISTROY Adapter
		mHistroyListData = new ArrayList<YuyueHistroy>();
		// The adapter is built over mHistroyListData, which netProcessResult later clears and
		// appends to before calling notifyDataSetChanged.
		mAdapter = new BookHistroyAdapter(this, mHistroyListData);
		mListView.setAdapter(mAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull from the top reloads from page 1; any other pull clears mIsRefresh and
				// requests the current mPageIndexGlobal so its rows are appended.
				if (mPullRefreshListView.hasPullFromTop()) {
					reloadUI();
				}
				else {
					mIsRefresh = false;
					onPageChanging();
				}
			}
		});
		mPullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {
			@Override
			public void onRefresh()
			{
				// Pulling on the empty view also restarts from page 1.
				reloadUI();
			}
		});
		histroy_btn_back = (Button) findViewById(R.id.histroy_btn_back);
		histroy_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this button sets RESULT_OK; the hardware back key in onKeyDown finishes
				// without setting a result.
				setResult(RESULT_OK);
				finish();
				CommonTool.closeAnimation(BookHistroyUI.this);
			}
		});
	}

	/**
	 * 重新加载数据
	 */
	protected void reloadUI() {
		// When offline, the refresh indicator is stopped and the network empty view shown, leaving
		// the page index and rows unchanged.
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
			return;
		}
		// mIsRefresh and the page index are set before onPageChanging, because netRequest reads
		// both when it builds the request and its callback.
		mPullRefreshListView.setRefreshing();
		mIsRefresh = true;
		mPageIndexGlobal = 1;
		onPageChanging();
	}

	public void onPageChanging() {
		netRequest(mPullRefreshListView, null, mAdapter, mHistroyListData, mIsRefresh);
	}

	private void netRequest(final PullToRefreshListView pullListView,
			final View noContentView,
			final BookHistroyAdapter adapter,
			final List<YuyueHistroy> totalData,
			final boolean isRefresh) {
		// Checked again here because a pull that is not from the top reaches this method without
		// going through reloadUI.
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			pullListView.onRefreshComplete();
			return;
		}
		// The request uses the current page index, and netProcessResult advances it only when rows
		// come back, so a failed or empty load-more asks for the same page next time.
		BookHistroyData yuYueHistroyRequest = new BookHistroyData(this, mPageIndexGlobal, mPagePerCount, mBaikeId,
				strUserId, strUUID);
		new HttpAsyncTask(this, new OnUICallback() {

			@Override
			public void onGetResult(AbstractRequest result)
			{
				netProcessResult(result, adapter, pullListView, noContentView, totalData, isRefresh);
			}

			@Override
			public void onProgress(int progress, String msg)
			{
				// Progress messages switch the list to the network empty view and show the message
				// as a toast.
				mPullRefreshListView.setEmptyView(R.layout.plug_network);
				_activity.showToast(msg);
			}

			@Override
			public void onCancel()
			{
				// Cancelling only stops the refresh indicator; rows and page index stay as they
				// were.
				pullListView.onRefreshComplete();
			}
		}).execute(yuYueHistroyRequest);
	}

	protected void netProcessResult(AbstractRequest result,
			BookHistroyAdapter adapter,
			PullToRefreshListView pullListView,
			View noContentView,
			List<YuyueHistroy> totalData,
			boolean isRefresh)
	{
		BookHistroyData request = (BookHistroyData) result;
		List<YuyueHistroy> yuyue_histroy_data = request.YuyueHistroyData;
		pullListView.onRefreshComplete();
		// On refresh the old rows are cleared even if the new page turns out empty, so stale
		// history is not left on screen.
		if (isRefresh) {
			totalData.clear();
			adapter.notifyDataSetChanged();
		}
		// Example with page size 10: a reload returning 10 rows leaves 10 shown and index 2; the
		// next page returning 3 rows gives 13 shown and index 3; an empty page after that leads to
		// the no-more toast with the index still 3.
		if (yuyue_histroy_data != null && !yuyue_histroy_data.isEmpty()) {
			totalData.addAll(yuyue_histroy_data);
			mPageIndexGlobal++;
			adapter.notifyDataSetChanged();
		}
		else if (yuyue_histroy_data != null && totalData.isEmpty()) {
			String tip = "暂无历史预约";
			mPullRefreshListView.setEmptyView(R.layout.plug_empty, "您还有预约过哦\n  赶紧去预约吧！");
			showToast(tip);
		}
		else if (yuyue_histroy_data != null && yuyue_histroy_data.isEmpty()) {
			showToast("没有更多历史预约");
		}
		else if (yuyue_histroy_data == null) {
			showToast("获取历史预约列表出错，请稍后重试");
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(this);
			res = true;
		}
		else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Clears the shared row list and the adapter so neither keeps rows after the screen is
		// gone.
		if (mHistroyListData != null) {
			mHistroyListData.clear();
		}
		if (mAdapter != null) {
			mAdapter.clear();
		}
		mGestureDetector = null;
		super.onDestroy();
	}
}
