/*
 * Handles the end of a video for a VideoPlayer by reading its repeat flags. For list repeat it
 * advances the shared currentIndex through songList, refreshes the current, next and previous
 * title views, and points videoView at the new entry's playurl.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlayer player;

	PlayerCompletionListener(VideoPlayer player) {this.player = player;}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("--onCompletion--");
		// Single repeat restarts the same video at 0, with nothing to load. List repeat shows the
		// loading view and advances with wrap-around. With neither set, nothing plays.
		if (player.singleLoop) {
			player.playPosition = 0;
			player.videoView.seekTo(player.playPosition);
			player.videoView.start();
		}else if(player.listLoop){
			player.loadingView.setVisibility(View.VISIBLE);
			// With 4 songs at index 3, currentIndex becomes 4, which equals the size and wraps to
			// 0.
			player.currentIndex += 1;
			if (player.currentIndex < 0)
				player.currentIndex = player.songList.size() - 1;
			else if (player.currentIndex == player.songList.size())
				player.currentIndex = 0;
			// Neighbour titles wrap too: with 3 songs at index 2, nextIndex becomes 0 and preIndex
			// stays 1.
			int nextIndex = player.currentIndex + 1;
			int preIndex = player.currentIndex - 1;
			if (nextIndex == player.songList.size())
				nextIndex = 0;
			if (preIndex < 0)
				preIndex = player.songList.size() - 1;
			player.currentSongTv.setText(player.songList.get(player.currentIndex).getTitle());
			player.nextSongTv.setText(player.songList.get(nextIndex).getTitle());
			player.preSongTv.setText(player.songList.get(preIndex).getTitle());
			player.playUrl = player.songList.get(player.currentIndex).getPlayurl();
			player.videoView.setVideoPath(player.playUrl);
			player.videoView.start();
		}
	}
}
