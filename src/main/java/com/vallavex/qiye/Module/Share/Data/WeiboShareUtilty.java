/*
 * Static helpers behind the share screens. An index from the platform list picks which
 * ModuleAuthorize call opens ShareAuthorzationUI. shareAction checks the network, the text, bound
 * accounts and selected accounts in that order, then hands posting to a ModuleShare2 on a new
 * thread. Each failed check is reported only by sending a message code to the caller's Handler, so
 * that handler decides what the user sees. The other helpers show a confirm dialog, fit forwarded
 * text into the length limit, and size or skin ListView rows.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Module.Share.UI.Adapter.ShareListAdapter;
import com.vallavex.qiye.Module.Share.UI.ShareAuthorzationUI;
import com.vallavex.qiye.Module.Share.UI.ShareListUI;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class WeiboShareUtilty {

	/**
	 * Only indices 0 to 3 start an authorization, each passing ShareAuthorzationUI as the screen
	 * to open; any other index does nothing.
	 */
	public static void clickAuthorize(Context context, int item_id) {
		switch (item_id) {
		case 0:
			// 新浪微博
			ModuleAuthorize.sinaAuthorize(context, ShareAuthorzationUI.class);
			break;
		case 1:
			// 人人网络
			ModuleAuthorize.renrenAuthorize(context, ShareAuthorzationUI.class);
			break;
		case 2:
			// 腾讯微博
			ModuleAuthorize.tencentAuthorize(context,
					ShareAuthorzationUI.class);
			break;
		case 3:
			// 网易微博
			ModuleAuthorize
					.wangyiAuthorize(context, ShareAuthorzationUI.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示对话框
	 */
	public static void ConfirmDialog(final Context context, final String title,
			final String info, final String ok, final String cancle,
			final int flag) {

		// The context is cast to Activity, so callers must pass an Activity; no dialog is shown
		// once it is finishing.
		if (!((Activity) context).isFinishing()) {
			final AlertDialog popupWaringInfo = new AlertDialog.Builder(context)
					.create();
			popupWaringInfo.show();
			// The custom layout is put on the window after show() so that it replaces the content
			// the dialog creates when shown; the views below are looked up in this layout.
			popupWaringInfo.getWindow().setContentView(
					R.layout.popup_warning_window);
			TextView txtWariningTitle = (TextView) popupWaringInfo
					.findViewById(R.id.txt_waring_title);
			txtWariningTitle.setText(title);

			TextView txtWariningInfo = (TextView) popupWaringInfo
					.findViewById(R.id.txt_waring_info);
			txtWariningInfo.setGravity(Gravity.CENTER);
			txtWariningInfo.setText(info);

			Button btnOk = (Button) popupWaringInfo.findViewById(R.id.btn_ok);
			btnOk.setText(ok);
			Button btnCancel = (Button) popupWaringInfo
					.findViewById(R.id.btn_cancel);
			btnCancel.setText(cancle);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only flag 1 does extra work, deleting the cached send image and finishing
					// the calling Activity; with any flag the dialog is then dismissed.
					switch (flag) {
					case 1:
						// 发布完毕，删除缓存图片
						ShareListUI.deleteSendImg();
						((Activity) context).finish();
						break;
					default:
						break;
					}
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
	}
	/**
	 * 分享
	 * 
	 * @param context
	 * @param handler
	 * @param Weibostring
	 *            用于检查是否为空的分享文字
	 * @param et_sinafeed_content
	 * @param adapter
	 * @param bitmap
	 * @param imgUrl
	 *            图片地址，仅在显示图片时使用
	 * @param filePath
	 *            图片文件路径，仅在显示图片时使用
	 * @param sendPic
	 * @param weiboCallback
	 */
	public static void shareAction(Context context, Handler handler,
			String Weibostring, EditText et_sinafeed_content,
			ShareListAdapter adapter, Bitmap bitmap, String imgUrl,
			String filePath, View sendPic, SocialBaseActivity.WeiboCallback weiboCallback) {
		// When the network check fails, nothing else is done here.
		if (!SocialUtility.checkNetWorkStatus(context, Constant.REQUEST_CODE)) {
		} else {
			String picUrl = null;
			String picPath = null;
			String weiBoString = "";
			// The picture is attached only while its preview view is visible; otherwise both
			// picture arguments stay null and a text-only post is made.
			if (sendPic.getVisibility() == View.VISIBLE) {
				picUrl = imgUrl;
				picPath = filePath;
			}
			weiBoString = Weibostring.toString().trim();
			// Checks stop at the first failure: empty text, then no bound account, then no
			// selected account, each sending its own code.
			if (TextUtils.isEmpty(weiBoString)) {
				handler.sendEmptyMessage(100012);
			} else {// 点击发送微博，有文字内容才发送
				if (adapter.beBindCount == 0) {
					handler.sendEmptyMessage(10003);
				} else {
					if (adapter.beUsedCount == 0) {
						handler.sendEmptyMessage(10004);
					} else {

						// 弹出正在分享对话框
						handler.sendEmptyMessage(100011);
						// The posted text is read from the EditText, not from Weibostring.
						String content = et_sinafeed_content.getText()
								.toString();
						// 发布微博
						ModuleShare2 work_sended = new ModuleShare2(context,
								adapter, content, picUrl, picPath, weiboCallback);
						// Posting runs on its own thread so the UI thread is not blocked;
						// weiboCallback is handed to the worker.
						new Thread(work_sended).start();
					}
				}
			}
		}
	}

	/**
	 * 加载分转微博
	 * 
	 * @param interfaceTextContent
	 * @param et_interface_comment_input
	 */
	public static String getForwardString(String interfaceTextContent,
			EditText et_interface_comment_input) {
		// 140个字

		if (interfaceTextContent.length() > 136) {
			// Text over 136 characters is shortened; without a link the first 140 characters are
			// kept, so 150 characters become 140.
			int interstr = interfaceTextContent.indexOf("http");
			if (interstr == -1)
				et_interface_comment_input.setText(interfaceTextContent
						.substring(0, Math.min(140, interfaceTextContent.length())));
			else {
				// Everything from the first "http" to the end is kept whole, so a link is never
				// cut in the middle; when it alone passes 136, nothing stands before the "...".
				String contentLastStr = interfaceTextContent.substring(interstr);
				int leng = contentLastStr.length();
				// Example: 150 characters with "http" at index 120 give a 30-character link, so
				// 106 characters, "..." and the link make 139.
				et_interface_comment_input.setText(interfaceTextContent
						.substring(0, Math.max(0, 136 - leng)) + "..." + contentLastStr);
			}
		} else {
			et_interface_comment_input.setText(interfaceTextContent);
		}
		// The result is read back from the EditText, so it is exactly what the field now shows.
		return et_interface_comment_input.getText().toString();
	}

	/***
	 * 根据列表项重新计算ListView的高度
	 * 
	 * @param myListView
	 */
	public static void ListHeightBasedItem(ListView myListView) {
		ListAdapter adapter = myListView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is inflated and measured with an unspecified size to sum natural heights; rows
		// of 40, 50 and 60 pixels with a 2-pixel divider give 150 + 2 × 2 = 154.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, myListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		params.height = totalHeight
				+ (myListView.getDividerHeight() * (adapter.getCount() - 1));
		myListView.setLayoutParams(params);
	}

	/**
	 * 设置ListView 的背景
	 * 
	 * @param position
	 * @param view
	 * @param weiboData
	 */
	public static void setback2List(int position, View view,
			List<WeiboAuthorizeInfo> weiboData) {
		// Position 0 is checked first, so a one-item list gets the top background, not the bottom
		// one.
		if (position == 0) {
			// 列表顶部
			view.setBackgroundResource(R.drawable.table_top);
		} else if (position == weiboData.size() - 1) {
			// 列表底部
			view.setBackgroundResource(R.drawable.table_bottom);
		} else {
			// 普通
			view.setBackgroundResource(R.drawable.table_center);
		}
	}
}
