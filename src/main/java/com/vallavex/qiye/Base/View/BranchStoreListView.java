/*
 * Drives a branch-store screen for ShopUI that switches between a pull-to-refresh list and a Baidu
 * map, using whether the list is visible as the mode flag. Store records come from the
 * application's cached copy or from an HTTP task. They go into one shared list that the adapter
 * reads and that setTelConsultationView turns into map markers. Each redraw also records the entry
 * at index 0, which the company-position button, the info bubble and the right header button in
 * map mode rely on. The class also works on the activity's shared popup view and location overlay
 * and on TabActivity's sliding view.
 */
package com.vallavex.qiye.Base.View;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.LocationUtil;
import com.vallavex.qiye.Base.Utils.MapUtils;
import com.vallavex.qiye.Module.BranchShop.Data.ShopData;
import com.vallavex.qiye.Module.BranchShop.MapOverItemOverlay;
import com.vallavex.qiye.Module.BranchShop.UI.ShopDetailUI;
import com.vallavex.qiye.Module.BranchShop.UI.ShopUI;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BranchStoreListView implements OnClickListener {

	private LinearLayout headView=null;
	private Button leftButton=null;
	private Button rightButton=null;
	private Button otherButton=null;
	private TextView tv_Title=null;
	/**
	 * City label shown on the right header button in list mode; the constructor falls back to "全部"
	 * when the current location has no usable city.
	 */
	private String cityName="";

	private ShopUI mActivity;

	private PullToRefreshListView mPullToRefreshListVeiw;
	private ListView mListView = null;
	private ListAdapter adapter = null;

	/**
	 * The adapter holds this same list object, so loads change it in place with clear and addAll
	 * instead of replacing it; otherwise the list view would keep showing stale rows.
	 */
	private ArrayList<BranchStoreInfo> branchStoreData=null;
	/**
	 * These describe the store at index 0 after the last marker redraw; all are reset to null
	 * first, and stay null when that store has no drawable position.
	 */
	private BranchStoreInfo firstBranchStoreInfo=null;
	private OverlayItem mOverlayItem = null;
	private GeoPoint gpFirstCompanyPos=null;
	private MapOverItemOverlay mMapOverItemOverlay=null;
	private FrameLayout mMapLayout;
	private MapView mMapView;
	/**
	 * Built from the index-0 store's raw coordinates and name; in map mode the right header button
	 * does nothing while this is null.
	 */
	protected ContactInfo qyModol;
	private String mUrl;
	
	private ShopData mBrachStoreRequest = null;

	private View mView;
	
	private HttpAsyncTask task;
	

	public BranchStoreListView(ShopUI activity,String url,String title) {

		mActivity = activity;
		
		mUrl = url;

		// The constructor order matters: the list view must exist before goneList and
		// changeCityText read its visibility, and the adapter must exist before download notifies
		// it.
		mView = LayoutInflater.from(mActivity).inflate(R.layout.ui_branchshop_list, null);

		mView.findViewById(R.id.branchstore_btn_back).setOnClickListener(this);
		mView.findViewById(R.id.btn_map_mypos).setOnClickListener(this);
		mView.findViewById(R.id.btn_map_qiyepos).setOnClickListener(this);

		mMapLayout = (FrameLayout) mView.findViewById(R.id.branchstor_list_layout_map);

		headView = (LinearLayout) mView.findViewById(R.id.layout_nav);
		leftButton=(Button) headView.findViewById(R.id.brachstore_list_leftmenu);
		leftButton.setOnClickListener(this);

		tv_Title=(TextView) headView.findViewById(R.id.brachstore_list_title_text);
		rightButton=(Button) headView.findViewById(R.id.brachstore_list_rightmenu);
		
		otherButton = (Button) headView.findViewById(R.id.brachstore_list_othermenu);

		tv_Title.setText(title);
		otherButton.setBackgroundResource(R.drawable.brachstore_map);
		otherButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPullToRefreshListVeiw.getVisibility() == View.GONE) {
					goneMapView();
				} else {
					goneList();
				}
			}
		});

		mMapView = (MapView) mView.findViewById(R.id.bmapsView);
		if(Constant.currentLocation!=null){
			cityName=Constant.currentLocation.city;
		}
		if(cityName==null||cityName.trim().length()<=0){
			cityName="全部";
		}
		setPullToRefreshListVeiw();
		// The screen starts in map mode, so changeCityText below only stores the city; goneMapView
		// shows it later.
		goneList();
		changeCityText(cityName);
		download(mUrl);

	}
	
	/**
	 * 切换城市重设城市名
	 */
	public void changeCityText(String city){
		if(city!=null&&headView!=null){
			cityName=city;
			// In map mode the right button is the map-app button, so the text is only stored and
			// goneMapView applies it when switching back to the list.
			if(mPullToRefreshListVeiw.getVisibility()==View.VISIBLE){
				rightButton.setText(cityName);
			}
		}
	}
	
	/**
	 * @return 是否是地图模式
	 */
	public boolean isMapModel() {
		// Map mode is judged from the map layout's visibility, which goneList and goneMapView keep
		// opposite to the list's.
		if(mMapLayout.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}

	/**
	 * 统一下载分支机构数据,若Application内数据为空重新下载
	 */
	private void download(String url) {
		ApplicationEx app = mActivity.mApplication;
		ArrayList<BranchStoreInfo> data = app.getBranchStoreData();
		// When the application already holds data, it is copied in, its markers are drawn and no
		// request is made.
		if(branchStoreData==null){
			branchStoreData=new ArrayList<BranchStoreInfo>();
		}
		if (data != null) {
			branchStoreData.clear();
			branchStoreData.addAll(data);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			setTelConsultationView(branchStoreData);
		} else {
			downloadData(url);
		}
	}
	
	public void downloadData(String url) {
		// Without a network connection the network empty view is shown and the refresh spinner
		// stopped, so a pull never stays spinning.
		if(!CommonTool.checkNetWorkStatus(mActivity,Constant.REQUEST_CODE)){
			mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
			mPullToRefreshListVeiw.onRefreshComplete();
			return;
		}
		if (branchStoreData == null) {
			branchStoreData = new ArrayList<BranchStoreInfo>();
		}
		// Any earlier request is cancelled and dropped before a new one is built, so only one task
		// is held at a time.
		if(task!=null){
			task.cancel(true);
			task=null;
		}
		if(url!=null){
			// mUrl is updated only for a non-null address, so later pull-to-refresh calls reuse
			// the last valid URL.
			mUrl=url;
			if(mBrachStoreRequest==null){
				mBrachStoreRequest = new ShopData();
			}
			mBrachStoreRequest.setUrl(url);
			mPullToRefreshListVeiw.setRefreshing();
			task = new HttpAsyncTask(mActivity.getApplicationContext(), new BaseActivity.OnUICallback() {
				@Override
				public void onProgress(int progress, String message) {
					mPullToRefreshListVeiw.onRefreshComplete();
					mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
				}
				@Override
				public void onGetResult(AbstractRequest request) {
					mPullToRefreshListVeiw.onRefreshComplete();
					ShopData bsr = (ShopData) request;
					ArrayList<BranchStoreInfo> resultList = bsr.getBranchStoreInfoList();
					if(branchStoreData.size()>0){
						branchStoreData.clear();
					}
					// Three outcomes: a non-empty result fills the list, a null result shows the
					// network view, and an empty result shows the no-branches message for the
					// chosen city.
					if(resultList!=null&&resultList.size()>0){
						branchStoreData.addAll(resultList);
					}else if(resultList==null){
						mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
					}else{
						mPullToRefreshListVeiw.setEmptyView(R.layout.plug_empty,"该城市尚无分支机构，\n请选择其他城市");
					}
					// Markers are redrawn from the same list after every result, including an
					// empty one, which removes the previous city's markers.
					setTelConsultationView(branchStoreData);
					adapter.notifyDataSetChanged();
				}
				@Override
				public void onCancel() {
					mPullToRefreshListVeiw.onRefreshComplete();
				}
			});
			task.execute(mBrachStoreRequest);
		}else{
			CommonTool.showToastTip(mActivity.getApplicationContext(), "下载地址错误");
		}
	}

	public void clearList() {
		if(branchStoreData!=null){
			branchStoreData.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void setPullToRefreshListVeiw() {
		mPullToRefreshListVeiw = (PullToRefreshListView) mView.findViewById(R.id.branchstore_list_listview);
		// Mode and the refreshable view come from PullToRefreshListView; the data list created
		// here is the one the adapter keeps for its whole life.
		mPullToRefreshListVeiw.setMode(1);
		mListView = mPullToRefreshListVeiw.getRefreshableView();
		branchStoreData = new ArrayList<BranchStoreInfo>();
		adapter = new ListAdapter(branchStoreData);
		mListView.setAdapter(adapter);
		mPullToRefreshListVeiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only a pull from the top reloads; any other pull just ends the refresh
				// animation.
				if (mPullToRefreshListVeiw.hasPullFromTop()) {
					downloadData(mUrl);
				} else {
					mPullToRefreshListVeiw.onRefreshComplete();
				}
			}
		});
		
		mPullToRefreshListVeiw.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {
			@Override
			public void onRefresh() {
				  downloadData(mUrl);
			  }
        });
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent's adapter, and its position is passed as
				// currentId with fromFlag 3 and request code 0.
				BranchStoreInfo info = (BranchStoreInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(mActivity, ShopDetailUI.class);
				intent.putExtra("shop_id", info.getId());
				intent.putExtra("shop_name", info.getName());
				intent.putExtra("currentId", position);
				intent.putExtra("fromFlag", 3);
				mActivity.startActivityForResult(intent, 0);
			}
		});
	}
	
	public View getView(){
		return mView;
	}
	
	public MapView getMapView() {
		return mMapView;
	}
	

	/**
	 * 从地图转化到列表
	 */
	private void goneMapView() {
		if(mMapLayout.getVisibility() == View.VISIBLE){
			mMapLayout.setVisibility(View.GONE);
		}
		mPullToRefreshListVeiw.setVisibility(View.VISIBLE);
		otherButton.setBackgroundResource(R.drawable.brachstore_map);
		// List mode lets the sliding view flip again and turns the right button into the city menu
		// that opens the right panel.
		TabActivity.slidingView.setCanFlip(true);
		rightButton.setText(cityName);
		rightButton.setBackgroundResource(R.drawable.article_list_mulu);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TabActivity.slidingView.showRightOrMain();
			}
		});
	}

	/**
	 * 从列表转化到地图
	 */
	private void goneList() {
		// Map mode blocks sliding-view flips and turns the right button into a map button that
		// hands qyModol to MapUtils.selectMap.
		TabActivity.slidingView.setCanFlip(false);
		rightButton.setText("");
		rightButton.setBackgroundResource(R.drawable.map_line);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qyModol != null) {
					MapUtils.selectMap(mActivity, qyModol);
				}
			}
		});
		mPullToRefreshListVeiw.setVisibility(View.GONE);
		mMapLayout.setVisibility(View.VISIBLE);
		otherButton.setBackgroundResource(R.drawable.brachstore_list);
		// Clearing the overlays also removes the store markers, so the location overlay is
		// re-added and the markers are redrawn afterwards.
		if(mActivity.mLocationOverlay != null){
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(mActivity.mLocationOverlay);
		}
		setTelConsultationView(branchStoreData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brachstore_list_leftmenu:
			TabActivity.slidingView.showLeftOrMain();
			break;

		case R.id.btn_map_mypos:
			boolean flag = false;
			try {
				// An IllegalArgumentException from the location check is reported as a device
				// without location support, and the case ends without moving the map.
				flag = LocationUtil.isEnabled(mActivity.mContext);
			} catch (IllegalArgumentException e) {
				CommonTool.showToastTip(mActivity.mContext, "您的设备不支持定位功能:(");
				break;
			}
			if (flag) {
				// The location overlay is created on first use and stored on the activity, so
				// later map-mode switches can re-add the same instance.
				if (mActivity.mLocationOverlay == null) {
					mActivity.mLocationOverlay = new MyLocationOverlay(mActivity, mMapView);
					mMapView.getOverlays().add(mActivity.mLocationOverlay);
				}
				GeoPoint gpMy = mActivity.mLocationOverlay.getMyLocation();
				if (gpMy != null) {
					mMapView.getController().animateTo(gpMy);
					CommonTool.showToastTip(mActivity.mContext, "我的位置");
				}
				if (mActivity.mPopView != null) {
					mActivity.mPopView.setVisibility(View.GONE);
				}
			} else {
				CommonTool.showToastTip(mActivity.mContext, "请打开定位设备：GPS、WIFI或者移动网络");
			}
			break;

		case R.id.btn_map_qiyepos:
			// This needs the index-0 state set by the last marker redraw; the stored GCJ point is
			// converted to Baidu coordinates again before the map moves.
			if (gpFirstCompanyPos != null && mOverlayItem != null && mMapOverItemOverlay != null) {
				GeoPoint gpQYBaidu = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpFirstCompanyPos));
				mMapView.getController().animateTo(gpQYBaidu);
				if (mActivity.mPopView != null) {
					mActivity.mPopView.setVisibility(View.GONE);
				}
				if (firstBranchStoreInfo != null) {
					displayQYPopup(gpQYBaidu, mOverlayItem.getSnippet(), firstBranchStoreInfo);
				}
			} else {
				CommonTool.showToastTip(mActivity.mContext, "企业定位失败，请返回重试");
			}
			break;

		case R.id.branchstore_btn_back:
			mActivity.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 在地图图层上画出机构所在位置
	 * 
	 * @param dataList
	 */
	@SuppressWarnings("deprecation")
	private void setTelConsultationView(ArrayList<BranchStoreInfo> dataList) {

		if (dataList != null) {
			// 先去掉上一城市的标记、气泡和企业位置
			mMapView.getOverlays().remove(mMapOverItemOverlay);
			mMapOverItemOverlay = null;
			mOverlayItem = null;
			gpFirstCompanyPos = null;
			firstBranchStoreInfo = null;
			qyModol = null;
			mActivity.mPopView.setVisibility(View.GONE);
			ArrayList<BranchStoreInfo> infoList = dataList;
			int len = infoList.size();
			List<OverlayItem> geoList = new ArrayList<OverlayItem>();
			List<BranchStoreInfo> shopList = new ArrayList<BranchStoreInfo>();
			// The loop runs from the last entry down to index 0, so geoList holds the markers in
			// reverse order and index 0 is handled last. For example, latitude 36.65 becomes
			// 36650000 in the GeoPoint.
			for (int i = len - 1; i >= 0; i--) {
				BranchStoreInfo info = infoList.get(i);
				if (info != null) {
					double lat = info.getLatitude();
					double lon = info.getLongitude();
					GeoPoint gpQY = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
					if (gpQY != null) {
						// With exactly one store and a zero coordinate, a toast is shown and the
						// method returns before any overlay is added, so the map keeps no markers.
						if (len == 1
								&& (gpQY.getLatitudeE6() == 0d || gpQY
								.getLongitudeE6() == 0d)) {
							CommonTool.showToastTip(mActivity.mContext, "商家地理信息有误无法显示商家地图!");
							return;
						}
						GeoPoint gpQYBaidu = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpQY));
						// Stores whose converted point has a zero component are skipped; if that
						// is index 0, no focus, animation or bubble follows.
						if (gpQYBaidu.getLatitudeE6() == 0d || gpQYBaidu.getLongitudeE6() == 0d) {
							continue;
						}
						OverlayItem qyOverlayI = new OverlayItem(gpQYBaidu, "", info.getName());
						if (i == 0) {
							mOverlayItem = qyOverlayI;
							gpFirstCompanyPos = gpQY;
							firstBranchStoreInfo = info;
							qyModol = new ContactInfo();
							qyModol.lat = lat;
							qyModol.lon = lon;
							qyModol.name = info.getName();
						}
						geoList.add(qyOverlayI);
						shopList.add(info);
					}
				}
			}
			// geoList and shopList are filled in step, so each marker keeps the same index as its
			// store in MapOverItemOverlay.
			if (!geoList.isEmpty()) {
				Drawable marker = mActivity.getResources().getDrawable(R.drawable.ic_qiye_position);
				mMapOverItemOverlay = new MapOverItemOverlay(marker, geoList, shopList, mActivity);
				mMapView.getOverlays().add(mMapOverItemOverlay);
			}
			if (mOverlayItem != null) {
				GeoPoint gpQYBaidu = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(gpFirstCompanyPos));
				mMapView.getController().animateTo(gpQYBaidu);
				if (mActivity.mPopView != null) {
					// The popup is detached and re-attached so it is a child of the map exactly
					// once, then displayQYPopup places it at the store.
					mMapView.removeView(mActivity.mPopView);
				}
				mMapView.addView(mActivity.mPopView,
						new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
				if (mMapOverItemOverlay != null) {
					mMapOverItemOverlay.setFocus(mOverlayItem);
				}
				mActivity.mPopView.setVisibility(View.GONE);
				displayQYPopup(gpQYBaidu, mOverlayItem.getSnippet(), firstBranchStoreInfo);
			}
		}
	}

	/**
	 * 在指定位置显示机构信息气泡,点击进入机构详情
	 */
	private void displayQYPopup(GeoPoint point, String snippet, final BranchStoreInfo info) {
		final BranchStoreInfo mInfo = info;
		mMapView.updateViewLayout(mActivity.mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER));
		LinearLayout ll = (LinearLayout) mActivity.mPopView.findViewById(R.id.layout_popup);
		Drawable marker = mActivity.getResources().getDrawable(R.drawable.ic_qiye_position);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A bottom margin equal to the marker's height lifts the bubble, which is anchored
		// bottom-centre at the point, above the marker icon.
		params.setMargins(0, 0, 0, marker.getIntrinsicHeight());
		ll.setLayoutParams(params);
		mActivity.mPopView.setVisibility(View.VISIBLE);
		mActivity.popView_tv.setText(snippet);
		// The bubble opens the detail screen with currentId 0 and fromFlag 2, without waiting for
		// a result, unlike a list item click.
		mActivity.popView_Iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ShopDetailUI.class);
				intent.putExtra("shop_id", mInfo.getId());
				intent.putExtra("shop_name", mInfo.getName());
				intent.putExtra("currentId", 0);
				intent.putExtra("fromFlag", 2);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Reads the outer class's shared list directly, so getCount follows every clear and addAll
	 * made by the loading code.
	 */
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		private ArrayList<BranchStoreInfo> data = null;

		public ListAdapter(ArrayList<BranchStoreInfo> mData) {
			data = mData;
			inflater = LayoutInflater.from(mActivity.getApplicationContext());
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
			// The row position doubles as the id; callers use the position, not a stable store id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BranchStoreInfo mBranchStroeInfo = (BranchStoreInfo) getItem(position);
			ViewHolder holder;
			// Row views are reused: a new row is inflated only when none is recycled, and its
			// TextViews are cached in a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_branchshop_list, null);
				holder.name = (TextView) convertView.findViewById(R.id.brachstore_list_item_tv_name);
				holder.adress = (TextView) convertView.findViewById(R.id.brachstore_list_item_tv_adress);
				holder.distance = (TextView) convertView.findViewById(R.id.brachstore_list_item_tv_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mBranchStroeInfo.getName());
			holder.adress.setText("地址：" + mBranchStroeInfo.getAddress());
			// The distance is cut to whole metres first. For example, 99.9 becomes 99 and shows
			// "<100m", -0.5 becomes 0 and also shows "<100m", and only values of -1 or below show
			// "距离未知".
			float dis = (int) mBranchStroeInfo.getDistance();
			if(dis < 0){
				holder.distance.setText("距离未知");
			}else if(dis < 100){
				holder.distance.setText("<100m");
			}else{
				DecimalFormat df = new DecimalFormat("0.0");
				// Metres become kilometres with one decimal. For example, 1234.7 becomes 1234,
				// which gives 1.234 and is formatted as "1.2km".
				float d = (int)dis / 1000f;
				String distanceText=df.format(d);
				holder.distance.setText(distanceText+"km");
			}
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView adress;
			TextView distance;
		}
	}
}
