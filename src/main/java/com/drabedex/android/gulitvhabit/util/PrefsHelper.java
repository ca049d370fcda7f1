/*
 * Reads and writes strings in one private SharedPreferences file through a process-wide instance.
 * AppUtils keys it by content id to keep pending hit counts.
 */
package com.drabedex.android.gulitvhabit.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private Context context;
	private static PrefsHelper instance;

	public PrefsHelper(Context context) {
		this.context=context;
	}

	public static PrefsHelper getInstance(Context context) {
		// Later calls reuse the first caller's context and ignore their own argument.
		if (instance == null) {
			instance = new PrefsHelper(context);
		}
		return instance;
	}

	public String getString(String key) {
		SharedPreferences preferences = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		// A missing key reads as "", which getStoredHits turns into 0.
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();               //步骤2-1：创建一个SharedPreferences.Editor接口对象
		editor.putString(key, value); //步骤2-2：将获取过来的值放入文件
		// commit writes synchronously, so the value is stored when this returns.
		editor.commit();                                                      //步骤3：提交  
	}
}
