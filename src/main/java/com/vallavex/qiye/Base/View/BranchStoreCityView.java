/*
 * Shows a pull-to-refresh list of branch-store cities and passes the tapped city to a Handler
 * supplied by the caller. The constructor inflates the layout and binds a ListAdapter to the
 * branchStroeCityData list. It then loads data from the list cached on ApplicationEx when present,
 * and otherwise through an HttpAsyncTask. A successful fetch fills the shared list with a "全部" row
 * in front of the server's cities and saves a copy to the application. Every load clears and
 * refills that one list object in place, because the adapter holds the same reference and only
 * sees changes made to it.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.BranchStoreCity;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.BranchShop.Data.ShopCityData;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;

public class BranchStoreCityView {
	private Context mContext=null;
	private Handler mHandler=null;
	private int msgWhat=0;
	private View mView=null;
	
	/**
	 * Built once in the constructor from app_baike_id and reused by every refresh.
	 */
	ShopCityData bscRequest = null;
	/**
	 * The current download, kept so that a new refresh can cancel it first.
	 */
	HttpAsyncTask downloadTask = null;
	private ListView mListView = null;
	private ListAdapter adapter = null;
	private PullToRefreshListView mPullToRefreshListVeiw;
	private ArrayList<BranchStoreCity> branchStroeCityData=null;
	public BranchStoreCityView(Context context,Handler handler,int what){
		mContext=context;
		mHandler=handler;
		msgWhat=what;
		mView = LayoutInflater.from(mContext).inflate(R.layout.ui_branchshop_city, null);
		setPullToRefreshListVeiw();
		bscRequest = new ShopCityData(context.getString(R.string.app_baike_id));
		downloadData();
	}
	public View getView(){
		return mView;
	}
	/**
	 * Fetches the city list from the server without looking at the application cache. It runs when
	 * nothing is cached and on each pull from the top.
	 */
	private void downloadData_refresh(){
		if(branchStroeCityData==null){
			branchStroeCityData=new ArrayList<BranchStoreCity>();
		}
		if(branchStroeCityData.size()>0){
			branchStroeCityData.clear();
			adapter.notifyDataSetChanged();
		}
		// Any earlier task is cancelled before a new one starts, so two downloads are not left
		// running against the same list.
		if(downloadTask!=null){
			downloadTask.cancel(true);
			downloadTask=null;
		}
		downloadTask=new HttpAsyncTask(mContext, new BaseActivity.OnUICallback() {
			@Override
			public void onProgress(int errorCode, String errMsg) {
				//获取信息失败
				mPullToRefreshListVeiw.onRefreshComplete();
				mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network_other);
			}

			@Override
			public void onGetResult(AbstractRequest result) {
				//获取信息
				mPullToRefreshListVeiw.onRefreshComplete();
				ShopCityData bstr=(ShopCityData)result;
				ArrayList<BranchStoreCity> cityList = bstr.getCityList();
				// Example: cities [A, B] become [全部, A, B]. The 全部 row has only its name set, and
				// a click on it sends it like any other city.
				if(cityList!=null&&cityList.size()>0){
					branchStroeCityData.addAll(cityList);
					BranchStoreCity city=new BranchStoreCity();
					city.setCityName("全部");
					branchStroeCityData.add(0, city);
					adapter.notifyDataSetChanged();
					ApplicationEx app=(ApplicationEx)mContext.getApplicationContext();
					// A copy of the list, including the "全部" row, is kept on the application. Later
					// views then load from it without a request, and a refresh here leaves it alone.
					app.setBranchStroeCityData(new ArrayList<BranchStoreCity>(branchStroeCityData));
				}else{
					// With nothing added, the adapter is still notified so the list shows the
					// cleared state. A null list means the request failed; an empty one means the
					// server has no cities.
					adapter.notifyDataSetChanged();
					if(cityList==null){
						//获取失败
						CommonTool.showToastTip(mContext, "获取城市列表失败");
					}else{
						CommonTool.showToastTip(mContext, "城市列表为空");
						mPullToRefreshListVeiw.setEmptyView(R.layout.plug_empty,"目前暂无城市信息\n请关注最新情况");
					}
				}
			}
			@Override
			public void onCancel() {
				mPullToRefreshListVeiw.onRefreshComplete();
			}
		});
		downloadTask.execute(bscRequest);
	}
	/**
	 * Prefers the cached list. For cached data [全部, A, B] it refills branchStroeCityData with
	 * those three entries and stops the refresh header without making a request.
	 */
	private void downloadData(){
			ApplicationEx app=(ApplicationEx)mContext.getApplicationContext();
			ArrayList<BranchStoreCity> data = app.getBranchStroeCityData();
			if(data==null){
				downloadData_refresh();
			}else{
				mPullToRefreshListVeiw.onRefreshComplete();
				if(branchStroeCityData==null){
					branchStroeCityData=new ArrayList<BranchStoreCity>();
				}
				if(branchStroeCityData.size()>0){
					branchStroeCityData.clear();
				}
				branchStroeCityData.addAll(data);
				// The adapter is created in setPullToRefreshListVeiw, which the constructor runs
				// before this method.
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
	}
	
	private void setPullToRefreshListVeiw(){
		mPullToRefreshListVeiw = (PullToRefreshListView) mView.findViewById(R.id.branchstore_city_listview);
		mPullToRefreshListVeiw.setMode(1);
		mListView = mPullToRefreshListVeiw.getRefreshableView();
		// This list object is the one the adapter reads. Later loads clear and refill it rather
		// than assign a new list.
		branchStroeCityData=new ArrayList<BranchStoreCity>();
		adapter = new ListAdapter(branchStroeCityData);
		mListView.setAdapter(adapter);
		mPullToRefreshListVeiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
				if(mPullToRefreshListVeiw.hasPullFromTop()){
						downloadData_refresh();	
				}else{
					mPullToRefreshListVeiw.onRefreshComplete();
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, so position 0 is the 全部 row whenever the list
				// was filled by a fetch or from the cache it saves.
				BranchStoreCity city=(BranchStoreCity)parent.getAdapter().getItem(position);
				Message msg=new Message();
				msg.what=msgWhat;
				msg.obj=city;
				mHandler.sendMessage(msg);
			}
		});
		mPullToRefreshListVeiw.showHeadView();
	}
	/**
	 * Reads directly from the list passed in, so it reflects changes to branchStroeCityData once
	 * notifyDataSetChanged is called.
	 */
	private class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater = LayoutInflater.from(mContext);
		ArrayList<BranchStoreCity> data;
		public ListAdapter(ArrayList<BranchStoreCity> cities){
			data = cities;
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids; they carry no meaning beyond the current list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder viewHolder;
			// Rows are inflated once and then recycled; the ViewHolder stored in the tag saves the
			// TextView lookup on reuse.
			if(convertView==null){
				view = inflater.inflate(R.layout.item_citylist_item, null);
				viewHolder=new ViewHolder();
				viewHolder.cityName=(TextView)view.findViewById(R.id.cityName);
				view.setTag(viewHolder);
			}else{
				view = convertView;
				viewHolder=(ViewHolder)view.getTag();
			}
			viewHolder.cityName.setText(data.get(position).getCityName());
			return view;
		}
		
	}
	/**
	 * Holds a row's city-name TextView between bindings.
	 */
	class ViewHolder{
		TextView cityName;
	}
}
