/*
 * Shows one question with its paged replies in a pull-to-refresh list and lets the user post a
 * reply. initViewData reads question_id from the intent, and reloadUI resets paging to page 1.
 * onPageChanging then calls answerDataNetRequest, whose callback netResult puts the question first
 * in the list (item type 0) on page 1 and appends reply items. netResult also advances
 * mPageIndexGlobal and sets mCanLoad, which together decide what the next bottom pull requests. A
 * reply is sent by answerNetRequset with a signature and, on success, triggers a full reload. Back
 * first closes the reply panel, and touches go to a lazily created gesture detector.
 */
package com.vallavex.qiye.Module.Discussion.UI;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.CommitModel;
import com.vallavex.qiye.Base.Model.ListItemModel;
import com.vallavex.qiye.Base.Model.WendaQuestion;
import com.vallavex.qiye.Base.Utils.AndroidUtils;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Discussion.Data.DiscussAnswerData;
import com.vallavex.qiye.Module.Discussion.UI.Adapter.DiscussAnswerAdapter;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscussAnswerUI extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
    
    private DiscussAnswerAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Parsed from a string resource in initViewData; a resource value that is not an integer would
     * throw here.
     */
    private int mPagePerCount;
    private boolean mCanLoad;
    /**
     * Set to 1 by reloadUI and incremented only after a non-empty page arrives, so it always holds
     * the next page to request.
     */
    private int mPageIndexGlobal;// 页码标示
    /**
     * Copied from mQuestionId once the intent has been checked.
     */
    public int mItemId = 0;
    private GestureDetector  mGestureDetector;  // 手势监听类 
    
    private EditText edittxtReply;  // 回复内容编辑
    private Button btnAnswer;   // 提交回复按钮
    
    // 数据列表
    List<ListItemModel> mWendaAnswerListItemData;
    
    // 问答详情页面数据
    public int mQuestionId = 0;
    
    // 是否刷新
    protected boolean mIsRefresh;
    // cookie
    protected String mCookieHDUserValue;
    // 跳转requestcode
    final int mRequestCode = 40002;
    @Override
    public void createView() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.ui_discuss_answer, null);
        setContentView(view);
        // The inflated root also feeds the gesture detector, so touches outside the list are seen
        // as well.
        view.setOnTouchListener(this);
        initViews();
    }
    
    @Override
    public void initViewData() {
    	
    	// 分页个数
    	mPagePerCount = Integer.parseInt(this.getString(R.string.wenda_answer_list_per_count));
    	
    	Intent intent = this.getIntent();
    	
    	// Without an intent there is no question to show, so the activity finishes before any
    	// request.
    	if (null == intent)
    	{
    		CommonTool.showToastTip(getBaseContext(),"问答参数传递失败!");
    		finish();
    		return;
    	} else
    	{
    		// 问题的ID
    		this.mQuestionId = intent.getIntExtra("question_id", 0);
    		// A missing extra falls back to 0, which is treated the same as a failed hand-off.
    		if (this.mQuestionId == 0)
    		{
    			CommonTool.showToastTip(getBaseContext(),"问答参数传递失败!");
        		finish();
        		return;
    		}
    		mItemId = this.mQuestionId;
    		
    		// 更新页面数据
    		reloadUI();
    	}
    	
    }
    
    @Override
    public void onResume(){
        super.onResume();
        if(null == mGestureDetector){
            // Created lazily here and in both touch handlers, because onDestroy sets it to null.
            mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
        }
        MobclickAgent.onResume(this);
    }
    
    @Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard for the reply field so it does not stay open while the activity is in
		// the background.
		hideInputMethod(edittxtReply);
		MobclickAgent.onPause(this);
	}
    
    @Override 
    public void onDestroy(){
        // Empties the shared item list and the adapter before the activity is torn down.
        if(null != mWendaAnswerListItemData){
            mWendaAnswerListItemData.clear();
        }
        if(null != this.mAdapter){
            mAdapter.clear();
        }
        mGestureDetector = null;
        super.onDestroy();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A matching result starts again from page 1, so changes made on the other screen show up.
		if (requestCode == mRequestCode && resultCode == RESULT_OK) {
			reloadUI();
		}
	}
    
    
   /**
    * 获取子控件
    */
    private void initViews(){
    	
    	mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview_answer_list);
    	ListView listView = mPullRefreshListView.getRefreshableView();
    	listView.setOnTouchListener(this);
        mPullRefreshListView.setOnTouchListener(this);
        
        mWendaAnswerListItemData = new ArrayList<ListItemModel>();
        mAdapter = new DiscussAnswerAdapter(this, mWendaAnswerListItemData);
        listView.setAdapter(mAdapter);
    	mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
           {
               @Override
               public void onRefresh()
               {

                   // A pull from the top reloads from page 1. A pull from the bottom keeps
                   // mIsRefresh false, so netResult appends the next page instead of clearing the
                   // list.
                   if (mPullRefreshListView.hasPullFromTop())
                   {
                       reloadUI();

                   } else
                   {
                       mIsRefresh = false;
                       onPageChanging();
                   }
               }
           });
    	mPullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener()
        {
            @Override
            public void onRefresh()
            {
                reloadUI();
            }
        });
    	TextView txtPageTitle = (TextView) findViewById(R.id.page_title);
		txtPageTitle.setText(this.getString(R.string.page_title_yuyuezixun));
		TextView txtPageTitleEnglish = (TextView) findViewById(R.id.page_title_english);
		txtPageTitleEnglish.setText(this.getString(R.string.page_title_english_yuyuezixun));
		edittxtReply = (EditText)findViewById(R.id.edit_answer_content);
		btnAnswer = (Button)findViewById(R.id.btn_answer);
		btnAnswer.setOnClickListener(this);
		edittxtReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
					hideInputMethod(edittxtReply);
			}
		});
		
	    //返回按钮
	    Button btnBack = (Button) findViewById(R.id.btn_nav_back);
	    btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DiscussAnswerUI.this.finish();
				CommonTool.closeAnimation(DiscussAnswerUI.this);
			}
		});
    }
    
    // 刷新页面数据
    protected void reloadUI()
    {
    	if (!AndroidUtils.isNetworkValidate(this))
        {
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setEmptyView(R.layout.plug_network);
        } else
        {
            // Puts the list into the refreshing state and resets paging. mIsRefresh true makes
            // netResult clear the old items when page 1 returns; mCanLoad true undoes any block
            // left by an earlier empty page.
            mPullRefreshListView.setRefreshing();
            mPullRefreshListView.setOnTouchListener(this);
            mIsRefresh = true;
            mCanLoad = true;
            mPageIndexGlobal = 1;

            onPageChanging();
        }
    }
    
    public void onPageChanging(){
        // Stays false after a page comes back empty or null, blocking further page requests until
        // reloadUI resets it. The pull that asked is ended all the same.
        if (!mCanLoad)
        {
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        // Without network the pull ends and the current items stay; no request is made and the
        // page index does not change.
        if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)){
        	mPullRefreshListView.onRefreshComplete();
        }
        else{
        	answerDataNetRequest(mPullRefreshListView,mQuestionId, mPageIndexGlobal, mPagePerCount, mAdapter, mIsRefresh, mWendaAnswerListItemData);
        }
    }
    
    /**
     * 获取问答数据
     * @param pullListView 列表刷新对象
     * @param questionId 问题ID
     * @param pageIndex 当前页码
     * @param pagePerCount 每页个数
     * @param adapter 数据处理器
     * @param isRefresh 是否刷新
     * @param datatotal 整体数据
     */
    private void answerDataNetRequest(final PullToRefreshListView pullListView,
    		int questionId,final int pageIndex,
            int pagePerCount,final DiscussAnswerAdapter adapter, final boolean isRefresh,
            final List<ListItemModel> datatotal)
       {
           if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE))
           {
               pullListView.onRefreshComplete();
           }
           else
           {
        	   DiscussAnswerData request;
        	   // Page 1 passes page index then page size to the four-argument constructor. Later
        	   // pages re-read the size from the resource and use the five-argument form, with the
        	   // size before the index and a trailing 0.
        	   if (pageIndex == 1){
        		   request = new DiscussAnswerData(this, questionId, pageIndex,pagePerCount);
        	   }
        	   else{
        		   int page_per_count = Integer.parseInt(this.getString(R.string.wenda_answer_list_per_count));
        		   request = new DiscussAnswerData(this, questionId,page_per_count, pageIndex,0);
        	   }

            new HttpAsyncTask(this, new OnUICallback() {
                @Override
                public void onGetResult(AbstractRequest result) {
                	netResult(result, pageIndex, pullListView, adapter, isRefresh, datatotal);
                }

                @Override
                public void onCancel() {
                    // A cancelled request still ends the pull, so the refresh indicator does not
                    // hang.
                    pullListView.onRefreshComplete();
                }

                @Override
                public void onProgress(int progress, String msg) {
                	// Progress messages set the network placeholder as the empty view and show the
                	// message as a toast.
                	mPullRefreshListView.setEmptyView(R.layout.plug_network);
                    _activity.showToast(msg);
                }
            }).execute(request);
        }
    }
    
    /**
     * 预约资讯回复数据回调处理
     * @param result 网络请求
     * @param pageIndex 当前页码
     * @param pullListView 列表刷新对象
     * @param adapter 数据适配器
     * @param isRefresh 是否刷新
     * @param totalData 总数据集
     */
    protected void netResult(AbstractRequest result,int pageIndex,PullToRefreshListView pullListView,DiscussAnswerAdapter adapter,boolean isRefresh,List<ListItemModel> totalData){
        DiscussAnswerData request = (DiscussAnswerData)result;
        ArrayList<ListItemModel> limList=request.wendaAnswerListItemData;
        // The pull indicator is ended first, whatever the response holds.
        pullListView.onRefreshComplete();
        WendaQuestion question;
        // A non-empty page keeps loading open and moves to the next page. For example, page 1
        // returning 10 replies sets mPageIndexGlobal to 2 for the next bottom pull.
        if (null != limList && limList.size() > 0)
        {
            mCanLoad = true;

            mPageIndexGlobal++;
        } else
        {
            mCanLoad = false;
        }
    	// Only page 1 carries the question. If it is null a toast is shown and the list is left
    	// untouched, so old items survive a failed refresh.
    	if (pageIndex == 1){
        	question=request.WendaQuestion;
        	if (null == question){
        		showToast("获取咨询内容出错，请下拉刷新重试");
        	}
        	else{
        		if (isRefresh)
                {
                	if(null != totalData)
                		totalData.clear();
                }
        		// 第一条数据为问题信息,以后的数据都是问答回复
        		ListItemModel limQuestion = new ListItemModel();
        		limQuestion.item_obj = question;
        		limQuestion.item_type = 0;
        		// The question always goes in before any replies from the same page, so it stays
        		// first in the list.
        		totalData.add(limQuestion);
        		
        		// notify
        		adapter.notifyDataSetChanged();
        	}
        }
        // Empty or null replies on a first load with no question leave the list empty, so the
        // empty view is shown. With the question present the list is not empty, so the toast
        // depends on the reply list: an empty list means no more replies, and a null list means
        // the request failed.
        if (null == limList || limList.isEmpty())
        {
            // 第一次拉取
            if (null != totalData && totalData.isEmpty())
            {
                String strTip="暂无预约咨询回复";

                mPullRefreshListView.setEmptyView(R.layout.plug_empty, strTip);
                showToast(strTip);
                adapter.notifyDataSetChanged();
            } else if (null != limList && limList.isEmpty())
            {
                showToast("没有更多预约咨询回复内容");
            } else if (null == limList)
            {
                showToast("获取更多预约咨询回复内容出错，请稍后重试");
            }
        } else
        {
            if (null != limList)
            {
            	// Replies are added after the question item, or after items from earlier pages
            	// when paging.
            	totalData.addAll(limList);
            }
            adapter.notifyDataSetChanged();
            if (pageIndex == 1)
            {
                // After page 1 the list scrolls back to the top.
                pullListView.getRefreshableView().setSelection(0);
            }
        }
    }
    
    /**
     * 弹出键盘
     * @param flag
     */
    public void dealSoftKeyboard(boolean flag){
    	final View layout_reply_keyboard = findViewById(R.id.layout_reply_keyboard);
    	final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	// true shows the reply panel and forces the keyboard onto the input. false clears the
    	// typed text, hides the panel and closes the keyboard.
    	if(flag){
    		edittxtReply.requestFocus();
    		if (layout_reply_keyboard.getVisibility() != View.VISIBLE)
    			layout_reply_keyboard.setVisibility(View.VISIBLE);
    		imm.showSoftInput(edittxtReply, InputMethodManager.SHOW_FORCED);
    	}
    	else{
    		edittxtReply.setText("");
    		if (layout_reply_keyboard.getVisibility() != View.GONE)
    			layout_reply_keyboard.setVisibility(View.GONE);
    		imm.hideSoftInputFromWindow(edittxtReply.getWindowToken(), 0);
    	}
    }
    
    protected void answerNetRequset(final PullToRefreshListView pullListView, String strInputContent, int questionId){
    	// The signature is built from the reply text and question id; the same values go into the
    	// submit request.
    	String strSign = DiscussAnswerData.getSignBasedOnUrl(this, strInputContent, questionId);
    	DiscussAnswerData request = new DiscussAnswerData(this, strInputContent, strSign, questionId);
    	new HttpAsyncTask(this, new OnUICallback() {
            @Override
            public void onGetResult(AbstractRequest result) {
            	DiscussAnswerData request = (DiscussAnswerData)result;
            	CommitModel retString=request.ReturnString;
            	// Success means a result exists and carries a non-empty message. The message is
            	// shown, the keyboard is hidden and the list reloads from page 1 so the new reply
            	// appears.
            	if(null != retString && (!CommonTool.isEmpty(retString.strMsg))){
            		CommonTool.showToastTip(getApplicationContext(),retString.strMsg);
            		hideInputMethod(edittxtReply);
            		reloadUI();
            	}
            	else{
            		showToast("提交失败");
            		EditText edittxtAnswer = (EditText)findViewById(R.id.edit_answer_content);
            		edittxtAnswer.requestFocus();
            	}
            	// The button is enabled again on both success and failure, undoing the disable
            	// done in onClick.
            	Button btnAnswer = (Button)findViewById(R.id.btn_answer);
            	btnAnswer.setClickable(true);
            }

            @Override
            public void onCancel() {
                pullListView.onRefreshComplete();
                // Cancel also enables the button again, otherwise it would stay unclickable after
                // an aborted submit.
                btnAnswer.setClickable(true);
            }

            @Override
            public void onProgress(int progress, String msg) {
                _activity.showToast(msg);
            }
        }).execute(request);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean _return = false;
    	final View layout_reply_keyboard = findViewById(R.id.layout_reply_keyboard);
    	if(keyCode == KeyEvent.KEYCODE_BACK){
            if (layout_reply_keyboard.getVisibility() == View.VISIBLE){
                dealSoftKeyboard(false);
                _return = true;
            }
            else _return = super.onKeyDown(keyCode, event);
        }else{
            // Keys other than Back go to the default handling unchanged.
            _return = super.onKeyDown(keyCode, event);
        }
        
        return _return;
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean _return = false;
		final View layout_reply_keyboard = findViewById(R.id.layout_reply_keyboard);
		// Back is handled here on its down action only, so Back never reaches onKeyDown. With the
		// reply panel visible it closes the panel; otherwise it finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (layout_reply_keyboard.getVisibility() == View.VISIBLE) {
				dealSoftKeyboard(false);
				_return = true;
			} else {
				finish();
				CommonTool.closeAnimation(this);
				_return = true;
			}
		} else
			_return = super.dispatchKeyEvent(event);

		return _return;
	}
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.btn_answer:
    		EditText edittxtAnswer = (EditText)findViewById(R.id.edit_answer_content);
    		String strInputContent = edittxtAnswer.getText().toString().trim();
    		String type="回复";
	        // Trimmed empty input only shows a prompt; no request is sent and the button stays
	        // enabled.
	        if (TextUtils.isEmpty(strInputContent)) {
	            CommonTool.showToastTip(v.getContext(), "请输入"+type+"内容！");
	            break;
	        }
	        // Disabled until the request callback or cancel enables it again, so a second tap
	        // cannot send the same reply twice.
	        btnAnswer.setClickable(false);
	        answerNetRequset(mPullRefreshListView,strInputContent,mQuestionId);
    		break;
		default:
			break;
		}
    }
    
    /**
     * Touches on the activity itself go to the same detector as the views registered in initViews.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(null == mGestureDetector){
            mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
        }
        return mGestureDetector.onTouchEvent(event);
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {    
        if(null == mGestureDetector){
            mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
        }
        return mGestureDetector.onTouchEvent(event);   
    }
}
