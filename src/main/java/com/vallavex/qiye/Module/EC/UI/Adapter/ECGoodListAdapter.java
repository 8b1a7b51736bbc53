/*
 * Binds each GoodsInfo to a list row showing its picture, title and price, and makes the row open
 * the item's url in MenuLinkActivity when tapped. Rows are recycled through a ViewHolder kept in
 * the view tag. Pictures come from the shared ImageLoader instance, with one options object used
 * for every row. The adapter's context must be a BaseActivity, because getView casts it to inflate
 * rows and start activities. Every call rebinds the row fully, so fields that may be absent are
 * reset rather than left over from a recycled row.
 */
package com.vallavex.qiye.Module.EC.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Model.GoodsInfo;
import com.vallavex.qiye.Base.Utils.AnimateFirstDisplayListener;
import com.vallavex.qiye.Module.Common.UI.MenuLinkActivity;
import com.vallavex.qiye.sdrxyy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.List;

public class ECGoodListAdapter extends ArrayAdapter<GoodsInfo> {

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;
	private ImageLoader imageLoader = null;
	/**
	 * Always two decimals with optional integer digits: 12.5 shows as 12.50 and 0.5 as .50.
	 */
	DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated, not each
     * time it is reused.
     */
    private static class ViewHolder {
    	private TextView mTextViewECGoodTitle;
    	private TextView mTextViewECGoodPrice;
        private ImageView mImageViewECPic;
    }
    
	public ECGoodListAdapter(Context context, List<GoodsInfo> goodListData) {
		super(context,0, goodListData);
		if(imageLoader == null)
		{
			imageLoader = ImageLoader.getInstance();
		}
        //使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.index_no_pic) //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.index_no_pic) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.index_no_pic)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .build();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public GoodsInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Throws ClassCastException if the adapter was built with a context that is not a
		// BaseActivity.
		final BaseActivity activity = (BaseActivity) getContext();
		final GoodsInfo gi = getItem(position);
		View view;
		ViewHolder holder;
		if (convertView == null) {
			// With no parent passed, the layout params on the row's root element are not applied.
			view = activity.getLayoutInflater().inflate(
					R.layout.item_ec_goodinfo, null);
			holder = new ViewHolder();
			holder.mTextViewECGoodTitle = (TextView) view
					.findViewById(R.id.txt_ec_good_title);
			holder.mTextViewECGoodPrice = (TextView) view
					.findViewById(R.id.txt_ec_good_price);
			holder.mImageViewECPic = (ImageView) view
					.findViewById(R.id.image_ec_good);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// 显示商品图片
		if (!TextUtils.isEmpty(gi.picurl)) {
			imageLoader.displayImage(gi.picurl, holder.mImageViewECPic, options, animateFirstListener);
		} else {
			// Set directly so a recycled row doesn't keep the previous item's picture, after
			// cancelling a load still running for it, which would put that picture back.
			imageLoader.cancelDisplayTask(holder.mImageViewECPic);
			holder.mImageViewECPic.setImageResource(R.drawable.index_no_pic);
		}
		holder.mTextViewECGoodTitle.setText(gi.title);
		holder.mTextViewECGoodPrice.setText("￥" + df.format(gi.price));

		// 点击打开商品详情页
		if (!TextUtils.isEmpty(gi.ecurl)) {
			try {
				// A new listener is set on every bind so it captures this position's item; the
				// else branch clears it so a recycled row cannot open the previous item's page.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(activity, MenuLinkActivity.class);
						intent.putExtra("name", "商品详情");
						intent.putExtra("url", gi.ecurl);
						intent.putExtra("title", "商品详情");
						intent.putExtra("TabActivity", false);
						activity.startActivity(intent);
					}
				});
			} catch (Exception e) {
			}
		} else {
			view.setOnClickListener(null);
		}

		return view;
	}

}
