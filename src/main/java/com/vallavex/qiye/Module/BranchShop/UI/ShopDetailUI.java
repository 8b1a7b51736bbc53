/*
 * Shows one branch shop's details. createView reads the intent extras and binds the views, then
 * initViewData starts downloadData, which must run after init because it uses those views.
 * downloadData runs a ShopDetailData request on an HttpAsyncTask, and the callbacks pass the
 * result to changeInfo, which shows the content or the empty view. From the detail the user can
 * open the shop map for a result, dial a number from a dialog, or open BookUI. If the map returns
 * a different shop, the cached request is dropped and the data reloads. At most one task is held,
 * and onStop cancels it.
 */
package com.vallavex.qiye.Module.BranchShop.UI;

import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.View.CaculatorDialog;
import com.vallavex.qiye.Base.View.DataIncludeEmptyView;
import com.vallavex.qiye.Module.Booking.UI.BookUI;
import com.vallavex.qiye.Module.BranchShop.Data.ShopDetailData;
import com.vallavex.qiye.sdrxyy.R;

/**
 * 
 * 分店详情界面
 * 
 */
public class ShopDetailUI extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Sources of the launch: FROMMAP hides the address arrow and disables the map link, while a
	 * fromFlag of 1 hides the booking row.
	 */
	public static final int FROMMAP = 2;
	public static final int FROMLIST = 3;
	/**
	 * Passed to changeInfo to force the empty view whatever info is given.
	 */
	private static final int NODATA = 1;
	private DataIncludeEmptyView dataIncludeEmptyView;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_tel;
	private TextView tv_opening;
	private TextView tv_bus;
	private TextView tv_character;
	private ImageView iv_address;
	private View layout_address;
	private View layout_tel;
	private View layout_other;
	private View layout_yuyue;
	private View scrollView;
	private GestureDetector mGestureDetector;
	private String shopId;
	private String shopName;
	/**
	 * Index passed through to ShopMapUI and BookUI, and replaced by the map's result.
	 */
	private int currentId;
	private HttpAsyncTask task;

	/**
	 * Reused by each download for the same shop, since ShopDetailData is bound to a shop id when
	 * it is built; cleared when the shop changes.
	 */
	private ShopDetailData mBrachStoreDetailRequest = null;
	private int fromFlag = 0;// 启动来源
	/**
	 * Latest downloaded shop info, null until a download succeeds; the address, phone and booking
	 * clicks read it.
	 */
	private BranchStoreInfo mBranchStoreInfo = null;

	@Override
	protected void onStop() {
		super.onStop();
		// The pending download is cancelled, and the gesture detector is dropped; onResume or the
		// next touch builds it again.
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		mGestureDetector = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(
					this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 (the map launch in onClick) with result code 1 is handled, and only
		// a new shop id triggers a reload.
		if (data != null && (requestCode == 1) && (resultCode == 1)) {
			String id = data.getStringExtra("shopId");
			if (id != null && !id.equals(shopId)) {
				String baikeId = this.getString(R.string.app_baike_id);
				shopName = data.getStringExtra("shopName");
				// Keeps the old index when the result carries no currentId.
				currentId = data.getIntExtra("currentId", currentId);
				shopId = id;
				// 分店已切换，需重新创建请求
				mBrachStoreDetailRequest = null;
				this.downloadData(baikeId, id);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = false;
		// Back finishes with the close animation and consumes the event; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(this);
			bResult = true;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector may have been nulled in onStop, so it is rebuilt here before use.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(
					this));
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(
					this));
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.branchstore_detail_btn_back:
			finish();
			CommonTool.closeAnimation(this);
			break;
		case R.id.branchstore_detail_layout_address:
			// Opened from the map, the address row does nothing. Otherwise the shop info is handed
			// over through ApplicationEx, not the intent, and may still be null if no download has
			// finished.
			if (fromFlag != FROMMAP) {
				ApplicationEx app = (ApplicationEx) this.getApplication();
				app.setmBranchStoreInfo(mBranchStoreInfo);
				Intent intent = new Intent();
				intent.setClass(this, ShopMapUI.class);
				intent.putExtra("currentId", currentId);
				intent.putExtra("fromFlag", fromFlag);
				this.startActivityForResult(intent, 1);
			}
			break;
		case R.id.branchstore_detail_layout_tel:
			// A missing info object and an empty number array show the same "initializing" toast.
			if (mBranchStoreInfo != null) {
				if (mBranchStoreInfo.getBranchTel() != null
						&& mBranchStoreInfo.getBranchTel().length > 0) {
					this.showTelDialog(mBranchStoreInfo.getBranchTel(),
							mBranchStoreInfo.getBranchTel_des());
				} else {
					Toast.makeText(this, "正在初始化分店电话", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "正在初始化分店电话", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.branchstore_detail_layout_yuyue:
			// 预约

			Intent intent = new Intent();
			intent.setClass(this, BookUI.class);
			// The booking screen gets the downloaded shop id but the name received at launch.
			intent.putExtra("shop_id", mBranchStoreInfo.getId());
			intent.putExtra("shop_name", shopName);
			intent.putExtra("currentId", currentId);
			intent.putExtra("fromyuyue", 2);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	private void init() {
		// DataIncludeEmptyView switches between the content, loading and empty views; its refresh
		// retries the download with the current shopId.
		dataIncludeEmptyView = (DataIncludeEmptyView) this
				.findViewById(R.id.layoutEmptyNet);
		dataIncludeEmptyView.addShowView(R.layout.ui_branchshop_detail_show);
		dataIncludeEmptyView
				.setOnRefreshNoDataListener(new DataIncludeEmptyView.OnRefreshNoDataListener() {
					@Override
					public void onRefresh() {
						downloadData(Constant.getInst().BAIKEID + "", shopId);
					}
				});
		tv_name = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_name);
		tv_address = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_address_value);
		tv_tel = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_tel_value);
		tv_opening = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_open_value);
		tv_bus = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_bus_value);
		tv_character = (TextView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_character_value);
		iv_address = (ImageView) dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_address_iv01);
		if (fromFlag == FROMMAP) {
			iv_address.setVisibility(View.GONE);
		}
		layout_address = dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_layout_address);
		layout_tel = dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_layout_tel);
		layout_other = dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_layout_other);
		layout_yuyue = dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_layout_yuyue);
		// fromFlag 1 is never FROMMAP or FROMLIST; it only comes from a caller's intent.
		if (fromFlag == 1) {
			layout_yuyue.setVisibility(View.GONE);
		}
		scrollView = dataIncludeEmptyView
				.findViewById(R.id.branchstore_detail_scrollview);
		scrollView.setOnTouchListener(this);
		layout_address.setOnClickListener(this);
		layout_tel.setOnClickListener(this);
		// layout_other gets a listener, but onClick has no case for it, so its clicks fall to
		// default.
		layout_other.setOnClickListener(this);
		layout_yuyue.setOnClickListener(this);

		this.findViewById(R.id.branchstore_detail_btn_back)
				.setOnClickListener(this);
	}

	private void changeInfo(BranchStoreInfo detailRequest, int state) {
		// NODATA always shows the empty view. Otherwise a null result shows the empty view with a
		// failure toast, and a non-null one fills the content.
		if (state == NODATA) {// 切换空数据界面
			dataIncludeEmptyView.showEmptyView();
		} else {
			if (detailRequest == null) {
				dataIncludeEmptyView.showEmptyView();
				Toast.makeText(getApplicationContext(), "下载数据失败",
						Toast.LENGTH_SHORT).show();
			} else {
				dataIncludeEmptyView.showView();
				scrollView.setVisibility(View.VISIBLE);
				// The name shown comes from the intent or the map result, not from the detail
				// data.
				if (shopName != null) {
					tv_name.setText(shopName);
				}

				String address = detailRequest.getAddress();
				String opening = detailRequest.getOpeninghours();
				String bus = detailRequest.getTransit();
				String character = detailRequest.getCharacteristic();
				tv_address.setText(address == null ? "" : address);
				tv_opening.setText(opening == null ? "" : opening);
				// For transit and characteristics, the literal text "null" is also treated as
				// empty; address and opening hours only check for a real null.
				tv_bus.setText((bus == null || bus.equals("null")) ? "" : bus);
				tv_character
						.setText((character == null || character
								.equals("null")) ? "" : character);

				// 号码列表
				String[] tel = detailRequest.getBranchTel();
				String[] telDes = detailRequest.getBranchTel_des();
				StringBuilder telText = new StringBuilder();
				if (tel != null) {
					int telLen = tel.length;
					for (int i = 0; i < telLen; i++) {
						String telItem = tel[i];
						if (telItem != null && telItem.length() > 0) {
							telText.append(telItem);
							if (telDes == null) {
								// The newline depends on the index alone, so tel {"123",""} ends
								// with a trailing newline: "123\n".
								if (i < telLen - 1) {
									telText.append("\n");
								}
							} else {
								String telDesItem = telDes[i];
								if (telDesItem != null
										&& telDesItem.length() > 0) {
									telText.append("(");
									if (telDesItem.length() > 5) {
										String str = telDesItem.substring(0, 5);
										str = str + "...";
										telText.append(str);
									} else {
										telText.append(telDesItem);
									}
									telText.append(")");
									if (i < telLen - 1) {
										telText.append("\n");
									}
								} else {
									if (i < telLen - 1) {
										telText.append("\n");
									}
								}
							}
						}
					}
					String str = telText.toString();
					// When tel is null, the phone view keeps its previous text.
					tv_tel.setText(str);
				}
			}
		}
	}

	private void downloadData(String baikeId, String shopId) {
		// Any running download is cancelled first, so only the newest result reaches the views.
		if (this.task != null) {
			this.task.cancel(true);
			task = null;
		}
		boolean net = CommonTool.checkNetWorkStatus(_activity,
				10001);
		// With no network, the empty view is shown and no task starts; its refresh can retry
		// later.
		if (!net) {
			dataIncludeEmptyView.showEmptyView();
		} else {
			dataIncludeEmptyView.showLoadView();
			scrollView.setVisibility(View.GONE);
			if (mBrachStoreDetailRequest == null) {
				mBrachStoreDetailRequest = new ShopDetailData(baikeId, shopId);
			}
			task = new HttpAsyncTask(this.getApplicationContext(),
					new OnUICallback() {
						@Override
						public void onProgress(int progress, String errorMsg) {
							// onProgress is treated as a failure here: it shows errorMsg and
							// switches to the empty view.
							showToast(errorMsg);
							changeInfo(mBranchStoreInfo, NODATA);
						}

						@Override
						public void onGetResult(AbstractRequest result) {
							mBranchStoreInfo = ((ShopDetailData) result)
									.getBranchStoreInfo();
							if (mBranchStoreInfo != null) {
								// The downloaded info's name is replaced with the name from the
								// intent or map, so later screens see the same name.
								mBranchStoreInfo.setName(shopName);
							}
							changeInfo(mBranchStoreInfo, 0);
						}

						@Override
						public void onCancel() {
							changeInfo(mBranchStoreInfo, NODATA);
						}
					});
			task.execute(mBrachStoreDetailRequest);
		}
	}

	/**
	 * Builds display labels parallel to tels, with full-width parentheses and descriptions left
	 * uncut. Null or empty numbers leave a null label at the same index, so the dialog's position
	 * maps straight back to tels.
	 */
	public void showTelDialog(final String[] tels, final String[] telDes) {
		if (tels != null) {
			int len = tels.length;
			final String[] tel = new String[len];
			for (int i = 0; i < len; i++) {
				String telItem = tels[i];
				if (telItem != null && telItem.length() > 0) {
					StringBuilder telText = new StringBuilder();
					telText.append(telItem);
					if (telDes != null) {
						String telDesItem = telDes[i];
						if (telDesItem != null && telDesItem.length() > 0) {
							telText.append("（");
							telText.append(telDesItem);
							telText.append("）");
						}
					}
					tel[i] = telText.toString();
				}
			}
			CaculatorDialog caculatorDialog = new CaculatorDialog(this);
			caculatorDialog.setDialogTitle("拨打电话");
			caculatorDialog.setItems(tel,
					new CaculatorDialog.OnListItemClickListener() {
						@Override
						public void onListItemClick(int which) {
							// which indexes the original numbers; the number is trimmed before
							// forming the tel: URI, and ACTION_CALL dials directly rather than
							// opening the dialer.
							if (tels[which] != null) {
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:"
														+ tels[which].trim()));
								ShopDetailUI.this.startActivity(intent);
							}
						}
					});
			caculatorDialog.show();
		}
	}

	@Override
	public void createView() {
		this.setContentView(R.layout.ui_branchshop_detail);
		shopId = this.getIntent().getStringExtra("shop_id");
		shopName = this.getIntent().getStringExtra("shop_name");
		currentId = this.getIntent().getIntExtra("currentId", 0);
		// fromFlag must be read before init, because init hides views based on it; a missing extra
		// gives 0, which hides neither view.
		fromFlag = this.getIntent().getIntExtra("fromFlag", 0);
		init();
	}

	@Override
	public void initViewData() {
		// The first load uses Constant's id, while a shop switch from the map uses the string
		// resource app_baike_id.
		this.downloadData(Constant.getInst().BAIKEID + "", shopId);
	}
}
