/*
 * Delegates string emptiness checks to CommonTool.isEmpty.
 */
package com.vallavex.qiye.Base.Utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return CommonTool.isEmpty(str);
	}
}
