/*
 * Shows two switchable pull-to-refresh lists of offer articles in one activity, current offers and
 * past offers, and fetches each list page by page through SpecialOffersData requests. Both panes
 * share reloadUIBeforeNet, netRequest and processNetResult, and a boolean flag picks which pane's
 * list, adapter, page index and refresh flag are used. The two-slot mIsload array decides whether
 * showing a pane actually hits the network or just reuses what is already loaded. A static Handler
 * and the "tab_isRefresh" intent extra can both force the current-offers pane back to page 1. Both
 * panes must be built in createView before any reload runs, because each reload sets the
 * visibility of both views.
 */
package com.vallavex.qiye.Module.SpecialOffers.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.AppParcelable;
import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.UI.InfoDetailUI;
import com.vallavex.qiye.Module.SpecialOffers.Data.SpecialOffersData;
import com.vallavex.qiye.Module.SpecialOffers.UI.Adapter.SpecialOffersAdapter;
import com.vallavex.qiye.Module.SpecialOffers.UI.Adapter.SpecialOffersOfOverDueAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialOffersUI extends BaseActivity {
    
    /********************************************** 最新优惠 *****************************************************/
    // view
    private View mNewView;
    /**
     * Pull-to-refresh wrapper for the current-offers pane; mNewsListView is the list inside it,
     * and both refresh listeners are attached here.
     */
    private PullToRefreshListView mNewsPullRefreshListView;
    
    private ListView mNewsListView;
    
    /**
     * Shared by reference with mNewsImageAdapter: processNetResult clears and appends to this same
     * list and then notifies the adapter, so assigning a new list here would detach it from what
     * is displayed.
     */
    private List<Article> mNewsLstTuiguangData;
    
    private SpecialOffersAdapter mNewsImageAdapter;
    
    // 当前页数
    private int mNewsPageIndexGlobal;
    
    // 是否重新刷新
    private boolean mNewsIsRefresh;
    
    /******************************************** 往期优惠 *********************************************************/
    // view
    private View mOverDueView;
    
    /**
     * Past-offers counterpart of mNewsPullRefreshListView, found under a different view id.
     */
    private PullToRefreshListView mOverDuePullRefreshListView;
    
    private ListView mOverDueListView;
    
    /**
     * Backing list for mOverDueImageAdapter, mutated in place by processNetResult exactly like
     * mNewsLstTuiguangData.
     */
    private List<Article> mOverDueLstTuiguangData;
    
    private SpecialOffersOfOverDueAdapter mOverDueImageAdapter;
    
    // 当前页数
    private int mOverDuePageIndexGlobal;
    
    // 是否重新刷新
    private boolean mOverDueIsRefresh;
    
    /****************************************************************************************************/
    // 收到消息后等待当前界面就绪，再刷新最新优惠
    public static Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The Runnable reposts itself every 20 ms while _activity is still null. Once it is
            // set, the Runnable marks the current-offers pane as needing a load and reloads it, so
            // a message that arrives before the screen is ready is not lost.
            mHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (_activity == null)
                    {
                        mHandler.postDelayed(this, 20);
                    }
                    else
                    {
                        // Drops any copy of this Runnable that is still queued, so the reload runs
                        // only once per message.
                        mHandler.removeCallbacks(this);
                        ((SpecialOffersUI)_activity).mIsload[0] = true;
                        ((SpecialOffersUI)_activity).reloadUI();
                    }
                }
            }, 20);
        };
    };
    
    /**
     * Label used in the toasts, written by netRequest just before each request starts.
     */
    private String mTip;
    
    // 是否需要加载：[0] 最新优惠，[1] 往期优惠
    private boolean[] mIsload = {true, true};
    
    @Override
    public void createView()
    {
        super.setMenuTitle("最新优惠");
        setContentView(R.layout.ui_special_offers);
        // Both panes are built before any reload, because reloadUIBeforeNet touches the views of
        // both panes on every call.
        initOverDueView();
        initNewsView();
    }

    @Override
    public void initViewData()
    {
        // Opens on the current-offers pane. Because mIsload[0] starts true, this requests page 1.
        reloadUI();
    }
    
    /**
     * 描述：最新优惠页面
     */
    @SuppressWarnings("unchecked")
    private void initNewsView(){
        mNewView = findViewById(R.id.newsSpecialOffers);
        HeadView headView = (HeadView)mNewView.findViewById(R.id.layout_nav);
        headView.setVisibility(View.VISIBLE);
        headView.setTitle(menuName, "Special Offers");
        headView.showBothMenu();
        // The right button switches to the past-offers pane. Once that pane has loaded, switching
        // again only shows it again, with no new request.
        headView.setRightButtonText("往期优惠");
        Button btn = (Button) headView.findViewById(R.id.btn_plug_rightmenu);
        btn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                reloadOverDueUI();
            }
        });
        mNewsPullRefreshListView = (PullToRefreshListView)mNewView
                .findViewById(R.id.index_pull_refresh_list);
        mNewsListView = mNewsPullRefreshListView.getRefreshableView();
        
        mNewsLstTuiguangData = new ArrayList<Article>();
        mNewsImageAdapter = new SpecialOffersAdapter(mNewsLstTuiguangData, this);
        mNewsListView.setAdapter(mNewsImageAdapter);
        
        mNewsPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
                {
                    public void onRefresh()
                    {
                        // A pull from the top forces a full page-1 reload. A pull from the bottom
                        // asks for mNewsPageIndexGlobal, the next page, and appends the result.
                        if (mNewsPullRefreshListView.hasPullFromTop())
                        {
                            // 第一页也刷新
                            mIsload[0] = true;
                            reloadUI();
                        }
                        else
                        {
                            mNewsIsRefresh = false;
                            onPageChanging();
                        }
                    }
                });
        
        mNewsPullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener()
        {
            
            @Override
            public void onRefresh()
            {
                // The no-data listener always forces a full reload, even if this pane has already
                // been loaded once.
                mIsload[0] = true;
                reloadUI();
            }
        });
        
        // 设置ListView点击事件监听
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Article art = mNewsImageAdapter.getItem(position);
                dealItemClick(position, view, art);
            }
        });
    }

    /**
     * 处理点击事件
     * @param position
     * @param view
     * @param art
     */
    protected void dealItemClick(int position, View view, Article art)
    {
        // Type 0 opens InfoDetailUI, with the article parcelled under "ART_PARCELABLE" and the
        // is_special_offers flag. Any other type opens advertise_url with ACTION_VIEW. A null or
        // empty URL does nothing, and a failed start is only printed.
        if (art != null)
        {
            if (art.type == 0)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                AppParcelable parcelable = new AppParcelable(art);
                bundle.putParcelable("ART_PARCELABLE", parcelable);
                intent.setClass(view.getContext(), InfoDetailUI.class);
                intent.putExtra("is_special_offers", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }else
            {
                if(art.advertise_url != null && !TextUtils.isEmpty(art.advertise_url)){
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(art.advertise_url));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                }
                
            }
        }
    }

    public void reloadUI()
    {
        reloadUIBeforeNet(true, mNewsPullRefreshListView, true);
    }
    
    /**
     * Index 0 is the current pane and 1 the past pane. The chosen pane is shown and the other
     * hidden. If its mIsload slot is false, only the refresh indicator is ended and the old data
     * stays. For example, the first switch to past offers with the network up clears mIsload[1],
     * sets the page to 1 and requests it; a second switch just ends the refresh.
     */
    private void reloadUIBeforeNet(boolean isNew, PullToRefreshListView pullToRefreshView, boolean isRefresh){
        int index = isNew ? 0 : 1;
        mNewView.setVisibility(isNew ? View.VISIBLE : View.GONE);
        mOverDueView.setVisibility(isNew ? View.GONE : View.VISIBLE);
        if (!mIsload[index])
        {
            pullToRefreshView.onRefreshComplete();
        }
        else
        {
            if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE))
            {
                // With no network the slot stays true, so the next attempt tries the request
                // again.
                pullToRefreshView.setEmptyView(R.layout.plug_network);
                pullToRefreshView.onRefreshComplete();
            }
            else
            {
                // 第一页关闭全部刷新
                mIsload[index] = false;

                pullToRefreshView.showHeadView();
                if(isNew){
                    // 刷新
                    mNewsIsRefresh = isRefresh;
                    
                    // 设置当前默认为1，如果有别的值则会改变
                    mNewsPageIndexGlobal = 1;
                    
                    onPageChanging();
                }else{
                    // 刷新
                    mOverDueIsRefresh = isRefresh;
                    
                    // 设置当前默认为1，如果有别的值则会改变
                    mOverDuePageIndexGlobal = 1;
                    
                    onPageOverDueChanging();
                }
            }
        }
    }
    
    /**
     * Reads the page index and refresh flag at call time, so callers must set mNewsIsRefresh (and
     * reset the page if needed) first.
     */
    public void onPageChanging()
    {
        // 网络请求
        netRequest(true, null, mNewsPullRefreshListView, mNewsImageAdapter, mNewsIsRefresh, mNewsLstTuiguangData);
    }
    
    /**
     * 描述：往期优惠页面
     */
    @SuppressWarnings("unchecked")
    private void initOverDueView(){
        mOverDueView = findViewById(R.id.overdueSpecialOffers);
        HeadView headView = (HeadView)mOverDueView.findViewById(R.id.layout_nav);
        headView.setVisibility(View.VISIBLE);
        headView.setTitle("往期优惠", "Special Offers");
        headView.showBothMenu();
        headView.setRightButtonText(menuName);
        Button btn = (Button) headView.findViewById(R.id.btn_plug_rightmenu);
        btn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                reloadUI();
            }
        });
        mOverDuePullRefreshListView = (PullToRefreshListView)mOverDueView
                .findViewById(R.id.index_pull_refresh_grid);
        // Although this pane's view id says grid, the refreshable view is used as a ListView like
        // the current pane.
        mOverDueListView = mOverDuePullRefreshListView.getRefreshableView();
        
        mOverDueLstTuiguangData = new ArrayList<Article>();
        mOverDueImageAdapter = new SpecialOffersOfOverDueAdapter(mOverDueLstTuiguangData, this);
        mOverDueListView.setAdapter(mOverDueImageAdapter);
        
        mOverDuePullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
                {
                    public void onRefresh()
                    {
                        // Same top and bottom split as the current pane, but on slot 1 and the
                        // past-offers page index.
                        if (mOverDuePullRefreshListView.hasPullFromTop())
                        {
                            // 第一页也刷新
                            mIsload[1] = true;
                            reloadOverDueUI();
                        }
                        else
                        {
                            mOverDueIsRefresh = false;
                            onPageOverDueChanging();
                        }
                    }
                });
        mOverDuePullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener()
        {
            
            @Override
            public void onRefresh()
            {
                mIsload[1] = true;
                reloadOverDueUI();
            }
        });
        
        // 设置ListView点击事件监听
        mOverDueListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Article art = mOverDueImageAdapter.getItem(position);
                dealItemClick(position, view, art);
            }
        });
    }
    
    /**
     * 描述：重载往期优惠UI
     */
    public void reloadOverDueUI(){
        reloadUIBeforeNet(false, mOverDuePullRefreshListView, true);
    }
    
    public void onPageOverDueChanging()
    {
        // 网络请求
        netRequest(false, null, mOverDuePullRefreshListView, mOverDueImageAdapter, mOverDueIsRefresh, mOverDueLstTuiguangData);
    }
    
    /**
     * The pane-specific arguments are captured as finals, so the callback updates the pane that
     * made the request even if the user has switched panes meanwhile. Both callers pass null for
     * noContentView.
     */
    public void netRequest(final boolean isNews, final View noContentView, final PullToRefreshListView pullListView,
            final BaseAdapter adapter, final boolean isRefresh, final List<Article> totalArticles)
    {
        SpecialOffersData indexRequest = null;
        if(isNews){
            mTip = "优惠";
            indexRequest = new SpecialOffersData(this, isNews, mNewsPageIndexGlobal);
        }else{
            indexRequest = new SpecialOffersData(this, isNews, mOverDuePageIndexGlobal);
            mTip = "往期优惠";
        }
        // The pane's own tip is kept for its response: mTip changes when the other pane loads.
        final String tip = mTip;
        new HttpAsyncTask(this, new BaseActivity.OnUICallback()
        {
            
            @Override
            public void onProgress(int current, String message)
            {
                // During progress, the pane shows the network empty view and the progress message
                // as a toast.
                pullListView.setEmptyView(R.layout.plug_network);
                _activity.showToast(message);
            }
            
            @Override
            public void onGetResult(AbstractRequest request)
            {
                processNetResult(isNews, request, noContentView, pullListView, adapter, isRefresh, totalArticles, tip);
            }
            
            @Override
            public void onCancel()
            {
                // 滚动结束
                pullListView.onRefreshComplete();
            }
        }).execute(indexRequest);
    }
    
    /**
     * The refresh indicator is ended first so that it stops in every branch. On a refresh, the
     * list is cleared even if the new page then turns out empty or null.
     */
    public void processNetResult(final boolean isNews, final AbstractRequest request, final View noContentView,
            final PullToRefreshListView pullListView, final BaseAdapter adapter, final boolean isRefresh, 
            final List<Article> totalArticles, String msg)
    {
        SpecialOffersData indexRequest = (SpecialOffersData)request;
        // The cast relies on the request being the SpecialOffersData that netRequest passed to
        // execute.
        List<Article> LstTuiguangData = indexRequest.LstTuiguangData;
        
        // 滚动结束
        pullListView.onRefreshComplete();
        
        if (isRefresh)
        {
            totalArticles.clear();
        }
        if (LstTuiguangData != null && !LstTuiguangData.isEmpty())
        {
            totalArticles.addAll(LstTuiguangData);
            if (isNews)
            {
                // The page advances only here, so a bottom pull on page 3 that comes back empty
                // leaves the index at 3 and the next pull asks for page 3 again.
                mNewsPageIndexGlobal++;
            }
            else
            {
                mOverDuePageIndexGlobal++;
            }
            adapter.notifyDataSetChanged();

            // 标记已刷新
            SpecialOffersData.setIsRefreshIndex(false, this);
        }
        else
        {
            // 查询数据如果为空
            if (totalArticles != null && totalArticles.isEmpty())
            {
                adapter.notifyDataSetChanged();
                String tip = "暂无" + msg + "信息!";
                if(isNews){
                    pullListView.setEmptyView(R.layout.plug_empty,
                            "还没有优惠活动哦\n请耐心等待吧");
                }else{
                    pullListView.setEmptyView(R.layout.plug_empty,
                            "还没有往期优惠活动哦\n请耐心等待吧");
                }
                showToast(tip);
            }
            else if (LstTuiguangData != null && LstTuiguangData.isEmpty())
            {
                showToast("没有更多" + msg + "信息!");
            }
            else if (LstTuiguangData == null)
            {
                showToast("获取更多" + msg + "信息出错，请稍候重试!");
            }
        }
        
        
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the activity's intent so that noticeRefresh reads the extras that just arrived
        // instead of those from launch.
        setIntent(intent);
        noticeRefresh();
    }
    
    private boolean isTuiGuangRefresh = false;
    
    @Override
    protected void onStart()
    {
        // Checks the refresh extra each time the activity starts.
        noticeRefresh();
        super.onStart();
    }
    
    public void noticeRefresh()
    {
        // The extra is never removed from the intent, so every later onStart that sees the same
        // intent reloads the current pane again.
        isTuiGuangRefresh = getIntent().getBooleanExtra("tab_isRefresh", false);
        if (isTuiGuangRefresh)
        {
            mIsload[0] = true;
            reloadUI();
            isTuiGuangRefresh = false;
        }
        
    }
}
