/*
 * Recovers from a playback error in VideoPlayerNew. It stops the view, shows the loading view and
 * the controls, then skips to the next song with wrap-around and restarts playback there. The
 * current, next and previous titles are refreshed before the new path is set.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerNewErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewErrorListener(VideoPlayerNew newPlayer) {
        this.newPlayer = newPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        newPlayer.videoView.stopPlayback();
        newPlayer.loadingView.setVisibility(View.VISIBLE);
        newPlayer.videoView.stopPlayback();
        newPlayer.showControls();
        // A null or empty songList finishes the activity. Otherwise the failed song is skipped and
        // the index clamped: past the end becomes 0, and below 0 becomes the last song.
        if (newPlayer.songList != null && !newPlayer.songList.isEmpty()) {
            newPlayer.currentIndex++;
            if (newPlayer.currentIndex >= newPlayer.songList.size()) {
                newPlayer.currentIndex = 0;
            } else if (newPlayer.currentIndex < 0) {
                newPlayer.currentIndex = newPlayer.songList.size() - 1;
            }
            // Example: with 3 songs at index 2, next wraps to 0 and prev is 1.
            int nextIndex = newPlayer.currentIndex + 1;
            int prevIndex = newPlayer.currentIndex - 1;
            newPlayer.currentTitle.setText(newPlayer.songList.get(newPlayer.currentIndex).getTitle());
            // Both neighbours are clamped into range before the titles are read. With a single
            // song, next and prev both become 0, so all three titles show the same song.
            if (nextIndex < 0) {
                nextIndex = newPlayer.songList.size() - 1;
            } else if (nextIndex >= newPlayer.songList.size()) {
                nextIndex = 0;
            }
            if (prevIndex < 0) {
                prevIndex = newPlayer.songList.size() - 1;
            } else if (prevIndex >= newPlayer.songList.size()) {
                prevIndex = 0;
            }
            newPlayer.nextTitle.setText(newPlayer.songList.get(nextIndex).getTitle());
            newPlayer.prevTitle.setText(newPlayer.songList.get(prevIndex).getTitle());
            // The URL is taken after the index moves, so playback restarts on the song after the
            // failed one, not on the failed one again.
            newPlayer.currentUrl = newPlayer.songList.get(newPlayer.currentIndex).getPlayurl();
            newPlayer.videoView.setVideoPath(newPlayer.currentUrl);
            newPlayer.videoView.start();
        } else {
            newPlayer.finish();
        }
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called as well.
        return true;
    }
}
