/*
 * Runs a car insurance premium calculator screen. A model name and price arrive in the launching
 * Intent, check boxes and list dialogs choose the covers, and every change recomputes each premium
 * line and their sum in calculateInsurance. Check box listeners, the two text watchers and the
 * dialog callbacks all lead into that one method. The total of the fully set up screen is kept as
 * a baseline. On leaving, handlerBack returns the difference from that baseline and copies the
 * choices into the static InsuranceState fields, which changeModels reads back the next time the
 * screen opens.
 */
package com.vallavex.qiye.Module.CarCalculator.UI;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Model.InsuranceState;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.View.CaculatorDialog;
import com.vallavex.qiye.sdrxyy.R;

import java.math.BigDecimal;

/**
 * Implements OnTouchListener so that touches on the scroll view go to the same gesture detector
 * that onTouchEvent uses.
 */
public class CarInsuranceUI extends BaseActivity implements View.OnTouchListener {

    /**
     * Null after onStop; onResume, onTouchEvent or onTouch recreates it, whichever runs first.
     */
    private GestureDetector mGestureDetector = null;
    private Button btnBack;
    private TextView mModels;
    ScrollView scrollview;
    private LinearLayout mThridInsuranceB;
    private LinearLayout mGlassBreakageB;
    private LinearLayout mBodyScratchesB;


