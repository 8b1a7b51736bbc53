/*
 * Process-wide static fields shared by the insurance page and the car-purchase calculator. The
 * values live only as long as the process and return to these defaults when it restarts.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 商业保险的选择，保险页返回时保存，购车计算器据此计算保险费。
 * 初值与保险页的默认选择一致：第三者10万、国产玻璃、划痕5千、各险种都选、车上人员50。
 */
public class InsuranceState {
	/**
	 * 第三者责任险额度，Constant.mThridInsuranceData 的下标
	 */
	public static int mThirdStatus = 2;
	
	public static boolean mVehicleInsuranceStatus = true;
	
	public static boolean pilferStatus = true;
	
	/**
	 * 玻璃产地，Constant.mGlassTypeData 的下标
	 */
	public static int glassStatus = 1;
	
	/**
	 * 自燃险
	 */
	public static boolean lossStatus = true;
	
	public static boolean deductibleStatus = true;
	
	public static boolean liabilityStatus = true;
	
	public static boolean vehicleLiabilityStatus = true;
	
	public static int vehicleLiabilityValue = 50;
	
	/**
	 * 划痕险额度，Constant.mBodyScratchesData 的下标
	 */
	public static int scratchesStatus = 2;
}
