/*
 * Prepares share images: setIntent opens a detail activity with a picture URL, rewritten for one
 * image host, and getImage shows a local file in an ImageView or falls back to loading a URL.
 * getImage recycles the caller's bitmap and decodes the file. For files over 200 KB it asks
 * picQualityChange whether a quality-30 copy written to a scratch file fits the limit. If not, a
 * bitmap wider than picWidth is scaled down and written back over the local file. The bitmap shown
 * is returned so the caller can pass it back as current_bmp.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 分享中进行图片处理 */
public class ImageTool {
	
	/** 转到大图模式 */
	public static void setIntent(Context context, Class<?> cls , int flag, String url) {
		// The started activity receives the rewritten URL under the key imgURL and the flag under
		// flag.
		Intent intent = new Intent();
		intent.setClass(context, cls);
		Bundle bundle = new Bundle();
		String URL_LINK_NEW = getUrlNew(url);

		bundle.putString("imgURL", URL_LINK_NEW);
		bundle.putInt("flag", flag);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/** 解析新的URL */
	protected static String getUrlNew(String url) {
		String URL_LINK_NEW = url;
		// Only URLs containing the host string after position 0 change. A match ending in /p.jpg
		// with no underscore becomes /p_950.jpg; one with underscores is cut at its first
		// underscore anywhere in the URL, so /p_120.jpg also becomes /p_950.jpg.
		if(TextUtils.indexOf(url, "att.hudong.com") > 0) {
			if (url.indexOf("_") < 0) {
				URL_LINK_NEW = url.substring(0, url.lastIndexOf("."));
				URL_LINK_NEW += "_950" + url.substring(url.lastIndexOf("."));
			} else if ((url.indexOf("_") > 0)) {
				URL_LINK_NEW = url.substring(0, url.indexOf("_"));
				URL_LINK_NEW += "_950" + url.substring(url.lastIndexOf("."));
			}
		}
		return URL_LINK_NEW;
	}
	
	
	
	/**
	 * Fetched once from ImageLoader.getInstance and shared by every getImage call that takes the
	 * URL branch.
	 */
	static ImageLoader il = null;
	/**
	 * 获取图片
	 * @param context           当前上下文环境
	 * @param imgurl            本地文件为空时加载的图片地址
	 * @param filePath          图片的路径的 File 文件path
	 * @param ImageSend         显示 bitmap 的ImageView
	 * @param current_bmp       当前图片 （避免内存爆掉）
	 * @param picWidth          压缩失败时图片的最大宽度
	 * @param image             加载中或失败时显示的图片资源
	 * @return 当前显示的图片
	 */
	static public Bitmap  getImage(Context context, String imgurl, String filePath,ImageView ImageSend, Bitmap current_bmp, int picWidth, int image){
		  File file=new File(filePath);
		  // Shifting by 10 gives whole kilobytes, rounded down: a 1023-byte file gives 0 and takes
		  // the URL branch, as a missing file does.
		  long file_length = file.length() >> 10;
		  if(file_length!=0){
			  // The caller's previous bitmap is recycled here, so the caller must not draw it
			  // afterwards.
			  if(current_bmp!= null&& !current_bmp.isRecycled()){
			    	  current_bmp.recycle();
			    	  System.gc();
			     }
			     current_bmp=BitmapFactory.decodeFile(filePath);

	    	if(file_length>200){
	    		boolean is_quality_ok;
	    		if(filePath.endsWith("png")){
	    			is_quality_ok=picQualityChange(current_bmp,"png" ,Bitmap.CompressFormat.PNG,30,filePath);
	    		}else{
	    			is_quality_ok=picQualityChange(current_bmp,"jpg",Bitmap.CompressFormat.JPEG,30,filePath);
	    		}
	    		// The quality test wrote only to the scratch file, so this re-decodes the
	    		// unchanged file at filePath.
	    		if(current_bmp != null && !current_bmp.isRecycled()){
	    			current_bmp.recycle();
	    			System.gc();
	    			current_bmp=BitmapFactory.decodeFile(filePath);
	    		}
	    		
	    		/** 压缩不成功，则对图片的宽度进行重新设定 */
	    		if(!is_quality_ok){
	    			int current_bmp_width = current_bmp.getWidth();
	    			int current_bmp_height = current_bmp.getHeight();
					
	    			int limit_pic_width =picWidth;
					int show_pic_height ;
	    			// A bitmap no wider than picWidth stays as decoded. Example: 2000 x 1500 with
	    			// picWidth 800 scales to 800 x (800 * 1500 / 2000) = 800 x 600.
	    			if(current_bmp_width > limit_pic_width){
	    				show_pic_height = limit_pic_width * current_bmp_height / current_bmp_width;
	    				boolean filter = true;
	    				Bitmap scale_bmp = Bitmap.createScaledBitmap(current_bmp, limit_pic_width, show_pic_height, filter);
	    				current_bmp.recycle();
	    				current_bmp=null;
	    				System.gc();
	    				current_bmp=scale_bmp;
	    				scale_bmp=null;
	    				System.gc();
	    				
	    				/**重新写入  file */
	    				File f=new File(filePath);
	    				// The scaled bitmap replaces the file at filePath, if it opens, at quality
	    				// 50: PNG when the path ends in "png", otherwise JPEG.
	    				f.delete();
	    				if(!f.exists()){
	    					try {
	    						f.createNewFile();
	    					} catch (IOException e) {
	    						e.printStackTrace();
	    					}
	    				}
	    				// If the stream cannot be opened, the scaled bitmap is still shown and
	    				// returned, but the file keeps its old content.
	    				FileOutputStream o = null;
					    try {
					    	o = new FileOutputStream(filePath);
					    } catch (FileNotFoundException e) {
					    	e.printStackTrace();
					    }
					    			    
					    
					    if(o != null && filePath.endsWith("png")){
					    	current_bmp.compress(Bitmap.CompressFormat.PNG, 50, o);
					    }
					    else if(o != null) current_bmp.compress(Bitmap.CompressFormat.JPEG, 50, o);
					   
					    if(o != null)
					    	try {
								o.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
	    			}
	    		}	
	    	}
	    	
			ImageSend.setImageBitmap(current_bmp);
		  }else{
			if (il == null)
				il = ImageLoader.getInstance();
			if (il != null) {
				// One drawable serves as placeholder, empty-URL image and error image; results are
				// cached in memory and on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(image)
						.showImageForEmptyUri(image).showImageOnFail(image).cacheInMemory(true).cacheOnDisc(true)
						.build();
				il.displayImage(imgurl, ImageSend, options, null);
			}
		  }
	    // In the URL branch this is the caller's bitmap, untouched, since the loader sets the view
	    // itself.
	    return current_bmp;
	  }
	
	/**
	   *   对朋友圈发送的图片进行压缩处理
	   * param format 目标格式
	   * param quality 目标质量 0(max  compression) - 100  
	   * */
	  static protected boolean picQualityChange(Bitmap bmp,String end,Bitmap.CompressFormat format, int quality,String filePath){
		  //bitmap saved local
	 	  String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		  // The scratch file is deleted first so its length reflects only this compression.
		  File f=new File(root+"/hudongcache."+end);
		  f.delete();
		  if(!f.exists()){
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		  FileOutputStream o = null;
		    try {
		    	o = new FileOutputStream(f);
		    } catch (FileNotFoundException e) {
		    	e.printStackTrace();
		    }
		    if(o != null)
		    	bmp.compress(format, quality, o);
            if(o != null)
            	try {
					o.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		    			    
		    boolean flag;
		    
		    long len=f.length() >>10;
		    // The result counts as small enough at 200 KB or less, matching the threshold in
		    // getImage; so does a scratch file that could not be opened.
		    if(len>200){
		    	flag=false;
		    }else{
		    	flag=true;
  		}
		  
		    f.getPath();
		    return flag;
	  }
	
	
}
