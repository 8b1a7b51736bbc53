/*
 * Binds a list of Article objects to list rows. getView inflates a row or reuses a recycled one,
 * then dealListItemView fills in the text fields and dealListItemViewImage shows or hides the
 * thumbnail. Each row keeps an ItemViewCache in its tag, so child views are looked up once per
 * row. Thumbnails load through the shared universal-image-loader instance with one option set
 * built in the constructor. That set shows a placeholder drawable while loading, for an empty URL
 * and on failure, and caches in memory and on disc.
 */
package com.vallavex.qiye.Module.InfoConsulting.UI.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Utils.AnimateFirstDisplayListener;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.sdrxyy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InfoAdapter extends ArrayAdapter<Article> {
    static ApplicationEx app = null;
    private Context mContext = null;
    LayoutInflater inflater = null;

    /**
     * Formats publish times as year-month-day hour:minute in the default locale and time zone; one
     * instance is reused for every row bound on the UI thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 图片
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoader imageLoader = null;
    DisplayImageOptions options;

    public InfoAdapter(Context context, List<Article> artListData) {
        super(context, 0, artListData);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        app = (ApplicationEx) context.getApplicationContext();
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        
        // 显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.index_no_pic)
                .showImageForEmptyUri(R.drawable.index_no_pic)
                .showImageOnFail(R.drawable.index_no_pic).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Article getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * @param position
     *            列表项
     * @param convertView
     *            上次加载过的列表项载体View
     * @param parent
     *            列表根节点
     * @return View 最终要显示的列表项View
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;
        ItemViewCache viewCache = null;
        // A null convertView means no row can be reused, so a new one is inflated without a parent
        // and given a fresh cache; otherwise the cache stored in the recycled row's tag is taken
        // back.
        if (convertView == null) {
            itemView = inflater.inflate(
                    R.layout.item_infoconsulting_article_list_item, null);
            viewCache = new ItemViewCache(itemView);
            itemView.setTag(viewCache);
        } else {
            itemView = convertView;
            viewCache = (ItemViewCache) convertView.getTag();
        }
        dealListItemView(itemView, viewCache, position);
        dealListItemViewImage(itemView, viewCache, position);

        return itemView;
    }

    /**
     * 具体处理item上的每一个控件的初值设置
     * */
    private void dealListItemView(View convertView, ItemViewCache cache,
            int position) {
        Article art = getItem(position);
        TextView textViewArtTitle = cache.getTextViewArtTitle();
        textViewArtTitle.setText(art.art_title);
        
        TextView textViewArtSummary = cache.getTextViewArtSummary();
        // Rows without a thumbnail allow 3 summary lines and rows with one allow 5; the limit is
        // set on every bind, so a recycled row never keeps the previous article's limit.
        if(TextUtils.isEmpty(art.art_small_image_url)) {
            textViewArtSummary.setMaxLines(3);
        } else {
            textViewArtSummary.setMaxLines(5);
        }
        textViewArtSummary.setText(art.art_summary);
        
        TextView mTextViewArtViews = cache.getTextViewArtViews();
        mTextViewArtViews.setText("浏览:" + art.art_views);
        TextView mTextViewArtTime = cache.getTextViewArtTime();
        // The publish time is held as a string of seconds and scaled to milliseconds for Date:
        // "60" becomes 60000. A null value leaves 0, which formats as the epoch instant, and a
        // non-numeric string makes Long.valueOf throw NumberFormatException.
        Long longTime = 0l;
        if (art.art_public_time != null) {
            longTime = Long.valueOf(art.art_public_time)*1000;
        }
        
        mTextViewArtTime.setText(sdf.format(new Date(longTime)));
    }

    private void dealListItemViewImage(View convertView, ItemViewCache cache,
            int position) {
        Article art = getItem(position);
        if (art != null) {
            String img_url = art.art_small_image_url;
            ImageView imageView = cache.getImageView();
            // Hiding the image first matters because rows are recycled: without it, a row reused
            // from an article with a picture would keep showing that picture when the new article
            // has none.
            imageView.setVisibility(View.GONE);
            if (!CommonTool.isEmpty(img_url)) {
                // 如果有图片
                imageView.setVisibility(View.VISIBLE);
                // FIT_XY stretches the loaded picture to the view bounds without keeping its
                // aspect ratio; animateFirstListener receives the loading callbacks.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.displayImage(img_url, imageView, options,
                        animateFirstListener);
            }
        }
    }

    /**
     * Holds one row's child views, each looked up from baseView on its first getter call and
     * reused afterwards; a cache belongs to the single row view it was created with.
     */
    private static class ItemViewCache {
        private TextView mTextViewArtTitle, mTextViewArtSummary,
                mTextViewArtViews, mTextViewArtTime;
        private ImageView mImageView;
        private View baseView;

        public ItemViewCache(View baseView) {
            this.baseView = baseView;
        }

        public TextView getTextViewArtTitle() {
            if (mTextViewArtTitle == null) {
                mTextViewArtTitle = (TextView) baseView
                        .findViewById(R.id.art_list_title);
            }
            return mTextViewArtTitle;
        }

        public TextView getTextViewArtSummary() {
            if (mTextViewArtSummary == null) {
                mTextViewArtSummary = (TextView) baseView
                        .findViewById(R.id.art_list_summary);
            }
            return mTextViewArtSummary;
        }

        public TextView getTextViewArtViews() {
            if (mTextViewArtViews == null) {
                mTextViewArtViews = (TextView) baseView
                        .findViewById(R.id.art_list_views);
            }
            return mTextViewArtViews;
        }

        public TextView getTextViewArtTime() {
            if (mTextViewArtTime == null) {
                mTextViewArtTime = (TextView) baseView
                        .findViewById(R.id.art_list_time);
            }
            return mTextViewArtTime;
        }
        
        /**
         * Besides the image view, this also resolves the summary view if it has not been looked up
         * yet, the same lookup getTextViewArtSummary does.
         */
        public ImageView getImageView() {
            if (mImageView == null) {
                mImageView = (ImageView) baseView.findViewById(R.id.art_list_img);
            }
            
            if(mTextViewArtSummary == null) {
                mTextViewArtSummary = (TextView) baseView.findViewById(R.id.art_list_summary);
            }
    
            
            return mImageView;
        }
        
    }
}
