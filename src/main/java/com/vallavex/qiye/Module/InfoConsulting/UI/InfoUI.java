/*
 * Shows a pull-to-refresh, paged list of articles for one category of a site, and opens an
 * article's detail screen on tap. createView reads the page size and site id from resources,
 * builds a query template from the launching intent, wires the widgets and calls reloadUI.
 * reloadUI clears the lists and resets paging, onPageChanging appends start and limit to the
 * template, and downloadDate runs the request and appends the results in its callback. The static
 * mHandler lets other screens switch category or reapply the intent's name, acting on the instance
 * held in this_ between onResume and onStop.
 */
package com.vallavex.qiye.Module.InfoConsulting.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.AppParcelable;
import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Model.ArticleId;
import com.vallavex.qiye.Base.Utils.AndroidUtils;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.Data.InfoDetailData;
import com.vallavex.qiye.Module.Common.UI.InfoDetailUI;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.InfoConsulting.Data.InfoData;
import com.vallavex.qiye.Module.InfoConsulting.UI.Adapter.InfoAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoUI extends BaseActivity implements View.OnClickListener {
	
	private View mainView;
	
	/**
	 * Request code handed to CommonTool.checkNetWorkStatus on every network check.
	 */
	private int mRequestCode = 10003;
	private InfoData mArticleRequest = null;
	private HttpAsyncTask loadTask = null;
	private Context mContext = null;//上下文
	private ArrayList<Article> mArtListNewData = new ArrayList<Article>();//分类文章数据列表Data
	/**
	 * Ids of every loaded article, without repeats; passed whole to the detail screen together
	 * with the tapped position.
	 */
	private List<ArticleId> mArtListIdData = new ArrayList<ArticleId>();//分类文章id列表Data
	/**
	 * Query string without paging. onPageChanging appends start and limit, and it begins with "&"
	 * when no category is set.
	 */
	private String artListParaTemplet = null;
	private int app_baike_id = 0;//百科站点id
	private String artCatName = null;//文章标题
	private int pagePerCount = 0;//每页显示记录数
	/**
	 * Count of pages loaded so far; with 10 items per page and two pages loaded, the next request
	 * asks for start=20.
	 */
	private int pageIndexGlobal = 0;//当前页面
	private PullToRefreshListView mPullToRefreshListVeiw;
	private ListView articleListView = null;//文章列表
	private InfoAdapter articleListAdapter = null;// 文章列表数据Adapter 
	private HeadView headView = null;//带有目录和返回的标题Bar
	private String articleList_Url = null;
	/**
	 * Set by dealArtAllCount: true only when the response body was null or empty.
	 */
	private boolean isNetWorkError;
	private String mBaikeName = null;
	/**
	 * True until the first perform message runs after creation, which then only clears it.
	 */
	private boolean createActivity = true;
	/**
	 * Set by reloadUI so the next non-empty result replaces the list; load-more clears it so
	 * results are appended.
	 */
	private boolean mIsRefresh;

	/**
	 * Instance the static handler acts on, set in onResume and cleared in onStop.
	 */
	private static InfoUI this_;

	public static final int what = 1;
	public static final int perform = 2;
	/**
	 * Message what switches category, with arg1 as the id and obj as the title. perform waits in
	 * 20 ms steps for a resumed instance, then compares the intent's name with the current title.
	 */
	public static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case what:
				//修改网址
				TabActivity.slidingView.showMain();//显示主界面
				String name = (String)msg.obj;
				// Needs a resumed instance, since this_ is not checked on this path.
				this_.changeViewContent(msg.arg1, name);
				break;
			case perform:
				mHandler.postDelayed(new Runnable() 
				{
					public void run() 
					{
						if(this_ == null) mHandler.postDelayed(this, 20);
						else{
							mHandler.removeCallbacks(this);
							// The first run after creation only drops the flag, since createView
							// already loaded the list for this intent.
							if(!this_.createActivity)
							{
								Intent i = this_.getIntent();
								String tmpName = i.getExtras().getString("artCatName");
								// Intents carrying artCatName, as built by goToArtList, keep their
								// category and are not reloaded.
								if(tmpName != null) return ;
								String name = i.getStringExtra("name");
								//并且不是同一个任务
								if(name != null)
								{
									if(!name.equals(this_.artCatName)){
										this_.artCatName = name;
										// Switches to the whole-site query, like type 1 in
										// createView, and reloads from the first page.
										this_.artListParaTemplet = "&baike_id=" + this_.app_baike_id;
										this_.headView.setTitle(this_.artCatName, null);
										this_.reloadUI();
									}
								}
							
							}else{
								this_.createActivity = false;
							}
						}
					}
				}, 20);
				
				break;
			}
		}
	};


	/**
	 * Binds the list view to the adapter, built once over mArtListNewData. Pull-down reloads,
	 * pull-up loads the next page, item taps open the detail screen and the back button finishes.
	 */
	private void initMainWidge(View mainView) {
		this.mPullToRefreshListVeiw = (PullToRefreshListView)mainView.findViewById(R.id.article_list_listview);//分类文章列表
		//获到分类文章ListView
		this.articleListView = mPullToRefreshListVeiw.getRefreshableView();
		//设置分类文章列表data适配器
		if (articleListAdapter == null) {
			articleListAdapter = new InfoAdapter(getApplicationContext(),mArtListNewData);
		}
		articleListView.setAdapter(articleListAdapter);
		
		this.mPullToRefreshListVeiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if(mPullToRefreshListVeiw.hasPullFromTop()){
					reloadUI();
				}else{//分页加载更多
					mIsRefresh = false;
					onPageChanging();
				}
			}
		});
		
		mPullToRefreshListVeiw.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {
			
			@Override
			public void onRefresh() {
				reloadUI();
			}
		});
		
		
		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// Taps are ignored while the list is empty.
				if((mArtListNewData != null) && (mArtListNewData.size() > 0)){ //数据正常
					//获取文章id
					int artId = mArtListNewData.get(position).getArt_id();
					// An id of -1 opens nothing.
					if(artId != -1){
						//设置查询文章详细数据参数
						String artPara = "baike_id=" + app_baike_id + "&article_id=" + artId;
						InfoDetailData.getSiteIntefaceURL(3,artPara);
						//网络检查
						if(CommonTool.checkNetWorkStatus(InfoUI.this,mRequestCode)){
							//分类文章详细页面跳转
							goToArtShow(mArtListNewData.get(position),position);
						}
					}
				}
			}
		});
		//设置顶部返回和目录按钮
		headView = (HeadView)mainView.findViewById(R.id.layout_nav);
		headView.showBothMenu();
		headView.setTitle(artCatName, null);
		headView.updateRightStyle(R.drawable.article_directory);
		Button backButton = (Button) mainView.findViewById(R.id.bottom_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoUI.this.finish();
			}
		});

	}
	
	/**
	 * Clears the shown list at once, rebuilds the template for the new category and reloads from
	 * page zero.
	 */
	private void changeViewContent(int catId,String title){
 		//设置标题
		artCatName = title;
		headView.setTitle(artCatName,null);
		//设置分类文章列表data
		if(mArtListNewData == null){
			mArtListNewData = new ArrayList<Article>();
		}else{
			mArtListNewData.clear();
		}
		articleListAdapter.notifyDataSetChanged();
		
		artListParaTemplet = "category_id=" + catId + "&baike_id=" + app_baike_id;
		reloadUI();
	}
	/**
	 * 加载分页数据
	 */
	private void onPageChanging(){
		// With 10 per page and pageIndexGlobal 3, this appends "&start=30&limit=10". When offline,
		// the spinner is stopped instead.
		String listParams;
		//获取查询分类文章列表url
		listParams = artListParaTemplet + "&start=" + (pagePerCount * pageIndexGlobal) + "&limit=" + pagePerCount;
		articleList_Url = InfoDetailData.getSiteIntefaceURL(2, listParams);
		if(CommonTool.checkNetWorkStatus(this,mRequestCode)){
			// One request object is reused; each page only changes its URL.
			if(mArticleRequest == null)
				mArticleRequest = new InfoData();
			mArticleRequest.setUrl(articleList_Url);	
			downloadDate(getApplicationContext(),mArticleRequest);
		}else{
			mPullToRefreshListVeiw.onRefreshComplete();
		}
	}
	/**
	 * 文章详细显示跳转
	 * @param art
	 */
	private void goToArtShow(Article art,int position){
		
		Intent intent = new Intent();
		intent.setClass(this, InfoDetailUI.class);
		Bundle bundle = new Bundle();
		//文章对象
		AppParcelable artParcelable = new AppParcelable(art);
		bundle.putParcelable("ART_PARCELABLE", artParcelable);
		//文章ID列表对象
		AppParcelable idListParcelable = new AppParcelable(mArtListIdData);
		bundle.putParcelable("ART_ID_LIST", idListParcelable);
		
		bundle.putInt("ART_POSITION", position);
		bundle.putBoolean("DISABLE_NAV_BUTTON", false);
		intent.putExtra("baike_id", app_baike_id);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);

	}
	/**
	 *跳转到下一级文章列表
	 *
	 */
	private void goToArtList(int catID,String catName){
		String artCntPara;
		int itemCount = 0;
		final String artCountStr = getString(R.string.site_article_list_per_count);
		itemCount = Integer.parseInt(artCountStr);
		artCntPara = "category_id=" + catID + "&baike_id=" + app_baike_id + "&start=0&limit=" + itemCount;
		InfoDetailData.getSiteIntefaceURL(2,artCntPara);
		//网络检查
		if(AndroidUtils.isNetworkValidate(this))
		{
			//构造路径和参数
			String artListPara = "category_id=" + catID;
			
			Intent articleListIntent = new Intent();
			Bundle bundle = new Bundle();
			articleListIntent.setClass(this, InfoUI.class);
			bundle.putString("artListPara", artListPara);
			//传递分类名称
			bundle.putString("artCatName",catName);
			//传递站点id
			articleListIntent.putExtra("baike_id", this.app_baike_id);
			//传递站点name
			articleListIntent.putExtra("baike_name", this.mBaikeName);
			articleListIntent.putExtras(bundle);
			//进入下一级分类文章列表
			this.startActivity(articleListIntent);
			InfoUI.this.finish();
		}
	}
	/**
	 * 获取分类文章总数
	 * dealArtAllCount
	 * @param jsonDataArtList
	 * @return
	 */
	private int dealArtAllCount(String jsonDataArtList){
		int artCount = 0;		
		if((jsonDataArtList != null) && !TextUtils.isEmpty(jsonDataArtList)){
			try {
				JSONObject artListJSONObject = new JSONObject(jsonDataArtList);
				JSONObject valueObj = artListJSONObject.getJSONObject("value");
				artCount = valueObj.getInt("count");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			isNetWorkError = false;
		}else{
			isNetWorkError = true;
		}
		return artCount;
	}

	/**
	 * When offline, stops the spinner and shows the network placeholder without touching the list.
	 * When online, empties both lists, resets paging and fetches page zero with mIsRefresh set.
	 */
	protected void reloadUI() {
		//网络检查
		if(!CommonTool.checkNetWorkStatus(this,mRequestCode)){
			mPullToRefreshListVeiw.onRefreshComplete();
			mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
		}else{
			mPullToRefreshListVeiw.setRefreshing();
			mIsRefresh = true;
			//设置分类文章列表data
			if(mArtListIdData == null){
				mArtListIdData = new ArrayList<ArticleId>();
			}
			mArtListIdData.clear();
			if(mArtListNewData == null){
				mArtListNewData = new ArrayList<Article>();
			}
			mArtListNewData.clear();
			
			if(null != articleListAdapter)
				articleListAdapter.notifyDataSetChanged();
			
			pageIndexGlobal = 0;
			onPageChanging();
		}
	}
	
	

	public void onResume() {
		super.onResume();
		this_ = this;
	}

	public void onStop() {
		super.onStop();
		this_ = null;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}

	/**
	 * Cancels any running load first, so loadTask tracks one request at a time. All three
	 * callbacks end the refresh spinner.
	 */
	private void downloadDate(Context context,InfoData articleRequest) {

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new HttpAsyncTask(context, new BaseActivity.OnUICallback() {

			@Override
			public void onGetResult(AbstractRequest result) {
				mPullToRefreshListVeiw.onRefreshComplete();
				InfoData request = (InfoData) result;
				ArrayList<Article> artList = request.getArtList();
				int artAllCount = dealArtAllCount(request.getJsonString());
				// A zero total, including one from an unparsable or empty body, empties the list
				// and shows the placeholder.
				if(artAllCount == 0){//如果没有数据则显示占位图
					
					if(mArtListNewData != null) mArtListNewData.clear();
					articleListAdapter.notifyDataSetChanged();
					mPullToRefreshListVeiw.setEmptyView(R.layout.plug_empty,"正在建设中\n敬请期待！");
				}else{
					if((artList != null) && (artList.size() > 0)){
						// On a refresh the lists are cleared before this page is added, so the
						// page replaces what was shown.
						if(mIsRefresh){
							mIsRefresh = false;
							if(mArtListNewData != null) mArtListNewData.clear();
							if(mArtListIdData != null) mArtListIdData.clear();
						}
						
						int intArtListLength = artList.size();
						for(int i = 0; i < intArtListLength; i++){
							//设置图片正在加载状态
							Article art = artList.get(i);
							art.setArt_is_fav_show(0);
							//将分类文章Id放到分类文章Id列表中
							ArticleId artid = new ArticleId();
							artid.setArt_id(art.getArt_id());
							// Duplicates are judged by ArticleId.equals.
							if(!mArtListIdData.contains(artid))
							{
								mArtListIdData.add(artid);
							}
						}
						// Advances only after a non-empty page, so an empty or failed load retries
						// the same offset next time.
						pageIndexGlobal++;
						mArtListNewData.addAll(artList);
						articleListAdapter.notifyDataSetChanged();
					}else{
						// Reached when the total is positive but this page came back empty.
						if(!isNetWorkError){
							CommonTool.showToastTip(mContext, "没有更多数据!");
						}else{
							CommonTool.showToastTip(mContext, "获取更多分类文章列表出错，请刷新重新获取数据!");
						}
					}

				}
			}

			@Override
			public void onCancel() {
				mPullToRefreshListVeiw.onRefreshComplete();
			}

			// Progress reports are handled as failures here: the spinner stops, the network
			// placeholder shows and msg is toasted.
			@Override
			public void onProgress(int progress, String msg) {
				mPullToRefreshListVeiw.onRefreshComplete();
				mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
				CommonTool.showToastTip(mContext, msg);
			}

		});
		loadTask.execute(articleRequest);
	}
	/**
	 * Sets pagePerCount, app_baike_id, artCatName and the template before calling initMainWidge
	 * and reloadUI, which rely on them. A missing extras bundle shows an error toast and closes
	 * the screen.
	 */
	@Override
	public void createView() {
		mContext = getApplicationContext();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		mainView = layoutInflater.inflate(R.layout.ui_infoconsulting_category_article_list, null);

		//获取分页文章列表每页显示文章数量
		final String artCountStr = getString(R.string.site_article_list_per_count);
		// The resource must hold a whole number, or Integer.parseInt throws.
		pagePerCount = Integer.parseInt(artCountStr);
		//获取分类文章列表页面传递来的信息
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if((intent != null) && (bundle != null)){
			
			String id = getString(R.string.app_baike_id);
			if(id != null){
				try {
					// An unparsable site id falls back to 0.
					app_baike_id = Integer.parseInt(id);
				} catch (Exception e) {
					app_baike_id = 0;
				}
			}

			artCatName = bundle.getString("artCatName");
			// artCatName from the bundle takes priority, with its category in artListPara. Otherwise
			// the name, type and category_id extras come from the intent.
			if(artCatName == null)
			{
				artCatName = intent.getStringExtra("name");
				int type = intent.getIntExtra("type", 0);
				// Type 1 lists the whole site, with no category_id.
				if(type == 1)
				{
					//查询文章列表参数,发放程序配置参数
					artListParaTemplet = "&baike_id=" + app_baike_id;
				}else{
					//查询文章列表参数,发放程序配置参数
					artListParaTemplet = "category_id=" + intent.getStringExtra("category_id") + "&baike_id=" + app_baike_id;
				}
			}else{
				// artListPara already holds "category_id=...", as built by goToArtList.
				artListParaTemplet = bundle.getString("artListPara") + "&baike_id=" + app_baike_id;
			}
			//初始化主界面控件
			initMainWidge(mainView);
			//显示
			this.setContentView(mainView);
			//重新加载文章分类列表UI
			this.reloadUI();
		}else{
			//站点参数传递错误
			CommonTool.showToastTip(this, "百科站点参数传递错误!");
			//关闭界面
			this.finish();
		}

	}

	@Override
	public void initViewData() {
		
	}
}
