/*
 * Checks the car purchase calculator's figures against rates fetched from the server. It covers a
 * full-price total, a two-year loan, the necessary-costs screen, and the insurance screen whose
 * result flows back to the calculator. Each test rebuilds the calculator after resetting the
 * static InsuranceState choices, then waits until the server rates are loaded and taken into the
 * screen. Totals appear in ten-thousands with two decimals: for example, 117000 + 11870 + 4444 =
 * 133314 shows as 13.33.
 */
package com.vallavex.qiye.Module.CarCalculator.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.Model.InsuranceState;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 购车计算器（菜单1102）：全款、贷款、必要花费、保险，按服务器上企业1001的费率计算。 */
@RunWith(RobolectricTestRunner.class)
public class CarCalculatorUITest {

	private CarCalculatorUI ui;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// 保险页保存的选择是静态的：回到保险页的默认选择
		InsuranceState.mThirdStatus = 2;
		InsuranceState.vehicleLiabilityStatus = true;
		InsuranceState.vehicleLiabilityValue = 50;
		ui = Robolectric.buildActivity(CarCalculatorUI.class, Tabs.tab(CarCalculatorUI.class, "购车计算")).setup().get();
		// Rates are ready once Constant.caculation is set and the screen holds that very
		// month_rates array, checked by reference. From then on every edit computes with the
		// server's rates.
		StandIn.until(() -> Constant.caculation != null && ui.mDoubleYearPeriodRateData == Constant.caculation.month_rates);
	}

	/**
	 * Setting the bare price text is enough to recompute every figure; no button is pressed.
	 */
	private void price(String price) {
		((EditText) ui.findViewById(R.id.barePrice)).setText(price);
	}

	private void choose(int row) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.caculator_listview);
		// The row is picked in the latest dialog, which is the one opened by the last tapped row.
		list.performItemClick(null, row, row);
	}

	@Test
	public void aBarePriceGivesCostsInsuranceAndTotal() {
		price("117000");
		assertEquals("11870元", text(ui, R.id.needSpend));
		assertEquals("4444元", text(ui, R.id.insurance));
		assertEquals("13.33", text(ui, R.id.fullAmountSum));
	}

	@Test
	public void aPriceOfZeroCostsNothing() {
		price("0");
		// A zero price gives zero everywhere, still shown with its unit or two decimals.
		assertEquals("0元", text(ui, R.id.needSpend));
		assertEquals("0元", text(ui, R.id.insurance));
		assertEquals("0.00", text(ui, R.id.fullAmountSum));
	}

	@Test
	public void aLoanOverTwoYearsUsesTheServersRate() {
		price("100000");
		((CheckBox) ui.findViewById(R.id.credit)).setChecked(true);
		// Proportion row 1 is 40%, and period row 1 is 2 years.
		ui.findViewById(R.id.paymentProportionC).performClick();
		choose(1);
		ui.findViewById(R.id.paymentPeriodC).performClick();
		choose(1);
		assertEquals("40%", text(ui, R.id.paymentProportionTextView));
		assertEquals("2年", text(ui, R.id.paymentPeriodTextView));
		// The figures agree with each other: 54481 + 24 × 2672 = 118609, shown as 11.86. The 24
		// payments total 64128, which exceeds the 60000 borrowed (60% of 100000) by 4128.
		assertEquals("54481", text(ui, R.id.firstPayment));
		assertEquals("2672", text(ui, R.id.monthPayment));
		assertEquals("118609", text(ui, R.id.sumPayment));
		assertEquals("11.86", text(ui, R.id.creditSum));
		assertEquals("4128", text(ui, R.id.morePayment));
	}

	@Test
	public void theNecessaryCostsAreShownAndAddUp() {
		price("117000");
		ui.findViewById(R.id.needSpendC).performClick();
		Intent started = shadowOf(ui).getNextStartedActivity();
		CarNeedSpendUI spend = Robolectric.buildActivity(CarNeedSpendUI.class, started).setup().get();
		// The four costs add up to 11870, the same necessary-cost figure the calculator showed for
		// 117000.
		assertEquals("10000元", text(spend, R.id.purchaseTax));
		assertEquals("500元", text(spend, R.id.licenseFee));
		assertEquals("420元", text(spend, R.id.travelFee));
		assertEquals("950元", text(spend, R.id.trafficInsurance));
		assertEquals("11870", text(spend, R.id.sum));
	}

	@Test
	public void theInsuranceChoiceComesBackToTheCalculator() {
		((EditText) ui.findViewById(R.id.modelsName)).setText("速腾 1.6L");
		price("117000");
		ui.findViewById(R.id.insuranceC).performClick();
		Intent started = shadowOf(ui).getNextStartedActivity();
		CarInsuranceUI insurance = Robolectric.buildActivity(CarInsuranceUI.class, started).setup().get();
		// The model name typed on the calculator is carried over to the insurance screen.
		assertEquals("速腾 1.6L", text(insurance, R.id.models));
		assertEquals("4444", text(insurance, R.id.sum));

		insurance.findViewById(R.id.thridInsuranceB).performClick();
		// Row 3 of the third-party dialog is 20万 of cover, priced at 1120, which raises the sum by
		// 186 from 4444 to 4630.
		choose(3);
		assertEquals("20万", text(insurance, R.id.thridInsuranceTip));
		assertEquals("1120", text(insurance, R.id.thridInsurance));
		assertEquals("4630", text(insurance, R.id.sum));
		// Unticking vehicle liability removes its 50, the value set in setUp, leaving 4580.
		insurance.findViewById(R.id.vehicleLiabilityInsuranceC_container).performClick();
		assertFalse(((CheckBox) insurance.findViewById(R.id.vehicleLiabilityInsuranceC)).isChecked());
		assertEquals("4580", text(insurance, R.id.sum));

		insurance.findViewById(R.id.btn_nav_back).performClick();
		// The result is handed back by hand through receiveResult. The calculator then shows 4580,
		// and the total is 117000 + 11870 + 4580 = 133450, shown as 13.35.
		shadowOf(ui).receiveResult(started, shadowOf(insurance).getResultCode(), shadowOf(insurance).getResultIntent());
		assertEquals("4580元", text(ui, R.id.insurance));
		assertEquals("13.35", text(ui, R.id.fullAmountSum));
	}

	private CarInsuranceUI insurance(String price) {
		price(price);
		ui.findViewById(R.id.insuranceC).performClick();
		return Robolectric.buildActivity(CarInsuranceUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
	}

	@Test
	public void insuranceLeftAsItOpenedReportsNoChange() {
		CarInsuranceUI insurance = insurance("117000");
		assertEquals("4444", text(insurance, R.id.sum));
		insurance.findViewById(R.id.btn_nav_back).performClick();
		// Leaving without a change reports an INSURANCE_PRICE of 0, while the -1 default would
		// show that the extra is missing.
		assertEquals(0, shadowOf(insurance).getResultIntent().getIntExtra("INSURANCE_PRICE", -1));
	}

	@Test
	public void withNoThirdPartyCoverTheDeductibleAddsNothing() {
		CarInsuranceUI insurance = insurance("117000");
		insurance.findViewById(R.id.thridInsuranceB).performClick();
		// Row 0 means no third-party cover. The deductible then costs 0, and the sum drops to
		// 2949.
		choose(0);
		assertEquals("0", text(insurance, R.id.deductibleInsurance));
		assertEquals("1404", text(insurance, R.id.vehicleInsurance));
		assertEquals("2949", text(insurance, R.id.sum));
	}
}
