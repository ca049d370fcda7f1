/*
 * Recovers a VideoPlayer from a MediaPlayer error. It halts the stream and shows the loading view
 * and controls, then moves the shared currentIndex one past the failed entry. It refreshes the
 * three title views and sets playUrl and the video path from that entry.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Plays the next entry after a playback error, or closes the player when the list is empty.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final VideoPlayer player;

	PlayerErrorListener(VideoPlayer player) {this.player = player;}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.videoView.stopPlayback();
		player.loadingView.setVisibility(View.VISIBLE);
		player.videoView.stopPlayback();
		player.showControls();
		if (player.songList != null && !player.songList.isEmpty()) {
			// Skips the failed entry, and clamps currentIndex back into range.
			player.currentIndex++;
			if(player.currentIndex>=player.songList.size()){
				player.currentIndex=0;
			}else if(player.currentIndex<0){
				player.currentIndex=player.songList.size()-1;
			}
			// Neighbour wrap: with 2 songs at index 1, nextIndex 2 wraps to 0 and prevIndex stays
			// 0.
			int nextIndex = player.currentIndex + 1;
			int prevIndex = player.currentIndex - 1;
			player.currentSongTv.setText(player.songList.get(player.currentIndex).getTitle());
			
			if(nextIndex<0){
				nextIndex=player.songList.size()-1;
			}else if(nextIndex>=player.songList.size()){
				nextIndex=0;
			}
			if(prevIndex<0){
				prevIndex=player.songList.size()-1;
			}
			player.nextSongTv.setText(player.songList.get(nextIndex).getTitle());
			player.preSongTv.setText(player.songList.get(prevIndex).getTitle());
			player.playUrl=player.songList.get(player.currentIndex).getPlayurl();
			player.videoView.setVideoPath(player.playUrl);
			player.videoView.start();
		} else {
			player.finish();
		}
		// Returning true tells MediaPlayer the error is handled, so no completion callback follows
		// it.
		return true;
	}
}
