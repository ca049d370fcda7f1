/*
 * Lists songs in a Gallery and lets the D-pad up and down keys change music volume. onCreate binds
 * the views, sets SongAdapter over the songs list and starts SongListTask. The task reports
 * through onResult, which refills that list, sorts it with AppUtils.sortByStar and notifies the
 * adapter. While in the foreground, the screen also keeps the shared player in MyApplication
 * running.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.gulitvhabit.adapter.SongAdapter;
import com.drabedex.android.gulitvhabit.task.ResultCallback;
import com.drabedex.android.gulitvhabit.task.SongListTask;
import com.drabedex.android.gulitvhabit.util.AppUtils;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事列表
 * 
 */
public class StoryListActivity extends AbsCommonActivity implements
		ResultCallback {
	ImageView logoView;
	TextView titleView;
	Gallery gallery;
	Context context;
	SongAdapter adapter;
	SongListTask songLoadTask;
	/**
	 * Given to SongAdapter in onCreate; onResult refills it in place with clear and addAll rather
	 * than replacing it, then notifies the adapter.
	 */
	List<SongEntity> songs = new ArrayList<SongEntity>();

	/**
	 * 获取歌曲列表
	 */
	private void loadSongs() {
		// Kept in a field because onResult reads the loaded songs back from it; this activity is
		// both the context and the callback.
		songLoadTask = new SongListTask(this, this, 2);
		songLoadTask.setShowProgress(true);
		songLoadTask.execute();
	}

	@Override
	public void onResult(int requestCode, int result) {
		// Code 1 means songs arrived. Codes 0, 2, 3 and 4 only show a toast for server error,
		// connection error, no related information or no network, and leave the list as it was.
		switch (result) {
		case 1:
			List<SongEntity> loadedSongs = songLoadTask.getSongs();
			int size = loadedSongs.size();
			if (loadedSongs != null && size > 0) {
				songs.clear();
				songs.addAll(loadedSongs);
				AppUtils.sortByStar(songs);
			}
			adapter.notifyDataSetChanged();
			break;
		case 3:
			AppUtils.showToast(context, "没有相关信息");
			break;
		case 2:
			AppUtils.showToast(context, "连接错误，请返回重新进入...");
			break;
		case 4:
			AppUtils.showToast(context, "没有网络...");
			break;
		case 0:
			AppUtils.showToast(context, "服务器错误，请返回重新进入...");
			break;
		default:
			break;
		}
	}

	private AudioManager audioManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R$layout.ac_list);
		context = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		titleView = (TextView) this.findViewById(R$id.title_tv);
		logoView = (ImageView) this.findViewById(R$id.iv_logo);

		gallery = (Gallery) this.findViewById(R$id.gallery1);

		adapter = new SongAdapter(context, songs);

		gallery.setAdapter(adapter);

		final String androidRelease = Build.VERSION.RELEASE;

		gallery.setOnItemClickListener(new StoryItemClickListener(this,androidRelease));
		loadSongs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Up and down change music volume with the system UI and still reach super.onKeyDown; Menu
		// is consumed here and never does.
		boolean result = false;
		switch (keyCode) {
		// 增大音量
		case KeyEvent.KEYCODE_DPAD_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		// 减小音量
		case KeyEvent.KEYCODE_DPAD_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		// 屏蔽菜单键
		case KeyEvent.KEYCODE_MENU:
			result = true;
			return result;

		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("--onPause--");
		MyApplication.mediaPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("--onResume--");
		// Starts the shared player only when it is not already playing, since onPause paused it.
		if (!MyApplication.mediaPlayer.isPlaying()) {
			MyApplication.mediaPlayer.start();
		}
	}
}
