package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoPlayer player;

	PlayerPreparedListener(VideoPlayer player) {this.player = player;}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Kicks progressHandler, then restarts the hide countdown with a single pending message. The
		// loading view goes, even when no buffering is reported.
		player.loadingView.setVisibility(View.GONE);
		player.progressHandler.sendEmptyMessage(0);
		player.removeHideMessage();
		player.scheduleHide();
	}
}
