/*
 * Lists shops and their phone numbers for the current city as an expandable list, one group per
 * shop and one child per number, and dials a number after the user confirms. Loading starts in
 * initViewData and again on each pull or no-data retry. It goes through reloadUI, onPageChanging
 * and netRequest, which runs a PhoneBookData request in an HttpAsyncTask. netProcess then fills
 * the parallel lists shopinfos and shoptel that PhoneBookingAdapter reads. A city change arrives
 * as a message to the static mHandler, which works on BaseActivity._activity, clears the lists and
 * reloads.
 */
package com.vallavex.qiye.Module.PhoneBooking.UI;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.BookingShopInfo;
import com.vallavex.qiye.Base.Model.BranchStoreCity;
import com.vallavex.qiye.Base.Model.EnterpriseShopTel;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.BranchStoreCityView;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshExpandListView;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.Module.PhoneBooking.Data.PhoneBookData;
import com.vallavex.qiye.Module.PhoneBooking.UI.Adapter.PhoneBookingAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookUI extends BaseActivity{
	/**
	 * Stays -1 until initViewData copies Constant.getInst().BAIKEID; a value of 0 ends the screen
	 * instead of loading.
	 */
	private int mBaikeId = -1;
	
	BranchStoreCityView cityList;
	private PullToRefreshExpandListView mPullToRefreshExpandListView;
	private ExpandableListView mExpandableListView = null;
	private HeadView headView = null;

	private List<BookingShopInfo> shopinfos ;
	private List<List<EnterpriseShopTel>> shoptel;

	private PhoneBookingAdapter mAdapter = null;
	private String mCityName = null;
	/**
	 * Passed into each request and read by netProcess to decide whether old rows are cleared;
	 * every path shown sets it to true before loading.
	 */
	private boolean mIsRefresh ;
	
	/**
	 * The what code mHandler acts on to switch city; msg.obj must then be a BranchStoreCity.
	 */
	public static final int message = 1000010;
	@Override
	public void createView() {
		setContentView(R.layout.ui_phone_booking);
		super.setMenuTitle("电话咨询");
		
		if( Constant.currentLocation != null ){
			mCityName = Constant.currentLocation.city;
		}
		
		// With no location fix, or a blank city name, the query uses 全部 and the header button
		// shows it.
		if( mCityName == null || mCityName.trim().length() <=0 ){
			mCityName = "全部";
		}
		
		initViewNar();
		initPhoneBookingTelView();
	}
	
	protected void initViewNar(){
		headView = (HeadView)findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.showBothMenu();
		headView.setTitle(menuName, null);
		headView.setRightButtonText(mCityName);
	}
	
	protected void initPhoneBookingTelView(){
		mPullToRefreshExpandListView = (PullToRefreshExpandListView) findViewById(R.id.enterprise_tel_listview);
		mExpandableListView = mPullToRefreshExpandListView.getRefreshableView();
		
		// A ColorDrawable of 0 is fully transparent, so a tapped row shows no highlight.
		mExpandableListView.setSelector(new ColorDrawable(0));
		shopinfos = new ArrayList<BookingShopInfo>();
		shoptel = new ArrayList<List<EnterpriseShopTel>>();
		// The adapter holds these same list objects, so netProcess and clearData change its data
		// in place and then only need notifyDataSetChanged. shoptel.get(i) holds the phones of
		// shopinfos.get(i).
		mAdapter = new PhoneBookingAdapter(this, shopinfos, shoptel);
		mExpandableListView.setAdapter(mAdapter);
        
		mPullToRefreshExpandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			/**
			 * Called when the list has been pulled to refresh
			 */
			public void onRefresh() {
				// A pull from the top reloads with mIsRefresh true, which clears the lists when the
				// new results arrive.
				// The shop list has no pages, so a pull from the bottom loads it again with
				// mIsRefresh true as well: its results replace the rows instead of repeating them.
				if( mPullToRefreshExpandListView.hasPullFromTop() ){// 有新数据要从顶部加载
					reloadUI();
				}else {
					mIsRefresh = true;
					onPageChanging();
		
				}
			}
			
		});
		// Pulling on the empty view retries the full load, including the network check.
		mPullToRefreshExpandListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {
			public void onRefresh() {
					reloadUI();
			}
			
		});
		mExpandableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}

	@Override
	public void initViewData() {
		
		mBaikeId = Constant.getInst().BAIKEID;
		if( mBaikeId == 0 ){
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			finish();
		}else {
			reloadUI();
		}
		
	}
	
	
	private void reloadUI(){
		// 没网络
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE))  {
			mPullToRefreshExpandListView.onRefreshComplete();
			mPullToRefreshExpandListView.setEmptyView(R.layout.plug_network);
			return;
		}		
		
		// The header enters refreshing state before the request, so the spinner runs until
		// netProcess or onCancel calls onRefreshComplete.
		mPullToRefreshExpandListView.setRefreshing();
		mIsRefresh = true;
		onPageChanging();
		
	}
	
	
	/**
	 * 加载所有企业电话数据，包括始化数据和分页
	 */
	private void onPageChanging(){
		// Checked again because the bottom-pull path calls this method directly, without going
		// through reloadUI.
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullToRefreshExpandListView.onRefreshComplete();
			return;
		}
		netRequest(mPullToRefreshExpandListView, mExpandableListView, 
				mBaikeId, mCityName, mIsRefresh, shoptel, shopinfos, mAdapter);
	}
	
	private void netRequest(final PullToRefreshExpandListView 
			pullExpandListView, final ExpandableListView listView, int baikeId,
			String cityName, final boolean isRefresh, final List<List<EnterpriseShopTel>> 
					totalTelData, final List<BookingShopInfo> totalShopData,
					final PhoneBookingAdapter adapter){
		PhoneBookData phoneRequest = new PhoneBookData(this , baikeId, cityName);
		HttpAsyncTask taskObj = new HttpAsyncTask(this, new BaseActivity.OnUICallback() {
			
			@Override
			public void onProgress(int progress, String msg) {
				// Shows the progress message as a toast and sets the network empty view, which
				// appears whenever the list holds no rows.
				BaseActivity._activity.showToast(msg);
				mPullToRefreshExpandListView.setEmptyView(R.layout.plug_network);
			}
			
			@Override
			public void onGetResult(AbstractRequest request) {
				netProcess(request, pullExpandListView, listView, isRefresh, 
						totalTelData, totalShopData, adapter);
			}
			
			@Override
			public void onCancel() {
				pullExpandListView.onRefreshComplete();
			}
			
		});
		
		taskObj.execute(phoneRequest);
	}
	
	protected void netProcess(AbstractRequest request, final PullToRefreshExpandListView 
			pullExpandListView, final ExpandableListView listView, final boolean isRefresh,
			final List<List<EnterpriseShopTel>> totalTelData, final List<BookingShopInfo>
			totalShopData, final PhoneBookingAdapter adapter){
		final PhoneBookData phoneRequest = (PhoneBookData)request;
		List<BookingShopInfo>  shopInfoData = phoneRequest.shopinfos;
		pullExpandListView.onRefreshComplete();
		// Old rows are cleared only when the request returned a list; a null result, reported
		// below as a load failure, leaves the current rows in place.
		if( isRefresh && (shopInfoData != null) ){// 刷新数据
			totalTelData.clear();
			totalShopData.clear();
			adapter.notifyDataSetChanged();
		}
		// For example, two shops with 3 and 1 numbers add two groups and two entries to shoptel
		// holding 3 and 1 phones. Both groups are then expanded and the click listeners are set
		// again.
		if( (shopInfoData != null ) && (!shopInfoData.isEmpty()) ){
			totalShopData.addAll(shopInfoData);
			for( BookingShopInfo infodata : shopInfoData ){
				totalTelData.add(infodata.telephones);
			}
			
			adapter.notifyDataSetChanged();
			
			int groupCount = adapter.getGroupCount();
			for( int i = 0; i < groupCount; i++ ){
				listView.expandGroup(i);
			}
				
			clickOnExpandableListView(adapter, listView, totalTelData, totalShopData);
			
		}else if( (shopInfoData != null) && totalTelData.isEmpty() ){
			pullExpandListView.setEmptyView(R.layout.plug_empty, "所在城市暂无电话预约\n请选择其它城市");
			showToast("没有电话数据");
		}else if( (shopInfoData != null) && shopInfoData.isEmpty() ){
			showToast("没有更多数据");
		}else {
			showToast("加载数据失败");
		}
	}
	
	protected void clickOnExpandableListView(final PhoneBookingAdapter adapter, final ExpandableListView listView, 
			final List<List<EnterpriseShopTel>> shoptel, 
			final List<BookingShopInfo> shopinfos){
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group clicks, so tapping a shop header never collapses
				// its numbers.
				return true;
			}
		});
		
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				int count = adapter.getGroupCount(); 
				for ( int i = 0; i < count; i++ ) { 
				 } 
			}
		});
		
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPostion, int childPosition, long id) {
				// The group position indexes both parallel lists: the number and its type come
				// from shoptel, and the dialog title comes from shopinfos.
				dealTelDialog(shoptel.get(groupPostion).get(childPosition).telephone,
						shoptel.get(groupPostion).get(childPosition).telephone_type,
						shopinfos.get(groupPostion).shop_name);
				
				return true;
			}
		});
	}
	
	protected void dealTelDialog(final String tel, final String telType, final String shopName){
		// A non-empty number opens the confirm dialog, an empty string shows a no-phone tip, and
		// null shows an error tip.
		if( (tel != null) && (!TextUtils.isEmpty(tel)) ){
			// A dialog shown on a finishing activity could not attach its window, so nothing is
			// shown then.
			if( !isFinishing() ){
				final AlertDialog popupWaringInfo = new AlertDialog.Builder(this).create();
				// show comes before getWindow().setContentView because AlertDialog installs its
				// own layout when first shown. Setting the layout afterwards replaces it, and
				// findViewById then finds the custom views.
				popupWaringInfo.show();
				popupWaringInfo.getWindow().setContentView(R.layout.popup_warning_window);
				TextView txtWariningTitle = (TextView) popupWaringInfo.findViewById(R.id.txt_waring_title);
				txtWariningTitle.setText(shopName);
				TextView txtWariningInfo = (TextView) popupWaringInfo.findViewById(R.id.txt_waring_info);
				txtWariningInfo.setGravity(Gravity.CENTER_HORIZONTAL);
				txtWariningInfo.setText("是否拨打" + telType + "：" + "\n" + tel + "？");
				
				Button btnOk = (Button)popupWaringInfo.findViewById(R.id.btn_ok);
				Button btnCancel = (Button)popupWaringInfo.findViewById(R.id.btn_cancel);
				
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call at once instead of opening the dialer, and
						// it needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));  
						startActivity(intent);
						popupWaringInfo.dismiss();
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWaringInfo.dismiss();
					}
				});
				
			}
		}else if( (tel != null) && TextUtils.isEmpty(tel) ){
			CommonTool.showToastTip(getApplicationContext(), "该企业暂无联系电话");
		}else {
			CommonTool.showToastLongTip(getApplicationContext(), "获得企业电话号码出错:(");
		}
	}
	
	/**
	 * 切换城市
	 */
	public static Handler mHandler = new Handler(){
		// Casts BaseActivity._activity to PhoneBookUI, so a city message is only valid while this
		// screen is the current activity. It toggles the sliding view, stores the new city,
		// empties the lists, reloads, and sets the header button text.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
		   	case message :
		   		TabActivity.slidingView.showLeftOrMain();
		   		
		   		BranchStoreCity city = (BranchStoreCity)msg.obj;
				String mcity_name = city.getCityName();
				((PhoneBookUI)_activity).mCityName = mcity_name;
				
				clearData();
				((PhoneBookUI)_activity).reloadUI();
		   		((PhoneBookUI)_activity).headView.setRightButtonText(mcity_name);
		   	default:
		   		break;
			}
		}
	};
	
	protected static void clearData(){
		// Works on the static _activity rather than on an instance, so it clears whichever
		// PhoneBookUI is current before the reload.
		if( ((PhoneBookUI)_activity).shopinfos.size() > 0 )
			((PhoneBookUI)_activity).shopinfos.clear();
		if( ((PhoneBookUI)_activity).shoptel.size() > 0 )
			((PhoneBookUI)_activity).shoptel.clear();
		((PhoneBookUI)_activity).mAdapter.notifyDataSetChanged();
	}
	
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// An exception thrown while restoring saved state is printed and dropped instead of
		// propagating.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		if(  mHandler!= null ){
			mHandler.removeCallbacks(null);
		}
		super.onDestroy();
	}
	
}
