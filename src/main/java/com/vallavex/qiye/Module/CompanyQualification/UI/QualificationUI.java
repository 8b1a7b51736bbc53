/*
 * Shows the company qualification page in a pull-to-refresh web view. initViewData reads a base id
 * from Constant and a cached document id from global storage, then reLoadUI checks the network and
 * calls loadView. When a document id is known, loadView queues a web load for it directly.
 * Otherwise it sends a QualificationData request, and processNetResult takes the document id from
 * the returned contact info and loads the page. Once strDocidcn is set it is kept, so later
 * reloads skip the request and load the page straight away.
 */
package com.vallavex.qiye.Module.CompanyQualification.UI;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Utils.CleanCacheWebView;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.MyWebSetting;
import com.vallavex.qiye.Base.Utils.MyWebViewClient;
import com.vallavex.qiye.Base.Utils.StringUtils;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.Module.CompanyQualification.Data.QualificationData;
import com.vallavex.qiye.sdrxyy.R;

public class QualificationUI extends BaseActivity {
	protected static final String TAG = "QualificationUI";
    private WebView mWebView = null;
    /**
     * Set to true by reLoadUI before each load, and passed on to loadView and processNetResult, so
     * every reload clears cookies before loading.
     */
    boolean isRefresh;
    private int mBaikeId;
    /**
     * Empty until it is read from global storage or filled by processNetResult. While it is
     * non-empty, loadView skips the network request.
     */
    private String strDocidcn;
    private PullToRefreshWebView pullWebView;
    Handler mHandler = new Handler();
    
    @Override
    public void createView() {
        super.setMenuTitle("企业资质");
        setContentView(R.layout.ui_qualification);
        initView();

    }



	private void initView() {
        HeadView header = (HeadView) findViewById(R.id.layout_nav);
        header.setVisibility(View.VISIBLE);
        header.setTitle(menuName, "Offical Certification");
        pullWebView=(PullToRefreshWebView) this.findViewById(R.id.wv_enterprise_qualification);
        pullWebView.setMode(1);
        mWebView = pullWebView.getRefreshableView();
        pullWebView.setOnRefreshNoDataListener(new PullToRefreshWebView.OnRefreshNoDataListener()
        {
            @Override
            public void onRefresh(boolean isRefresh)
            {
                // Reloads only when no document id is known yet or when the listener reports a
                // refresh. Otherwise the no-data pull does nothing.
                if(StringUtils.isEmpty(strDocidcn)||isRefresh)
                {
                    reLoadUI();
                }
                
            }
        });
        pullWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reLoadUI();
            }
        });
        MyWebViewClient client = new MyWebViewClient(this, mWebView, pullWebView);
        mWebView.setWebViewClient(client);
        MyWebSetting mWebSeting = new MyWebSetting(mWebView);
        mWebSeting.setWebView();
	}
	@Override
    public void initViewData() {
        mBaikeId = Constant.getInst().BAIKEID;
        strDocidcn=CommonTool.getGlobal("qiye", "doc", this);

        // A zero base id counts as a missing parameter: a toast is shown and the activity finishes
        // before any load starts.
        if(mBaikeId==0){
        	CommonTool.showToastTip(getBaseContext(),"参数传递失败!");
        	finish();
        	return;
        }
        
        reLoadUI();
	}
	public void reLoadUI(){
        // With no network, any running pull is ended and the network placeholder replaces the
        // page; nothing is loaded.
        if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE))
        {
            pullWebView.onRefreshComplete();
            pullWebView.setEmptyView(R.layout.plug_network);
        } else
        {
            pullWebView.showWebView();
            isRefresh = true;
            pullWebView.showHeadView();
            loadView(isRefresh,mWebView);
        }
    }
	private Handler handler=new Handler();
	private void loadView(final boolean isRefresh,final WebView view) {
		if(!CommonTool.isEmpty(strDocidcn)){
			 // The load is queued on the handler built when the activity was created, so it runs
			 // after the current call returns rather than inside it.
			 handler.post(new Runnable() {
				
				@Override
				public void run() {
					String url = "http://portal.example/dataModuleApiByDocIden.do?dociden=" + strDocidcn;
		            Log.d("url", url);
		            if (isRefresh)
		            {
		                CleanCacheWebView.clearCookie(view);
		            }
		            view.loadUrl(url);
					
				}
			});
		}else{
			// Here `this` is the activity, because this branch is outside the Runnable.
			QualificationData request = new QualificationData(this,mBaikeId);

	        new HttpAsyncTask(this, new OnUICallback() {
	            @Override
	            public void onGetResult(AbstractRequest result) {
	            	processNetResult(result, view, isRefresh);
	            }

	            @Override
	            public void onCancel() {
	                pullWebView.onRefreshComplete();
	            }

	            @Override
	            public void onProgress(int progress, String msg) {
	                // Progress messages are shown as toasts, and the network placeholder is set as
	                // the empty view.
	                _activity.showToast(msg);
	                pullWebView.setEmptyView(R.layout.plug_network);
	            }
	        }).execute(request);
		}
	}
	
	public void processNetResult(AbstractRequest result,final WebView view, boolean isRefresh){
		QualificationData request = (QualificationData)result;
		ContactInfo contactInfo_understand=request.contactInfo;
		// A null contact info is treated as failure: a toast is shown, the pull ends and the
		// placeholder appears. On success the document id is stored, so the next reload loads the
		// page without a request.
		if (contactInfo_understand!=null){
			strDocidcn=contactInfo_understand.docidcn;
			String url = "http://portal.example/dataModuleApiByDocIden.do?dociden=" + strDocidcn;
			 if (isRefresh)
			 {
			 CleanCacheWebView.clearCookie(view);
			 }
			 view.loadUrl(url);
		}else{
			showToast("获取企业资质失败");
			pullWebView.onRefreshComplete();
            pullWebView.setEmptyView(R.layout.plug_network);
		}
	}



}
