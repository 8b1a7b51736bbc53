/*
 * Shows a share dialog with three buttons, btn_weixin, btn_pengyouquan and btn_weibo, built from
 * the title, summary, links and image URL given to the constructor. onCreate hides the first two,
 * so only btn_weibo is visible, though all three keep their listeners. A click on either hidden
 * button downloads the image on a worker thread and hands everything to WeixinSend. A click on
 * btn_weibo delegates to SocialShare. Both paths close the dialog right away.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vallavex.qiye.Module.Share.Data.SocialShare;
import com.vallavex.qiye.Module.Share.Data.WeixinSend;
import com.vallavex.qiye.sdrxyy.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareDialogTip extends AlertDialog implements View.OnClickListener{

    Context context;

    View v;
    // share title
    String title;
    // summary
    String summary;

    String url;
    String imgurl;
    String weixinUrl;
    // app name
    String appName;

    // id to share
    int id;


    /**
     * 微信按钮
     */
    private Button to_weixin;
    /**
     * 朋友圈
     */
    private Button to_pengyouquan;

    /**
     * 微博按钮
     */
    private Button to_weibo;

    /**
     * tag is kept as id and passed only to SocialShare. weixinUrl is the link sent through
     * WeixinSend, and url is the one sent through SocialShare.
     */
    public ShareDialogTip(Context context,View v,String sharetitle,String summary,String url,int tag,String imgurl,String weixinUrl,String appName) {
        super(context);
        this.context = context;
        this.v = v;
        title = sharetitle;
        this.summary = summary;
        this.url = url;
        id = tag;
        this.imgurl = imgurl;
        this.weixinUrl = weixinUrl;
        this.appName = appName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        to_weixin = (Button)findViewById(R.id.btn_weixin);
        to_weixin.setVisibility(View.GONE);

        to_pengyouquan = (Button)findViewById(R.id.btn_pengyouquan);
        to_pengyouquan.setVisibility(View.GONE);

        to_weibo = (Button)findViewById(R.id.btn_weibo);


        to_weixin.setOnClickListener(this);
        to_pengyouquan.setOnClickListener(this);
        to_weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_weixin://微信
            case R.id.btn_pengyouquan://朋友圈
                // The image is fetched on a new thread because it opens a network stream. The
                // dialog is dismissed without waiting for that thread.
                new Thread(){
                    public void run(){
                        boolean sendFreinds = false;
                        // v here is the clicked button, because the parameter shadows the field.
                        // Only btn_pengyouquan sets sendFreinds to true.
                        if(v.getId() == R.id.btn_weixin){
                            sendFreinds = false;
                        }
                        else{
                            sendFreinds = true;
                        }
                        Bitmap bmp = null;

                        // A malformed URL or a failed download only prints a stack trace and
                        // leaves bmp null, which is still passed on.
                        try {
                            URL url = new URL(imgurl);
                            bmp = BitmapFactory.decodeStream(url.openStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        WeixinSend weixinSend = WeixinSend.getWeixinSend(
                                context.getApplicationContext());
                        int category = 5;
						/* 返回null表示调用ok */
                        String ret = weixinSend.sendWeixin(category, weixinUrl, title, summary, null, bmp, sendFreinds);
                        // A non-null return is an error message and is shown as a toast.
                        if (ret != null) {
                            CommonTool.showToastTip(
                                    context.getApplicationContext(), ret);
                        }
                    }
                }.start();
                dismiss();
                break;

            case R.id.btn_weibo://分享到微博
                // The clicked button, not the field v, is what SocialShare receives here.
                SocialShare.clickShareBtn(context ,v, title, summary, url, id, imgurl, appName);
                dismiss();
                break;

            default:
                break;
        }
    }
}
