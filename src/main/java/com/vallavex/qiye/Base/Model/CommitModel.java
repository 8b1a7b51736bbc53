/*
 * Plain result holder filled from a submit reply.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 提交类接口的返回：状态值与提示信息
 */
public class CommitModel {
	public String strMsg;
	public int status;
}
