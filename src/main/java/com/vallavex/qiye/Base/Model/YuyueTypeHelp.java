package com.vallavex.qiye.Base.Model;

/**
 * 预约类型的帮助分组，帮助内容在 BookHelpData.child 的同一下标
 */
public class YuyueTypeHelp {
	/**
	 * 预约类型名称
	 */
	public String name;
}
