/*
 * One row of the Q&A detail list; item_obj must be cast according to item_type.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 问答详细列表的一行
 */
public class ListItemModel {
	/**
	 * 0 问题(WendaQuestion)，1 回复(WendaAnswer)
	 */
	public int item_type;
	
	public Object item_obj;
}
