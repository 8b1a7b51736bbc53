/*
 * Shows a paged, pull-to-refresh list of questions for the id in Constant and lets the user post a
 * new one. reloadUI restarts at page 1 with mIsRefresh set, while pulling from the bottom asks for
 * the next page with it cleared. Both paths reach discussionNetRequest, whose result handler
 * replaces or extends the list the adapter shows and advances mPageIndexGlobal only when a page
 * has items. The ask button posts the trimmed text with a sign from DiscussQuestionData, stays
 * blocked until the reply or a cancel, and on success clears the input and reloads page 1.
 */
package com.vallavex.qiye.Module.Discussion.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.CommitModel;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Discussion.Data.DiscussQuestionData;
import com.vallavex.qiye.Module.Discussion.UI.Adapter.DiscussQuestionAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

public class DiscussQuestionUI extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Taken from Constant; 0 means no id was set, and initViewData then closes the screen.
	 */
	private   int mBaikeId;
	private   String mBaikeName = null;
	protected String mCookieHDUserValue;
	
	private   PullToRefreshListView mPullRefreshListView;
	private   DiscussQuestionAdapter mAdapter;
	/**
	 * Backing list of mAdapter: the adapter is built over this same list, so clearing or appending
	 * here and calling notifyDataSetChanged updates the rows.
	 */
	List<WendaQuestion> mWendaQuestionListData;
	/**
	 * Index of the next page to request: set to 1 by reloadUI and incremented after each page that
	 * returns items.
	 */
	private   int mPageIndexGlobal;
	/**
	 * True when the next result should replace the list rather than be appended to it.
	 */
	private   boolean mIsRefresh;
	private   int mPagePerCount;
	private   String strInputQuestionContent;
	private   AlertDialog popupWaringInfo;
	ContactInfo mQiyeContactInfo;
	
	Button btnAsk = null;
	EditText edittxtQuestion = null;
	private Handler handler =new Handler();
	
	public void createView() {
		super.setMenuTitle("讨论区");
		setContentView(R.layout.ui_discuss_question);

		initViews();
	
		
	}
	
	public void initViewData() {
		mBaikeId = Constant.getInst().BAIKEID;
		// With a zero id the screen shows a toast and finishes without loading anything.
		if (mBaikeId == 0)
		{
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			finish();
		}
		else
		{
			// Page size comes from a string resource, so it must hold a plain integer or parseInt
			// throws NumberFormatException.
			mPagePerCount = Integer.parseInt(getString(R.string.wenda_question_list_per_count));
			mBaikeName = getString(R.string.app_name);
			// 延迟设置输入框的焦点
			handler.postDelayed(new Runnable(){
				// Uses btnAsk and edittxtQuestion, which initViews assigns, so createView must
				// have run before this fires; moving focus to the button leaves the question box
				// enabled but unfocused.
				@Override
				public void run() {
					btnAsk.requestFocus();
					edittxtQuestion.setEnabled(true);
					edittxtQuestion.clearFocus();
				}
			}, 100);
			
			// 加载第一页
			reloadUI();		
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

	}


	public void onDestroy(){
		
		// Clearing the list also empties the adapter since both hold the same list; an open
		// warning dialog is dismissed before the window goes away.
		if (mWendaQuestionListData != null){
			mWendaQuestionListData.clear();		
		}
		if (mAdapter != null){
			mAdapter.clear();			
		}
						
		if (popupWaringInfo != null && popupWaringInfo.isShowing()) {
			popupWaringInfo.dismiss();
		}

		super.onDestroy();
	}
	
	
	// 初始化试图控件
	private void initViews() {
		HeadView headView = (HeadView) findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setTitle(menuName, null);
				
		edittxtQuestion = (EditText) findViewById(R.id.edit_question_content);
		edittxtQuestion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edittxtQuestion.requestFocus();
			}
		});

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_question_list);

		ListView mListView = mPullRefreshListView.getRefreshableView();

		mWendaQuestionListData = new ArrayList<WendaQuestion>();
		mAdapter = new DiscussQuestionAdapter(this, mWendaQuestionListData);
		mListView.setAdapter(mAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mPullRefreshListView.hasPullFromTop()) {
					// 如果拉到顶部，刷新第一页数据
					reloadUI();
				} else {
					// 如果拉到底部，装载下一页数据
					// 装载下一页数据时，不滚屏
					mIsRefresh = false;
					// mPageIndexGlobal already points past the last loaded page, so this asks for
					// the following one.
					onPageChanging();
				}
			}
		});


		mPullRefreshListView
				.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {

					@Override
					public void onRefresh() {
						reloadUI();
					}
				});
		
		btnAsk =(Button)findViewById(R.id.btn_ask);
		btnAsk.setOnClickListener(this);
	}

	protected void reloadUI() {
		// Without network the spinner stops and the network placeholder replaces the list.
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);

		}
		else {

			// Shows the spinner, marks the result as a replacement and restarts at page 1.
			mPullRefreshListView.setRefreshing();
			mIsRefresh = true;
			mPageIndexGlobal = 1;
			onPageChanging();
		}
	}

	public void onPageChanging() {

		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
		}
		else {
			// noContenView is passed as null; empty states are set on mPullRefreshListView
			// directly.
			discussionNetRequest(mPullRefreshListView, null, mAdapter, mWendaQuestionListData,
					mIsRefresh, mPageIndexGlobal);
		}

	}

	private void discussionNetRequest(
			final PullToRefreshListView pullListView, final View noContenView, final DiscussQuestionAdapter adapter,
			final List<WendaQuestion> totalData, final boolean isRefresh, final int pageIndex) {


		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			pullListView.onRefreshComplete();
		} else {
			// Built from the fields, so it asks for page mPageIndexGlobal with mPagePerCount items
			// for mBaikeId.
			DiscussQuestionData request = new DiscussQuestionData(
					this, mPageIndexGlobal, mPagePerCount, mBaikeId);

			new HttpAsyncTask(this, new BaseActivity.OnUICallback() {

				@Override
				public void onProgress(int progress, String msg) {

					// Switches the empty view to the network placeholder and shows the progress
					// message as a toast.
					mPullRefreshListView.setEmptyView(R.layout.plug_network);
					BaseActivity._activity.showToast(msg);
				}

				@Override
				public void onGetResult(AbstractRequest result) {
					
					discussionNetProcessResult(result, totalData, pullListView, adapter, noContenView,
							isRefresh, pageIndex);
				}

				@Override
				public void onCancel() {
					
					pullListView.onRefreshComplete();
				}
			}).execute(request);
		}

	}
	
	protected void discussionNetProcessResult(AbstractRequest result,
			final List<WendaQuestion> totalData, final PullToRefreshListView pullListView,
			final DiscussQuestionAdapter adapter, final View noContentView, final boolean isRefresh,
			final int pageIndex) {
		
		DiscussQuestionData request = (DiscussQuestionData) result;
		List<WendaQuestion> wenda_list_data = request.wendaData;

		// The spinner stops before any branch, so every outcome ends the refresh.
		pullListView.onRefreshComplete();

		// Clearing before appending makes a refresh replace the list; without it page 1 would be
		// added after the old rows.
		if (isRefresh) {
			totalData.clear();
			adapter.notifyDataSetChanged();
		}

		if (wenda_list_data != null && !wenda_list_data.isEmpty()) {
			totalData.addAll(wenda_list_data);
			// Only a non-empty page advances the index: after pages 1 and 2 load it is 3, and an
			// empty reply leaves it at 3, so the next pull asks for page 3 again.
			mPageIndexGlobal++;
			adapter.notifyDataSetChanged();

			if (pageIndex == 1) {
				// 当刷新当前页时，信息滚回到第一条。
				pullListView.getRefreshableView().setSelection(0);

			}

		} else if (totalData != null && totalData.isEmpty()) {
			String tip = "暂无咨询数据";
			mPullRefreshListView.setEmptyView(R.layout.plug_empty,
					"那位敢于第一个\n提问的大侠，你人呢？");
			showToast(tip);
		} else if (wenda_list_data != null && wenda_list_data.isEmpty()) {
			// Reached only with rows already listed, when the next page came back empty.
			showToast("没有更多咨询");
		} else if (wenda_list_data == null) {
			showToast("获取咨询列表出错，请稍后重试");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ask:
			// Trimmed, so input of only spaces counts as empty.
			strInputQuestionContent = edittxtQuestion.getText().toString().trim();

			if (TextUtils.isEmpty(strInputQuestionContent)) {
				CommonTool.showToastTip(v.getContext(), "请输入要咨询的问题！");
			} else {
				// Blocks repeated submits while the post is in flight. onGetResult restores it for
				// both success and failure, and onCancel does too.
				btnAsk.setClickable(false);
				commitNetRequest(mPullRefreshListView, strInputQuestionContent, mBaikeId, mBaikeName);
			}
			break;

		default:
			break;
		}

	}
	
	protected void commitNetRequest(final PullToRefreshListView pullListView, String strInputContent, 
			int baikeId, String baikeName) {

		// The sign is derived by DiscussQuestionData from the same content, id and name that are
		// sent with it.
		String sign = DiscussQuestionData.getSignBasedOnUrl(this, strInputContent, baikeId, baikeName);
		DiscussQuestionData request = new DiscussQuestionData(
				this, strInputContent, sign, baikeId, baikeName);

		new HttpAsyncTask(this, new BaseActivity.OnUICallback() {

			@Override
			public void onProgress(int progress, String msg) {

				BaseActivity._activity.showToast(msg);
			}

			@Override
			public void onGetResult(AbstractRequest result) {
				
				DiscussQuestionData request = (DiscussQuestionData)result;
				CommitModel retString = request.commintReturnString;
				// A reply without a message counts as failure; the typed text is kept and focus
				// returns to the input so it can be sent again.
				if (retString == null || CommonTool.isEmpty(retString.strMsg)) {
					showToast("提交失败");
					EditText edittxtQuestion = (EditText) findViewById(R.id.edit_question_content);
					edittxtQuestion.requestFocus();
					
				} else {				
					CommonTool.showToastTip(getApplicationContext(),retString.strMsg);
					// 刷新当前页问题列表
					dealSoftKeyboard(false);
					reloadUI();
				}
				
				Button btnAsk = (Button) findViewById(R.id.btn_ask);
				btnAsk.setClickable(true);
			}

			@Override
			public void onCancel() {
				
				// Also stops the list spinner in case a refresh was showing.
				pullListView.onRefreshComplete();
				btnAsk.setClickable(true);
			}
		}).execute(request);

	}
	
	/**
	 * 处理软键盘事件
	 * @param flag 软键盘显示隐藏的标记 true显示 false隐藏
	 */
	 public void dealSoftKeyboard(boolean flag){
		 InputMethodManager imm;
		 imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		 // Showing focuses the input and forces the keyboard with SHOW_FORCED; hiding first
		 // empties the input, so any caller that only wants the keyboard gone also loses the typed
		 // text.
		 if (flag){
			 // 显示软件盘
			 edittxtQuestion.requestFocus();
			 imm.showSoftInput(edittxtQuestion,InputMethodManager.SHOW_FORCED);   
		 }else{
			 // 隐藏软件盘
			 edittxtQuestion.setText("");
			 imm.hideSoftInputFromWindow(edittxtQuestion.getWindowToken(), 0);  
		 }
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {		 	
		 
		// Keys pass through to the base activity unchanged.
		return super.onKeyDown(keyCode, event);
	 }

	 @Override
	 public boolean dispatchKeyEvent(KeyEvent event)
	 {
		 return super.dispatchKeyEvent(event);
	 }

}
