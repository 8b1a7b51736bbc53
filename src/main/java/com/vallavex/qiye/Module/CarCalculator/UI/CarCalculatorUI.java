/*
 * Estimates the cost of buying a car from a typed bare price, either as one full payment or on
 * credit. Every change to the price, the down-payment share or the loan term goes through
 * calculateSum, which recomputes the on-road fees, the insurance premiums and the loan figures and
 * writes them straight into the text views. Rates and fixed fees are read from Constant.caculation
 * and the chosen insurance options from the static InsuranceState at call time. The fee and
 * insurance screens are opened with the current price, and coming back from the insurance screen
 * can trigger a recalculation.
 */
package com.vallavex.qiye.Module.CarCalculator.UI;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.InsuranceState;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.CaculatorDialog;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.CarCalculator.Data.CarCalculatorData;
import com.vallavex.qiye.sdrxyy.R;

import java.math.BigDecimal;

/**
 * 购车计算器
 *
 */
public class CarCalculatorUI extends BaseActivity {
	private TextView mModelsName;
	private CheckBox mFullAmountCB;
	private CheckBox mCreditCB;
	private EditText mBarePrice;
	private ImageView mInsuranceButton;
	private ImageView mNeedSpendButton;
	private LinearLayout mFullAmountC;
	private LinearLayout mCreditC;
	private TextView mNeedSpend;
	private TextView mInsurance;
	private TextView mFullAmountSum;
	private TextView mCreditSum;
	private TextView mFirstPayment;
	private TextView mSumPayment;
	private TextView mMonthPayment;
	private TextView mMorePayment;
	private TextView mPaymentProportionTextView;
	private LinearLayout mPaymentProportionC;
	private TextView mPaymentPeriodTextView;
	private LinearLayout mPaymentPeriodC;
	private LinearLayout mNeedSpendC;
	private LinearLayout mInsuranceC;
	
	/**
	 * Labels and values are parallel by index: the dialog shows the label at an index and stores
	 * the value at the same index.
	 */
	final String[] mPaymentProportionData = {"30%","40%","50%","60%"};
	final double[] mDoublePaymentProportionData = { 0.3, 0.4, 0.5, 0.6 };
	/**
	 * Last price handed to calculateSum; the dialog callbacks and onActivityResult recalculate
	 * from it, and 0 means no price.
	 */
	private int mBarePriceValue;
	/**
	 * The labels, year counts and rates below are parallel by index; the rate at an index is used
	 * as the per-month rate in calculateSum, since it is compounded over years times 12 months.
	 */
	String[] mPaymentPeriodData = { "1年", "2年", "3年", "4年", "5年" };
	int[] mIntPaymentPeriodData = { 1, 2, 3, 4, 5 };
	double[] mDoubleYearPeriodRateData = { 0.005467, 0.005542, 0.005543,
			0.00575, 0.00575 };
	
	@Override
	public void createView() {
		View mainView = LayoutInflater.from(this).inflate(R.layout.ui_car_calculator, null);
		setContentView(mainView);
		super.setMenuTitle("购车计算器");
		initUI();
	}

	@Override
	public void initViewData() {
		// The rate table is replaced only when the response status is 1; an already chosen
		// mYearPeriodRate keeps its old value until the next period pick.
		new HttpAsyncTask(this, new OnUICallback() {
			@Override
			public void onProgress(int progress, String msg) {
			}

			@Override
			public void onGetResult(AbstractRequest result) {
				CarCalculatorData request = (CarCalculatorData) result;
				if (request.status == 1) {
					mDoubleYearPeriodRateData = Constant.caculation.month_rates;
				}
			}

			@Override
			public void onCancel() {
			}

		}).execute(new CarCalculatorData(this));
	}
	
