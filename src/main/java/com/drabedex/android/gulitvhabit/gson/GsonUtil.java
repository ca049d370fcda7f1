/*
 * Lazily builds one shared Gson; synchronized so two first callers can't both create one.
 */
package com.drabedex.android.gulitvhabit.gson;

import com.google.gson.Gson;

public class GsonUtil {
	private static Gson gson;

	/**
	 * The app's one Gson.
	 */
	public static synchronized Gson getInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
