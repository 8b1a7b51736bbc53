/*
 * Binds a list of Article records to ListView rows, one row per article, showing title, summary,
 * publish time, view count and an optional image. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag and fills them from the article at that position, while the
 * shared ImageLoader fetches images asynchronously with one set of options built in the
 * constructor. The list is kept by reference, so the owner must call notifyDataSetChanged after
 * changing it.
 */
package com.vallavex.qiye.Module.SpecialOffers.UI.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Utils.AnimateFirstDisplayListener;
import com.vallavex.qiye.sdrxyy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialOffersAdapter  extends BaseAdapter{
    private Context context;
    private List<Article> lstTuiguang;

    private ImageLoader imageLoader = null;
    /**
     * Built once per adapter: the same placeholder drawable shows while loading, for an empty URI
     * and on failure, and loaded images are cached in memory and on disc.
     */
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * One formatter is reused for every row; SimpleDateFormat is not thread-safe, so it should
     * only be touched from the UI thread where getView runs.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SpecialOffersAdapter(List<Article> lstTuiguang, Context context) {
        this.lstTuiguang = lstTuiguang;
        this.context = context;
        // The field starts null, so this always takes the process-wide ImageLoader singleton.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.index_no_pic)
                .showImageForEmptyUri(R.drawable.index_no_pic)
                .showImageOnFail(R.drawable.index_no_pic)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        return lstTuiguang.size();
    }

    @Override
    public Article getItem(int position) {
        return lstTuiguang.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows the slot, not the article, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are dropped; the
            // holder is built only for new rows and stored in the tag so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_offers, null);
            holder = new ViewHolder();
            holder.textViewTuiguangTitle = (TextView) convertView.findViewById(R.id.txt_tuiguang_title);
            holder.textViewTuiguangContent = (TextView) convertView.findViewById(R.id.txt_tuiguang_summary);
            holder.textViewTuiguangTime = (TextView) convertView.findViewById(R.id.txt_tuiguang_time);
            holder.textViewTuiguangViews = (TextView) convertView.findViewById(R.id.txt_tuiguang_views);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_tuiguang_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = lstTuiguang.get(position).art_title;
        String content = lstTuiguang.get(position).art_content;
        String views = lstTuiguang.get(position).art_views + "";
        String time = lstTuiguang.get(position).art_public_time;

        // art_public_time must be whole seconds since the epoch as a decimal string, scaled by
        // 1000 to Date's milliseconds, e.g. "1500000000" gives 1500000000000; a null or
        // non-numeric value makes Long.valueOf throw.
        Long l=Long.valueOf(time)*1000;
        holder.textViewTuiguangTime.setText(sdf.format(new Date(l)));
        holder.textViewTuiguangTitle.setText(title);
        // Visibility is set in both branches because a recycled row keeps whatever state the
        // previous article left.
        if(content == null || content.length() == 0){
            holder.textViewTuiguangContent.setVisibility(View.GONE);
        }else{
            holder.textViewTuiguangContent.setVisibility(View.VISIBLE);
            holder.textViewTuiguangContent.setText(content);
        }
        holder.textViewTuiguangViews.setText("浏览：" + views);

        //图片
        String url = lstTuiguang.get(position).art_image_url;
        // Reset to visible first, since a recycled row may have been hidden by an earlier article
        // that had no image.
        holder.imageView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, holder.imageView, options,
                    animateFirstListener);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder{
        TextView textViewTuiguangTitle;
        TextView textViewTuiguangContent;
        TextView textViewTuiguangTime;
        TextView textViewTuiguangViews;
        ImageView imageView;
    }
}
