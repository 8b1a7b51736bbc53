/*
 * Mutable holder for one branch store, filled field by field and read through the getters. Phone
 * numbers and their descriptions are kept as parallel arrays.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 分店信息
 */
public class BranchStoreInfo {
	/**
	 * 分店ID
	 */
	public String id;
	
	/**
	 * 分店名称
	 */
	public String name;
	
	public String address;
	
	/**
	 * 纬度、经度（度）
	 */
	public double latitude;
	
	public double longitude;
	
	/**
	 * 距当前位置的米数，负数表示未知
	 */
	public double distance;
	
	/**
	 * 营业时间
	 */
	public String openinghours;
	
	/**
	 * 公交线路
	 */
	public String transit;
	
	/**
	 * 特色
	 */
	public String characteristic;
	
	/**
	 * 电话号码与其说明，下标一一对应
	 */
	public String[] branchTel;
	
	public String[] branchTel_des;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getDistance() {
		return distance;
	}

	public String getOpeninghours() {
		return openinghours;
	}

	public String getTransit() {
		return transit;
	}

	public String getCharacteristic() {
		return characteristic;
	}

	/**
	 * Returns the array itself, not a copy. Entry i pairs with getBranchTel_des()[i], so both
	 * arrays must be filled to the same length.
	 */
	public String[] getBranchTel() {
		return branchTel;
	}

	public String[] getBranchTel_des() {
		return branchTel_des;
	}
}