	/**
	 * Computes every figure in one pass and writes them to the views, so initUI must have bound
	 * them first.
	 */
	protected void calculateSum(int price) {
		// Stored so that later recalculations from the dialogs use this price.
		if(mBarePriceValue != price) mBarePriceValue = price;
		
		double vat_rate = Constant.caculation.vat_rate;
		double purchase_rate = Constant.caculation.purchase_rate;
		
		// The price is divided by 1 + vat_rate, multiplied by purchase_rate and rounded half-up to
		// a whole number.
		String strPurchase = new BigDecimal(price/(1+vat_rate)*purchase_rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		int purchase = Integer.valueOf(strPurchase);
		
		int license = Constant.caculation.license;//牌照费
		int vehicle = Constant.caculation.vehicle;//车船税
		int traffic = Constant.caculation.compulsory;//交强险
		int needSpendSum = 0;
		
		// Fees count only with a non-zero price, so an empty price shows 0元.
		if(mBarePriceValue != 0) {
			needSpendSum = license+vehicle+traffic+purchase;
		}
		mNeedSpend.setText(needSpendSum+"元");
		//保险费
		int thirdParty = 0;	
		if(mBarePriceValue != 0) {
			// The third-party premium is a fixed amount looked up by option index, not a rate on
			// the price.
			thirdParty = Constant.mIntThridInsuranceData[InsuranceState.mThirdStatus];//第三者责任险
		}
		
		int vehicleLossInsurance = 0;		//车辆损失险
		if(InsuranceState.mVehicleInsuranceStatus) {
			double loss = Constant.caculation.loss;
			// Each optional premium is price times its rate, rounded half-up, and stays 0 while
			// its option is off.
			vehicleLossInsurance = Integer.parseInt(new BigDecimal(price*loss).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		}
			
		int theftInsurance = 0;				//盗抢险
		if(InsuranceState.pilferStatus) {
			double pilfer = Constant.caculation.pilfer;
			theftInsurance = Integer.parseInt(new BigDecimal(price*pilfer).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		}
			
		// There is no on/off flag here; the table entry at the chosen index is used as a rate on
		// the price, and a price of 0 gives 0.
		double glassRate = Constant.mIntGlassTypeData[InsuranceState.glassStatus];
		int	glassInsurance = Integer.parseInt(new BigDecimal(price*glassRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString());				//玻璃险
		
		int naturalDisasterInsurance = 0;	//自燃险
		if(InsuranceState.lossStatus) {
			double nature = Constant.caculation.nature;
			naturalDisasterInsurance = Integer.parseInt(new BigDecimal(price*nature).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		}
		
		int nonDeductibleInsurance = 0; 	//不计免赔
		if(InsuranceState.deductibleStatus) {
			double non_deductible = Constant.caculation.non_deductible;
			// Based on the third-party plus vehicle-loss premiums, not on the price.
			nonDeductibleInsurance = Integer.parseInt(new BigDecimal((thirdParty+vehicleLossInsurance)*non_deductible).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		}
		
		int liabilityInsurance = 0;			//车上人员责任险
		if(mBarePriceValue != 0) {
			if(InsuranceState.liabilityStatus) {
				double iability = Constant.caculation.iability;
				// Derived from the third-party premium times its rate, and only with a non-zero
				// price.
				liabilityInsurance = Integer.parseInt(new BigDecimal(thirdParty*iability).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
			}
		}
		
		int vehicleLiabilityAmount = 0;
		if(mBarePriceValue != 0) {
			// Added as a fixed amount, not scaled by the price.
			vehicleLiabilityAmount = Integer.valueOf(InsuranceState.vehicleLiabilityValue);
		}
		
		int scratchInsurance = 0;
		if(mBarePriceValue != 0) {
			// Scratch cover is a fixed amount by price band and option 0–4: below 300000, above
			// 500000, or otherwise 300000 to 500000 inclusive; e.g. price 400000 with option 2
			// gives 900, and any other option value leaves 0.
			if(mBarePriceValue < 300000) {
				switch (InsuranceState.scratchesStatus) {
					case 0:
						scratchInsurance = 0;
						break;
					case 1:
						scratchInsurance = 400;
						break;
					case 2:
						scratchInsurance = 570;
						break;
					case 3:
						scratchInsurance = 760;
						break;
					case 4:
						scratchInsurance = 1140;
						break;
					default:
						break;
				}
			} else if(mBarePriceValue > 500000) {
				switch (InsuranceState.scratchesStatus) {
				case 0:
					scratchInsurance = 0;
					break;
				case 1:
					scratchInsurance = 850;
					break;
				case 2:
					scratchInsurance = 1100;
					break;
				case 3:
					scratchInsurance = 1500;
					break;
				case 4:
					scratchInsurance = 2250;
					break;
				default:
					break;
				}	
			} else {
				switch (InsuranceState.scratchesStatus) {
					case 0:
						scratchInsurance = 0;
						break;
					case 1:
						scratchInsurance = 585;
						break;
					case 2:
						scratchInsurance = 900;
						break;
					case 3:
						scratchInsurance = 1170;
						break;
					case 4:
						scratchInsurance = 1780;
						break;
					default:
						break;
				}	
			}
		}
		int insuranceSum = thirdParty+vehicleLossInsurance+theftInsurance+
						glassInsurance+naturalDisasterInsurance+nonDeductibleInsurance+
						liabilityInsurance+vehicleLiabilityAmount+scratchInsurance;
		
		mInsurance.setText(insuranceSum+"元");
		
		// Full-payment cost; all three parts are whole numbers.
		int total = insuranceSum+needSpendSum+price;
		// Shown divided by 10000 with two decimals; e.g. a total of 123456 shows 12.35.
		mFullAmountSum.setText(new BigDecimal(0.0001*total).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		
		// Down payment on the car itself; e.g. 100000 at 0.3 gives 30000.
		int firstPaymentBase = Integer.parseInt(new BigDecimal(price*mFirstProportion).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		
		// Annuity formula loan × r × (1+r)^n / ((1+r)^n − 1) with n = years × 12; e.g. loan 70000,
		// r 0.005467, n 12 gives about 6043.
		double monthPaymentValue = (price-firstPaymentBase)*mYearPeriodRate*(Math.pow(1+mYearPeriodRate, mYearPeriod*12)
				/(Math.pow(1+mYearPeriodRate, mYearPeriod*12)-1));
		// Fees and insurance are paid up front together with the down payment.
		int firstPayment = firstPaymentBase+needSpendSum+insuranceSum;
		mFirstPayment.setText(firstPayment+"");
		BigDecimal monthPaymentDecimal = new BigDecimal(monthPaymentValue);
		String monthPaymentText = monthPaymentDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		mMonthPayment.setText(monthPaymentText);
		// Uses the rounded monthly figure, so the total agrees with the numbers shown.
		int sumPayment = firstPayment+Integer.parseInt(monthPaymentText)*(mYearPeriod*12);
		mSumPayment.setText(String.valueOf(sumPayment));
		String creditSumText = "0";
		// With no price the credit total is forced to 0.
		if(mBarePriceValue != 0) {
			creditSumText = new BigDecimal(0.0001*sumPayment).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		}
		mCreditSum.setText(creditSumText);
		
		// Extra cost of credit; fees and insurance appear on both sides and cancel, so the example
		// above gives 30000 + 6043 × 12 − 100000 = 2516.
		String morePaymentText = String.valueOf(sumPayment-total);
		mMorePayment.setText(morePaymentText);
		
	}
	
	private TextWatcher mBarePriceTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			String text = String.valueOf(editable);
			if(!CommonTool.isEmpty(text)) {
				// Every non-empty edit recalculates at once.
				calculateSum(Integer.parseInt(text));
			} else {
				// Clearing the price resets these three fields and mBarePriceValue, so the dialogs
				// no longer reuse the old price; the credit figures keep their last values.
				mBarePriceValue = 0;
				mNeedSpend.setText("0元");
				mInsurance.setText("0元");
				mFullAmountSum.setText("0");
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener mCreditCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The checked box is disabled so a tap cannot uncheck it, and the other box is
			// re-enabled and unchecked; that box's listener then gets false and does nothing, so
			// only one mode is shown.
			if(isChecked) {
				mFullAmountCB.setEnabled(true);
				mFullAmountCB.setChecked(false);
				mCreditCB.setEnabled(false);
				mFullAmountC.setVisibility(View.GONE);
				mCreditC.setVisibility(View.VISIBLE);
				
				mPaymentProportionC.setVisibility(View.VISIBLE);
				mPaymentPeriodC.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Share of the price paid up front; the default matches the first proportion entry.
	 */
	private double mFirstProportion = 0.3;
	
	private CompoundButton.OnCheckedChangeListener mFullAmountCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Mirrors the credit listener and also hides the proportion and period rows, which
			// apply only to credit.
			if(isChecked) {
				mFullAmountCB.setEnabled(false);
				mCreditCB.setEnabled(true);
				mCreditCB.setChecked(false);
				mCreditC.setVisibility(View.GONE);
				mFullAmountC.setVisibility(View.VISIBLE);
				
				mPaymentProportionC.setVisibility(View.GONE);
				mPaymentPeriodC.setVisibility(View.GONE);
			}
		}
	};
	
	private View.OnClickListener mInsuranceClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(CarCalculatorUI.this,CarInsuranceUI.class);
			intent.putExtra("MODELS_NAME", mModelsName.getText().toString());
			String priceText = mBarePrice.getText().toString();
			// The price is passed as a decimal string of price / 10000, or "0.0" when the field is
			// empty.
			String barePriceText = String.valueOf(0.00);
			if(!CommonTool.isEmpty(priceText)) {
				barePriceText = String.valueOf(0.0001*Integer.parseInt(priceText));
			}
			intent.putExtra("BARE_PRICE", barePriceText);
			// Request code 0 is not checked in onActivityResult; only the result code and data
			// are.
			startActivityForResult(intent, 0);
		}
	};
	
	private View.OnClickListener mNeedSpendClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(CarCalculatorUI.this, CarNeedSpendUI.class);
			String text = mBarePrice.getText().toString();
			// An empty field is sent as 0, and the target screen shows zeros for prices of 0 or
			// less.
			if(CommonTool.isEmpty(text)) {
				text = "0";
			}
			intent.putExtra("BARE_PRICE", Integer.parseInt(text));
			startActivity(intent);
		}
	};
	
	/**
	 * Binds views and listeners; createView calls it after setContentView, and it must run before
	 * any calculation.
	 */
	public void initUI() {
		initViewNar();
		mModelsName = (TextView) findViewById(R.id.modelsName);
		mFullAmountCB = (CheckBox) findViewById(R.id.fullAmount);
		mFullAmountCB.setOnCheckedChangeListener(mFullAmountCheckedChangeListener);
		mCreditCB = (CheckBox) findViewById(R.id.credit);
		mCreditCB.setOnCheckedChangeListener(mCreditCheckedChangeListener);
		mBarePrice = (EditText) findViewById(R.id.barePrice);
		mBarePrice.addTextChangedListener(mBarePriceTextWatcher);
		
		mPaymentProportionC = (LinearLayout) findViewById(R.id.paymentProportionC);
		mPaymentProportionC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showPaymentProportionDialog();
			}
		});
		
		mPaymentPeriodC = (LinearLayout) findViewById(R.id.paymentPeriodC);
		mPaymentPeriodC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showPaymentPeriodDataDialog();
			}
		});
		mNeedSpendC = (LinearLayout) findViewById(R.id.needSpendC);
		mNeedSpendC.setOnClickListener(mNeedSpendClickListener);
		
