/*
 * Binds a list of Recommend items to gallery cells, each showing a title over a dark strip and an
 * image loaded asynchronously through the Universal Image Loader singleton with memory and disk
 * caching. The list is kept by reference, so changes the owner makes appear after
 * notifyDataSetChanged.
 */
package com.vallavex.qiye.Module.Index.UI;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.Recommend;
import com.vallavex.qiye.Base.Utils.AnimateFirstDisplayListener;
import com.vallavex.qiye.sdrxyy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class RecommendAdapter extends BaseAdapter{

	private List<Recommend> recommends;
	private Context context;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader = null;
	DisplayImageOptions options;
	
	public RecommendAdapter(List<Recommend> recommends,Context context){
		this.recommends = recommends;
		this.context = context;
		if(imageLoader == null)
			imageLoader = ImageLoader.getInstance();
		// The same placeholder drawable covers the loading, empty-URL and failure cases.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_recommend)
		.showImageForEmptyUri(R.drawable.default_recommend)
		.showImageOnFail(R.drawable.default_recommend)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}
	
	@Override
	public int getCount() {
		return recommends.size();
	}

	@Override
	public Recommend getItem(int position) {
		// Wraps the position by the list size, so position 7 over 3 items returns item 1. getView
		// indexes without wrapping, and an empty list makes the modulo throw ArithmeticException.
		return recommends.get(position%recommends.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		// Only freshly inflated cells get the view lookups and the strip colour, alpha 200 of 255
		// black; recycled cells reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommend,null);
			vh = new ViewHolder();
			LinearLayout modules = (LinearLayout) convertView.findViewById(R.id.layout_tuiguang_text_content);
			modules.setBackgroundColor(Color.argb(200, 0, 0, 0));
			vh.title = (TextView) convertView.findViewById(R.id.txt_tuiguang_title);
			vh.imageView = (ImageView) convertView.findViewById(R.id.image_tuiguang_img);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		String url = recommends.get(position).advertise_img;
		
		// Rebinding on every call keeps a recycled ImageView from showing the previous row's
		// image.
		imageLoader.displayImage(url, vh.imageView, options, animateFirstListener);
		vh.title.setText(recommends.get(position).advertise_title);
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView title;
		ImageView imageView;
	}
}
