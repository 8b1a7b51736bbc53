/*
 * Shows the one-off costs for the price passed as the integer extra "BARE_PRICE": purchase tax,
 * licence fee, vehicle tax, compulsory insurance and their sum. The tax uses the same formula as
 * the main calculator's calculateSum, so both screens show matching figures. A gesture detector is
 * created lazily on resume or on the first touch and dropped on stop, and the back button and back
 * key both finish with a closing animation.
 */
package com.vallavex.qiye.Module.CarCalculator.UI;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.sdrxyy.R;

import java.math.BigDecimal;

/**
 * 购车计算器
 * 
 */
public class CarNeedSpendUI extends BaseActivity {

	private TextView mPurchaseTax;
	private TextView mSum;
	private TextView licenseFee;
	private TextView travelFee;
	private TextView trafficInsurance;
	private Button btnBack;
	private GestureDetector mGestureDetector;

	@Override
	public void createView() {

		setContentView(R.layout.ui_car_need_spend);
		initUI();
	}

	@Override
	public void initViewData() {
		initData();
	}

	@Override
	protected void onResume() {
		// Recreated here because onStop sets it to null.
		if (null == mGestureDetector) {
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		mGestureDetector = null;
		super.onStop();
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra reads as 0 and takes the zero branch.
		int barePrice = intent.getIntExtra("BARE_PRICE", 0);
		if (barePrice > 0) {
			double vat_rate = Constant.caculation.vat_rate;
			double purchase_rate = Constant.caculation.purchase_rate;

			// Divided by 1 + vat_rate, multiplied by purchase_rate, rounded half-up to a whole
			// number.
			String strPurchase = new BigDecimal(barePrice / (1 + vat_rate) * purchase_rate).setScale(0,
					BigDecimal.ROUND_HALF_UP).toString();
			mPurchaseTax.setText(strPurchase + "元");
			int license = Constant.caculation.license;// 牌照费
			int vehicle = Constant.caculation.vehicle;// 车船税
			int traffic = Constant.caculation.compulsory;// 交强险
			licenseFee.setText(license + "元");
			travelFee.setText(vehicle + "元");
			trafficInsurance.setText(traffic + "元");

			// The tax string is parsed back to an int for the sum, which is shown without the 元
			// suffix.
			mSum.setText(String.valueOf(license + vehicle + traffic + Integer.parseInt(strPurchase)));

		} else {
			// A price of 0 or less shows zeros for every line.
			mPurchaseTax.setText("0元");
			mSum.setText("0");
			licenseFee.setText("0元");
			travelFee.setText("0元");
			trafficInsurance.setText("0元");
		}

	}

	public void initUI() {

		mSum = (TextView) findViewById(R.id.sum);
		mPurchaseTax = (TextView) findViewById(R.id.purchaseTax);
		licenseFee = (TextView) findViewById(R.id.licenseFee);
		travelFee = (TextView) findViewById(R.id.travelFee);
		trafficInsurance = (TextView) findViewById(R.id.trafficInsurance);
		btnBack = (Button) findViewById(R.id.btn_nav_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				CommonTool.closeAnimation(CarNeedSpendUI.this);
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null == mGestureDetector) {
			// Covers a touch arriving after onStop cleared the detector.
			mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		}
		// Every touch goes to the detector, and its result is returned as handled or not.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			CommonTool.closeAnimation(this);
		}
		// The event is still passed to the superclass after finishing.
		return super.onKeyDown(keyCode, event);
	}

}
