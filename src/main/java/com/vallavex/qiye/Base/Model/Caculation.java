package com.vallavex.qiye.Base.Model;

/**
 * 购车计算器的费率与费用
 */
public class Caculation {
	/**
	 * 各还款年限(1至5年)的月利率
	 */
	public double[] month_rates;
	
	/**
	 * 增值税率
	 */
	public double vat_rate;
	
	/**
	 * 购置税率
	 */
	public double purchase_rate;
	
	/**
	 * 牌照费
	 */
	public int license;
	
	/**
	 * 车船税
	 */
	public int vehicle;
	
	/**
	 * 交强险
	 */
	public int compulsory;
	
	/**
	 * 车辆损失险费率
	 */
	public double loss;
	
	/**
	 * 盗抢险费率
	 */
	public double pilfer;
	
	/**
	 * 自燃险费率
	 */
	public double nature;
	
	/**
	 * 不计免赔费率
	 */
	public double non_deductible;
	
	/**
	 * 车上人员责任险费率
	 */
	public double iability;
}
