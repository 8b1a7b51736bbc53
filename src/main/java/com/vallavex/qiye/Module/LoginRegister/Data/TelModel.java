/*
 * Name and phone number pair with no setters, built by PhoneData for each entry.
 */
package com.vallavex.qiye.Module.LoginRegister.Data;

/**
 * 一个电话：名称与号码
 */
public class TelModel {
	private String name;
	private String tel;

	public TelModel(String name, String tel) {
		this.name = name;
		this.tel = tel;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}
}
