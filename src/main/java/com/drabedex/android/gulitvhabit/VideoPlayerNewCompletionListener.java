/*
 * Handles the end of a video in VideoPlayerNew. It shows the loading view, then either rewinds and
 * restarts the same video for single loop, or for list loop moves to the next song with
 * wrap-around, refreshes the current, next and previous titles, and starts the new URL. With
 * neither flag set, the view is not restarted and the loading view stays shown.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerNewCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewCompletionListener(VideoPlayerNew newPlayer) {
        this.newPlayer = newPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        System.out.println("--onCompletion--");
        newPlayer.loadingView.setVisibility(View.VISIBLE);
        if (newPlayer.singleLoopEnabled) {
            // Single loop resets savedPosition to 0 and seeks there instead of setting the path
            // again.
            newPlayer.savedPosition = 0;
            newPlayer.videoView.seekTo(newPlayer.savedPosition);
            newPlayer.videoView.start();
        } else {
            if (newPlayer.listLoopEnabled) {
                newPlayer.currentIndex++;
                // The index wraps. With 3 songs, index 2 becomes 3, which equals the size and
                // resets to 0.
                if (newPlayer.currentIndex < 0) {
                    newPlayer.currentIndex = newPlayer.songList.size() - 1;
                } else if (newPlayer.currentIndex == newPlayer.songList.size()) {
                    newPlayer.currentIndex = 0;
                }
                // Neighbour indices wrap the same way. At index 0 of 3 songs, next is 1 and prev
                // becomes 2.
                int nextIndex = newPlayer.currentIndex + 1;
                int prevIndex = newPlayer.currentIndex - 1;
                if (nextIndex == newPlayer.songList.size()) {
                    nextIndex = 0;
                }
                if (prevIndex < 0) {
                    prevIndex = newPlayer.songList.size() - 1;
                }
                newPlayer.currentTitle.setText(newPlayer.songList.get(newPlayer.currentIndex).getTitle());
                newPlayer.nextTitle.setText(newPlayer.songList.get(nextIndex).getTitle());
                newPlayer.prevTitle.setText(newPlayer.songList.get(prevIndex).getTitle());
                // The URL is read after the index moves, so the song after the finished one is
                // loaded.
                newPlayer.currentUrl = newPlayer.songList.get(newPlayer.currentIndex).getPlayurl();
                newPlayer.videoView.setVideoPath(newPlayer.currentUrl);
                newPlayer.videoView.start();
            }
        }
    }
}