		mInsuranceC = (LinearLayout) findViewById(R.id.insuranceC);
		mInsuranceC.setOnClickListener(mInsuranceClickListener);
		mNeedSpend = (TextView) findViewById(R.id.needSpend);
		mInsurance = (TextView) findViewById(R.id.insurance);
		
		mNeedSpendButton = (ImageView) findViewById(R.id.needSpendButton);
		// The row and its arrow image share one listener, so either opens the same screen.
		mNeedSpendButton.setOnClickListener(mNeedSpendClickListener);
		mInsuranceButton = (ImageView) findViewById(R.id.insuranceButton);
		mInsuranceButton.setOnClickListener(mInsuranceClickListener);
		
		mFullAmountC = (LinearLayout) findViewById(R.id.fullAmountC);
		mCreditC = (LinearLayout) findViewById(R.id.creditC);
		
		mFullAmountSum = (TextView) findViewById(R.id.fullAmountSum);
		mCreditSum = (TextView) findViewById(R.id.creditSum);
		mFirstPayment = (TextView) findViewById(R.id.firstPayment);
		mSumPayment = (TextView) findViewById(R.id.sumPayment);
		mMonthPayment = (TextView) findViewById(R.id.monthPayment);
		mMorePayment = (TextView) findViewById(R.id.morePayment);
		
