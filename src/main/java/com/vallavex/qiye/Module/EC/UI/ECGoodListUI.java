/*
 * Shows the goods of the company whose id is held in Constant as a paged pull-to-refresh list.
 * reloadUI restarts at page 1 in refresh mode, while a pull from the bottom asks for the next page
 * in append mode. Both paths go through onPageChanging and ecgoodlstNetRequest, which run an
 * ECGoodListData request on HttpAsyncTask and hand the reply to ecgoodlstNetProcessResult.
 * mECGoodListListData is the adapter's own backing list, so results are written into it and then
 * announced with notifyDataSetChanged. mPageIndexGlobal is the next page to ask for, and reloadUI
 * uses mPullRefreshListView, so initViews must run before it.
 */
package com.vallavex.qiye.Module.EC.UI;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.GoodsInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.EC.Data.ECGoodListData;
import com.vallavex.qiye.Module.EC.UI.Adapter.ECGoodListAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;
import java.util.List;

public class ECGoodListUI extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView = null;
	private ECGoodListAdapter mAdapter;
	private boolean mIsRefresh;
	private int mPageIndexGlobal;
	List<GoodsInfo> mECGoodListListData;
	private int mPagePerCount;
	private int mBaikeId; //企业ID

	@Override
	public void createView() {

		super.setMenuTitle("商品展示"); //重置Title

		setContentView(R.layout.ui_ec_good_list);
		initViews();
	}

	@Override
	public void initViewData() {

		//取企业ID
		mBaikeId = Constant.getInst().BAIKEID;
		// An id of 0 counts as not passed, so the screen closes before any request is made.
		if (mBaikeId == 0){
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			this.finish();
			return;
		}

		// The page size comes from a string resource and must parse as an integer, or this throws
		// NumberFormatException.
		mPagePerCount = Integer.parseInt(getString(R.string.ec_good_list_per_count));
		reloadUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The adapter was built on this same list, so both calls empty one list.
		if (mECGoodListListData != null)
			mECGoodListListData.clear();

		if (mAdapter != null)
			mAdapter.clear();

		super.onDestroy();
	}

	private void initViews() {
		HeadView headView = (HeadView) findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setTitle(super.menuName, null);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_ec_goods_list);
		ListView mListView = mPullRefreshListView.getRefreshableView();

		mECGoodListListData = new ArrayList<GoodsInfo>();
		mAdapter = new ECGoodListAdapter(this, mECGoodListListData);
		mListView.setAdapter(mAdapter);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					// 从顶部下拉时重新加载，否则请求下一页数据

					public void onRefresh() {

						if (mPullRefreshListView.hasPullFromTop()) {
							reloadUI();
						} else {
							// Refresh mode must be turned off here, because reloadUI left it on
							// and the result handler would otherwise clear the rows already shown
							// instead of appending.
							mIsRefresh = false;
							onPageChanging();
						}
					}
				});

		mPullRefreshListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {

					public void onRefresh() {
						reloadUI();
					}
				});
	}

	protected void reloadUI() {

		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setEmptyView(R.layout.plug_network);
			return;
		}

		mPullRefreshListView.setRefreshing();
		mIsRefresh = true;
		// Page 1 with refresh mode makes the reply replace the list instead of being added to it.
		mPageIndexGlobal = 1;

		onPageChanging();

	}

	/**
	 * 按当前页码请求商品列表
	 */
	public void onPageChanging() {
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			mPullRefreshListView.onRefreshComplete();
			return;
		}

		ecgoodlstNetRequest(mPullRefreshListView, null, mAdapter,
				mECGoodListListData, mIsRefresh, mPageIndexGlobal);

	}

	/**
	 * 请求商品展示列表数据
	 * 
	 * @param pullListView
	 * @param noContenView
	 * @param goodlstData
	 * @param adapter
	 * @param isRefresh
	 * @param pageIndex
	 */

	private void ecgoodlstNetRequest(final PullToRefreshListView pullListView,
			final View noContenView, final ECGoodListAdapter adapter,
			final List<GoodsInfo> goodlstData, final boolean isRefresh,
			final int pageIndex) {
		if (!CommonTool.checkNetWorkStatus(this, Constant.REQUEST_CODE)) {
			pullListView.onRefreshComplete();
			return;
		}
		/*
		 * 获取数据信息
		 */
		ECGoodListData request = new ECGoodListData(
				ECGoodListUI.this, mPageIndexGlobal, mPagePerCount, mBaikeId);
		// The request just built asks for mPageIndexGlobal itself; pageIndex, captured here for
		// the callback, holds that same value and only decides scrolling in the result handler.
		HttpAsyncTask httpTask = new HttpAsyncTask(this,
				new BaseActivity.OnUICallback() {
					public void onProgress(int progress, String msg) {
						mPullRefreshListView.setEmptyView(R.layout.plug_network);
						_activity.showToast(msg);
					}

					public void onGetResult(AbstractRequest request) {

						ecgoodlstNetProcessResult(request, goodlstData,
								pullListView, adapter, noContenView, isRefresh,
								pageIndex);

					}

					public void onCancel() {
						pullListView.onRefreshComplete();
					}
				});

		// 发起网络请求，获得商品展示列表信息数据
		httpTask.execute(request);
	}

	/**
	 * 网络请求回调方法
	 * 
	 * @param result
	 * @param totalData
	 * @param pullListView
	 * @param adapter
	 * @param noContentView
	 * @param isRefresh
	 * @param pageIndex
	 */
	protected void ecgoodlstNetProcessResult(final AbstractRequest result,
			List<GoodsInfo> totalData, PullToRefreshListView pullListView,
			final ECGoodListAdapter adapter, View noContentView,
			final boolean isRefresh, final int pageIndex) {

		ECGoodListData request = (ECGoodListData) result;
		List<GoodsInfo> goods_list_data = request.goodsData;
		pullListView.onRefreshComplete();
		if (isRefresh) {
			totalData.clear();
		}
		if (goods_list_data != null && !goods_list_data.isEmpty()) {
			totalData.addAll(goods_list_data);
			// Only a non-empty page moves the counter on: after page 1 returns items, the next
			// bottom pull asks for page 2, and if page 2 comes back empty the counter stays at 2
			// so a later pull retries it.
			mPageIndexGlobal++;
			adapter.notifyDataSetChanged();
			if (pageIndex == 1) {
				pullListView.getRefreshableView().setSelection(0); // 刷新
			}
		} else if(totalData!=null && totalData.isEmpty()){			
			// 数据为空
			mPullRefreshListView.setEmptyView(R.layout.plug_empty, "该企业暂时没有商品展示");
		}else if(goods_list_data!=null && goods_list_data.isEmpty()){
			// This is reached only when rows are already shown; with an empty list the empty view
			// above is chosen instead, even when the parse failed.
			showToast("没有更多商品展示");
		}else if(goods_list_data==null){
			showToast("获取商品展示列表出错，请稍后重试");
		}
	}

	/**
	 * Both key handlers only pass the event on to BaseActivity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

}