    // Tapping a row container only clears its checkbox when it is checked
    private View.OnClickListener checkboxClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Unchecking a box also fires that box's change listener, so the total is recomputed
            // twice. For the vehicle liability row the listener first zeroes the amount, so the
            // explicit call here already sums with 0.
            switch (view.getId()) {
                case R.id.vehicleInsuranceC_container: {
                    if (mVehicleInsuranceC.isChecked()) {
                        mVehicleInsuranceC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                case R.id.carsPilferC_container: {
                    if (mCarsPrilerC.isChecked()) {
                        mCarsPrilerC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                case R.id.naturalDamageC_container: {
                    if (mNaturalDamageC.isChecked()) {
                        mNaturalDamageC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                case R.id.deductibleInsuranceC_container: {
                    if (mDeductibleInsuranceC.isChecked()) {
                        mDeductibleInsuranceC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                case R.id.liabilityInsuranceC_container: {
                    if (mLiabilityInsuranceC.isChecked()) {
                        mLiabilityInsuranceC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                case R.id.vehicleLiabilityInsuranceC_container: {
                    if (mVehicleLiabilityInsuranceC.isChecked()) {
                        mVehicleLiabilityInsuranceC.setChecked(false);
                        calculateInsurance(mBarePriceValue);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void createView() {
        // setContentView has to run before initUI, because its findViewById lookups return null
        // against an unset layout.
        setContentView(R.layout.ui_car_insurance);
        initUI();
    }

    @Override
    public void initViewData() {
        initData();
    }

    @Override
    protected void onResume() {
        // Created here and not in initUI because onStop drops it; a screen that comes back from
        // the background needs a fresh detector.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Touches that arrive before the next onResume are still handled: onTouchEvent and onTouch
        // rebuild the detector on demand.
        mGestureDetector = null;
        super.onStop();
    }

    public void initData() {
        changeModels(getIntent());
    }

    private void changeModels(Intent intent) {
        // A missing extra gives null, which setText shows as empty text.
        String modelsName = intent.getStringExtra("MODELS_NAME");
        mModels.setText(modelsName);

        // The price arrives in units of ten thousand: "12.5" becomes 125000. The int cast
        // truncates, so "0.00001" yields 0 and is treated as no price. Text that is not a number
        // makes parseDouble throw.
        String barePrice = intent.getStringExtra("BARE_PRICE");
        if (!CommonTool.isEmpty(barePrice)) {
            mBarePriceValue = (int) (10000 * Double.parseDouble(barePrice));
        }

        // With no bare price, every optional cover is ticked. Each setChecked that changes a box's
        // state fires its change listener, so calculateInsurance can run before all boxes are
        // set; the baseline is taken again once they all are, at the end.
        if (mBarePriceValue == 0) {
            mThridInsuranceTip.setText(getString(R.string.calculator_thrid_insurance_text));
            mBodyScratchesTip.setText(getString(R.string.calculator_thrid_insurance_text));
            mVehicleInsuranceC.setChecked(true);
            mCarsPrilerC.setChecked(true);
            mNaturalDamageC.setChecked(true);
            mDeductibleInsuranceC.setChecked(true);
            mLiabilityInsuranceC.setChecked(true);
            mVehicleLiabilityInsuranceC.setChecked(true);
        }

        // The stored indexes select parallel entries of the Constant arrays, so each must be
        // within range of its array.
        if (mBarePriceValue != 0) {
            mThridInsuranceTip.setText(Constant.mThridInsuranceData[InsuranceState.mThirdStatus]);
            mThridInsuranceValue = Constant.mIntThridInsuranceData[InsuranceState.mThirdStatus];
            // Restoring a box to a state it already has fires no listener. The explicit
            // calculation below makes sure a total is produced either way.
            mVehicleInsuranceC.setChecked(InsuranceState.mVehicleInsuranceStatus);
            mCarsPrilerC.setChecked(InsuranceState.pilferStatus);
            mGlassBreakageTip.setText(Constant.mGlassTypeData[InsuranceState.glassStatus]);
            mGlassType = Constant.mIntGlassTypeData[InsuranceState.glassStatus];
            mNaturalDamageC.setChecked(InsuranceState.lossStatus);
            mDeductibleInsuranceC.setChecked(InsuranceState.deductibleStatus);
            mLiabilityInsuranceC.setChecked(InsuranceState.liabilityStatus);
            mVehicleLiabilityInsuranceC.setChecked(InsuranceState.vehicleLiabilityStatus);
            // This must come after setChecked on the vehicle liability box: checking it resets the
            // amount to 50, and the saved amount overwrites that here. setText also fires the text
            // watcher, which recomputes.
            mVehicleLiabilityInsurance.setText("" + InsuranceState.vehicleLiabilityValue);
            mVehicleLiabilityInsuranceValue = Integer.valueOf(InsuranceState.vehicleLiabilityValue);
            mBodyScratchesTip.setText(Constant.mBodyScratchesData[InsuranceState.scratchesStatus]);
            mBodyScratchesValue = Constant.mIntBodyScratchesData[InsuranceState.scratchesStatus];
            // The third party value, glass rate and scratch value are assigned to fields directly,
            // which triggers nothing, so they only reach the total through this call.
            calculateInsurance(mBarePriceValue);
        }
        // The baseline is the total of the fully set up screen, not of a partly restored one.
        mBareFinalPriceValue = mFinalPriceValue;
    }

    private void calculateInsurance(int bareValue) {
        // The third party amount is shown and added as chosen, with no rate applied.
        mThridInsurance.setText(String.valueOf(mThridInsuranceValue));
        int vipr = 0;
        if (mVehicleInsuranceC.isChecked()) {
            double loss = Constant.caculation.loss;
            // BigDecimal(double) keeps the product's exact binary value. Rounding is HALF_UP to
            // whole units, so a product of 1234.5 becomes 1235.
            BigDecimal b = new BigDecimal(mBarePriceValue * loss);

            // parseInt throws if the rounded amount exceeds the int range.
            vipr = Integer.parseInt(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        }
        mVehicleInsurance.setText(String.valueOf(vipr));

        int cpc = 0;
        if (mCarsPrilerC.isChecked()) {
            double pilfer = Constant.caculation.pilfer;
            BigDecimal carsPilferBD = new BigDecimal(mBarePriceValue * pilfer);

            cpc = Integer.parseInt(carsPilferBD.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        }
        mCarsPilfer.setText(String.valueOf(cpc));

        // Glass cover has no check box and is always included. With the default rate 0.0015 and a
        // bare price of 200000, it is 300.
        BigDecimal glassBreakageBD = new BigDecimal(mBarePriceValue * mGlassType);
        int gb = Integer.parseInt(glassBreakageBD.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        mGlassBreakage.setText(String.valueOf(gb));

        int ndc = 0;
        if (mNaturalDamageC.isChecked()) {
            double nature = Constant.caculation.nature;

            BigDecimal naturalDamageBD = new BigDecimal(mBarePriceValue * nature);
            ndc = Integer.parseInt(naturalDamageBD.setScale(0, BigDecimal.ROUND_HALF_UP).toString());

        }
        mNaturalDamage.setText(String.valueOf(ndc));

        int di = 0;
        if (mDeductibleInsuranceC.isChecked()) {
            double non_deductible = Constant.caculation.non_deductible;

            // The rate applies to the third party amount plus the vehicle premium just computed,
            // so vipr must be ready before this step. With 971 and 2000 and a rate r, the amount
            // is 2971 times r, rounded.
            BigDecimal deductibleInsuranceBD = new BigDecimal((mThridInsuranceValue + vipr) * non_deductible);
            di = Integer.parseInt(deductibleInsuranceBD.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        }
        mDeductibleInsurance.setText(String.valueOf(di));
        // With no third party cover the deductible is forced to 0 even when its box is ticked, and
        // both the shown text and the summed value are reset.
        if (mThridInsuranceValue == 0) {
            di = 0;
            mDeductibleInsurance.setText("0");
        }

        int li = 0;
        if (mLiabilityInsuranceC.isChecked()) {
            double iability = Constant.caculation.iability;


            // Based only on the third party amount, not on the bare price.
            BigDecimal thridInsurance = new BigDecimal(mThridInsuranceValue * iability);
            li = Integer.parseInt(thridInsurance.setScale(0, BigDecimal.ROUND_HALF_UP).toString());

        }
        mLiabilityInsurance.setText(String.valueOf(li));

        // Body scratch premium depends on the bare price tier and the chosen cover
        mBodyScratchesValue = 0;
        // The scratch value chosen in the dialog is replaced here; only
        // InsuranceState.scratchesStatus and the price tier count. Tiers are below 300000, above
        // 500000, and 300000 to 500000 inclusive. For example, 400000 with status 2 gives 900. A
        // status outside 0 to 4 leaves 0.
        if (mBarePriceValue != 0) {
            if (mBarePriceValue < 300000) {
                switch (InsuranceState.scratchesStatus) {
                    case 0:
                        mBodyScratchesValue = 0;
                        break;
                    case 1:
                        mBodyScratchesValue = 400;
                        break;
                    case 2:
                        mBodyScratchesValue = 570;
                        break;
                    case 3:
                        mBodyScratchesValue = 760;
                        break;
                    case 4:
                        mBodyScratchesValue = 1140;
                        break;
                }
            } else if (mBarePriceValue > 500000) {
                switch (InsuranceState.scratchesStatus) {
                    case 0:
                        mBodyScratchesValue = 0;
                        break;
                    case 1:
                        mBodyScratchesValue = 850;
                        break;
                    case 2:
                        mBodyScratchesValue = 1100;
                        break;
                    case 3:
                        mBodyScratchesValue = 1500;
                        break;
                    case 4:
                        mBodyScratchesValue = 2250;
                        break;
                }
            } else {
                switch (InsuranceState.scratchesStatus) {
                    case 0:
                        mBodyScratchesValue = 0;
                        break;
                    case 1:
                        mBodyScratchesValue = 585;
                        break;
                    case 2:
                        mBodyScratchesValue = 900;
                        break;
                    case 3:
                        mBodyScratchesValue = 1170;
                        break;
                    case 4:
                        mBodyScratchesValue = 1780;
                        break;
                }
            }
        }
        mBodyScratches.setText(String.valueOf(mBodyScratchesValue));

        // The vehicle liability amount is added as a plain value. Its check box listener keeps it
        // at 0 while the box is unticked.
        int finalPrice = mThridInsuranceValue + vipr + cpc + gb + ndc + di + li + mVehicleLiabilityInsuranceValue + mBodyScratchesValue;

        // mBareFinalPriceValue starts at -1 and only the first calculation stores its total here.
        // changeModels then replaces it with the total of the restored screen, which every later
        // total is compared against in handlerBack.
        if (mBareFinalPriceValue == -1) {
            mBareFinalPriceValue = finalPrice;
        }
        mFinalPriceValue = finalPrice;

        mSum.setText(String.valueOf(finalPrice));
    }

    private TextView mSum;

    private TextView mThridInsurance;
    /**
     * Default third party amount until a dialog choice or a restored status replaces it.
     */
    private int mThridInsuranceValue = 971;
    private TextView mVehicleInsurance;
    private TextView mCarsPilfer;
    private TextView mGlassBreakage;
    private TextView mNaturalDamage;
    private TextView mDeductibleInsurance;
    private TextView mLiabilityInsurance;
    private EditText mBarePrice;
    private EditText mVehicleLiabilityInsurance;
    private CheckBox mVehicleInsuranceC;
    private CheckBox mCarsPrilerC;
    private CheckBox mNaturalDamageC;
    private CheckBox mDeductibleInsuranceC;
    private CheckBox mLiabilityInsuranceC;
    private CheckBox mVehicleLiabilityInsuranceC;
    private TextView mBodyScratches;

    private int mBareFinalPriceValue = -1;
    /**
     * Latest total, written only by calculateInsurance; handlerBack compares it with the baseline.
     */
    private int mFinalPriceValue;

    /**
     * Overwritten by every calculateInsurance call from the tier table, so this starting value
     * never reaches the sum.
     */
    private int mBodyScratchesValue = 570;

    private TextWatcher mBarePriceTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A typed price is taken as whole units, without the ten thousand factor applied to
            // the Intent value. parseInt throws on text such as "12.5". Clearing the field gives
            // 0, which zeroes every price-based line.
            String barePriceStr = String.valueOf(s);
            if (CommonTool.isEmpty(barePriceStr)) {
                mBarePriceValue = 0;
            } else {
                mBarePriceValue = Integer.parseInt(barePriceStr);
            }

            calculateInsurance(mBarePriceValue);
        }
    };
    /**
     * Bare price in whole units, shared by every premium line; 0 means no price is known.
     */
    private int mBarePriceValue = 0;
    /**
     * Matches the amount the vehicle liability listener restores when the box is ticked.
     */
    private int mVehicleLiabilityInsuranceValue = 50;
    private TextView mThridInsuranceTip;
    private TextView mGlassBreakageTip;
    private TextView mBodyScratchesTip;

    private TextWatcher mVehicleLiabilityInsuranceTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0. Any other text must parse as an int, or parseInt throws.
            String vehicleLiabilityInsuranceStr = String.valueOf(s);
            if (CommonTool.isEmpty(vehicleLiabilityInsuranceStr)) {
                mVehicleLiabilityInsuranceValue = 0;
            } else {
                mVehicleLiabilityInsuranceValue = Integer.parseInt(vehicleLiabilityInsuranceStr);
            }

            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mVehicleInsuranceCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mCarsPrilerCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mNaturalDamageCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mDeductibleInsuranceCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mLiabilityInsuranceCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calculateInsurance(mBarePriceValue);
        }
    };
    private CompoundButton.OnCheckedChangeListener mVehicleLiabilityInsuranceCChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking does not call calculateInsurance directly: setText fires
            // mVehicleLiabilityInsuranceTextWatcher, which recomputes with 50.
            if (isChecked) {
                mVehicleLiabilityInsuranceValue = 50;
                mVehicleLiabilityInsurance.setText(String.valueOf(mVehicleLiabilityInsuranceValue));
                mVehicleLiabilityInsurance.setEnabled(true);
            } else {
                // This call still sums the old amount. The setText("0") that follows fires the
                // watcher, so the total is computed again with 0, and the field is then disabled
                // so no other value can be typed.
                calculateInsurance(mBarePriceValue);
                mVehicleLiabilityInsuranceValue = 0;
                mVehicleLiabilityInsurance.setText(String.valueOf(mVehicleLiabilityInsuranceValue));
                mVehicleLiabilityInsurance.setEnabled(false);
            }
        }
    };

    /**
     * Rate applied to the bare price for glass cover; replaced by the glass dialog's choice.
     */
    private double mGlassType = 0.0015;

    private void initUI() {
        initViewNar();
        // Every listener registered in initUI must be in place before changeModels sets the boxes,
        // because the restore relies on them to recompute.
        mThridInsuranceB = (LinearLayout) findViewById(R.id.thridInsuranceB);
        mThridInsuranceB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showThridInsurancDialog();
            }
        });
        mGlassBreakageB = (LinearLayout) findViewById(R.id.glassBreakageB);
        mGlassBreakageB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGlassTypeDialog();
            }
        });
        mBodyScratchesB = (LinearLayout) findViewById(R.id.bodyScratchesB);
        mBodyScratchesB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBodyScratchesDialog();
            }
        });


        mModels = (TextView) findViewById(R.id.models);
        mBarePrice = (EditText) findViewById(R.id.barePrice);
        // Editing this field replaces the price that came from the Intent.
        mBarePrice.addTextChangedListener(mBarePriceTextWatcher);
        mSum = (TextView) findViewById(R.id.sum);
        mThridInsurance = (TextView) findViewById(R.id.thridInsurance);
        mThridInsuranceTip = (TextView) findViewById(R.id.thridInsuranceTip);
        mVehicleInsurance = (TextView) findViewById(R.id.vehicleInsurance);
        findViewById(R.id.vehicleInsuranceC_container).setOnClickListener(checkboxClickListener);
        mVehicleInsuranceC = (CheckBox) findViewById(R.id.vehicleInsuranceC);
        mVehicleInsuranceC.setOnCheckedChangeListener(mVehicleInsuranceCChangeListener);
        mCarsPilfer = (TextView) findViewById(R.id.carsPilfer);
        findViewById(R.id.carsPilferC_container).setOnClickListener(checkboxClickListener);
        mCarsPrilerC = (CheckBox) findViewById(R.id.carsPilferC);
        mCarsPrilerC.setOnCheckedChangeListener(mCarsPrilerCChangeListener);
        mGlassBreakage = (TextView) findViewById(R.id.glassBreakage);
        mGlassBreakageTip = (TextView) findViewById(R.id.glassBreakageTip);
        mNaturalDamage = (TextView) findViewById(R.id.naturalDamage);
        findViewById(R.id.naturalDamageC_container).setOnClickListener(checkboxClickListener);
        mNaturalDamageC = (CheckBox) findViewById(R.id.naturalDamageC);
        mNaturalDamageC.setOnCheckedChangeListener(mNaturalDamageCChangeListener);
        mDeductibleInsurance = (TextView) findViewById(R.id.deductibleInsurance);
        findViewById(R.id.deductibleInsuranceC_container).setOnClickListener(checkboxClickListener);
        mDeductibleInsuranceC = (CheckBox) findViewById(R.id.deductibleInsuranceC);
        mDeductibleInsuranceC.setOnCheckedChangeListener(mDeductibleInsuranceCChangeListener);
        mLiabilityInsurance = (TextView) findViewById(R.id.liabilityInsurance);
        findViewById(R.id.liabilityInsuranceC_container).setOnClickListener(checkboxClickListener);
        mLiabilityInsuranceC = (CheckBox) findViewById(R.id.liabilityInsuranceC);
        mLiabilityInsuranceC.setOnCheckedChangeListener(mLiabilityInsuranceCChangeListener);
        mVehicleLiabilityInsurance = (EditText) findViewById(R.id.vehicleLiabilityInsurance);
        mVehicleLiabilityInsurance.addTextChangedListener(mVehicleLiabilityInsuranceTextWatcher);
        findViewById(R.id.vehicleLiabilityInsuranceC_container).setOnClickListener(checkboxClickListener);
        mVehicleLiabilityInsuranceC = (CheckBox) findViewById(R.id.vehicleLiabilityInsuranceC);
        mVehicleLiabilityInsuranceC.setOnCheckedChangeListener(mVehicleLiabilityInsuranceCChangeListener);
        mBodyScratches = (TextView) findViewById(R.id.bodyScratches);
        mBodyScratchesB = (LinearLayout) findViewById(R.id.bodyScratchesB);

        mBodyScratchesTip = (TextView) findViewById(R.id.bodyScratchesTip);


        IntentFilter filter = new IntentFilter(
                "com.chexun.car");
        filter.setPriority(200);// 越大等级越高

        scrollview = (ScrollView) findViewById(R.id.scrollView);
        scrollview.setOnTouchListener(this);

        // The on-screen back button takes the same path as the hardware back key.
        btnBack = (Button) findViewById(R.id.btn_nav_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerBack();
            }
        });
    }