		mPaymentProportionTextView = (TextView) findViewById(R.id.paymentProportionTextView);
		mPaymentPeriodTextView = (TextView) findViewById(R.id.paymentPeriodTextView);
	}
	
	private void initViewNar() {
		HeadView headView = (HeadView) findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setTitle(menuName, "Car caculator");
	}
	
	/**
	 * 显示首付比例选择框
	 */
	public void showPaymentProportionDialog() {
		CaculatorDialog caculatorDialog = new CaculatorDialog(this);
		caculatorDialog.setDialogTitle("首付比例");
		// A pick updates the label and the proportion, then recalculates from the stored price.
		caculatorDialog.setItems(mPaymentProportionData, new CaculatorDialog.OnListItemClickListener() {
			@Override
			public void onListItemClick(int which) {
				mPaymentProportionTextView.setText(mPaymentProportionData[which]);
				mFirstProportion = mDoublePaymentProportionData[which];
				calculateSum(mBarePriceValue);
			}
		});
		caculatorDialog.show();
	}
	
	/**
	 * The defaults match the first period entry and the first rate of the initial table.
	 */
	private int mYearPeriod = 1;
	private double mYearPeriodRate = 0.005467;
	/**
	 * 显示还款期限选择框
	 */
	public void showPaymentPeriodDataDialog() {
		CaculatorDialog caculatorDialog = new CaculatorDialog(this);
		caculatorDialog.setDialogTitle("还款期限");
		caculatorDialog.setItems(mPaymentPeriodData, new CaculatorDialog.OnListItemClickListener() {
			@Override
			public void onListItemClick(int which) {
				mPaymentPeriodTextView.setText(mPaymentPeriodData[which]);
				mYearPeriod = mIntPaymentPeriodData[which];
				// The rate is read from the table at pick time, so server rates take effect only
				// after a pick.
				mYearPeriodRate = mDoubleYearPeriodRateData[which];
				calculateSum(mBarePriceValue);
			}
		});
		caculatorDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Recalculation runs only for RESULT_CANCELED with data present,
		// re-reading the static InsuranceState values.
		if(resultCode == RESULT_CANCELED && data!= null) {
			// Prices below 10 are treated as no price before recalculating.
			if(mBarePriceValue < 10) {
				mBarePriceValue = 0;
			}
			calculateSum(mBarePriceValue);
		}
	}
}
