/*
 * Holds one city's driving-restriction data.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 城市限行信息
 */
public class XianxingInfo {
	/**
	 * 1 表示限行城市
	 */
	public int cityType;
	
	/**
	 * 今天、明天限行尾号，逗号分隔，空表示不限行
	 */
	public String today;
	
	public String tomorrow;

	/**
	 * Matches exactly the state that clear() leaves, so it tells whether any data has been set
	 * since the last clear.
	 */
	public boolean isEmpty() {
		return cityType == 0 && today == null && tomorrow == null;
	}

	public void clear() {
		cityType = 0;
		today = null;
		tomorrow = null;
	}
}
