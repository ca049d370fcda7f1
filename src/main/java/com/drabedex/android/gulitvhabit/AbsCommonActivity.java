/*
 * Base activity that hides the title bar, keeps the screen on while in the foreground, and reports
 * resume and pause to Umeng analytics.
 */
package com.drabedex.android.gulitvhabit;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

public class  AbsCommonActivity extends Activity {
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		//无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//获取WakeLock，页面显示期间保持屏幕常亮
		powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
	}

	/**
	 * These hooks are empty and this class never calls them, so a subclass that overrides them
	 * must call them itself, as VideoPlayer does in onCreate.
	 */
	protected void initViews() {}

	protected void initData() {}

	protected void initListeners() {}
	
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause, so the lock is held only from resume to pause.
		wakeLock.acquire();
		MobclickAgent.onResume(this);
	}

}
