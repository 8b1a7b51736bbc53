/*
 * Shows a company's name and introduction, loaded over the network, inside a view that switches
 * between loading, empty and content states. initViewData checks the configured id, and then
 * loadDataOrProcessData sends the request. Its callback routes the result through netProcess to
 * onPageFinished, which picks the content view or the empty view. Tapping the empty view retries
 * the same load.
 */
package com.vallavex.qiye.Module.CompanyIntro.UI;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.DataIncludeEmptyView;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.CompanyIntro.Data.IntroData;
import com.vallavex.qiye.sdrxyy.R;

/** 企业介绍 */
public class IntroUI extends BaseActivity
{
	/** 数据页面 */
	private DataIncludeEmptyView dataIncludeEmptyView;
	/** 标题 */
	private TextView mTextEnterPriseName;
	/** 描述 */
	private TextView mTextEnterPriseIntro;
	private static int mBaikeId;

	@Override
	public void createView()
	{
		setContentView(R.layout.ui_intro);
		super.setMenuTitle("企业介绍");
		initView();
	}

	@Override
	public void initViewData()
	{
		// With an id of 0 the page closes after a toast and no request is sent.
		mBaikeId = Constant.getInst().BAIKEID;
		if (mBaikeId == 0)
		{
			CommonTool.showToastTip(getBaseContext(), "参数传递失败!");
			finish();
		}
		else
		{
			loadDataOrProcessData(this, false);
		}
	}

	private void initViewNar()
	{
		HeadView headView = (HeadView) findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setTitle(menuName, "Introduction");
	}

	private void initView()
	{
		initViewNar();
		dataIncludeEmptyView = (DataIncludeEmptyView) findViewById(R.id.layoutEmptyNet);
		// The content layout is added into the switching view first, so the two TextViews below
		// are looked up there after it is added.
		dataIncludeEmptyView.addShowView(R.layout.ui_intro_show);
		// 点击刷新事件
		dataIncludeEmptyView.setOnRefreshNoDataListener(new DataIncludeEmptyView.OnRefreshNoDataListener()
		{
			@Override
			public void onRefresh()
			{
				// Retries go through the static method with this instance.
				loadDataOrProcessData(IntroUI.this, false);
			}
		});
		// 显示页面---------------
		mTextEnterPriseName = (TextView) dataIncludeEmptyView.findViewById(R.id.text_enterprise_name);
		mTextEnterPriseIntro = (TextView) dataIncludeEmptyView.findViewById(R.id.text_enterprise_intro);
	}

	/**
	 * @param flag false:显示loading并处理结果(第一次加载) true:不显示loading
	 */
	public static void loadDataOrProcessData(final Context context, final boolean flag)
	{
		// With flag false the context is the IntroUI that shows the result. With flag true the
		// data is fetched but never shown, and a cancel changes nothing on screen.
		if (!CommonTool.checkNetWorkStatus(context, Constant.REQUEST_CODE))
		{
			// These casts rely on initView having already set dataIncludeEmptyView on that
			// IntroUI.
			if (!flag)
				((IntroUI) context).dataIncludeEmptyView.showEmptyView();
		}
		else
		{
			if (!flag)
				((IntroUI) context).dataIncludeEmptyView.showLoadView();
			// The id is read again from Constant here, not from mBaikeId, so callers passing flag
			// true get the same id without an IntroUI.
			IntroData itemsData = new IntroData(context, Constant.getInst().BAIKEID);
			OnUICallback callBack = new OnUICallback()
			{
				@Override
				public void onProgress(int progress, String msg)
				{
					_activity.showToast(msg);
				}

				@Override
				public void onGetResult(AbstractRequest result)
				{
					if (!flag)
						((IntroUI) context).netProcess(result, true);
				}

				@Override
				public void onCancel()
				{
					if (!flag)
						((IntroUI) context).onPageFinished(false);
				}
			};
			new HttpAsyncTask(context, callBack).execute(itemsData);
		}
	}

	protected void netProcess(AbstractRequest result, boolean isPageFinish)
	{
		IntroData data = (IntroData) result;
		final ContactInfo mData = data.infoData;
		// A null info object counts as a failed load and shows the empty view with a failure
		// toast.
		if (mData != null)
		{
			onPageFinished(true);
			if (isPageFinish)
			{
				// An empty name or intro leaves whatever text the layout already holds.
				if (!CommonTool.isEmpty(mData.name))
				{
					mTextEnterPriseName.setText(mData.name);
				}
				if (!CommonTool.isEmpty(mData.intro))
				{
					mTextEnterPriseIntro.setText(mData.intro);
				}
			}
		}
		else
		{
			onPageFinished(false);
		}
	}

	/**
	 * Both outcomes end the loading state; only a failure adds the toast.
	 */
	protected void onPageFinished(boolean isOk)
	{
		if (isOk)
		{
			dataIncludeEmptyView.showView();
		}
		else
		{
			dataIncludeEmptyView.showEmptyView();
			showToast("获取企业信息失败");
		}
	}
}
