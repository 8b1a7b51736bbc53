/*
 * Shows a pull-to-refresh list of named phone numbers fetched from the network and, after a yes/no
 * dialog, starts a call to the tapped number. createView wires the list, adapter and listeners and
 * then starts the first download. Every refresh goes through downloadData, which cancels any
 * running task before starting a new one. The list and its adapter share the data list, which the
 * result callback clears and refills in place before notifying the adapter. A missing network, a
 * progress message and an empty result each swap in an empty view.
 */
package com.vallavex.qiye.Module.CommonPhone.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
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
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Base.View.PullToRefreshAdapterViewBase;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.Module.CommonPhone.Data.PhoneData;
import com.vallavex.qiye.Module.LoginRegister.Data.TelModel;
import com.vallavex.qiye.sdrxyy.R;

import java.util.ArrayList;

/**
 * 常用电话页面
 * 
 */
public class PhoneUI extends BaseActivity
{

	private PhoneData phoneRequest = null;
	private HttpAsyncTask downloadTask = null;
	/**
	 * The adapter holds this same list instance, so the list is filled in place rather than
	 * replaced.
	 */
	private ArrayList<TelModel> data = new ArrayList<TelModel>();
	private ListViewAdapter adapter = null;
	private PullToRefreshListView mPullToRefreshListVeiw = null;

	@Override
	public void createView()
	{
		View mainView = LayoutInflater.from(this).inflate(R.layout.ui_commonphone_carphone, null);
		setContentView(mainView);
		super.setMenuTitle("常用电话");
		HeadView headView = (HeadView) mainView.findViewById(R.id.layout_nav);
		headView.setTitle(this.menuName, "Telephone");
		// 显示左边的返回按钮
		headView.showLeftMenu();
		adapter = new ListViewAdapter(getApplicationContext(), data);
		mPullToRefreshListVeiw = (PullToRefreshListView) mainView.findViewById(R.id.carphone_listview1);
		ListView xialaList = mPullToRefreshListVeiw.getRefreshableView();
		xialaList.setAdapter(adapter);
		mPullToRefreshListVeiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// Only a pull from the top reloads; a pull from the bottom just ends the refresh
				// indicator, as there is no paging.
				if (mPullToRefreshListVeiw.hasPullFromTop())
				{
					// phoneRequest is read when the pull happens, by which time createView has
					// assigned it below.
					downloadData(phoneRequest);
				}
				else
				{
					mPullToRefreshListVeiw.onRefreshComplete();
				}
			}
		});
		mPullToRefreshListVeiw.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener()
		{

			@Override
			public void onRefresh()
			{
				downloadData(phoneRequest);
			}
		});
		xialaList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TelModel model = (TelModel) ((ListViewAdapter) parent.getAdapter()).getItem(position);
				showDailog(model);
			}
		});
		// 初始化网站信息
		String baikeId = getString(R.string.app_baike_id);
		// The request is built from a string resource before the first download, and both refresh
		// listeners reuse this one request object.
		phoneRequest = new PhoneData(baikeId);
		downloadData(phoneRequest);
	}

	/*
	 * @see com.vallavex.qiye.Base.BaseActivity#initViewData()
	 */
	@Override
	public void initViewData()
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	// 设置dailog对话框 以便在拨打的时候及时提示
	private void showDailog(final TelModel model)
	{
		// A null model shows no dialog; a model with a null number shows the dialog, but choosing
		// yes does nothing.
		if (model != null)
		{
			String message = "是否拨付" + model.getName() + "的电话";
			AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
			mDialog.setTitle("提示");
			mDialog.setMessage(message);
			mDialog.setPositiveButton("是", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (model.getTel() != null)
					{
						// ACTION_CALL starts the call directly rather than opening the dialer, so
						// this dialog is the only confirmation the user sees.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getTel()));
						PhoneUI.this.startActivity(intent);
					}
				}
			});
			mDialog.setNegativeButton("否", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			mDialog.create().show();
		}
	}

	// 数据加载
	private void downloadData(PhoneData request)
	{
		// Any running download is cancelled and dropped before a new one starts, so repeated
		// refreshes do not stack up tasks.
		if (downloadTask != null)
		{
			downloadTask.cancel(true);
			downloadTask = null;
		}
		mPullToRefreshListVeiw.setRefreshing();
		// Without a network the request is never sent; the list shows the network empty view and
		// the refresh indicator stops at once.
		if (!CommonTool.checkNetWorkStatus(this, 0))
		{
			mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
			mPullToRefreshListVeiw.onRefreshComplete();
		}
		else
		{
			OnUICallback upLoadCallback = new OnUICallback()
			{

				@Override
				public void onProgress(int progress, String msg)
				{
					// A progress report is handled as a failure: the refresh ends and the network
					// empty view is shown.
					mPullToRefreshListVeiw.onRefreshComplete();
					mPullToRefreshListVeiw.setEmptyView(R.layout.plug_network);
				}

				@Override
				public void onGetResult(AbstractRequest result)
				{
					mPullToRefreshListVeiw.onRefreshComplete();
					// The list is cleared and refilled rather than appended to, so each successful
					// load replaces the previous numbers.
					if (PhoneUI.this.data == null)
					{
						PhoneUI.this.data = new ArrayList<TelModel>();
					}
					else
					{
						PhoneUI.this.data.clear();
					}
					PhoneUI.this.data.addAll(((PhoneData) result).getTelList());
					// Only an empty result sets the no-data view; the adapter is notified in
					// either case.
					if (PhoneUI.this.data.size() == 0)
					{
						mPullToRefreshListVeiw.setEmptyView(R.layout.plug_empty, "没有电话数据");
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onCancel()
				{
					mPullToRefreshListVeiw.onRefreshComplete();
				}
			};
			downloadTask = new HttpAsyncTask(getApplicationContext(), upLoadCallback);
			downloadTask.execute(request);
		}
	}

	// listview 的适配器
	private class ListViewAdapter extends BaseAdapter {
		ArrayList<TelModel> model;
		LayoutInflater inflater;

		public ListViewAdapter(Context context, ArrayList<TelModel> model)
		{
			this.model = model;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return model.size();
		}

		@Override
		public Object getItem(int position)
		{
			return model.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			HoldView holder;
			// Rows are reused: a new row is inflated and its two TextViews are cached in a
			// HoldView tag only when the list has no view to recycle.
			if (convertView == null)
			{
				holder = new HoldView();
				convertView = inflater.inflate(R.layout.item_commonphone_carphone_item, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.carphone_item_name);
				holder.tv_tel = (TextView) convertView.findViewById(R.id.carphone_item_tel);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HoldView) convertView.getTag();
			}
			holder.tv_name.setText(model.get(position).getName());
			holder.tv_tel.setText(model.get(position).getTel());
			return convertView;
		}

		public class HoldView {
			TextView tv_name;
			TextView tv_tel;
		}
	}
}
