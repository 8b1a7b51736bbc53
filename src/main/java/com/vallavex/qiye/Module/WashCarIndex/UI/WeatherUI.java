/*
 * Shows a weather and car-wash index list for one city, with an optional driving-restriction
 * header, refreshed by pull-to-refresh. A load runs two requests in sequence: the restriction
 * request for the city name, then, whether that returns or is cancelled, the weather request for
 * the city id; the header is only updated when the first request returned. Weather results go into
 * weathersData, the same list the WeatherAdapter shows. The current city sits in static fields so
 * the static mHandler can switch city, persist it with CommonTool.setGlobal and rebuild the list
 * through _activity.
 */
package com.vallavex.qiye.Module.WashCarIndex.UI;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.City;
import com.vallavex.qiye.Base.Model.WeatherObject;
import com.vallavex.qiye.Base.Model.XianxingInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.WashCarIndex.Data.WeatherData;
import com.vallavex.qiye.Module.WashCarIndex.UI.Adapter.WeatherAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherUI extends BaseActivity {
	/**
	 * Message code the handler reacts to; the message's obj must be a City.
	 */
	public final static int message = 100010;
	private int mBaikeId = -1;
	
    private HeadView headView = null;
    private ListView mListView;
    private WeatherAdapter mAdapter = null;
    private PullToRefreshListView mPullRefreshListView;
    private View listHeader;
    
    private boolean mIsRefresh;
    List<WeatherObject> weathersData;
    XianxingInfo xianxingInfos;
    private TextView tv_today_xianxing;
    private TextView tv_tomorrow_xianxing;
    
    /**
     * Static so the static handler can write them; createView reads them back from the stored
     * globals each time the activity is created.
     */
    private static String mCityId = null;
    private static String mCityName = null;

    public static Handler mHandler = new Handler() {
  		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case message:
				TabActivity.slidingView.showMain();
				// Order matters: the city fields change before reloadUI so the new requests use
				// the new city, and clearData relies on xianxingInfos and mAdapter from an earlier
				// initCarIndexListView.
				City ci = (City) msg.obj;
				mCityId = ci.getCityCode();
				mCityName = ci.getCityName();
				((WeatherUI)_activity).clearData();
	            ((WeatherUI)_activity).initCarIndexListView();
				((WeatherUI)_activity).reloadUI();
				((WeatherUI)_activity).headView.setRightButtonText(mCityName);
				// Stored under the same keys createView reads, so the chosen city survives a
				// restart.
				CommonTool.setGlobal("weather", "weather_id", mCityId, _activity);
				CommonTool.setGlobal("weather", "city_name", mCityName, _activity);
				break;
			default:
				break;
			}
		}
  	   };

  	/**
  	 * Empties the list in place because the adapter holds this same list object, then redraws.
  	 */
  	protected void clearData() {
          if (weathersData != null && weathersData.size() > 0) {
        	  weathersData.clear();
          }
          if(!xianxingInfos.isEmpty())	xianxingInfos.clear();
          mAdapter.notifyDataSetChanged();
        }
    
	@Override
	public void createView() {
		setContentView(R.layout.ui_weather);
        super.setMenuTitle("洗车指数");
        mCityName = CommonTool.getGlobal("weather", "city_name", this);
        mCityId = CommonTool.getGlobal("weather", "weather_id", this);
        // If either stored value is missing, both fall back to one default city, so name and id
        // stay a matching pair.
        if((mCityName == null || mCityId == null)){
        	mCityName = "北京";
        	mCityId = "101010100";
        }
        initViewNar();
        initCarIndexListView();
	}

	@Override
	public void initViewData() {
		mBaikeId = Constant.getInst().BAIKEID;
		// A zero id ends the activity after a toast; any other value starts the first load.
		if(mBaikeId == 0)
        {
        	CommonTool.showToastTip(getBaseContext(),"参数传递失败!");
        	finish();
        }
        else
        {
        	reloadUI();
        }
	}
	
	private void initCarIndexListView() {
		mPullRefreshListView = (PullToRefreshListView)this.findViewById(R.id.listview_carindex_weather);
		mListView = mPullRefreshListView.getRefreshableView();
		// On a rebuild the old header and adapter are detached first, so the header is not added a
		// second time.
		if(listHeader != null){
			mListView.removeHeaderView(listHeader);
			mListView.setAdapter(null);
		}
		mPullRefreshListView.setEmptyView(null);
		initListViewHeader(mListView);
		// A new list and adapter replace the old ones; later loads read these fields, which is why
		// the handler calls clearData before this.
		weathersData = new ArrayList<WeatherObject>();
		mAdapter = new WeatherAdapter(this, weathersData);
		mListView.setAdapter(mAdapter);	
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
            @Override
            public void onRefresh() {
				// Pulling from the top reloads and replaces the data. The weather comes in one
				// piece with no pages, so pulling from the bottom replaces it too (mIsRefresh true)
				// instead of appending the same rows again.
				if (mPullRefreshListView.hasPullFromTop()) {
					reloadUI();
				} else {
					mIsRefresh = true;
                    loadData();
                }
            }
        });
		
		mPullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener(){
			@Override
			public void onRefresh() {
				reloadUI();
			}
		});
		
	}
	
	protected void initListViewHeader(ListView lv)
    {
		listHeader = LayoutInflater.from(_activity).inflate(R.layout.ui_weather_headerview,
                null);
		lv.addHeaderView(listHeader);
		// Stays hidden until setXianxingView receives data with cityType 1.
		listHeader.setVisibility(View.GONE);
		xianxingInfos = new XianxingInfo();
		tv_today_xianxing = (TextView)listHeader.findViewById(R.id.tv_carindex_header_today_xianxing);
		tv_tomorrow_xianxing = (TextView)listHeader.findViewById(R.id.tv_carindex_header_tomorrow_xianxing);
		TextView tv_today = (TextView)listHeader.findViewById(R.id.tv_carindex_header_today);
		tv_today.setText("今日\n限行");
		TextView tv_tomorrow = (TextView)listHeader.findViewById(R.id.tv_carindex_header_tomorrow);
		tv_tomorrow.setText("明日\n限行");
    }
	
	private void initViewNar()
    {
		headView = (HeadView)findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.showBothMenu();
		headView.setTitle(menuName,"Car wash Index");
		headView.setRightButtonText(mCityName);
    }

	private void reloadUI() {
		// Without network the spinner is stopped and the network placeholder shown instead of
		// loading.
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
		} else {
			// Puts the list into its refreshing state so a load started from code, not a pull,
			// still shows progress until onRefreshComplete.
			mPullRefreshListView.setRefreshing();
			mIsRefresh = true;
			loadData();
		}
	}
	
	protected void loadData() {
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
			return;
		}
		
		// The current fields are captured as arguments, so the whole request chain works on the
		// list and city in force when the load started.
		netXianxingRequest(null, mAdapter,weathersData, xianxingInfos,
				   mCityId, mCityName, mBaikeId, mIsRefresh);
	}
	
	private void netXianxingRequest(final View noContenView, final WeatherAdapter adapter,final List<WeatherObject> oldWeatherData,
			final XianxingInfo XianxingData, final String cityId,final String cityName,  final int baikeId,  final  boolean isRefresh) {
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
			return;
		}
		// The restriction lookup uses the city name and mBaikeId, while the later weather lookup
		// uses the city id.
		WeatherData request = new WeatherData(this,baikeId,cityName);
		new HttpAsyncTask(this, new OnUICallback() {
			@Override
			public void onProgress(int progress, String msg) {
				_activity.showToast(msg);
				mPullRefreshListView.setEmptyView(R.layout.plug_network);
			}

			public void onGetResult(AbstractRequest result) {
				netXianxingProcess(result,noContenView,adapter,oldWeatherData,XianxingData,cityId,isRefresh);
			}
			
			public void onCancel() {
				mPullRefreshListView.onRefreshComplete();
				// Even when the restriction request is cancelled the weather is still fetched,
				// flagged so netWeatherProcess leaves the header untouched.
				netWeatherRequest(noContenView,adapter,oldWeatherData,XianxingData,cityId,isRefresh,true);
			}
		}).execute(request);
	}

	protected void netXianxingProcess(AbstractRequest result,
			View noContenView, WeatherAdapter adapter,final List<WeatherObject> oldWeatherData,
			final XianxingInfo oldXianxingData, String cityId,  boolean isRefresh) {
		WeatherData request = (WeatherData) result;
		 // The fresh data from the response, not the member object cleared below, is what reaches
		 // setXianxingView.
		 XianxingInfo xianxingData = request.xianxingData;
		 if(isRefresh) 	oldXianxingData.clear();
		 netWeatherRequest(noContenView,adapter,oldWeatherData,xianxingData,cityId,isRefresh,false);
	}
	
	protected void setXianxingView(XianxingInfo xianxingData)
    {
		if(xianxingData != null && !xianxingData.isEmpty())
          {
        	  int citytype = xianxingData.cityType;
        	  // Only cityType 1 shows the header; any other type, or no data, removes it from the
        	  // list, and a later cityType 1 adds it back.
        	  if(citytype == 1)
        	  {
        		  // As in initCarIndexListView, the adapter is cleared so addHeaderView runs before
        		  // setAdapter.
        		  if(mListView.getHeaderViewsCount() == 0)
        		  {
        			  mListView.setAdapter(null);
        			  mListView.addHeaderView(listHeader);
        			  mListView.setAdapter(mAdapter);
        		  }
        		  listHeader.setVisibility(View.VISIBLE);
        		  // An empty value shows as no restriction, the literal text "null" leaves the
        		  // previous text in place, and anything else has commas shown as 和, e.g. "1,6"
        		  // becomes "1 和 6".
        		  if(TextUtils.isEmpty(xianxingData.today))
        		  {
        			  tv_today_xianxing.setText("不限行");
        		  }else if(!xianxingData.today.equals("null")){
        			  tv_today_xianxing.setText(xianxingData.today.replace(",", " 和 "));
        		  }
        		  if(TextUtils.isEmpty(xianxingData.tomorrow))
        		  {
        			  tv_tomorrow_xianxing.setText("不限行"); 
        		  }else if(!xianxingData.tomorrow.equals("null")){
        			  tv_tomorrow_xianxing.setText(xianxingData.tomorrow.replace(",", " 和 "));
        		  }
        	  }else{
        		  mListView.removeHeaderView(listHeader);
        	  }
          }
          else
          {
        	  mListView.removeHeaderView(listHeader);
          }		
    }
	
	protected void netWeatherRequest(final View noContenView, final WeatherAdapter adapter,final List<WeatherObject> oldWeatherData,
			final XianxingInfo XianxingData, final String cityId, final  boolean isRefresh, final boolean isXianxingCancel) {
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
			return;
		}
		// The weather request is keyed by city id rather than name.
		WeatherData weatherRequest = new WeatherData(this,cityId);
		new HttpAsyncTask(this, new OnUICallback() {
			@Override
			public void onProgress(int progress, String msg) {
				_activity.showToast(msg);
				mPullRefreshListView.setEmptyView(R.layout.plug_network);
			}

			public void onGetResult(AbstractRequest result) {
				netWeatherProcess(result,noContenView,adapter,oldWeatherData,XianxingData,isRefresh,isXianxingCancel);
			}
			
			public void onCancel() {
				// Only the spinner stops; the list keeps the rows it already had.
				mPullRefreshListView.onRefreshComplete();
			}
		}).execute(weatherRequest);
	}
	
	protected void netWeatherProcess(AbstractRequest result, View noContenView,
			WeatherAdapter adapter,final List<WeatherObject> oldWeatherData,
			final XianxingInfo XianxingData, boolean isRefresh, boolean isCancle)
	{
		
		WeatherData request = (WeatherData) result;
		List<WeatherObject> listweatherData = request.weatherData;
		// The spinner stops on every result, before any branch runs.
		mPullRefreshListView.onRefreshComplete();
		if(!isCancle) setXianxingView(XianxingData);
		// On a refresh the old rows are dropped first, so a refresh whose response is empty or
		// null falls through to the empty-list branch below.
		if(isRefresh)
		{
			oldWeatherData.clear();
			adapter.notifyDataSetChanged();
		}
		if(listweatherData != null && !listweatherData.isEmpty())
		{
			oldWeatherData.addAll(listweatherData);
			adapter.notifyDataSetChanged();
		}
		else if(oldWeatherData != null && oldWeatherData.isEmpty())
		{
			mPullRefreshListView.setEmptyView(R.layout.plug_empty, "未获得当前城市的\n天气和洗车指数");
			showToast("没有天气数据");
		}
		else if(listweatherData != null && listweatherData.isEmpty())
		{
			showToast("没有最新天气数据");
		}else if(listweatherData == null){
			showToast("获取天气数据出错，请稍后重试");
		}
	}


}
