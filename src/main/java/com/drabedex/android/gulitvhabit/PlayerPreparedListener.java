package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoPlayer player;

	PlayerPreparedListener(VideoPlayer player) {this.player = player;}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Kicks hideHandler, then restarts the hide countdown with a single pending message.
		player.hideHandler.sendEmptyMessage(0);
		player.removeHideMessage();
		player.scheduleHide();
	}
}
