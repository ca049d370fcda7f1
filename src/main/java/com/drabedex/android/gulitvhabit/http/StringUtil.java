/*
 * Treats null and "" as empty; whitespace counts as content.
 */
package com.drabedex.android.gulitvhabit.http;

public class StringUtil {
	public static boolean isEmpty(String str) {
		if (str == null || str.equals(""))
			return true;
		else
			return false;
	}
}