    private void initViewNar() {
    }

    public void showThridInsurancDialog() {
        CaculatorDialog dialog = new CaculatorDialog(this);
        dialog.setDialogTitle("赔付额度");
        // The chosen index selects matching entries from the label array and the value array. It
        // is also stored statically, so changeModels can restore the choice next time.
        dialog.setItems(Constant.mThridInsuranceData, new CaculatorDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(int which) {
                mThridInsuranceValue = Constant.mIntThridInsuranceData[which];
                mThridInsuranceTip.setText(Constant.mThridInsuranceData[which]);
                InsuranceState.mThirdStatus = which;
                calculateInsurance(mBarePriceValue);
            }
        });
        dialog.show();
    }

    public void showBodyScratchesDialog() {
        CaculatorDialog dialog = new CaculatorDialog(this);
        dialog.setDialogTitle("赔付额度");
        dialog.setItems(Constant.mBodyScratchesData, new CaculatorDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(int which) {
                // The scratch status has to be stored before calculateInsurance runs, because that
                // method derives the scratch amount from the status and the price tier and ignores
                // the value set here.
                mBodyScratchesValue = Constant.mIntBodyScratchesData[which];
                mBodyScratchesTip.setText(Constant.mBodyScratchesData[which]);
                InsuranceState.scratchesStatus = which;
                calculateInsurance(mBarePriceValue);
            }
        });
        dialog.show();
    }

    public void showGlassTypeDialog() {
        CaculatorDialog dialog = new CaculatorDialog(this);
        dialog.setDialogTitle("产地");
        dialog.setItems(Constant.mGlassTypeData, new CaculatorDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(int which) {
                // Replaces the glass rate that calculateInsurance multiplies by the bare price.
                mGlassType = Constant.mIntGlassTypeData[which];
                mGlassBreakageTip.setText(Constant.mGlassTypeData[which]);
                InsuranceState.glassStatus = which;
                calculateInsurance(mBarePriceValue);
            }
        });
        dialog.show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ifStop = false;
        // Only the first back event of a key press is handled; repeats fall through. Every other
        // key returns false without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            handlerBack();
            ifStop = super.onKeyDown(keyCode, event);

        }
        return ifStop;
    }

    public void handlerBack() {
        Intent data = new Intent();
        boolean insuranceType = true;
        // The difference is reported as a positive amount plus a direction flag. With a baseline
        // of 5000, a total of 5600 gives 600 and true, and 4800 gives 200 and false. Equal totals
        // take the else branch and give 0 and false.
        if (mFinalPriceValue > mBareFinalPriceValue) {
            insuranceType = true;
            data.putExtra("INSURANCE_PRICE", mFinalPriceValue - mBareFinalPriceValue);
            data.putExtra("INSURANCE_PRICE_TYPE", insuranceType);
        } else {
            insuranceType = false;
            data.putExtra("INSURANCE_PRICE", mBareFinalPriceValue - mFinalPriceValue);
            data.putExtra("INSURANCE_PRICE_TYPE", insuranceType);
        }
        // Check box states are saved here on exit. Dialog choices were already saved when they
        // were picked, and changeModels restores both.
        InsuranceState.mVehicleInsuranceStatus = mVehicleInsuranceC.isChecked();
        InsuranceState.pilferStatus = mCarsPrilerC.isChecked();
        InsuranceState.lossStatus = mNaturalDamageC.isChecked();
        InsuranceState.deductibleStatus = mDeductibleInsuranceC.isChecked();
        InsuranceState.liabilityStatus = mLiabilityInsuranceC.isChecked();
        InsuranceState.vehicleLiabilityStatus = mVehicleLiabilityInsuranceC.isChecked();
        String vehicleLiabilityValueStr = this.mVehicleLiabilityInsurance.getEditableText().toString();
        if (CommonTool.isEmpty(vehicleLiabilityValueStr)) {
            InsuranceState.vehicleLiabilityValue = 0;
        } else {
            // Integer.valueOf throws on text that is not a whole number.
            InsuranceState.vehicleLiabilityValue = Integer.valueOf(vehicleLiabilityValueStr);
        }

        // The caller receives the price data with RESULT_CANCELED as the result code.
        this.setResult(RESULT_CANCELED, data);
        CarInsuranceUI.this.finish();
        CommonTool.closeAnimation(CarInsuranceUI.this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(new OverrideGestureListener(CarInsuranceUI.this));
        }
        // Touches that no view consumed reach the activity here and go to the shared detector.
        return this.mGestureDetector.onTouchEvent(event);
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(new OverrideGestureListener(CarInsuranceUI.this));
        }
        return this.mGestureDetector.onTouchEvent(event);
    }
}
